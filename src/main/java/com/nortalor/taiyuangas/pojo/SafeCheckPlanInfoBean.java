/*
 * Serializable bean of six String fields, each stored and returned unchanged by its accessor pair,
 * null until set and never checked; SafeCheckPlanResp results are lists of these.
 */
package com.nortalor.taiyuangas.pojo;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the fields, and changing them
 * stops older serialized copies from reading back.
 */
public class SafeCheckPlanInfoBean implements Serializable {

    private String ajydh;

    private String ajyxm;

    private String dz;

    private String jhaj;

    private String scaj;

    private String yhmc;

    public String getAjydh() {
        return ajydh;
    }

    public String getAjyxm() {
        return ajyxm;
    }

    public String getDz() {
        return dz;
    }

    public String getJhaj() {
        return jhaj;
    }

    public String getScaj() {
        return scaj;
    }

    public String getYhmc() {
        return yhmc;
    }

    public void setAjydh(String ajydh) {
        this.ajydh = ajydh;
    }

    public void setAjyxm(String ajyxm) {
        this.ajyxm = ajyxm;
    }

    public void setDz(String dz) {
        this.dz = dz;
    }

    public void setJhaj(String jhaj) {
        this.jhaj = jhaj;
    }

    public void setScaj(String scaj) {
        this.scaj = scaj;
    }

    public void setYhmc(String yhmc) {
        this.yhmc = yhmc;
    }

}
