/*
 * Payment status constants with codes and display names. ofCode scans values() for an equal code
 * and returns null when none matches, including for a null argument.
 */
package com.nortalor.taiyuangas.enums;

public enum PayStatusEnum {

    SUCCESS("1","成功"),
    UNPAY("0","待付款"),
    FAIL("-1", "支付失败"),
    REFUNDING("3", "退款中"),
    REFUNDED("4", "已退款"),
    /**
     * Declaration order is not code order: PAYING, code "2", comes last, so ordinal() does not
     * follow the numeric code.
     */
    PAYING("2", "支付中");


    PayStatusEnum(String code,String name){
        this.code = code;
        this.name = name;
    }

    public static  PayStatusEnum ofCode(String code){
        for(PayStatusEnum pse : PayStatusEnum.values()){
            if(pse.getCode().equals(code)){
                return pse;
            }
        }
        return null;
    }

    public String getCode(){
        return this.code;
    }
    public String getName(){
        return this.name;
    }

    private String code;
    private String name;
}
