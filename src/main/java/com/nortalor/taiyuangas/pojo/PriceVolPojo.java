/*
 * Holds a current price and two volume values as text, each set and read through plain accessors.
 */
package com.nortalor.taiyuangas.pojo;

public class PriceVolPojo {

    /**
     * Fields start with capitals, so setters assign them without this, since the parameter names
     * differ only in case.
     */
    private String CurrentPrice;

    private String LadderVol;

    private String LimitVol;

    public String getCurrentPrice() {
        return CurrentPrice;
    }

    public String getLadderVol() {
        return LadderVol;
    }

    public String getLimitVol() {
        return LimitVol;
    }

    public void setCurrentPrice(String currentPrice) {
        CurrentPrice = currentPrice;
    }

    public void setLadderVol(String ladderVol) {
        LadderVol = ladderVol;
    }

    public void setLimitVol(String limitVol) {
        LimitVol = limitVol;
    }

}
