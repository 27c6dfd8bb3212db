/*
 * Pairs the payment side and the transaction side of one purchase: a buy code, a payment batch
 * number with its status, and a transaction batch number with its status, all as strings.
 */
package com.nortalor.taiyuangas.pojo;

public class TransactionAndPayStatus {
    /**
     * These fields have package access, so classes in this package can read and write them
     * directly without the setters.
     */
    String buyCode;
    String payBatchNum;
    String transactionBatchNum;
    /**
     * Separate from transactionStatus, and nothing here keeps the two states consistent.
     */
    String paymentStatus;
    String transactionStatus;

    public String getBuyCode() {
        return buyCode;
    }

    public String getPayBatchNum() {
        return payBatchNum;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public String getTransactionBatchNum() {
        return transactionBatchNum;
    }

    public String getTransactionStatus() {
        return transactionStatus;
    }

    public void setBuyCode(String buyCode) {
        this.buyCode = buyCode;
    }

    public void setPayBatchNum(String payBatchNum) {
        this.payBatchNum = payBatchNum;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public void setTransactionBatchNum(String transactionBatchNum) {
        this.transactionBatchNum = transactionBatchNum;
    }

    public void setTransactionStatus(String transactionStatus) {
        this.transactionStatus = transactionStatus;
    }
}
