/*
 * Holds one charge row of fifteen string fields under short uppercase names. It is Serializable,
 * so a row, or a serializable list of rows, can be written as one object. Every accessor stores or
 * returns its value unchanged.
 */
package com.nortalor.taiyuangas.pojo;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape, and adding or
 * removing a field breaks reading older serialized rows.
 */
public class ChargeDetail implements Serializable {
    /**
     * The accessors keep the uppercase form, as in getBXF. JavaBeans introspection leaves a name
     * unchanged when its first two letters are upper case, so the property is BXF, not bXF.
     */
    private String BXF;
    private String CZRQ;
    private String FZJ;
    private String GQL;
    /**
     * GQL1 to GQL3 are separate strings next to GQL, and nothing here computes GQL from them or
     * checks a sum.
     */
    private String GQL1;
    private String GQL2;
    private String GQL3;
    private String JYE;
    private String JZL1;
    private String JZL2;
    private String LJF;
    private String LJGQCS;
    /**
     * LSH is kept as text, so leading zeros survive.
     */
    private String LSH;
    private String QF;
    private String RKRQ;

    public String getBXF() {
        return BXF;
    }

    public String getCZRQ() {
        return CZRQ;
    }

    public String getFZJ() {
        return FZJ;
    }

    public String getGQL() {
        return GQL;
    }

    public String getGQL1() {
        return GQL1;
    }

    public String getGQL2() {
        return GQL2;
    }

    public String getGQL3() {
        return GQL3;
    }

    public String getJYE() {
        return JYE;
    }

    public String getJZL1() {
        return JZL1;
    }

    public String getJZL2() {
        return JZL2;
    }

    public String getLJF() {
        return LJF;
    }

    public String getLJGQCS() {
        return LJGQCS;
    }

    public String getLSH() {
        return LSH;
    }

    public String getQF() {
        return QF;
    }

    public String getRKRQ() {
        return RKRQ;
    }

    public void setBXF(String BXF) {
        this.BXF = BXF;
    }

    public void setCZRQ(String CZRQ) {
        this.CZRQ = CZRQ;
    }

    public void setFZJ(String FZJ) {
        this.FZJ = FZJ;
    }

    public void setGQL(String GQL) {
        this.GQL = GQL;
    }

    public void setGQL1(String GQL1) {
        this.GQL1 = GQL1;
    }

    public void setGQL2(String GQL2) {
        this.GQL2 = GQL2;
    }

    public void setGQL3(String GQL3) {
        this.GQL3 = GQL3;
    }

    public void setJYE(String JYE) {
        this.JYE = JYE;
    }

    public void setJZL1(String JZL1) {
        this.JZL1 = JZL1;
    }

    public void setJZL2(String JZL2) {
        this.JZL2 = JZL2;
    }

    public void setLJF(String LJF) {
        this.LJF = LJF;
    }

    public void setLJGQCS(String LJGQCS) {
        this.LJGQCS = LJGQCS;
    }

    public void setLSH(String LSH) {
        this.LSH = LSH;
    }

    public void setQF(String QF) {
        this.QF = QF;
    }

    public void setRKRQ(String RKRQ) {
        this.RKRQ = RKRQ;
    }
}
