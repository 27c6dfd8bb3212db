/*
 * Menu entries, each pairing a numeric code string with a Chinese display name. ofCode finds an
 * entry by its code, and MeterTypeEnum.ofMenuType uses these entries to choose the meter types a
 * menu allows.
 */
package com.nortalor.taiyuangas.enums;

public enum MenuTypeEnum {
    T_Bind_Account("1002","账户绑定"),
    T_Charge("1000","普表缴费"),
    T_Service_Site("3000", "服务网点"),
    T_Fee_Price("4000", "收费标准"),
    T_Safe_Usage("5000", "用气安全"),
    T_HelperGuide("6000", "办事指南"),
    T_Promise("7000", "服务承诺"),
    T_ProblemHandle("8000", "故障处理"),
    T_ChargeList("9000", "缴费查询"),
    T_Manual_Service("10000", "在线客服"),
    T_Message_Center("11000", "消息中心"),
    T_Mall("12000", "微商城"),
    T_MeterRead("13000", "抄表查询"),
    T_SafeCheck("14000", "安检查询"),
    T_Service_Upload("15000", "服务申报"),
    T_Employee_Identify("16000", "员工识别"),
    T_BaoXiu("17000", "报修"),
    T_TouSu("18000", "投诉"),
    T_ZiXun("19000", "咨询"),
    T_Baojing("20000", "报警"),
    T_Rexian("21000", "热线电话"),
    T_YiJianBaoJing("22000", "一键报警"),
    T_AboutUs("23000","关于我们"),
    T_Tip("24000","温馨提示");
    MenuTypeEnum(String code,String name){
        this.code = code;
        this.name = name;
    }

    /**
     * Scans values() in order and compares each stored code with equals, so a null argument simply
     * matches nothing. An unmatched code such as "2000" also returns null rather than a default.
     * All codes here are distinct, so at most one entry can match.
     */
    public static  MenuTypeEnum ofCode(String code){
        for(MenuTypeEnum mte : MenuTypeEnum.values()){
            if(mte.getCode().equals(code)){
                return mte;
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
