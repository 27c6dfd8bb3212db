/*
 * Carries every field of one work order's detail view as plain strings, set one at a time and read
 * back through paired getters with no checks or conversion. A field that was never set stays null,
 * so a screen showing these values must allow for null text. Money amounts, the phone number and
 * the picture list are all kept as text exactly as they were set.
 */
package com.nortalor.taiyuangas.pojo;

/**
 * 工单详情：用户、类型、问题描述、费用、处理人与处理结果、签字与附件图片（逗号分隔）。
 */
public class WorkOrderDetailsPojo {
    private String yhm;
    private String userNo;
    private String yhdz;
    private String type;
    private String problemdescription;
    /**
     * Both amounts are text, so a caller must parse them before doing any arithmetic, and text
     * that is not a number fails at that point rather than here.
     */
    private String totalMoney;
    private String factReceive;
    private String processPerson;
    private String phone;
    private String processcontent;
    private String acceptancegroup;
    private String signature;
    /**
     * One string for all pictures; a caller splits it on commas to get each picture, and an empty
     * or null value means there are none.
     */
    private String accessory;

    public String getYhm() {
        return yhm;
    }

    public String getUserNo() {
        return userNo;
    }

    public String getYhdz() {
        return yhdz;
    }

    public String getType() {
        return type;
    }

    public String getProblemdescription() {
        return problemdescription;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public String getFactReceive() {
        return factReceive;
    }

    public String getProcessPerson() {
        return processPerson;
    }

    public String getPhone() {
        return phone;
    }

    public String getProcesscontent() {
        return processcontent;
    }

    public String getAcceptancegroup() {
        return acceptancegroup;
    }

    public String getSignature() {
        return signature;
    }

    /**
     * Returns the joined string unsplit, so each screen does its own comma split.
     */
    public String getAccessory() {
        return accessory;
    }

    public void setYhm(String yhm) {
        this.yhm = yhm;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public void setYhdz(String yhdz) {
        this.yhdz = yhdz;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setProblemdescription(String problemdescription) {
        this.problemdescription = problemdescription;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public void setFactReceive(String factReceive) {
        this.factReceive = factReceive;
    }

    public void setProcessPerson(String processPerson) {
        this.processPerson = processPerson;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProcesscontent(String processcontent) {
        this.processcontent = processcontent;
    }

    public void setAcceptancegroup(String acceptancegroup) {
        this.acceptancegroup = acceptancegroup;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setAccessory(String accessory) {
        this.accessory = accessory;
    }
}
