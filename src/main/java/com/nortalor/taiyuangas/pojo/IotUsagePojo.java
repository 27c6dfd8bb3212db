/*
 * Pairs a period's total volume with its reading month, both as strings. With the yyyy-MM form the
 * year comes first and the month is zero-padded, so sorting readingTime as text also sorts by
 * month.
 */
package com.nortalor.taiyuangas.pojo;

import java.io.Serializable;

public class IotUsagePojo implements Serializable {
    /**
     * cycleTotalVolume : 当月总量
     * readingTime : 月份    yyyy-MM 格式
     */

    private String cycleTotalVolume;
    private String readingTime;

    public String getCycleTotalVolume() {
        return cycleTotalVolume;
    }

    public String getReadingTime() {
        return readingTime;
    }

    public void setCycleTotalVolume(String cycleTotalVolume) {
        this.cycleTotalVolume = cycleTotalVolume;
    }

    public void setReadingTime(String readingTime) {
        this.readingTime = readingTime;
    }
}
