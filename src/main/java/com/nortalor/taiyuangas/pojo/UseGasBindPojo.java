/*
 * Describes one gas account bound to a user: archive code, householder name, address and plot,
 * mobile number, company id and name, meter id, number and type, current status, and two time
 * strings. Every field is a nullable string with a plain getter and setter, so any parsing of
 * status or time is left to callers.
 */
package com.nortalor.taiyuangas.pojo;

public class UseGasBindPojo {

    /**
     * The status is a free-form string, and no set of allowed values is enforced here.
     */
    private String currentStatus;
    private String archivesCode;
    private String householderPlot;
    private String companyId;
    private String mobileNum;
    /**
     * Kept separate from meterNo, and the two meter identifiers are set independently with nothing
     * here tying one to the other.
     */
    private String meterId;
    private String householderAddress;
    private String userName;
    /**
     * This and modifyTime are plain strings, so each keeps whatever format its setter was given,
     * and no date parsing happens here.
     */
    private String date;
    private String meterType;
    private String meterNo;
    private String companyName;
    /**
     * Its accessors are declared at the end of the class with those for date and companyName, but
     * they work the same way as the rest.
     */
    private String modifyTime;

    public String getArchivesCode() {
        return archivesCode;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCurrentStatus() {
        return currentStatus;
    }

    public String getHouseholderAddress() {
        return householderAddress;
    }

    public String getHouseholderPlot() {
        return householderPlot;
    }

    public String getMeterId() {
        return meterId;
    }

    public String getMeterNo() {
        return meterNo;
    }

    public String getMeterType() {
        return meterType;
    }

    public String getMobileNum() {
        return mobileNum;
    }

    public String getUserName() {
        return userName;
    }

    public void setArchivesCode(String archivesCode) {
        this.archivesCode = archivesCode;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCurrentStatus(String currentStatus) {
        this.currentStatus = currentStatus;
    }

    public void setHouseholderAddress(String householderAddress) {
        this.householderAddress = householderAddress;
    }

    public void setHouseholderPlot(String householderPlot) {
        this.householderPlot = householderPlot;
    }

    public void setMeterId(String meterId) {
        this.meterId = meterId;
    }

    public void setMeterNo(String meterNo) {
        this.meterNo = meterNo;
    }

    public void setMeterType(String meterType) {
        this.meterType = meterType;
    }

    public void setMobileNum(String mobileNum) {
        this.mobileNum = mobileNum;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }
}
