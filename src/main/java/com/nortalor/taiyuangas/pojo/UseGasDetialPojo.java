/*
 * Holds one gas usage reading as two strings: when the meter was read and the total volume for
 * that cycle, with no numeric parsing.
 */
package com.nortalor.taiyuangas.pojo;

public class UseGasDetialPojo {
    private String readingTime;
    private String cycleTotalVolume;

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
