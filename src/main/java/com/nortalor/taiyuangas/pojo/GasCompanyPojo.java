/*
 * Describes one gas company (merchant) returned by the server as fifteen text fields with getters
 * and setters. It implements Serializable, so a whole instance can be passed as an Intent extra.
 */
package com.nortalor.taiyuangas.pojo;

import java.io.Serializable;

/**
 * 燃气公司返回的实体
 */

public class GasCompanyPojo implements Serializable {

    /**
     * Fixed at 1 so that serialized instances stay readable after fields are added. Changing this
     * value makes Java reject streams written with the old one.
     */
    private static final long serialVersionUID = 1L;

    //市区码
    private String cityCode;

    //客户类型
    private String clientType;

    //创建时间
    private String createTime;

    //商户地址
    private String merchantAddress;

    //商户编号
    private String merchantCode;

    //商户标识图片地址
    private String merchantLogo;

    //商户名称
    private String merchantName;

    //商户业务客服编码
    private String merchantOutCode;

    //商户状态
    private String merchantStatus;

    //商户热线
    private String merchantTel;

    //商户类型
    private String merchantType;

    //最后修改时间
    private String modifyTime;

    //项目类型
    private String projectType;

    //燃气企业排名
    private String rank;

    //系统标识
    private String sysType;

    public String getCityCode() {
        return cityCode;
    }

    public String getClientType() {
        return clientType;
    }

    /**
     * createTime and modifyTime are kept as the server's text, and no date parsing happens in this
     * class.
     */
    public String getCreateTime() {
        return createTime;
    }

    public String getMerchantAddress() {
        return merchantAddress;
    }

    public String getMerchantCode() {
        return merchantCode;
    }

    /**
     * merchantLogo holds an image address as text, and loading the image is left to the caller.
     */
    public String getMerchantLogo() {
        return merchantLogo;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getMerchantOutCode() {
        return merchantOutCode;
    }

    /**
     * merchantStatus, merchantType, clientType and sysType are raw codes whose meanings this class
     * does not interpret.
     */
    public String getMerchantStatus() {
        return merchantStatus;
    }

    public String getMerchantTel() {
        return merchantTel;
    }

    public String getMerchantType() {
        return merchantType;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public String getProjectType() {
        return projectType;
    }

    /**
     * rank is text, so sorting companies by comparing these strings puts "10" before "9". Parse it
     * to a number before ordering.
     */
    public String getRank() {
        return rank;
    }

    public String getSysType() {
        return sysType;
    }

    /**
     * The setters store each value as given, with no trimming or validation, so null or empty
     * values pass straight through to the getters.
     */
    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setMerchantAddress(String merchantAddress) {
        this.merchantAddress = merchantAddress;
    }

    public void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
    }

    public void setMerchantLogo(String merchantLogo) {
        this.merchantLogo = merchantLogo;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setMerchantOutCode(String merchantOutCode) {
        this.merchantOutCode = merchantOutCode;
    }

    public void setMerchantStatus(String merchantStatus) {
        this.merchantStatus = merchantStatus;
    }

    public void setMerchantTel(String merchantTel) {
        this.merchantTel = merchantTel;
    }

    public void setMerchantType(String merchantType) {
        this.merchantType = merchantType;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setProjectType(String projectType) {
        this.projectType = projectType;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setSysType(String sysType) {
        this.sysType = sysType;
    }
}
