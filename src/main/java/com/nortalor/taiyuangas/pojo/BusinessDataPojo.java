/*
 * Holds one recharge record's details as plain strings, such as the amount, gas bought, status,
 * company, and payment and batch numbers. No value is checked, parsed or related to any other.
 */
package com.nortalor.taiyuangas.pojo;

public class BusinessDataPojo {
    /**
     * The amount is text as received, so callers must parse it before summing or comparing.
     */
    private String amount;
    private String appMeterId;
    //银行卡号
    private String bankCardNum;
    //燃气公司
    private String companyName;
    //充值方式Str
    private String icType;
    //支付单号
    private String paymentNumber;
    //充值气量
    private String purchaseGas;
    //充值状态
    private String rechargeStatus;
    //充值流水号
    private String transactionBatchNum;


    public String getAmount() {
        return amount;
    }

    public String getAppMeterId() {
        return appMeterId;
    }

    public String getBankCardNum() {
        return bankCardNum;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getIcType() {
        return icType;
    }

    public String getPaymentNumber() {
        return paymentNumber;
    }

    public String getPurchaseGas() {
        return purchaseGas;
    }

    public String getRechargeStatus() {
        return rechargeStatus;
    }

    public String getTransactionBatchNum() {
        return transactionBatchNum;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAppMeterId(String appMeterId) {
        this.appMeterId = appMeterId;
    }

    /**
     * The full card number is stored and returned exactly as given, and no masking happens in this
     * class.
     */
    public void setBankCardNum(String bankCardNum) {
        this.bankCardNum = bankCardNum;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setIcType(String icType) {
        this.icType = icType;
    }

    public void setPaymentNumber(String paymentNumber) {
        this.paymentNumber = paymentNumber;
    }

    public void setPurchaseGas(String purchaseGas) {
        this.purchaseGas = purchaseGas;
    }

    /**
     * Status is free text, and nothing here limits it to a known set of values.
     */
    public void setRechargeStatus(String rechargeStatus) {
        this.rechargeStatus = rechargeStatus;
    }

    /**
     * Setting a batch number does not touch paymentNumber; the two identifiers are independent
     * strings.
     */
    public void setTransactionBatchNum(String transactionBatchNum) {
        this.transactionBatchNum = transactionBatchNum;
    }
}
