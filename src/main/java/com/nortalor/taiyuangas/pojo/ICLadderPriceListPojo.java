/*
 * Holds a household's IC tiered-price setup: the current price, the tier settings, the usage
 * totals and the list of tier steps as ICLadderPriceInfoPojo objects. Because it implements
 * Serializable, the step list must also be a serializable List implementation. No serialVersionUID
 * is declared, so Java derives one from the class shape, and any change to the fields makes older
 * serialized instances fail to load.
 */
package com.nortalor.taiyuangas.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * 燃气公司返回的IC阶梯
 */

public class ICLadderPriceListPojo implements Serializable {

    //当前价格
    private Float curPrice;

    private String  gasCompanyPriceId;

    //用户编号
    private String householdNum;

    //是否使用阶梯收费
    private String isUseLadder;

    //阶梯周期
    private String ladderCycle;

    //机构Id
    private String orgId;

    /**
     * limitAmount and totalUsageAmount are primitives, so a missing value reads as 0 and cannot be
     * told apart from a real zero.
     */
    private int   limitAmount;

    //总用气量
    private int   totalUsageAmount;

    private List<ICLadderPriceInfoPojo> ladderPirce;

    public Float getCurPrice() {
        return curPrice;
    }

    public String getGasCompanyPriceId() {
        return gasCompanyPriceId;
    }

    public String getHouseholdNum() {
        return householdNum;
    }

    /**
     * isUseLadder is text rather than a boolean, so callers must compare its value themselves.
     */
    public String getIsUseLadder() {
        return isUseLadder;
    }

    public String getLadderCycle() {
        return ladderCycle;
    }

    /**
     * Returns the stored list itself, which may be null, and changes to that list change this
     * object.
     */
    public List<ICLadderPriceInfoPojo> getLadderPirce() {
        return ladderPirce;
    }

    public int getLimitAmount() {
        return limitAmount;
    }

    public String getOrgId() {
        return orgId;
    }

    public int getTotalUsageAmount() {
        return totalUsageAmount;
    }

    public void setCurPrice(Float curPrice) {
        this.curPrice = curPrice;
    }

    public void setGasCompanyPriceId(String gasCompanyPriceId) {
        this.gasCompanyPriceId = gasCompanyPriceId;
    }

    public void setHouseholdNum(String householdNum) {
        this.householdNum = householdNum;
    }

    public void setIsUseLadder(String isUseLadder) {
        this.isUseLadder = isUseLadder;
    }

    public void setLadderCycle(String ladderCycle) {
        this.ladderCycle = ladderCycle;
    }

    public void setLadderPirce(List<ICLadderPriceInfoPojo> ladderPirce) {
        this.ladderPirce = ladderPirce;
    }

    public void setLimitAmount(int limitAmount) {
        this.limitAmount = limitAmount;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setTotalUsageAmount(int totalUsageAmount) {
        this.totalUsageAmount = totalUsageAmount;
    }
}
