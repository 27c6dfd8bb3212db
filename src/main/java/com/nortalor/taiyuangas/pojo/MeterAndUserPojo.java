/*
 * Combines one meter's record with its user's details in a single object, with every field a
 * string apart from the isNeedBind flag. Each member only stores or returns a field, without
 * validation, so status codes and dates pass through exactly as set. It is Serializable but
 * declares no serialVersionUID, so Java computes one from the class shape. Changing fields or
 * methods then changes that value, and older serialized forms fail to read.
 */
package com.nortalor.taiyuangas.pojo;

import java.io.Serializable;

public class MeterAndUserPojo implements Serializable {
    /**
     * bindStatus is a String here, while IotDetailInfoPojo keeps the same codes as an int, so
     * values moving between the two need converting, for example "6" to 6.
     */
    private String
            address,
            appMeterId,
            archivesCode,
            bindStatus, // 3-未绑定 4-审核中 5-审核未通过 6-正常 7-解绑
            companyCode,
            companyName,
            date,
            employeeName,
            jobNum,
            meterId,
            meterNo,
            meterStatus,// 01-正常 02-撤表 03-故障 04-待维护
            meterType,
            mobileNum,
            userName;

    /**
     * Defaults to false when never set.
     */
    private boolean isNeedBind;

    public String getAddress() {
        return address;
    }

    public String getAppMeterId() {
        return appMeterId;
    }

    public String getArchivesCode() {
        return archivesCode;
    }

    public String getBindStatus() {
        return bindStatus;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getDate() {
        return date;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public String getJobNum() {
        return jobNum;
    }

    public String getMeterId() {
        return meterId;
    }

    public String getMeterNo() {
        return meterNo;
    }

    public String getMeterStatus() {
        return meterStatus;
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

    public boolean isNeedBind() {
        return isNeedBind;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAppMeterId(String appMeterId) {
        this.appMeterId = appMeterId;
    }

    public void setArchivesCode(String archivesCode) {
        this.archivesCode = archivesCode;
    }

    /**
     * Stores the text as given, with no check against the codes 3 to 7.
     */
    public void setBindStatus(String bindStatus) {
        this.bindStatus = bindStatus;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    /**
     * The only way to change the flag, so it stays false unless this is called.
     */
    public void setIsNeedBind(boolean isNeedBind) {
        this.isNeedBind = isNeedBind;
    }

    public void setJobNum(String jobNum) {
        this.jobNum = jobNum;
    }

    public void setMeterId(String meterId) {
        this.meterId = meterId;
    }

    public void setMeterNo(String meterNo) {
        this.meterNo = meterNo;
    }

    /**
     * Meter status codes keep their leading zero, so "01" must be compared as a string rather than
     * parsed to a number.
     */
    public void setMeterStatus(String meterStatus) {
        this.meterStatus = meterStatus;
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
}
