package com.nortalor.taiyuangas.pojo;

/**
 * 一笔交易（订单）：流水号、业务、金额、状态与描述。
 */
public class UserTransactionDetailsPojo {
    private String transactionBatchNum;
    private String businessCode;
    private String amount;
    private String deductionFlag;
    private String lastModifyTime;
    private String logo;
    private String payType;
    private String statusDescript;
    private String transactionDescribe;
    private String transactionObjectDescribe;
    private int transactionStatus;
    private boolean allowDelete;

    public String getTransactionBatchNum() {
        return transactionBatchNum;
    }

    public String getBusinessCode() {
        return businessCode;
    }

    public String getAmount() {
        return amount;
    }

    public String getDeductionFlag() {
        return deductionFlag;
    }

    public String getLastModifyTime() {
        return lastModifyTime;
    }

    public String getLogo() {
        return logo;
    }

    public String getPayType() {
        return payType;
    }

    public String getStatusDescript() {
        return statusDescript;
    }

    public String getTransactionDescribe() {
        return transactionDescribe;
    }

    public String getTransactionObjectDescribe() {
        return transactionObjectDescribe;
    }

    public int getTransactionStatus() {
        return transactionStatus;
    }

    public boolean isAllowDelete() {
        return allowDelete;
    }

    public void setTransactionBatchNum(String transactionBatchNum) {
        this.transactionBatchNum = transactionBatchNum;
    }

    public void setBusinessCode(String businessCode) {
        this.businessCode = businessCode;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setDeductionFlag(String deductionFlag) {
        this.deductionFlag = deductionFlag;
    }

    public void setLastModifyTime(String lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setStatusDescript(String statusDescript) {
        this.statusDescript = statusDescript;
    }

    public void setTransactionDescribe(String transactionDescribe) {
        this.transactionDescribe = transactionDescribe;
    }

    public void setTransactionObjectDescribe(String transactionObjectDescribe) {
        this.transactionObjectDescribe = transactionObjectDescribe;
    }

    public void setTransactionStatus(int transactionStatus) {
        this.transactionStatus = transactionStatus;
    }

    public void setIsAllowDelete(boolean allowDelete) {
        this.allowDelete = allowDelete;
    }
}
