/*
 * Transaction status constants, each with a code string and a display name.
 */
package com.nortalor.taiyuangas.enums;

public enum TranStatusEnums {
    UNPAYED("0", "未支付"),
    FINISHED("1", "交易完成"),
    CANCELLED("2", "交易取消"),
    PAYED_UNFINISHED("3", "已付款待执行"),
    REFUNDING("4", "退款中"),
    REFUNDED("5", "已退款"),
    UNKNOW("9999", "未知");

    TranStatusEnums(String code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Scans values() and compares the stored codes. An unknown or null code returns null rather
     * than UNKNOW, so UNKNOW comes back only for the exact code "9999".
     */
    public static TranStatusEnums ofCode(String code) {
        for (TranStatusEnums s : TranStatusEnums.values()) {
            if (s.getCode().equals(code)) {
                return s;
            }
        }
        return null;
    }

    public String getCode() {
        return this.code;
    }

    public String getName() {
        return this.name;
    }

    private String code;
    private String name;
}
