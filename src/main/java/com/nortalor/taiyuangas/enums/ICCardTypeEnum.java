/*
 * IC card type constants, each named by card model, with a lookup from a two-digit business code
 * to the type.
 */
package com.nortalor.taiyuangas.enums;

public enum ICCardTypeEnum {

    C102("102"),
    C4442("4442"),
    Ccpu("cpu"),//cpu卡
    C1608("1608");

    ICCardTypeEnum(String name){
        this.name =name;
    }
    private String name;

    /**
     * The input codes differ from the stored names: "00" gives C102 and "02" gives Ccpu. Any other
     * code returns null, so callers must check the result.
     */
    public static ICCardTypeEnum ofBizCardTypeCode(String code) {

        switch (code) {
            case "00":
                return C102;
            case "01":
                return C4442;
            case "02"://cpu卡
                return Ccpu;
            case "03":
                return C1608;
            default:
                return null;

        }

    }

    public String getName() {
        return name;
    }
}
