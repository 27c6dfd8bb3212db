/*
 * Carries one meter reading result as a mutable bean: each value is set and then read back through
 * the matching getter. All fields but cardNo are Strings holding reading, date, price and limit
 * values as text, unparsed and unchecked, and every field starts null.
 */
package com.nortalor.taiyuangas.pojo;

public class MeterReadingResult {

	/**
	 * Typed as Object, unlike the String card numbers elsewhere, so whatever value was set comes
	 * back unchanged and callers must check its runtime type before casting or converting it.
	 */
	private Object cardNo;

	private String factoryCode;

	private String maxPurchaseGas;

	private String meterId;

	private String meterNo;

	private String meterReading;

	/**
	 * The reading date stays a String; no date format is parsed or enforced here.
	 */
	private String meterReadingDate;

	private String meterTypeDes;

	private String meterTypeId;

	private String price;

	private String ruleTypeNo;

	public Object getCardNo() {
		return cardNo;
	}

	public String getFactoryCode() {
		return factoryCode;
	}

	public String getMaxPurchaseGas() {
		return maxPurchaseGas;
	}

	public String getMeterId() {
		return meterId;
	}

	public String getMeterNo() {
		return meterNo;
	}

	public String getMeterReading() {
		return meterReading;
	}

	public String getMeterReadingDate() {
		return meterReadingDate;
	}

	public String getMeterTypeDes() {
		return meterTypeDes;
	}

	public String getMeterTypeId() {
		return meterTypeId;
	}

	public String getPrice() {
		return price;
	}

	public String getRuleTypeNo() {
		return ruleTypeNo;
	}

	public void setCardNo(Object cardNo) {
		this.cardNo = cardNo;
	}

	public void setFactoryCode(String factoryCode) {
		this.factoryCode = factoryCode;
	}

	public void setMaxPurchaseGas(String maxPurchaseGas) {
		this.maxPurchaseGas = maxPurchaseGas;
	}

	public void setMeterId(String meterId) {
		this.meterId = meterId;
	}

	public void setMeterNo(String meterNo) {
		this.meterNo = meterNo;
	}

	public void setMeterReading(String meterReading) {
		this.meterReading = meterReading;
	}

	public void setMeterReadingDate(String meterReadingDate) {
		this.meterReadingDate = meterReadingDate;
	}

	public void setMeterTypeDes(String meterTypeDes) {
		this.meterTypeDes = meterTypeDes;
	}

	public void setMeterTypeId(String meterTypeId) {
		this.meterTypeId = meterTypeId;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setRuleTypeNo(String ruleTypeNo) {
		this.ruleTypeNo = ruleTypeNo;
	}

}
