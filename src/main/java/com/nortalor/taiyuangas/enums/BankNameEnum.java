/*
 * Bank constants keyed by eight-digit code strings: value() gives a constant's code, and
 * ofBankCode turns a code string back into its constant.
 */
package com.nortalor.taiyuangas.enums;

public enum BankNameEnum {

    CEB("03030000"), //光大银行
    CMB("03080000"), //招商银行
    ICBC("01020000"), //工商银行
    CBC("01050000"), //建设银行
    ABC("01030000"), //农业银行
    CITIC("03020000"),//中信银行
    BC("01040000"),  //中国银行
    SPDB("03100000"),//浦发银行
    CTB("03010000"), //交通银行
    CIB("03090000"), //兴业银行
    /**
     * DEFAULT_BANK holds an empty code and is what ofBankCode returns for any code it does not
     * list.
     */
    DEFAULT_BANK("");
    BankNameEnum(String val){

        this.value = val;
    }

    /**
     * The cases repeat each constant's code by hand, so a new bank needs both a constant and a
     * case here. For example, "01020000" returns ICBC and "9" returns DEFAULT_BANK, while a null
     * code throws NullPointerException from the String switch.
     */
    public static BankNameEnum ofBankCode(String code){

        switch (code){

            case "03030000":
                return CEB;
            case "03080000":
                return CMB;
            case "01020000":
                return ICBC;
            case "01050000":
                return CBC;
            case "01030000":
                return ABC;
            case "03020000":
                return CITIC;
            case "01040000":
                return BC;
            case "03100000":
                return SPDB;
            case "03010000":
                return CTB;
            case "03090000":
                return CIB;
            default:
                return DEFAULT_BANK;
        }

    }

    public String value(){
        return this.value;
    }


    private String value = "";


}
