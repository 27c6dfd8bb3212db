/*
 * Holds one recharge record as eleven text fields, with plain getters and setters and no other
 * logic. It is neither Serializable nor Parcelable, so an instance cannot be put into an Intent
 * extra as it stands.
 */
package com.nortalor.taiyuangas.pojo;

/**
 * 充值记录
 */

public class FeeRecordPojo {
    /**
     * Every field, amounts and dates included, is a String that starts null. Callers must
     * null-check and parse before doing arithmetic; for example, "12.50" and "3" must be converted
     * before they can be added to give 15.50.
     */
    private String billDate;
    private String costTotal;
    private String feeAccountPay;
    private String feeCoupon;
    private String feeId;
    private String feeLate;
    private String feePrice;
    private String feeQuantity;
    private String feeTotal;
    private String feeTypeDes;
    /**
     * feeTypeNo and feeTypeDes are separate fields, and nothing here keeps a code and its
     * description in step when only one is set.
     */
    private String feeTypeNo;

    public String getBillDate() {
        return billDate;
    }

    public String getCostTotal() {
        return costTotal;
    }

    public String getFeeAccountPay() {
        return feeAccountPay;
    }

    public String getFeeCoupon() {
        return feeCoupon;
    }

    public String getFeeId() {
        return feeId;
    }

    public String getFeeLate() {
        return feeLate;
    }

    public String getFeePrice() {
        return feePrice;
    }

    public String getFeeQuantity() {
        return feeQuantity;
    }

    public String getFeeTotal() {
        return feeTotal;
    }

    public String getFeeTypeDes() {
        return feeTypeDes;
    }

    public String getFeeTypeNo() {
        return feeTypeNo;
    }

    public void setBillDate(String billDate) {
        this.billDate = billDate;
    }

    public void setCostTotal(String costTotal) {
        this.costTotal = costTotal;
    }

    public void setFeeAccountPay(String feeAccountPay) {
        this.feeAccountPay = feeAccountPay;
    }

    public void setFeeCoupon(String feeCoupon) {
        this.feeCoupon = feeCoupon;
    }

    public void setFeeId(String feeId) {
        this.feeId = feeId;
    }

    public void setFeeLate(String feeLate) {
        this.feeLate = feeLate;
    }

    public void setFeePrice(String feePrice) {
        this.feePrice = feePrice;
    }

    public void setFeeQuantity(String feeQuantity) {
        this.feeQuantity = feeQuantity;
    }

    public void setFeeTotal(String feeTotal) {
        this.feeTotal = feeTotal;
    }

    public void setFeeTypeDes(String feeTypeDes) {
        this.feeTypeDes = feeTypeDes;
    }

    public void setFeeTypeNo(String feeTypeNo) {
        this.feeTypeNo = feeTypeNo;
    }
}
