/*
 * Serializable bean of seventeen String fields, each with a getter and setter that store and
 * return the value unchanged, with no parsing, defaults or validation. Every field is null until
 * set. The ReadFlowListResp result list is made of these.
 */
package com.nortalor.taiyuangas.pojo;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape; adding,
 * removing or renaming a field changes it, and older serialized instances then fail to read back
 * with InvalidClassException.
 */
public class ReadFlowInfoBean implements Serializable {

    private String bqqf;

    private String bqss;

    /**
     * The numbered fields, bs1 and bs2, jzl1 and jzl2, and yql1 to yql3, are independent Strings
     * with no link enforced between them; setting one does not touch its siblings.
     */
    private String bs1;

    private String bs2;

    private String bxf;

    /**
     * Stored as plain text like every other field; any numeric or date reading of it must be
     * parsed and validated by the caller.
     */
    private String cbrq;

    private String fzj;

    private String jzl1;

    private String jzl2;

    private String ljf;

    private String qf;

    private String rkrq;

    private String sqqf;

    private String wyj;

    private String yql1;

    private String yql2;

    private String yql3;

    public String getBqqf() {
        return bqqf;
    }

    public String getBqss() {
        return bqss;
    }

    public String getBs1() {
        return bs1;
    }

    public String getBs2() {
        return bs2;
    }

    public String getBxf() {
        return bxf;
    }

    public String getCbrq() {
        return cbrq;
    }

    public String getFzj() {
        return fzj;
    }

    public String getJzl1() {
        return jzl1;
    }

    public String getJzl2() {
        return jzl2;
    }

    public String getLjf() {
        return ljf;
    }

    public String getQf() {
        return qf;
    }

    public String getRkrq() {
        return rkrq;
    }

    public String getSqqf() {
        return sqqf;
    }

    public String getWyj() {
        return wyj;
    }

    public String getYql1() {
        return yql1;
    }

    public String getYql2() {
        return yql2;
    }

    public String getYql3() {
        return yql3;
    }

    public void setBqqf(String bqqf) {
        this.bqqf = bqqf;
    }

    public void setBqss(String bqss) {
        this.bqss = bqss;
    }

    public void setBs1(String bs1) {
        this.bs1 = bs1;
    }

    public void setBs2(String bs2) {
        this.bs2 = bs2;
    }

    public void setBxf(String bxf) {
        this.bxf = bxf;
    }

    public void setCbrq(String cbrq) {
        this.cbrq = cbrq;
    }

    public void setFzj(String fzj) {
        this.fzj = fzj;
    }

    public void setJzl1(String jzl1) {
        this.jzl1 = jzl1;
    }

    public void setJzl2(String jzl2) {
        this.jzl2 = jzl2;
    }

    public void setLjf(String ljf) {
        this.ljf = ljf;
    }

    public void setQf(String qf) {
        this.qf = qf;
    }

    public void setRkrq(String rkrq) {
        this.rkrq = rkrq;
    }

    public void setSqqf(String sqqf) {
        this.sqqf = sqqf;
    }

    public void setWyj(String wyj) {
        this.wyj = wyj;
    }

    public void setYql1(String yql1) {
        this.yql1 = yql1;
    }

    public void setYql2(String yql2) {
        this.yql2 = yql2;
    }

    public void setYql3(String yql3) {
        this.yql3 = yql3;
    }

}
