/*
 * Holds one meter's account, company, pricing and status details as a mutable bean. It is created
 * empty by the no-argument constructor, filled through its setters and read back through the
 * matching getters. Every field except index and the ladder price list is a String, so amounts,
 * volumes, prices and flags are carried as text with no parsing, range checks or defaults applied
 * here. The class is Serializable with a fixed version id. Its only nested object is the list of
 * ICLadderPriceInfoPojo entries, which the setter keeps by reference rather than copying.
 */
package com.nortalor.taiyuangas.pojo;

import java.io.Serializable;
import java.util.List;

public class MeterInfoPojo implements Serializable
{
    /**
     * Fixed at 1 so the serialized form keeps the same identity when fields are added or removed;
     * a stream written before a field existed reads back with that field at its default, null or
     * 0.
     */
    private static final long serialVersionUID = 1L;

    private String accountOpenTime;

    private String address;

    private String appMeterId;

    private String archivesCode;

    /**
     * Balance is text, not a number, and nothing here checks its format, so a null, empty or
     * non-numeric value passes through; any arithmetic must parse and validate it first, as with
     * blockedBalance, price and the volume fields.
     */
    private String balance;

    private String bindId;

    private String blockedBalance;

    private String cardNumber;

    private String companyCode;

    private String companyId;

    private String companyLogo;

    private String companyName;

    private String cycleTotalVolume;

    private String factoryCode;

    private String gasmeterType;
    /**
     * 室主电话
     */
    private String householderPhone;

    private String icType;

    /**
     * The one primitive field, so it starts at 0 rather than null, and a reader cannot tell an
     * unset index from a real 0.
     */
    private int index;

    /**
     * A String rather than a boolean, so its allowed values are whatever the producer sends;
     * because the getter is named getIsUseLadder, bean tools see the property as isUseLadder, not
     * useLadder.
     */
    private String isUseLadder;
    /**
     * 阶梯价格表
     */
    private List<ICLadderPriceInfoPojo> ladderPirce;
    private String meterId;

    private String meterNo;

    private String name;

    private String nickName;

    private String payAgencyCode;

    private String price;

    private String priceId;

    /**
     * 允许购气方式
     */
    private String purchase;
    /**
     * 可购气类型描述
     */
    private String rechargeType;
    /**
     * 服务类型
     */
    private String serviceType;
    /**
     * 累计用气量
     */
    private String totalUsageAmount;
    /**
     * 阀门状态
     */
    private String valveStatus;

    private String voltage;

    /**
     * The only constructor; it sets nothing, so a new instance has every String and the ladder
     * list null and index 0 until setters run.
     */
    public MeterInfoPojo()
    {
    }

    public String getAccountOpenTime()
    {
        return accountOpenTime;
    }

    public String getAddress()
    {
        return address;
    }

    public String getAppMeterId()
    {
        return appMeterId;
    }

    public String getArchivesCode()
    {
        return archivesCode;
    }

    public String getBalance()
    {
        return balance;
    }

    public String getBindId()
    {
        return bindId;
    }

    public String getBlockedBalance()
    {
        return blockedBalance;
    }

    public String getCardNumber()
    {
        return cardNumber;
    }

    public String getCompanyCode()
    {
        return companyCode;
    }

    public String getCompanyId()
    {
        return companyId;
    }

    public String getCompanyLogo()
    {
        return companyLogo;
    }

    public String getCompanyName()
    {
        return companyName;
    }

    public String getCycleTotalVolume()
    {
        return cycleTotalVolume;
    }

    public String getFactoryCode()
    {
        return factoryCode;
    }

    public String getGasmeterType()
    {
        return gasmeterType;
    }

    public String getHouseholderPhone()
    {
        return householderPhone;
    }

    public String getIcType()
    {
        return icType;
    }

    public int getIndex()
    {
        return index;
    }

    public String getIsUseLadder()
    {
        return isUseLadder;
    }

    /**
     * Returns the stored list itself, which is null if setLadderPirce was never called; changes
     * made through the returned list alter this object's state.
     */
    public List<ICLadderPriceInfoPojo> getLadderPirce()
    {
        return ladderPirce;
    }

    public String getMeterId()
    {
        return meterId;
    }

    public String getMeterNo()
    {
        return meterNo;
    }

