/*
 * Carries one user's bill and account summary, all as strings, including balances, fee totals,
 * user details and the fee records. The fee records are stored as raw JSON text and are turned
 * into typed FeeRecordPojo objects only when the getter is called. Setters store every value as
 * given and nothing here checks or converts the money or count fields, so callers must parse them
 * before doing arithmetic.
 */
package com.nortalor.taiyuangas.pojo;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class BillInfoPojo {
    /**
     * Money values such as the balance, fees and znjMoney are kept exactly as received, for
     * example "12.50", with no rounding or number check.
     */
    private String accountBalance;
    private String balanceExp;
    private String feeMoney;
    /**
     * The count is kept as text and is never compared with the size of the parsed list here, so
     * the two can disagree.
     */
    private String feeRecordCount;
    /**
     * Holds raw JSON array text rather than a list. The getter parses it on demand and the setter
     * replaces the text wholesale.
     */
    private String feeRecordList;
    private String feesTotal;
    private String organizationNo;
    private String preRechargeFlag;
    private String userAddress;
    private String userName;
    private String userNo;
    private String userTypeDes;
    private String userTypeNo;
    private String znjMoney;

    public String getAccountBalance() {
        return accountBalance;
    }

    public String getBalanceExp() {
        return balanceExp;
    }

    public String getFeeMoney() {
        return feeMoney;
    }

    public String getFeeRecordCount() {
        return feeRecordCount;
    }

    /**
     * Calls JSON.b on every read and never stores the outcome, so cache the list if it is read
     * often. An empty string is passed on as null, so empty and missing text give the same result.
     */
    public List<FeeRecordPojo> getFeeRecordList() {
        // Each array element is built as a FeeRecordPojo, so JSON keys fill only properties that
        // match that class's names. Each call parses again, so changes made to a returned list
        // never reach the stored text.
        return JSON.parseArray(TextUtils.isEmpty(feeRecordList) ? null : feeRecordList, FeeRecordPojo.class);
    }

    public String getFeesTotal() {
        return feesTotal;
    }

    public String getOrganizationNo() {
        return organizationNo;
    }

    public String getPreRechargeFlag() {
        return preRechargeFlag;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserNo() {
        return userNo;
    }

    public String getUserTypeDes() {
        return userTypeDes;
    }

    public String getUserTypeNo() {
        return userTypeNo;
    }

    public String getZnjMoney() {
        return znjMoney;
    }

    public void setAccountBalance(String accountBalance) {
        this.accountBalance = accountBalance;
    }

    public void setBalanceExp(String balanceExp) {
        this.balanceExp = balanceExp;
    }

    public void setFeeMoney(String feeMoney) {
        this.feeMoney = feeMoney;
    }

    public void setFeeRecordCount(String feeRecordCount) {
        this.feeRecordCount = feeRecordCount;
    }

    /**
     * Takes the JSON text itself, not a list, so this property is written as a String but read as
     * a List.
     */
    public void setFeeRecordList(String feeRecordList) {
        this.feeRecordList = feeRecordList;
    }

    public void setFeesTotal(String feesTotal) {
        this.feesTotal = feesTotal;
    }

    public void setOrganizationNo(String organizationNo) {
        this.organizationNo = organizationNo;
    }

    public void setPreRechargeFlag(String preRechargeFlag) {
        this.preRechargeFlag = preRechargeFlag;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public void setUserTypeDes(String userTypeDes) {
        this.userTypeDes = userTypeDes;
    }

    public void setUserTypeNo(String userTypeNo) {
        this.userTypeNo = userTypeNo;
    }

    public void setZnjMoney(String znjMoney) {
        this.znjMoney = znjMoney;
    }
}
