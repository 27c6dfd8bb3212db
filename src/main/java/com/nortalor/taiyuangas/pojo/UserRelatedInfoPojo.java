/*
 * Holds a user's profile and account data in one serializable object: identity and contact fields,
 * certificate details, balance and blocked balance, flags such as whether a password is set, and
 * the list of meters tied to the account. Every field except meterInfo is a string, and each has a
 * plain getter and setter with no checks or conversions. Numbers and yes-or-no flags therefore go
 * in and come out as text.
 */
package com.nortalor.taiyuangas.pojo;

import java.io.Serializable;
import java.util.List;

public class UserRelatedInfoPojo implements Serializable {
	/**
	 * Explicit serialization version, so changing it makes data written with the old value fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private String accountId;
    private String creditrating;
    /**
     * This and blockedBalance are strings, so any arithmetic needs parsing first, and callers must
     * handle null or non-numeric text.
     */
    private String balance;
    private String status;
    private String img;
    private String nickName;
    private String phone;
    private String cardNum;
    private String sex;
    private String userName;
    private String weixinId;
    private String certificateNum;
    private String blockedBalance;
    private String recommender;
    private String email;
    /**
     * This and isGetMessage are strings rather than booleans, so callers compare text, and this
     * class does not define which text means yes.
     */
    private String hasPwd;
    private String certificateStatus;
    private String userType;
    private String address;
    private String userId;
    private String certificateType;
    private String payChannelCode;
    private String isGetMessage;
    private String signature;
    /**
     * Serializing an instance also serializes this list. The list and every MeterInfoPojo in it
     * must therefore be serializable, or writeObject throws NotSerializableException.
     */
    private List<MeterInfoPojo> meterInfo;
    
    public String getAccountId() {
        return accountId;
    }

    public String getAddress() {
        return address;
    }

    public String getBalance() {
        return balance;
    }

    public String getBlockedBalance() {
        return blockedBalance;
    }

    public String getCardNum() {
        return cardNum;
    }

    public String getCertificateNum() {
        return certificateNum;
    }

    public String getCertificateStatus() {
        return certificateStatus;
    }

    public String getCertificateType() {
        return certificateType;
    }

    public String getCreditrating() {
        return creditrating;
    }

    public String getEmail() {
        return email;
    }

    public String getHasPwd() {
        return hasPwd;
    }

    public String getImg() {
        return img;
    }

    /**
     * The name follows the field isGetMessage exactly, giving getIsGetMessage rather than a
     * boolean-style accessor, and it returns a string.
     */
    public String getIsGetMessage() {
        return isGetMessage;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object's meter list,
     * and it is null until setMeterInfo is called.
     */
    public List<MeterInfoPojo> getMeterInfo() {
        return meterInfo;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPayChannelCode() {
        return payChannelCode;
    }

    public String getPhone() {
        return phone;
    }

    public String getRecommender() {
        return recommender;
    }

    public String getSex() {
        return sex;
    }

    public String getSignature() {
        return signature;
    }

    public String getStatus() {
        return status;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserType() {
        return userType;
    }

    public String getWeixinId() {
        return weixinId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setBlockedBalance(String blockedBalance) {
        this.blockedBalance = blockedBalance;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public void setCertificateNum(String certificateNum) {
        this.certificateNum = certificateNum;
    }

    public void setCertificateStatus(String certificateStatus) {
        this.certificateStatus = certificateStatus;
    }

    public void setCertificateType(String certificateType) {
        this.certificateType = certificateType;
    }

    public void setCreditrating(String creditrating) {
        this.creditrating = creditrating;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setHasPwd(String hasPwd) {
        this.hasPwd = hasPwd;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setIsGetMessage(String isGetMessage) {
        this.isGetMessage = isGetMessage;
    }

    /**
     * Stores the reference it is given, so the caller and this object share one list afterwards.
     */
    public void setMeterInfo(List<MeterInfoPojo> meterInfo) {
        this.meterInfo = meterInfo;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPayChannelCode(String payChannelCode) {
        this.payChannelCode = payChannelCode;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRecommender(String recommender) {
        this.recommender = recommender;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setWeixinId(String weixinId) {
        this.weixinId = weixinId;
    }
}
