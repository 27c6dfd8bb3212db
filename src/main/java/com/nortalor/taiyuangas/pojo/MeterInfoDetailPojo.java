/*
 * Holds four meter figures, each as a string. Each member only stores or returns its field, so
 * converting the figures to numbers, and handling null or empty values, is left to callers.
 */
package com.nortalor.taiyuangas.pojo;

import java.io.Serializable;

public class MeterInfoDetailPojo implements Serializable {
    /**
     * Fixed so serialized copies stay readable after compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;
    // 余额，单位为元
    private String balance;
    // 当前气价
    private String curPrice;
    // 当前周期气量
    private String cycleTotalVolume;
    // 总用气量
    private String totalVolume;
    public String getBalance() {
        return balance;
    }
    public String getCurPrice() {
        return curPrice;
    }
    public String getCycleTotalVolume() {
        return cycleTotalVolume;
    }
    public String getTotalVolume() {
        return totalVolume;
    }
    public void setBalance(String balance) {
        this.balance = balance;
    }
    public void setCurPrice(String curPrice) {
        this.curPrice = curPrice;
    }
    public void setCycleTotalVolume(String cycleTotalVolume) {
        this.cycleTotalVolume = cycleTotalVolume;
    }
    public void setTotalVolume(String totalVolume) {
        this.totalVolume = totalVolume;
    }

}
