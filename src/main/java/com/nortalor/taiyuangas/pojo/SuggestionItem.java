/*
 * Carries one suggestion entry: the submitting user's id, name and mobile, the merchant, client,
 * channel and project fields, a title, content and pictures, timestamps, and the list of Reply
 * objects. Every field is plain mutable state behind a getter and setter, with no validation and
 * no derived values.
 */
package com.nortalor.taiyuangas.pojo;

import java.util.List;

public class SuggestionItem {
    /**
     * Typed as Object, like startTime, so whatever is stored comes back untyped and callers must
     * check its type before using it.
     */
    private Object endTime;
    /**
     * A primitive int, so an entry whose id was never set reads as 0 rather than null.
     */
    private int id;
    /**
     * Stored apart from clientType, and setting one never updates the other, so both must be
     * filled if both are read.
     */
    private String clientTypeStr;
    private String clientType;
    private String channelType;
    /**
     * createTime and updateTime are strings while startTime and endTime are Objects, so the two
     * pairs are read differently.
     */
    private String createTime;
    private String projectType;
    private String merchantName;
    private String title;
    private String updateTime;
    private String content;
    private String merchantCode;
    private String userName;
    /**
     * Kept apart from channelType in the same way, with nothing here linking the code to its text.
     */
    private String channelTypeStr;
    private String mobile;
    /**
     * A single string rather than a list, and nothing here splits it into several pictures.
     */
    private String pics;
    private String userId;
    /**
     * Holds the list reference given to setUserReply, and getUserReply returns that same
     * reference; it stays null until set.
     */
    private List<Reply> userReply;
    private Object startTime;

    public String getChannelType() {
        return channelType;
    }

    public String getChannelTypeStr() {
        return channelTypeStr;
    }

    public String getClientType() {
        return clientType;
    }

    public String getClientTypeStr() {
        return clientTypeStr;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public Object getEndTime() {
        return endTime;
    }

    public int getId() {
        return id;
    }

    public String getMerchantCode() {
        return merchantCode;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPics() {
        return pics;
    }

    public String getProjectType() {
        return projectType;
    }

    public Object getStartTime() {
        return startTime;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public List<Reply> getUserReply() {
        return userReply;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public void setChannelTypeStr(String channelTypeStr) {
        this.channelTypeStr = channelTypeStr;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public void setClientTypeStr(String clientTypeStr) {
        this.clientTypeStr = clientTypeStr;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setEndTime(Object endTime) {
        this.endTime = endTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public void setProjectType(String projectType) {
        this.projectType = projectType;
    }

    public void setStartTime(Object startTime) {
        this.startTime = startTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserReply(List<Reply> userReply) {
        this.userReply = userReply;
    }
}
