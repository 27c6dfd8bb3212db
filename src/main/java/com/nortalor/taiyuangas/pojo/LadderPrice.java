/*
 * Pairs one price with the quantity range it applies to. Both are text, and the range stays a
 * single string such as "1-2", which callers must split.
 */
package com.nortalor.taiyuangas.pojo;

public class LadderPrice {
    private String price;
    private String quantityInterval;// 1-2

    public String getPrice() {
        return price;
    }

    public String getQuantityInterval() {
        return quantityInterval;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setQuantityInterval(String quantityInterval) {
        this.quantityInterval = quantityInterval;
    }
}
