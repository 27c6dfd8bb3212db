/*
 * Serializable bean of five String fields, stored and returned unchanged by their accessors and
 * null until set; SafeCheckRecordResp results are lists of these.
 */
package com.nortalor.taiyuangas.pojo;

import java.io.Serializable;

/**
 * Without a declared serialVersionUID, the runtime computes one from the class shape, so any field
 * change breaks reading of older serialized data.
 */
public class SafeCheckRecordInfoBean implements Serializable {

    private String ajjg;

    private String ajrq;

    private String ajxm;

    private String ajyxm;

    private String yhmc;

    public String getAjjg() {
        return ajjg;
    }

    public String getAjrq() {
        return ajrq;
    }

    public String getAjxm() {
        return ajxm;
    }

    public String getAjyxm() {
        return ajyxm;
    }

    public String getYhmc() {
        return yhmc;
    }

    public void setAjjg(String ajjg) {
        this.ajjg = ajjg;
    }

    public void setAjrq(String ajrq) {
        this.ajrq = ajrq;
    }

    public void setAjxm(String ajxm) {
        this.ajxm = ajxm;
    }

    public void setAjyxm(String ajyxm) {
        this.ajyxm = ajyxm;
    }

    public void setYhmc(String yhmc) {
        this.yhmc = yhmc;
    }

}
