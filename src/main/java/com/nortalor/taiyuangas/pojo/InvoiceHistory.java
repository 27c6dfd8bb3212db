/*
 * Holds one invoice record as plain strings and turns its status code into display values.
 * getStatusStr gives the label text and getStateColor gives a color resource id from R.color, and
 * both key on the same three codes "0", "1" and "2". All other members only store and return
 * fields, with no checks or conversion. Because it implements Serializable, a whole record can be
 * written with Java serialization as one object.
 */
package com.nortalor.taiyuangas.pojo;

import com.nortalor.taiyuangas.R;

import java.io.Serializable;

public class InvoiceHistory implements Serializable {
	/**
	 * Fixed explicitly so serialized records stay readable after compatible edits to the class.
	 * Without it, Java computes the value from the class shape, so changing fields or methods
	 * would make older serialized forms fail to read.
	 */
	private static final long serialVersionUID = -7060210544600411481L;
	/**
	 * Every field, amounts and dates included, is a String and starts as null, so numeric or date
	 * handling is left to callers.
	 */
	private String 
		content
		,createDate
		,dateStr
		,ddh
		,email
		,fpdm
		,fphm
		,fpqqlsh
		,gmfmc
		,gmfnsrsbh
		,jshj
		,kprq
		,pdfUrl
		,status
		,type
		,typeStr
		,userName
		,userNo
		,xsfmc;

    public String getContent() {
        return content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getDateStr() {
        return dateStr;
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

    public String getGmfmc() {
        return gmfmc;
    }

    public String getGmfnsrsbh() {
        return gmfnsrsbh;
    }

    public String getJshj() {
        return jshj;
    }

    public String getKprq() {
        return kprq;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    /**
     * Matches the status code exactly: "1" gives red200, "2" gray300 and "0" blue700, and any
     * other code leaves the result at 0. A switch on a String dereferences it, so a null status
     * throws NullPointerException and status must be set first.
     */
    public int getStateColor() {
        int color = 0;
        switch (status){
            case "1":// 开票中
                color = R.color.red200;
                break;
            case "2":// 已开票
                color = R.color.gray300;
                break;
            case "0":// 待开票
                color = R.color.blue700;
                break;
        }
        return color;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Uses the same codes as getStateColor, returning the label for "0", "1" or "2" and an empty
     * string for any other code. A null status throws here as well.
     */
    public String getStatusStr() {
        String statusStr = "";
        switch (status){
            case "2":
                statusStr = "已开票";
                break;
            case "1":
                statusStr = "开票中";
                break;
            case "0":
                statusStr = "待开票";
                break;
        }
        return statusStr;
    }

    public String getType() {
        return type;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserNo() {
        return userNo;
    }

    public String getXsfmc() {
        return xsfmc;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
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

    public void setGmfmc(String gmfmc) {
        this.gmfmc = gmfmc;
    }

    public void setGmfnsrsbh(String gmfnsrsbh) {
        this.gmfnsrsbh = gmfnsrsbh;
    }

    public void setJshj(String jshj) {
        this.jshj = jshj;
    }

    public void setKprq(String kprq) {
        this.kprq = kprq;
    }

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public void setXsfmc(String xsfmc) {
        this.xsfmc = xsfmc;
    }
}
