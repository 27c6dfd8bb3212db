/*
 * Holds one payment record whose fee items are kept as raw JSON text and decoded on demand.
 * getBillRecordList turns that text into FeeDetail objects, and getFeeStr uses that list to join
 * their fee items into one display string.
 */
package com.nortalor.taiyuangas.pojo;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class InvoiceTransaction {

    /**
     * billRecordList keeps the JSON array text exactly as set, and the object holds no parsed copy
     * of it.
     */
    private String
            bcbd,
            billRecordList,
            dateStr,
            payMoney,
            payRecordId;

    /**
     * 是否补差
     * @return
     */
    public String getBcbd() {
        return bcbd;
    }

    // 缴费项目
    public List<FeeDetail> getBillRecordList() {
        // Returns null when the stored text is null or empty. Otherwise it converts the text with
        // JSON.b on every call, and keeps no result here.
        if (TextUtils.isEmpty(billRecordList))return null;
        // fastjson's parseArray maps each array element to a FeeDetail. Malformed text makes it
        // throw instead of returning null.
        return JSON.parseArray(billRecordList,FeeDetail.class);
    }

    public String getDateStr() {
        return dateStr;
    }

    /**
     * Joins the fee items with "|" and then drops the trailing separator: items "A" and "B" build
     * "A|B|", which becomes "A|B". A null or empty list yields "". Each call parses the JSON
     * again.
     */
    public String getFeeStr(){
        String str = "";
        List<FeeDetail> list = getBillRecordList();
        if (list != null){
            for (FeeDetail feeDetail : list){
                str += feeDetail.getFeeItem() + "|";
            }
        }
        if (str.endsWith("|")){
            str = str.substring(0,str.length()-1);
        }
        return str;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public String getPayRecordId() {
        return payRecordId;
    }

    /**
     * 设置是否补差
     * @param bcbd
     */
    public void setBcbd(String bcbd) {
        this.bcbd = bcbd;
    }

    public void setBillRecordList(String billRecordList) {
        this.billRecordList = billRecordList;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public void setPayRecordId(String payRecordId) {
        this.payRecordId = payRecordId;
    }
}
