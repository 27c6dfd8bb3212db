/*
 * Holds one step of an IC card's tiered gas price: its step number, its unit price and its usable
 * amount.
 */
package com.nortalor.taiyuangas.pojo;

import java.io.Serializable;

/**
 * 燃气公司返回的IC阶梯信息
 */

public class ICLadderPriceInfoPojo implements Serializable {

    private static final long serialVersionUID = 1L;

    //阶梯序号
    private int ladderNum;

    //阶梯价格
    private Float ladderPrice;

    //阶梯可用量
    private int ladderUseableAmount;

    public int getLadderNum() {
        return ladderNum;
    }

    /**
     * ladderPrice is a boxed Float and may be null, so unboxing it in arithmetic without a check
     * throws NullPointerException. The two int fields default to 0 instead.
     */
    public Float getLadderPrice() {
        return ladderPrice;
    }

    public int getLadderUseableAmount() {
        return ladderUseableAmount;
    }

    public void setLadderNum(int ladderNum) {
        this.ladderNum = ladderNum;
    }

    public void setLadderPrice(Float ladderPrice) {
        this.ladderPrice = ladderPrice;
    }

    public void setLadderUseableAmount(int ladderUseableAmount) {
        this.ladderUseableAmount = ladderUseableAmount;
    }
}
