/*
 * Carries the result of a gas purchase as text fields and passes it between Android components as
 * a Parcelable. The two record-list fields hold raw JSON array text, and the getters parse it with
 * fastjson into LadderPrice and FeeDetail lists on each call. Only seven fields travel through the
 * parcel. writeToParcel and the Parcel constructor must keep the same order, because Parcel
 * strings are read back by position.
 */
package com.nortalor.taiyuangas.pojo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * Eslink购气返回实体
 */

public class EslinkOrderPojo implements Parcelable {

    String orderId;
    //购气量
    String purchaseGas;
    //实际支付金额
    String feeTotal;
    //表具购价
    String totalCost;
    //优惠金额
    String feeCoupon;
    //账户消费金额
    String accountExpenditure;
    //机构编号
    String organizationNo;
    //账户余额
    String accountBalance;
    //梯价明细
    private String priceRecordList;
    private String eslinkFeeRecordList;

    /**
     * Starts the seven parceled strings as empty rather than null. accountBalance and both list
     * strings stay null until they are set.
     */
    public EslinkOrderPojo(){
        this.orderId = "";
        this.purchaseGas = "";
        this.feeTotal = "";
        this.totalCost = "";
        this.feeCoupon = "";
        this.accountExpenditure = "";
        this.organizationNo = "";
    }

    /**
     * Reads strings in exactly the order writeToParcel writes them. Swapping two lines here would
     * silently put, for example, feeTotal into purchaseGas.
     */
    protected EslinkOrderPojo(Parcel in) {
        orderId = in.readString();
        purchaseGas = in.readString();
        feeTotal = in.readString();
        totalCost = in.readString();
        feeCoupon = in.readString();
        accountExpenditure = in.readString();
        organizationNo = in.readString();
    }

    /**
     * Android rebuilds instances through this public static field named CREATOR when unparceling,
     * so it must keep this name.
     */
    public static final Creator<EslinkOrderPojo> CREATOR = new Creator<EslinkOrderPojo>() {
        @Override
        public EslinkOrderPojo createFromParcel(Parcel in) {
            return new EslinkOrderPojo(in);
        }

        @Override
        public EslinkOrderPojo[] newArray(int size) {
            return new EslinkOrderPojo[size];
        }
    };

    public String getAccountBalance() {
        return accountBalance;
    }

    public void setAccountBalance(String accountBalance) {
        this.accountBalance = accountBalance;
    }

    public String getPurchaseGas() {
        return purchaseGas;
    }

    public String getFeeTotal() {
        return feeTotal;
    }

    public String getTotalCost() {
        return totalCost;
    }

    public String getFeeCoupon() {
        return feeCoupon;
    }

    public String getAccountExpenditure() {
        return accountExpenditure;
    }

    public String getOrganizationNo() {
        return organizationNo;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPurchaseGas(String purchaseGas) {
        this.purchaseGas = purchaseGas;
    }

    public void setFeeTotal(String feeTotal) {
        this.feeTotal = feeTotal;
    }

    public void setTotalCost(String totalCost) {
        this.totalCost = totalCost;
    }

    public void setFeeCoupon(String feeCoupon) {
        this.feeCoupon = feeCoupon;
    }

    public void setAccountExpenditure(String accountExpenditure) {
        this.accountExpenditure = accountExpenditure;
    }

    public void setOrganizationNo(String organizationNo) {
        this.organizationNo = organizationNo;
    }

    public void setPriceRecordList(String priceRecordList) {
        this.priceRecordList = priceRecordList;
    }

    public void setEslinkFeeRecordList(String eslinkFeeRecordList) {
        this.eslinkFeeRecordList = eslinkFeeRecordList;
    }

    /**
     * Parses afresh on every call, so each call returns a new list, and edits to it do not change
     * the stored text. Null or empty text gives null rather than an empty list, so callers must
     * check for null. The text "[]" gives an empty list.
     */
    public List<LadderPrice> getPriceRecordList(){
        if (TextUtils.isEmpty(priceRecordList)){
            return null;
        }
        return JSON.parseArray(priceRecordList, LadderPrice.class);
    }

    /**
     * Follows the same rule as getPriceRecordList: null for null or empty text, otherwise a
     * freshly parsed FeeDetail list.
     */
    public List<FeeDetail> getEslinkFeeRecordList() {
        if (TextUtils.isEmpty(eslinkFeeRecordList)){
            return null;
        }
        return JSON.parseArray(eslinkFeeRecordList, FeeDetail.class);
    }

    public String getOrderId() {
        return orderId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * accountBalance and the two list strings are not written, so an instance read back from a
     * parcel has them null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderId);
        dest.writeString(purchaseGas);
        dest.writeString(feeTotal);
        dest.writeString(totalCost);
        dest.writeString(feeCoupon);
        dest.writeString(accountExpenditure);
        dest.writeString(organizationNo);
    }
}
