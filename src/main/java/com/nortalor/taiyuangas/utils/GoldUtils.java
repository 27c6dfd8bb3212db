/*
 * Holds app-wide UI state in one lazily created instance: refresh flags, order counts, the current
 * location, an unopened red-packet flag, an activity id and the bottom tab index. Callers write a
 * flag on one path and read it back later through any getter that maps to the same field. Many
 * alias methods below forward to the same few setters. A write under one name therefore overwrites
 * a value set under another name, and the last call wins.
 */
package com.nortalor.taiyuangas.utils;

import com.nortalor.taiyuangas.pojo.LocationBean;

/**
 * 全局状态单例：刷新标记、订单数、定位信息、红包及tab下标等。
 */
public class GoldUtils {
    /**
     * Starts false. setRefreshNeeded, setRefresh, setChanged, setUserInfoChanged, setLoginState,
     * setHomeRefresh, setNeedReload and setNeedRelogin all write this field. isRefreshNeeded,
     * needRefresh and isRefresh all read it.
     */
    private boolean isNeedRefresh = false;//需要刷新
    private boolean isNeedRefreshOrders = false;//需要刷新订单
    /**
     * Plain counters with no range check, so any int, including a negative one, is stored as
     * given.
     */
    private int completeOrders = 0;//完成的订单
    private int incompleteOrders = 0;//未完成的订单
    private LocationBean locationBean;
    private boolean isHaveUnOpenRedPackets = false;//未开的红包
    private String activityId;
    private int fragmentIndex = 0;//tabIndex
    private boolean isNeedRefreshRedForMine = false;

    /**
     * Written by setIsMeterRefresh, setRefreshMeters, setMeterBound and setMeterUnbound. For
     * example, setMeterUnbound(true) leaves the same state as setMeterBound(true).
     */
    private boolean isMeterRefresh;

    /**
     * Shared by setIsResquesting, setBinding and setLoading, and isBinding returns this same
     * value.
     */
    private boolean isResquesting;

    public boolean isMeterRefresh() {
        return isMeterRefresh;
    }

    public void setIsMeterRefresh(boolean meterRefresh) {
        isMeterRefresh = meterRefresh;
    }

    public void setIsResquesting(boolean resquesting) {
        isResquesting = resquesting;
    }

    public boolean isResquesting() {
        return isResquesting;
    }

    //单例
    public static GoldUtils goldUtils;

    //单例模式获取实例
    public static GoldUtils getGoldUtils() {
        // The outer null check skips the lock once the instance exists. The inner check, taken
        // under the class lock, stops two threads that both saw null from each creating an
        // instance.
        if (goldUtils == null) {
            synchronized (GoldUtils.class) {
                if (goldUtils == null) {
                    goldUtils = new GoldUtils();
                }
            }
        }
        return goldUtils;
    }

    //需要刷新界面
    public boolean isNeedRefresh() {
        return isNeedRefresh;
    }

    public void setNeedRefresh(boolean needRefresh) {
        isNeedRefresh = needRefresh;
    }

    //需要刷新界面（订单）
    public boolean isNeedRefreshOrders() {
        return isNeedRefreshOrders;
    }

    public void setIsNeedRefreshOrders(boolean isNeedRefreshOrders) {
        this.isNeedRefreshOrders = isNeedRefreshOrders;
    }

    //已完成订单数
    public int getCompleteOrders() {
        return completeOrders;
    }

    public void setCompleteOrders(int completeOrders) {
        this.completeOrders = completeOrders;
    }

    //未完成订单数
    public int getIncompleteOrders() {
        return incompleteOrders;
    }

    public void setIncompleteOrders(int incompleteOrders) {
        this.incompleteOrders = incompleteOrders;
    }

    /**
     * 获取当前的定位信息
     */
    public LocationBean getLocationBean() {

        // Created on first read, so this getter never returns null. The class has no setter for
        // it, so callers change the location by mutating the returned object.
        if (locationBean == null) {
            locationBean = new LocationBean();
        }
        return locationBean;
    }

