/*
 * Holds one user appeal and its reply as fifteen string fields named by short upper-case codes.
 * Each field has a getter and setter with the same spelling. The class is Serializable and
 * overrides toString to print every field, so a whole instance can be logged in one call.
 */
package com.nortalor.taiyuangas.pojo;

import java.io.Serializable;

public class UserAppealInfo implements Serializable {

    /**
     * XXID : XXZJXXID
     * PTDM : 平台代码
     * YHZH : 用户账号
     * FL : 分类
     * SJH : 手机号
     * BT : 用户诉求标题
     * ZW : 用户诉求正文
     * TPURI : 用户反馈图片
     * TJRQ : 提交日期
     * HFZY : 回复摘要
     * HFZW : 回复正文
     * FWDZ : 服务地址
     * FWDH : 24小时服务电话
     * HFRQ : HFRQ
     * DZ : 地址
     */


    private String XXID;
    /**
     * The upper-case names are used exactly as written in the accessors, as in getPTDM and
     * setPTDM, so renaming a field means renaming its accessors too.
     */
    private String PTDM;
    private String YHZH;
    private String FL;
    private String SJH;
    private String BT;
    private String ZW;
    /**
     * A single string, and nothing here splits it into several images.
     */
    private String TPURI;
    private String TJRQ;
    private String HFZY;
    private String HFZW;
    private String FWDZ;
    private String FWDH;
    private String HFRQ;
    private String DZ;

    public String getBT() {
        return BT;
    }

    public String getDZ() {
        return DZ;
    }

    public String getFL() {
        return FL;
    }

    public String getFWDH() {
        return FWDH;
    }

    public String getFWDZ() {
        return FWDZ;
    }

    public String getHFRQ() {
        return HFRQ;
    }

    public String getHFZW() {
        return HFZW;
    }

    public String getHFZY() {
        return HFZY;
    }

    public String getPTDM() {
        return PTDM;
    }

    public String getSJH() {
        return SJH;
    }

    public String getTJRQ() {
        return TJRQ;
    }

    public String getTPURI() {
        return TPURI;
    }

    public String getXXID() {
        return XXID;
    }

    public String getYHZH() {
        return YHZH;
    }

    public String getZW() {
        return ZW;
    }

    public void setBT(String BT) {
        this.BT = BT;
    }

    public void setDZ(String DZ) {
        this.DZ = DZ;
    }

    public void setFL(String FL) {
        this.FL = FL;
    }

    public void setFWDH(String FWDH) {
        this.FWDH = FWDH;
    }

    public void setFWDZ(String FWDZ) {
        this.FWDZ = FWDZ;
    }

    public void setHFRQ(String HFRQ) {
        this.HFRQ = HFRQ;
    }

    public void setHFZW(String HFZW) {
        this.HFZW = HFZW;
    }

    public void setHFZY(String HFZY) {
        this.HFZY = HFZY;
    }

    public void setPTDM(String PTDM) {
        this.PTDM = PTDM;
    }

    public void setSJH(String SJH) {
        this.SJH = SJH;
    }

    public void setTJRQ(String TJRQ) {
        this.TJRQ = TJRQ;
    }

    public void setTPURI(String TPURI) {
        this.TPURI = TPURI;
    }

    public void setXXID(String XXID) {
        this.XXID = XXID;
    }

    public void setYHZH(String YHZH) {
        this.YHZH = YHZH;
    }

    public void setZW(String ZW) {
        this.ZW = ZW;
    }

    /**
     * Prints all fifteen fields in declaration order, each value in single quotes. A null field
     * shows as the text null inside the quotes, for example BT='null', because string
     * concatenation turns null into that text.
     */
    @Override
    public String toString() {
        return "UserAppealInfo{" +
                "XXID='" + XXID + '\'' +
                ", PTDM='" + PTDM + '\'' +
                ", YHZH='" + YHZH + '\'' +
                ", FL='" + FL + '\'' +
                ", SJH='" + SJH + '\'' +
                ", BT='" + BT + '\'' +
                ", ZW='" + ZW + '\'' +
                ", TPURI='" + TPURI + '\'' +
                ", TJRQ='" + TJRQ + '\'' +
                ", HFZY='" + HFZY + '\'' +
                ", HFZW='" + HFZW + '\'' +
                ", FWDZ='" + FWDZ + '\'' +
                ", FWDH='" + FWDH + '\'' +
                ", HFRQ='" + HFRQ + '\'' +
                ", DZ='" + DZ + '\'' +
                '}';
    }
}
