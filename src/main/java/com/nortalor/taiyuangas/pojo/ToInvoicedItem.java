/*
 * Holds one payment record that can be picked for invoicing: its record id, month, payment time,
 * amount and fee details as strings, plus a selection flag.
 */
package com.nortalor.taiyuangas.pojo;

import java.io.Serializable;

public class ToInvoicedItem implements Serializable{


	/**
	 * Fixed serialization version, so changing it makes earlier serialized instances fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = -7060210544600464481L;
	private String payRecordId;
	
	/** 缴费月份 */
	private String month;
	
	/** 缴费时间 */
	private String dataStr;
	
	/** 缴费金额 */
	private String payMoney;
	
	/** 缴费详情 */
	private String feeDetais;
	
	/**
	 * Starts false, so a new item is unselected until setSelected is called.
	 */
	private boolean isSelected;

	public String getDataStr() {
		return dataStr;
	}

	public String getFeeDetais() {
		return feeDetais;
	}

	public String getMonth() {
		return month;
	}

	public String getPayMoney() {
		return payMoney;
	}

	public String getPayRecordId() {
		return payRecordId;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setDataStr(String dataStr) {
		this.dataStr = dataStr;
	}

	public void setFeeDetais(String feeDetais) {
		this.feeDetais = feeDetais;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public void setPayMoney(String payMoney) {
		this.payMoney = payMoney;
	}

	public void setPayRecordId(String payRecordId) {
		this.payRecordId = payRecordId;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

}
