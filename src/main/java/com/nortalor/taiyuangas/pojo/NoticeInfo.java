/*
 * Mutable bean describing one notice: a title, a link string, and the merchant, project, client
 * type and app version it is tied to, each set and read through plain accessors with no checks.
 */
package com.nortalor.taiyuangas.pojo;

public class NoticeInfo {

    /**
     * An int, so it reads 0 until setId is called, and an unset id looks the same as an id of 0.
     */
    private int id;

    private String merchantCode;

    private String projectType;

    private String clientType;

    private String noticeTitle;

    private String appVersion;

    /**
     * Held as plain text; nothing here checks that it is a well-formed URL.
     */
    private String noticeUrl;

    public String getAppVersion() {
        return appVersion;
    }

    public String getClientType() {
        return clientType;
    }

    public int getId() {
        return id;
    }

    public String getMerchantCode() {
        return merchantCode;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public String getNoticeUrl() {
        return noticeUrl;
    }

    public String getProjectType() {
        return projectType;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }

    public void setNoticeUrl(String noticeUrl) {
        this.noticeUrl = noticeUrl;
    }

    public void setProjectType(String projectType) {
        this.projectType = projectType;
    }

}
