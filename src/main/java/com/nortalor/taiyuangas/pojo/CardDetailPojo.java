/*
 * Holds a bank card's details together with its payment channel, as strings plus two primitive
 * boolean flags. Nothing is validated, and the flags default to false when never set. The flag
 * accessors follow an unusual naming pattern that bean mappers read differently from the field
 * names.
 */
package com.nortalor.taiyuangas.pojo;

public class CardDetailPojo {
    private String accountName;
    private String bankCardType;
    private String bankCode;
    private String bankName;
    /**
     * The card and certificate numbers are kept in full as given, with no masking or format check.
     */
    private String cardNum;
    private String certificateNum;
    /**
     * JavaBeans rules read the getter isCardBind as property cardBind but the setter setIsCardBind
     * as property isCardBind, so a mapper pairing them by name sees two properties. The same
     * applies to isChildCode.
     */
    private boolean isCardBind;
    private boolean isChildCode;
    /**
     * The phone number is kept as text, with no format check.
     */
    private String mobile;
    private String noAgree;
    /**
     * payChannel, payChannelCode and payChannelId are three unrelated strings, and none is derived
     * from another.
     */
    private String payChannel;
    private String payChannelCode;
    private String payChannelId;

    public String getAccountName() {
        return accountName;
    }

    public String getBankCardType() {
        return bankCardType;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public String getCardNum() {
        return cardNum;
    }

    public String getCertificateNum() {
        return certificateNum;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNoAgree() {
        return noAgree;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public String getPayChannelCode() {
        return payChannelCode;
    }

    public String getPayChannelId() {
        return payChannelId;
    }

    public boolean isCardBind() {
        return isCardBind;
    }

    public boolean isChildCode() {
        return isChildCode;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setBankCardType(String bankCardType) {
        this.bankCardType = bankCardType;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public void setCertificateNum(String certificateNum) {
        this.certificateNum = certificateNum;
    }

    /**
     * A primitive boolean cannot be null, so a flag that was never set reads as false, just like
     * an explicit false.
     */
    public void setIsCardBind(boolean isCardBind) {
        this.isCardBind = isCardBind;
    }

    public void setIsChildCode(boolean isChildCode) {
        this.isChildCode = isChildCode;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNoAgree(String noAgree) {
        this.noAgree = noAgree;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public void setPayChannelCode(String payChannelCode) {
        this.payChannelCode = payChannelCode;
    }

    public void setPayChannelId(String payChannelId) {
        this.payChannelId = payChannelId;
    }
}
