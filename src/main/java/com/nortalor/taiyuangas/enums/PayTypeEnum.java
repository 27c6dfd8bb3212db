/*
 * Payment channel constants keyed by five-digit code strings, with getPayType resolving a code
 * string to its channel.
 */
package com.nortalor.taiyuangas.enums;

public enum PayTypeEnum {
    ALI("10001"),
    WX("10002"),
    LL("10003"),
    EPAY("10004"),
    NULL("");


    PayTypeEnum(String code){

        this.code = code;
    }

    public static PayTypeEnum getPayType(String payType) {
        // This check avoids the NullPointerException a String switch would throw on null. Both
        // null and any unlisted code, for example "10005", give NULL, the constant whose code is
        // empty.
        if (payType == null) {
            return PayTypeEnum.NULL;
        }
        switch (payType) {
            case "10001":
                return PayTypeEnum.ALI;
            case "10002":
                return PayTypeEnum.WX;
            case "10003":
                return PayTypeEnum.LL;
            case "10004":
                return PayTypeEnum.EPAY;
            default:
                return PayTypeEnum.NULL;

        }
    }

    public String getCode() {
        return code;
    }

    private String code;
}
