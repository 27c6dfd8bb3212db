/*
 * Holds eight String values: card and user identifiers, an order count, amount and total, and a
 * maximum purchase figure. Each is set and read through plain accessors with no parsing or checks.
 */
package com.nortalor.taiyuangas.pojo;

public class ReadCardMessPojo {

    /**
     * Every field starts null, and nothing here fills defaults, so a reader must handle an unset
     * value in any of them.
     */
    private String cardLx;

    private String cardNo;

    private String maxPurchaseGas;

    private String orderAmount;

    /**
     * Counts and amounts here are Strings, so arithmetic on orderCnt, orderAmount or orderTotal
     * requires parsing, and an empty or non-numeric value is only caught where it is parsed.
     */
    private String orderCnt;

    private String orderTotal;

    private String readCardId;

    private String userNo;

    /*
     * getter and setter
     */

    public String getCardLx() {
        return cardLx;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getMaxPurchaseGas() {
        return maxPurchaseGas;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getOrderCnt() {
        return orderCnt;
    }

    public String getOrderTotal() {
        return orderTotal;
    }

    public String getReadCardId() {
        return readCardId;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setCardLx(String cardLx) {
        this.cardLx = cardLx;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setMaxPurchaseGas(String maxPurchaseGas) {
        this.maxPurchaseGas = maxPurchaseGas;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public void setOrderCnt(String orderCnt) {
        this.orderCnt = orderCnt;
    }

    public void setOrderTotal(String orderTotal) {
        this.orderTotal = orderTotal;
    }

    public void setReadCardId(String readCardId) {
        this.readCardId = readCardId;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

}
