/*
 * Holds a smaller set of invoice fields as strings, and each value enters only through its setter
 * and leaves only through its getter. Unlike InvoiceHistory, it is not Serializable and derives no
 * values. Its accessors are spelled gmfMc and gmfNsrsbh, with inner capitals, where InvoiceHistory
 * uses gmfmc and gmfnsrsbh.
 */
package com.nortalor.taiyuangas.pojo;

public class InvoicePojo {
    /**
     * All ten fields start as null and nothing validates them, so status here is free text rather
     * than a checked code.
     */
    private String content
            ,ddh
            ,email
            ,fpdm
            ,fphm
            ,fpqqlsh
            ,gmfMc
            ,gmfNsrsbh
            ,jshj
            ,status;
    /**
     * Leaves every field null, so values arrive only through the setters.
     */
    public InvoicePojo() {

    }

    public String getContent() {
        return content;
    }


    public String getDdh() {
        return ddh;
    }

    public String getEmail() {
        return email;
    }

    public String getFpdm() {
        return fpdm;
    }

    public String getFphm() {
        return fphm;
    }

    public String getFpqqlsh() {
        return fpqqlsh;
    }

    public String getGmfMc() {
        return gmfMc;
    }

    public String getGmfNsrsbh() {
        return gmfNsrsbh;
    }

    public String getJshj() {
        return jshj;
    }

    public String getStatus() {
        return status;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDdh(String ddh) {
        this.ddh = ddh;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFpdm(String fpdm) {
        this.fpdm = fpdm;
    }

    public void setFphm(String fphm) {
        this.fphm = fphm;
    }

    public void setFpqqlsh(String fpqqlsh) {
        this.fpqqlsh = fpqqlsh;
    }

    public void setGmfMc(String gmfMc) {
        this.gmfMc = gmfMc;
    }

    public void setGmfNsrsbh(String gmfNsrsbh) {
        this.gmfNsrsbh = gmfNsrsbh;
    }

    public void setJshj(String jshj) {
        this.jshj = jshj;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