    public String getName()
    {
        return name;
    }

    public String getNickName()
    {
        return nickName;
    }

    public String getPayAgencyCode()
    {
        return payAgencyCode;
    }

    public String getPrice()
    {
        return price;
    }

    public String getPriceId()
    {
        return priceId;
    }

    public String getPurchase()
    {
        return purchase;
    }

    public String getRechargeType()
    {
        return rechargeType;
    }

    public String getServiceType()
    {
        return serviceType;
    }

    public String getTotalUsageAmount()
    {
        return totalUsageAmount;
    }

    public String getValveStatus()
    {
        return valveStatus;
    }

    public String getVoltage()
    {
        return voltage;
    }

    public void setAccountOpenTime(String accountOpenTime)
    {
        this.accountOpenTime = accountOpenTime;
    }

    public void setAddress(String address)
    {
        this.address = address;
    }

    public void setAppMeterId(String appMeterId)
    {
        this.appMeterId = appMeterId;
    }

    public void setArchivesCode(String archivesCode)
    {
        this.archivesCode = archivesCode;
    }

    public void setBalance(String balance)
    {
        this.balance = balance;
    }

    public void setBindId(String bindId)
    {
        this.bindId = bindId;
    }

    public void setBlockedBalance(String blockedBalance)
    {
        this.blockedBalance = blockedBalance;
    }

    public void setCardNumber(String cardNumber)
    {
        this.cardNumber = cardNumber;
    }

    public void setCompanyCode(String companyCode)
    {
        this.companyCode = companyCode;
    }

    public void setCompanyId(String companyId)
    {
        this.companyId = companyId;
    }

    public void setCompanyLogo(String companyLogo)
    {
        this.companyLogo = companyLogo;
    }

    public void setCompanyName(String companyName)
    {
        this.companyName = companyName;
    }

    public void setCycleTotalVolume(String cycleTotalVolume)
    {
        this.cycleTotalVolume = cycleTotalVolume;
    }

    public void setFactoryCode(String factoryCode)
    {
        this.factoryCode = factoryCode;
    }

    public void setGasmeterType(String gasmeterType)
    {
        this.gasmeterType = gasmeterType;
    }

    public void setHouseholderPhone(String householderPhone)
    {
        this.householderPhone = householderPhone;
    }

    public void setIcType(String icType)
    {
        this.icType = icType;
    }

    /**
     * Accepts any int, including negatives; no bounds are checked against the ladder list or
     * anything else.
     */
    public void setIndex(int index)
    {
        this.index = index;
    }

    public void setIsUseLadder(String isUseLadder)
    {
        this.isUseLadder = isUseLadder;
    }

    /**
     * Keeps the caller's list by reference, so later edits to that list show here; when this
     * object is serialized, the list and each ICLadderPriceInfoPojo in it must be serializable at
     * write time or writeObject throws NotSerializableException.
     */
    public void setLadderPirce(List<ICLadderPriceInfoPojo> ladderPirce)
    {
        this.ladderPirce = ladderPirce;
    }

    public void setMeterId(String meterId)
    {
        this.meterId = meterId;
    }

    public void setMeterNo(String meterNo)
    {
        this.meterNo = meterNo;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setNickName(String nickName)
    {
        this.nickName = nickName;
    }

    public void setPayAgencyCode(String payAgencyCode)
    {
        this.payAgencyCode = payAgencyCode;
    }

    public void setPrice(String price)
    {
        this.price = price;
    }

    public void setPriceId(String priceId)
    {
        this.priceId = priceId;
    }

    public void setPurchase(String purchase)
    {
        this.purchase = purchase;
    }

    public void setRechargeType(String rechargeType)
    {
        this.rechargeType = rechargeType;
    }

    public void setServiceType(String serviceType)
    {
        this.serviceType = serviceType;
    }

    public void setTotalUsageAmount(String totalUsageAmount)
    {
        this.totalUsageAmount = totalUsageAmount;
    }

    public void setValveStatus(String valveStatus)
    {
        this.valveStatus = valveStatus;
    }

    /**
     * Stored as given; like the other text fields, no unit or format is enforced here.
     */
    public void setVoltage(String voltage)
    {
        this.voltage = voltage;
    }

}
