/*
 * Holds one purchase or recharge order record as strings, covering meter, company, factory,
 * payment and gas quantity details. Two batch numbers (buyGasBatchNum and iotRechargeBatchNum) and
 * two statuses (buyGasStatus and rechargeStatus) sit side by side, and nothing in the class says
 * which pair is filled or keeps them consistent. Every setter stores its value unchanged, so a
 * blank or missing field stays null.
 */
package com.nortalor.taiyuangas.pojo;

public class BuyGasOrIotRechargePojo {

    private String amount;
    private String appMeterId;
    private String archivesCode;
    /**
     * buyCode is kept as opaque text and never parsed here.
     */
    private String buyCode;
    /**
     * Only one of this or iotRechargeBatchNum may be set for a given record; the class neither
     * requires nor checks either.
     */
    private String buyGasBatchNum;
    private String buyGasStatus;
    private String companyCode;
    /**
     * The rule is stored as opaque text, and no computation uses it anywhere in this class.
     */
    private String computationRule;
    /**
     * Both timestamps are strings in whatever form the sender used. No parsing happens and no
     * ordering is checked, so createTime may even follow lastModifyTime.
     */
    private String createTime;
    private String factoryCode;
    private String icType;
    private String iotRechargeBatchNum;
    private String lastModifyTime;
    private String meterNickName;
    private String meterNo;
    /**
     * payType is free text, and no mapping to a payment method is done here.
     */
    private String payType;
    /**
     * purchaseGas and volume are separate quantity strings; nothing derives one from the other or
     * from amount.
     */
    private String purchaseGas;
    private String rechargeStatus;
    private String volume;

    public String getAmount() {
        return amount;
    }

    public String getAppMeterId() {
        return appMeterId;
    }

    public String getArchivesCode() {
        return archivesCode;
    }

    public String getBuyCode() {
        return buyCode;
    }

    public String getBuyGasBatchNum() {
        return buyGasBatchNum;
    }

    /**
     * Returns the status exactly as stored, and null if it was never set.
     */
    public String getBuyGasStatus() {
        return buyGasStatus;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public String getComputationRule() {
        return computationRule;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getFactoryCode() {
        return factoryCode;
    }

    public String getIcType() {
        return icType;
    }

    public String getIotRechargeBatchNum() {
        return iotRechargeBatchNum;
    }

    public String getLastModifyTime() {
        return lastModifyTime;
    }

    public String getMeterNickName() {
        return meterNickName;
    }

    public String getMeterNo() {
        return meterNo;
    }

    public String getPayType() {
        return payType;
    }

    public String getPurchaseGas() {
        return purchaseGas;
    }

    /**
     * This status is independent of buyGasStatus, and reading one never consults the other.
     */
    public String getRechargeStatus() {
        return rechargeStatus;
    }

    public String getVolume() {
        return volume;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAppMeterId(String appMeterId) {
        this.appMeterId = appMeterId;
    }

    public void setArchivesCode(String archivesCode) {
        this.archivesCode = archivesCode;
    }

    public void setBuyCode(String buyCode) {
        this.buyCode = buyCode;
    }

    public void setBuyGasBatchNum(String buyGasBatchNum) {
        this.buyGasBatchNum = buyGasBatchNum;
    }

    public void setBuyGasStatus(String buyGasStatus) {
        this.buyGasStatus = buyGasStatus;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public void setComputationRule(String computationRule) {
        this.computationRule = computationRule;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFactoryCode(String factoryCode) {
        this.factoryCode = factoryCode;
    }

    public void setIcType(String icType) {
        this.icType = icType;
    }

    public void setIotRechargeBatchNum(String iotRechargeBatchNum) {
        this.iotRechargeBatchNum = iotRechargeBatchNum;
    }

    public void setLastModifyTime(String lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public void setMeterNickName(String meterNickName) {
        this.meterNickName = meterNickName;
    }

    public void setMeterNo(String meterNo) {
        this.meterNo = meterNo;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPurchaseGas(String purchaseGas) {
        this.purchaseGas = purchaseGas;
    }

    public void setRechargeStatus(String rechargeStatus) {
        this.rechargeStatus = rechargeStatus;
    }

    /**
     * Replaces the volume text unchanged; an empty string stays empty rather than becoming null.
     */
    public void setVolume(String volume) {
        this.volume = volume;
    }
}