    //红包
    public boolean isHaveUnOpenRedPackets() {
        return isHaveUnOpenRedPackets;
    }

    public void setIsHaveUnOpenRedPackets(boolean isHaveUnOpenRedPackets) {
        this.isHaveUnOpenRedPackets = isHaveUnOpenRedPackets;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    //底部导航栏下标
    public int getFragmentIndex() {
        return fragmentIndex;
    }

    public void setFragmentIndex(int fragmentIndex) {
        this.fragmentIndex = fragmentIndex;
    }

    public boolean isNeedRefreshRedForMine() {
        return isNeedRefreshRedForMine;
    }

    public void setIsNeedRefreshRedForMine(boolean isNeedRefreshRedForMine) {
        this.isNeedRefreshRedForMine = isNeedRefreshRedForMine;
    }

    /**
     * Returns the same object as getGoldUtils.
     */
    public static GoldUtils getInstance() {
        return getGoldUtils();
    }

    // Callers name the shared flags in several ways; each name below stands for one field above.
    private boolean stateFlag;

    public boolean isBinding() {
        return isResquesting();
    }

    public void setBinding(boolean binding) {
        setIsResquesting(binding);
    }

    public void setLoading(boolean loading) {
        setIsResquesting(loading);
    }

    public boolean isRefreshMeters() {
        return isMeterRefresh();
    }

    public void setRefreshMeters(boolean refresh) {
        setIsMeterRefresh(refresh);
    }

    public void setMeterBound(boolean bound) {
        setIsMeterRefresh(bound);
    }

    public void setMeterUnbound(boolean unbound) {
        setIsMeterRefresh(unbound);
    }

    public void setRefreshNeeded(boolean refresh) {
        setNeedRefresh(refresh);
    }

    public void setRefresh(boolean refresh) {
        setNeedRefresh(refresh);
    }

    public void setChanged(boolean changed) {
        setNeedRefresh(changed);
    }

    public void setUserInfoChanged(boolean changed) {
        setNeedRefresh(changed);
    }

    public void setLoginState(boolean loginState) {
        setNeedRefresh(loginState);
    }

    /**
     * setCurrentTab and setPageState both store into fragmentIndex unchecked, so getFragmentIndex
     * returns whichever was called last.
     */
    public void setCurrentTab(int tab) {
        setFragmentIndex(tab);
    }

    public void setPageState(int pageState) {
        setFragmentIndex(pageState);
    }

    public void setEnabled(boolean enabled) {
        stateFlag = enabled;
    }

    public void setStateFlag(boolean flag) {
        stateFlag = flag;
    }

    public boolean isRefreshNeeded() {
        return isNeedRefresh();
    }

    public boolean needRefresh() {
        return isNeedRefresh();
    }

    public boolean isRefresh() {
        return isNeedRefresh();
    }

    public void setHomeRefresh(boolean refresh) {
        setNeedRefresh(refresh);
    }

    public void setNeedReload(boolean reload) {
        setNeedRefresh(reload);
    }

    public void setNeedRelogin(boolean relogin) {
        setNeedRefresh(relogin);
    }

    /**
     * setOrderRefresh and the six aliases after it all write isNeedRefreshOrders. For example,
     * setPaid(true) followed by setOrderCreated(false) leaves the flag false.
     */
    public void setOrderRefresh(boolean refresh) {
        setIsNeedRefreshOrders(refresh);
    }

    public void setOrderPlaced(boolean placed) {
        setIsNeedRefreshOrders(placed);
    }

    public void setOrderCreated(boolean created) {
        setIsNeedRefreshOrders(created);
    }

    public void setOrdering(boolean ordering) {
        setIsNeedRefreshOrders(ordering);
    }

    public void setPaid(boolean paid) {
        setIsNeedRefreshOrders(paid);
    }

    public void setPaySuccess(boolean success) {
        setIsNeedRefreshOrders(success);
    }

    public void setPaySucceeded(boolean succeeded) {
        setIsNeedRefreshOrders(succeeded);
    }

    private int meterState;

    public void setMeterState(int meterState) {
        this.meterState = meterState;
    }
}
