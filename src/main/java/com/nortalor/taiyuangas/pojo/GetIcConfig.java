/*
 * Holds IC card configuration returned inside a BaseResult: card zones, URLs for the read, write
 * and password routines, and the merchant the configuration applies to. The class only stores text
 * through getters and setters, and callers decide how the zones and URLs are used.
 */
package com.nortalor.taiyuangas.pojo;

/**
 * icConfig获取卡DLL的配置
 */

public class GetIcConfig extends BaseResult {

    /**
     * Every field is a String that stays null until set, so a response that lacks a key leaves its
     * getter returning null.
     */
    private String areaCode;
    /**
     * cardReadZone, cardWriteZone and pwdGetZone are kept as the server's text, so any numeric use
     * needs parsing by the caller.
     */
    private String cardReadZone;
    private String cardWriteZone;
    /**
     * The three dll URL fields are stored as plain strings, and nothing here checks that they are
     * well-formed.
     */
    private String dllGetPwdUrl;
    private String dllReadUrl;
    private String dllWriteUrl;
    private String factoryCode;
    private String icCode;
    private String icType;
    private String projectType;
    private String pwdGetZone;
    private String sevenZonePwd;
    /**
     * merchantCode and merchantName share names with fields of GasCompanyPojo, but nothing here
     * links the two objects.
     */
    private String merchantCode;
    private String merchantName;

    public String getAreaCode() {
        return areaCode;
    }

    public String getCardReadZone() {
        return cardReadZone;
    }

    public String getCardWriteZone() {
        return cardWriteZone;
    }

    public String getDllGetPwdUrl() {
        return dllGetPwdUrl;
    }

    public String getDllReadUrl() {
        return dllReadUrl;
    }

    public String getDllWriteUrl() {
        return dllWriteUrl;
    }

    public String getFactoryCode() {
        return factoryCode;
    }

    public String getIcCode() {
        return icCode;
    }

    public String getIcType() {
        return icType;
    }

    public String getProjectType() {
        return projectType;
    }

    public String getPwdGetZone() {
        return pwdGetZone;
    }

    public String getSevenZonePwd() {
        return sevenZonePwd;
    }

    public String getMerchantCode() {
        return merchantCode;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setCardReadZone(String cardReadZone) {
        this.cardReadZone = cardReadZone;
    }

    public void setCardWriteZone(String cardWriteZone) {
        this.cardWriteZone = cardWriteZone;
    }

    public void setDllGetPwdUrl(String dllGetPwdUrl) {
        this.dllGetPwdUrl = dllGetPwdUrl;
    }

    public void setDllReadUrl(String dllReadUrl) {
        this.dllReadUrl = dllReadUrl;
    }

    public void setDllWriteUrl(String dllWriteUrl) {
        this.dllWriteUrl = dllWriteUrl;
    }

    public void setFactoryCode(String factoryCode) {
        this.factoryCode = factoryCode;
    }

    public void setIcCode(String icCode) {
        this.icCode = icCode;
    }

    public void setIcType(String icType) {
        this.icType = icType;
    }

    public void setProjectType(String projectType) {
        this.projectType = projectType;
    }

    public void setPwdGetZone(String pwdGetZone) {
        this.pwdGetZone = pwdGetZone;
    }

    public void setSevenZonePwd(String sevenZonePwd) {
        this.sevenZonePwd = sevenZonePwd;
    }

    public void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }
}
