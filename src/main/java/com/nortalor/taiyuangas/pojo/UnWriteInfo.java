/*
 * Describes one payment order with its processing state. It holds order and transaction
 * identifiers, a numeric order status, a string payment status with a note, meter and card
 * details, merchant, client, channel and project codes, timestamps, an amount and a logo. It is a
 * serializable set of fields with a getter and setter for each one and no logic between them.
 */
package com.nortalor.taiyuangas.pojo;

import java.io.Serializable;

/**
 * Every field is a String, an int or a double, so default Java serialization can write the whole
 * object.
 */
public class UnWriteInfo implements Serializable {

	/** 支付订单流水号 */
	private String transactionBatchNum;
	
	/** 交易标识 */
	private String transactionDescribe;
	
	/** 交易对象表述 */
	private String transactionObjectDescribe;
	
	/** 订单状态 */
	private int transactionStatus;
	
	/**
	 * A second order identifier kept beside transactionBatchNum, set on its own, and nothing here
	 * ties the two together.
	 */
	private String eslinkOrderId;
	
	/** 处理状态说明 */
	private String statusDescript;
	
	/**
	 * Meter identifier held as a string, set only through setAppMeterId.
	 */
	private String appMeterId;
	
	/** 支付状态 */
	private String orderStatus;
	
	/**
	 * Plain string user id with no link to the other identifiers in this class.
	 */
	private String userId;
	
	/** IC类型 */
	private String icType;
	
	/** 厂商 */
	private String factoryCode;

	/** 商户编号 */
	private String merchantCode;
	
	/**客户端类型*/
	private String clientType;
	
	/**渠道编号*/
	private String channelType;
	
	/**项目类型*/
	private String projectType;
	
	/**最后修改时间*/
	private String lastModifyTime;
	
	/**备注*/
	private String remark;
	
	/**代扣标志*/
	private String deductionFlag;
	
	/**创建时间*/
	private String createTime;
	
	/**分行代码*/
	private String subOrgCode;
	
	/**业务编号*/
	private String businessCode;
	
	/**扩展信息*/
	private String extension;
	
	/**交易金额*/
	private double amount;
	
	/** logo */
	private String logo;
	

	/**
	 * The amount is a primitive double, so it reads 0.0 when it was never set.
	 */
	public double getAmount() {
		return amount;
	}

	public String getAppMeterId() {
		return appMeterId;
	}

	public String getBusinessCode() {
		return businessCode;
	}

	public String getChannelType() {
		return channelType;
	}

	public String getClientType() {
		return clientType;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getDeductionFlag() {
		return deductionFlag;
	}

	public String getEslinkOrderId() {
		return eslinkOrderId;
	}

	/**
	 * Returned as the raw stored string, and nothing here parses its contents.
	 */
	public String getExtension() {
		return extension;
	}

	public String getFactoryCode() {
		return factoryCode;
	}

	public String getIcType() {
		return icType;
	}

	public String getLastModifyTime() {
		return lastModifyTime;
	}

	public String getLogo() {
		return logo;
	}

	public String getMerchantCode() {
		return merchantCode;
	}

	/**
	 * This payment status is a string, while getTransactionStatus returns an int order status. The
	 * two are separate fields, and either can change without the other.
	 */
	public String getOrderStatus() {
		return orderStatus;
	}

	public String getProjectType() {
		return projectType;
	}

	public String getRemark() {
		return remark;
	}


	public String getStatusDescript() {
		return statusDescript;
	}

	public String getSubOrgCode() {
		return subOrgCode;
	}

	public String getTransactionBatchNum() {
		return transactionBatchNum;
	}

	public String getTransactionDescribe() {
		return transactionDescribe;
	}

	public String getTransactionObjectDescribe() {
		return transactionObjectDescribe;
	}

	/**
	 * A primitive int, so an order whose status was never set reads as 0, the same as a status
	 * whose value is 0.
	 */
	public int getTransactionStatus() {
		return transactionStatus;
	}

	public String getUserId() {
		return userId;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public void setAppMeterId(String appMeterId) {
		this.appMeterId = appMeterId;
	}

	public void setBusinessCode(String businessCode) {
		this.businessCode = businessCode;
	}

	public void setChannelType(String channelType) {
		this.channelType = channelType;
	}

	public void setClientType(String clientType) {
		this.clientType = clientType;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setDeductionFlag(String deductionFlag) {
		this.deductionFlag = deductionFlag;
	}

	public void setEslinkOrderId(String eslinkOrderId) {
		this.eslinkOrderId = eslinkOrderId;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public void setFactoryCode(String factoryCode) {
		this.factoryCode = factoryCode;
	}

	public void setIcType(String icType) {
		this.icType = icType;
	}

	public void setLastModifyTime(String lastModifyTime) {
		this.lastModifyTime = lastModifyTime;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setMerchantCode(String merchantCode) {
		this.merchantCode = merchantCode;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public void setProjectType(String projectType) {
		this.projectType = projectType;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setStatusDescript(String statusDescript) {
		this.statusDescript = statusDescript;
	}

	public void setSubOrgCode(String subOrgCode) {
		this.subOrgCode = subOrgCode;
	}

	public void setTransactionBatchNum(String transactionBatchNum) {
		this.transactionBatchNum = transactionBatchNum;
	}

	public void setTransactionDescribe(String transactionDescribe) {
		this.transactionDescribe = transactionDescribe;
	}

	public void setTransactionObjectDescribe(String transactionObjectDescribe) {
		this.transactionObjectDescribe = transactionObjectDescribe;
	}

	/**
	 * Stores the value as given, with no check against any set of known status codes.
	 */
	public void setTransactionStatus(int transactionStatus) {
		this.transactionStatus = transactionStatus;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
	

}
