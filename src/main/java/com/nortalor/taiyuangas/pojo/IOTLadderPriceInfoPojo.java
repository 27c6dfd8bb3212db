/*
 * Holds one tiered-price entry as three text values. serialVersionUID is fixed at 1 so that
 * serialized copies stay readable after fields are added.
 */
package com.nortalor.taiyuangas.pojo;

import java.io.Serializable;

/**
 * 阶梯价格
 */

public class IOTLadderPriceInfoPojo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String interval_number;
    private String orders;
    private String price;

    public String getInterval_number() {
        return interval_number;
    }

    public String getOrders() {
        return orders;
    }

    /**
     * price, orders and interval_number are strings, so sorting by orders compares text. Parse
     * them before any numeric use.
     */
    public String getPrice() {
        return price;
    }

    public void setInterval_number(String interval_number) {
        this.interval_number = interval_number;
    }

    public void setOrders(String orders) {
        this.orders = orders;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
