/*
 * Two activity constants, each holding a fixed three-digit code string that value() returns.
 */
package com.nortalor.taiyuangas.enums;

public enum  ActivityEnum {

    SHARERED("000"),//分享拜年红包
    SPRINGFESTIVALRED("001");
    ActivityEnum(String value) {
        this.value=value;
    }

    public String value() {
        return value;
    }

    private String value = "";

}
