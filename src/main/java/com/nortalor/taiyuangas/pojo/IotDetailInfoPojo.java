/*
 * Holds one meter record with its owner, company, account figures and status codes. Most fields
 * are strings, many of them fixed codes noted beside the field. Eleven fields are typed Object,
 * and bindStatus is an int. Each member only stores or returns its field, with no parsing,
 * validation or derived values, so decoding codes and numbers falls to callers.
 */
package com.nortalor.taiyuangas.pojo;

public class IotDetailInfoPojo {

    private String address;
    private String appMeterId;
    /**
     * Account figures such as balance and totalVolume are kept as text, so arithmetic or
     * comparison needs parsing first, and callers must handle a null or empty value.
     */
    private String balance;
    /**
     * Typed Object, so the field holds whatever value the setter received. It stays null until
     * set, and callers must check its runtime type before casting.
     */
    private Object bindId;
    /**
     * As an int it defaults to 0 when never set. That value lies outside the listed codes 3 to 7,
     * so a 0 can mean no status was supplied.
     */
    private int bindStatus;// 3-未绑定 4-审核中 5-审核未通过 6-正常 7-解绑
    private String cardNo;// 卡号
    private String companyCode;// 公司编号
    private Object companyId;
    private String companyName;
    private String createTime;
    private Object curPrice;
    private Object cycleTotalVolume;
    private Object identityNo;
//    值为1时，表示智能语音助手，不予显示
    private String isShow;// 是否显示  1.不显示  0.显示
    private Object ladderCycle;
    private Object logo;
    /**
     * meterClass, meterState, state and valveStatus codes carry a leading zero, so they must be
     * compared as strings. "01" does not equal "1", and parsing both to a number would merge them.
     */
    private String meterClass;// 表级别 01-居民表 02-非居民表
    private String meterNo;// 表编号
    private String meterState;//表状态 01-正常  02-撤表 03-故障  04-待维护
    private String meterType;// 表类型 12349，读取字典表
    private String mobilePhone;// 手机号
    private Object modifyTime;
    private String nickName;// 表昵称
    private Object priceID;
    private String state;// 01-正常  00-删除
    private Object storedAmount;
    private String totalVolume;
    private Object userId;
    private String userName;//用户姓名
    private String userNo;// 用户编号 注册时获取的编号
    private String userType;// 用户身份   户主，房客，租客
    private String vallageName;//小区名
    private String valveStatus;// 阀门状态：01 开启  02 关闭 03 异常
    private String voltage;// 电表电压

    public String getAddress() {
        return address;
    }

    public String getAppMeterId() {
        return appMeterId;
    }

    public String getBalance() {
        return balance;
    }

    public Object getBindId() {
        return bindId;
    }

    /**
     * 3-未绑定 4-审核中 5-审核未通过 6-正常 7-解绑
     * @return
     */
    public int getBindStatus() {
        return bindStatus;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public Object getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public Object getCurPrice() {
        return curPrice;
    }

    public Object getCycleTotalVolume() {
        return cycleTotalVolume;
    }

    public Object getIdentityNo() {
        return identityNo;
    }

    public String getIsShow() {
        return isShow;
    }

    public Object getLadderCycle() {
        return ladderCycle;
    }

    public Object getLogo() {
        return logo;
    }

    public String getMeterClass() {
        return meterClass;
    }

    public String getMeterNo() {
        return meterNo;
    }

    public String getMeterState() {
        return meterState;
    }

    public String getMeterType() {
        return meterType;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public Object getModifyTime() {
        return modifyTime;
    }

    public String getNickName() {
        return nickName;
    }

    public Object getPriceID() {
        return priceID;
    }

    public String getState() {
        return state;
    }

    public Object getStoredAmount() {
        return storedAmount;
    }

    public String getTotalVolume() {
        return totalVolume;
    }

    public Object getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserNo() {
        return userNo;
    }

    public String getUserType() {
        return userType;
    }

    public String getVallageName() {
        return vallageName;
    }

    public String getValveStatus() {
        return valveStatus;
    }

    public String getVoltage() {
        return voltage;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAppMeterId(String appMeterId) {
        this.appMeterId = appMeterId;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    /**
     * Accepts any object, including null, without conversion, as do the other Object-typed setters
     * here.
     */
    public void setBindId(Object bindId) {
        this.bindId = bindId;
    }

    /**
     * Stores the int as given, and no range check holds it to the codes 3 to 7.
     */
    public void setBindStatus(int bindStatus) {
        this.bindStatus = bindStatus;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public void setCompanyId(Object companyId) {
        this.companyId = companyId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCurPrice(Object curPrice) {
        this.curPrice = curPrice;
    }

    public void setCycleTotalVolume(Object cycleTotalVolume) {
        this.cycleTotalVolume = cycleTotalVolume;
    }

    public void setIdentityNo(Object identityNo) {
        this.identityNo = identityNo;
    }

    /**
     * Any string is accepted, so a value other than "0" or "1" passes through unchanged to readers
     * of getIsShow.
     */
    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public void setLadderCycle(Object ladderCycle) {
        this.ladderCycle = ladderCycle;
    }

    public void setLogo(Object logo) {
        this.logo = logo;
    }

    public void setMeterClass(String meterClass) {
        this.meterClass = meterClass;
    }

    public void setMeterNo(String meterNo) {
        this.meterNo = meterNo;
    }

    public void setMeterState(String meterState) {
        this.meterState = meterState;
    }

    public void setMeterType(String meterType) {
        this.meterType = meterType;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setModifyTime(Object modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPriceID(Object priceID) {
        this.priceID = priceID;
    }

    /**
     * Stores the string as is, and nothing limits state to "01" or "00".
     */
    public void setState(String state) {
        this.state = state;
    }

    public void setStoredAmount(Object storedAmount) {
        this.storedAmount = storedAmount;
    }

    public void setTotalVolume(String totalVolume) {
        this.totalVolume = totalVolume;
    }

    public void setUserId(Object userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setVallageName(String vallageName) {
        this.vallageName = vallageName;
    }

    /**
     * Stores the valve code unchecked, so an unlisted code is kept as given.
     */
    public void setValveStatus(String valveStatus) {
        this.valveStatus = valveStatus;
    }

    /**
     * Keeps voltage as text, and no unit or numeric conversion is applied.
     */
    public void setVoltage(String voltage) {
        this.voltage = voltage;
    }
}
