/*
 * Holds one line of a purchase's fee breakdown. fastjson fills it from the array text that
 * EslinkOrderPojo.getEslinkFeeRecordList parses, and every value arrives as text.
 */
package com.nortalor.taiyuangas.pojo;

import com.nortalor.taiyuangas.utils.IntParser;

/**
 * 购气返回详单
 */

public class FeeDetail {
    //详单名称
    private String feeItem;
    //详单价格
    private String feePrice;
    //详单数量
    private String feeQuantity;
    //合计
    private String feeCost;
    //详单类型
    private String stepType;

    public String getFeeCost() {
        return feeCost;
    }

    public String getFeeItem() {
        return feeItem;
    }

    public String getFeePrice() {
        return feePrice;
    }

    public String getFeeQuantity() {
        return feeQuantity;
    }

    /**
     * stepType is stored as text but returned as an int. The conversion is handed to
     * IntParser.parseIntOrZero with the argument 10, so missing or non-numeric text yields
     * whatever that method returns.
     */
    public int getStepType() {
        return IntParser.parseIntOrZero(stepType,10);
    }
    public void setFeeCost(String feeCost) {
        this.feeCost = feeCost;
    }

    public void setFeeItem(String feeItem) {
        this.feeItem = feeItem;
    }

    public void setFeePrice(String feePrice) {
        this.feePrice = feePrice;
    }

    public void setFeeQuantity(String feeQuantity) {
        this.feeQuantity = feeQuantity;
    }

    public void setStepType(String stepType) {
        this.stepType = stepType;
    }

}
