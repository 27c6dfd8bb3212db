package com.nortalor.taiyuangas.pojo;

import java.io.Serializable;

/**
 * 发票抬头：单位或个人的名称、税号、地址电话与开户行账号。
 */
public class TitleInfo implements Serializable {
    private Long id;
    private String invoiceName;
    private String invoiceType;
    private String invoiceTypeStr;
    private String taxNo;
    private String address;
    private String phone;
    private String bankName;
    private String bankAcct;

    public Long getId() {
        return id;
    }

    public String getInvoiceName() {
        return invoiceName;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public String getInvoiceTypeStr() {
        return invoiceTypeStr;
    }

    public String getTaxNo() {
        return taxNo;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankAcct() {
        return bankAcct;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setInvoiceName(String invoiceName) {
        this.invoiceName = invoiceName;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public void setInvoiceTypeStr(String invoiceTypeStr) {
        this.invoiceTypeStr = invoiceTypeStr;
    }

    public void setTaxNo(String taxNo) {
        this.taxNo = taxNo;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankAcct(String bankAcct) {
        this.bankAcct = bankAcct;
    }
}
