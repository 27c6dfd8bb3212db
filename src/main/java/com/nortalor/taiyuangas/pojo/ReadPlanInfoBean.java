/*
 * Serializable bean of six String fields, each stored and returned unchanged by its accessor pair,
 * with no checks and a null start; ReadPlanListResp results are lists of these.
 */
package com.nortalor.taiyuangas.pojo;

import java.io.Serializable;

/**
 * With no declared serialVersionUID, the runtime computes one from the class shape, so changing
 * fields breaks reading of older serialized instances.
 */
public class ReadPlanInfoBean implements Serializable {

    private String cbydh;

    private String cbyxm;

    private String dz;

    private String jhcb;

    private String sccb;

    private String yhmc;

    public String getCbydh() {
        return cbydh;
    }

    public String getCbyxm() {
        return cbyxm;
    }

    public String getDz() {
        return dz;
    }

    public String getJhcb() {
        return jhcb;
    }

    public String getSccb() {
        return sccb;
    }

    public String getYhmc() {
        return yhmc;
    }

    public void setCbydh(String cbydh) {
        this.cbydh = cbydh;
    }

    public void setCbyxm(String cbyxm) {
        this.cbyxm = cbyxm;
    }

    public void setDz(String dz) {
        this.dz = dz;
    }

    public void setJhcb(String jhcb) {
        this.jhcb = jhcb;
    }

    public void setSccb(String sccb) {
        this.sccb = sccb;
    }

    public void setYhmc(String yhmc) {
        this.yhmc = yhmc;
    }

}
