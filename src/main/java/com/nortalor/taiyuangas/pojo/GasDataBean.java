/*
 * Holds one gas-usage series: a date list and a value list, tagged as daily or monthly, with a
 * random id fixed when the bean is built.
 */
package com.nortalor.taiyuangas.pojo;

import java.util.ArrayList;
import java.util.UUID;

/**
 * 燃气用量信息
 */

public class GasDataBean {

    private UUID gasId;

    public enum GasType{
        DAY,
        MONTH;
    }

    private GasType gasType;

    private ArrayList<String> dateList;

    private ArrayList<String> dataList;

    public GasDataBean(){
        // Each new bean gets a fresh random UUID, and there is no setter, so the id stays the same
        // for the instance's lifetime.
        gasId = UUID.randomUUID();
    }

    /**
     * Returns the stored list itself, so a caller's edits change this bean. Nothing checks that
     * dataList and dateList have the same length.
     */
    public ArrayList<String> getDataList() {
        return dataList;
    }

    public ArrayList<String> getDateList() {
        return dateList;
    }

    public UUID getGasId() {
        return gasId;
    }

    public GasType getGasType() {
        return gasType;
    }

    public void setDataList(ArrayList<String> dataList) {
        this.dataList = dataList;
    }

    public void setDateList(ArrayList<String> dateList) {
        this.dateList = dateList;
    }

    public void setGasType(GasType gasType) {
        this.gasType = gasType;
    }
}
