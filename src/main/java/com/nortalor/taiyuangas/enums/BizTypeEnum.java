/*
 * Business type constants keyed by seven-digit code strings; code() gives a constant's code, and
 * ofBizCode resolves a code back to its constant, falling back to NONE.
 */
package com.nortalor.taiyuangas.enums;

public enum BizTypeEnum {

    IC("1000001"), //IC卡
    IOT("1000002"), //物联网
    WATER("1000003"), //水费
    ELECTRICITY("1000004"), //电费
    TELEPHONE("1000005"), //话费
    ESLINKIC_IC("1000006"),
    JUSHIHUI("1000007"), //聚石惠
    ESLINKIC_MEC("1000008"),
    ESLINK_CODE("1000009"),
    FINANCE("1000011"),
    /**
     * NONE has an empty code and is the fallback in ofBizCode. ESLINK_IOT is declared after it, so
     * ordinal() and values() order do not follow the numeric codes.
     */
    NONE(""), ESLINK_IOT("1000010");

    BizTypeEnum(String code) {
        this.code = code;
    }

    /**
     * Every constant except NONE has its own case, so "1000010" gives ESLINK_IOT and "1000012"
     * gives NONE. A null code throws NullPointerException.
     */
    public static BizTypeEnum ofBizCode(String code) {

        switch (code) {

            case "1000001":
                return IC;
            case "1000002":
                return IOT;
            case "1000003":
                return WATER;
            case "1000004":
                return ELECTRICITY;
            case "1000005":
                return TELEPHONE;
                case "1000006":
                return ESLINKIC_IC;
                case "1000007":
                return JUSHIHUI;
                case "1000008":
                return ESLINKIC_MEC;
                case "1000009":
                return ESLINK_CODE;
                case "1000010":
                return ESLINK_IOT;
                case "1000011":
                return FINANCE;
                default:
                return NONE;

        }

    }

    public String code(){
        return this.code;
    }
    private String code;
}
