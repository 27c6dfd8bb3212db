/*
 * Carries the inputs for a payment request: business type, card number, discount id, launch
 * source, pay channel id and batch number. It implements Serializable so the whole request can be
 * passed as one object. No field is checked or filled with a default, so unset values remain null.
 */
package com.nortalor.taiyuangas.pojo;

import com.nortalor.taiyuangas.enums.BizTypeEnum;

import java.io.Serializable;

public class EpayRequestPojo implements Serializable {
    //入参
    private BizTypeEnum bizType;
    /**
     * The card number is kept in full as given, with no masking here.
     */
    private String cardNo;
    //discountId
    private String discountId;
    //启动哪个界面
    private String from;
    private String payChannelId;
    /**
     * The batch number is stored alone; nothing here links it to payChannelId or cardNo.
     */
    private String transactionBatchNum;

    public BizTypeEnum getBizType() {
        return bizType;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getDiscountId() {
        return discountId;
    }

    public String getFrom() {
        return from;
    }

    public String getPayChannelId() {
        return payChannelId;
    }

    public String getTransactionBatchNum() {
        return transactionBatchNum;
    }

    public void setBizType(BizTypeEnum bizType) {
        this.bizType = bizType;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setDiscountId(String discountId) {
        this.discountId = discountId;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setPayChannelId(String payChannelId) {
        this.payChannelId = payChannelId;
    }

    public void setTransactionBatchNum(String transactionBatchNum) {
        this.transactionBatchNum = transactionBatchNum;
    }
}
