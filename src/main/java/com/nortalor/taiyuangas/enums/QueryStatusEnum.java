/*
 * Query result states, each holding only a Chinese display name that getName returns; there is no
 * code and no lookup method.
 */
package com.nortalor.taiyuangas.enums;

public enum QueryStatusEnum {
    CheckPay("开始查询"),
    PayFail("支付失败"),
    ChargeFail("充值失败"),
    ChargeSucc("充值成功"),
    PayUnknow("未知"),
    Refunding("退款中"),
    Refunded("已退款");

    QueryStatusEnum(String name){
        this.name = name;
    }

    public String getName(){
        return this.name;
    }

    private String name;
}
