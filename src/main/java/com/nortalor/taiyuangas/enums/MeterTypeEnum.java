/*
 * Meter types, each with a numeric code string and the payment label shown for it. The two
 * getMeterName overloads give a display name from either a constant or its code, ofCode resolves a
 * code to a constant, and ofMenuType lists the meter types a menu entry allows. Constants with and
 * without the ESLINK prefix share display names, so the name lookups fold them into four kinds
 * plus an unknown text.
 */
package com.nortalor.taiyuangas.enums;

public enum MeterTypeEnum {

    METER_TYPE_MECMETER("1","账单缴费"), //机械表缴费
    METER_TYPE_ICMETER("2","IC卡购气"), //IC卡表缴费
    METER_TYPE_IOTMETER("3","燃气账户充值"), //物联网表缴费
    ESLINK_METER_TYPE_ICMETER("4","IC卡购气"), //ESLINK IC卡表缴费
    ESLINK_METER_TYPE_IOTMETER("5","燃气账户充值"), //ESLINK 物联网表缴费
    ESLINK_METER_TYPE_MECMETER("6","账单缴费"), //ESLINK 机械表缴费
    METER_TYPE_CODEMETER("7","代码表充值"), //代码表缴费
    /**
     * ESLINK_IOT, code "8", matches no case in ofCode or in either getMeterName: ofCode("8")
     * returns NONE, and both name lookups return the unknown-type text.
     */
    ESLINK_IOT("8","物联网"),
    NONE("","");

    MeterTypeEnum(String code,String payTxt){
        this.code = code;
        this.payTxt = payTxt;
    }

    /**
     * Puts each plain and ESLINK variant under one name; NONE and ESLINK_IOT reach the default. A
     * null argument throws NullPointerException from the enum switch.
     */
    public static String getMeterName(MeterTypeEnum meterType) {

        switch (meterType) {
            case METER_TYPE_MECMETER:
            case ESLINK_METER_TYPE_MECMETER:
                return "机械表";
            case METER_TYPE_ICMETER:
            case ESLINK_METER_TYPE_ICMETER:
                return "IC卡表";
            case ESLINK_METER_TYPE_IOTMETER:
            case METER_TYPE_IOTMETER:
                return "物联网表";
            case METER_TYPE_CODEMETER:
                return "代码表";
            default:
                return "未知表类型";
        }
    }

    /**
     * Gives the same grouping keyed by code string, so "2" and "4" both return the IC card name.
     * It must stay in step with the constant codes above, and a null type throws
     * NullPointerException.
     */
    public static String getMeterName(String type) {

        switch (type) {
            case "1":
            case "6":
                return  "机械表";
            case "2":
            case "4":
                return "IC卡表";
            case "3":
            case "5":
                return "物联网表";
            case "7":
                return "代码表";
            default:
                return "未知表类型";

        }

    }

    /**
     * 返回表类型
     * @param code 表类型编号
     * @return 表类型
     */
    public static  MeterTypeEnum ofCode(String code){
        // Codes "1" through "7" map one to one. Anything else, including "8", returns NONE rather
        // than null.
        switch (code){
            case "1":
                return METER_TYPE_MECMETER;
            case "2":
                return METER_TYPE_ICMETER;
            case "3":
                return METER_TYPE_IOTMETER;
            case "4":
                return ESLINK_METER_TYPE_ICMETER;
            case "5":
                return ESLINK_METER_TYPE_IOTMETER;
            case "6":
                return ESLINK_METER_TYPE_MECMETER;
            case "7":
                return METER_TYPE_CODEMETER;
            default:
                return NONE;
        }
    }

    /**
     * 返回菜单下允许操作的表类型
     * @param menuType 菜单类型
     * @return 表类型列表
     */
    public static MeterTypeEnum[] ofMenuType(MenuTypeEnum menuType){
        // Only three groups of menus return an array; any other menu, such as T_Bind_Account,
        // returns null, and a null menu throws NullPointerException. Each call builds a new array,
        // so callers may change it. Every returned type carries the ESLINK prefix, and T_Charge
        // allows only the mechanical one.
        switch (menuType){
            case T_BaoXiu:
            case T_TouSu:
            case T_ZiXun:
            case T_Baojing:
            case T_ChargeList:
            case T_MeterRead:
            case T_SafeCheck:
                return new MeterTypeEnum[]{MeterTypeEnum.ESLINK_METER_TYPE_MECMETER, MeterTypeEnum.ESLINK_METER_TYPE_ICMETER};
            case T_Service_Upload:
                return new MeterTypeEnum[]{MeterTypeEnum.ESLINK_METER_TYPE_MECMETER, MeterTypeEnum.ESLINK_METER_TYPE_ICMETER};
            case T_Charge:
                return new MeterTypeEnum[]{MeterTypeEnum.ESLINK_METER_TYPE_MECMETER};
            default:
                return null;
        }
    }

    public String code(){
        return this.code;
    }

    public String payTxt(){
        return this.payTxt;
    }

    private String code;
    private String payTxt;
}
