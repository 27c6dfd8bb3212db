/*
 * Describes one service record as four strings: type, status, content text and date. The only
 * constructor sets all four together, and the setters can replace them one at a time with no
 * parsing or checks.
 */
package com.nortalor.taiyuangas.pojo;

public class ServiceRecordPojo {
    private String serviceType;
    private String serviceStatus;
    private String serviceContext;
    /**
     * Kept as a string, so no date format is enforced here.
     */
    private String serviceDate;


    /**
     * As the only constructor, it requires all four values, though any of them may be null.
     */
    public ServiceRecordPojo(String serviceType, String serviceStatus, String serviceContext, String serviceDate) {
        this.serviceType = serviceType;
        this.serviceStatus = serviceStatus;
        this.serviceContext = serviceContext;
        this.serviceDate = serviceDate;
    }

    public String getServiceContext() {
        return serviceContext;
    }

    public String getServiceDate() {
        return serviceDate;
    }

    public String getServiceStatus() {
        return serviceStatus;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceContext(String serviceContext) {
        this.serviceContext = serviceContext;
    }

    public void setServiceDate(String serviceDate) {
        this.serviceDate = serviceDate;
    }

    public void setServiceStatus(String serviceStatus) {
        this.serviceStatus = serviceStatus;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }
}
