/*
 * Holds one message with its id, title, content, send time and type id, plus an attached Article
 * and a read flag. Each member only stores or returns its value.
 */
package com.nortalor.taiyuangas.pojo;

public class MessageItem {


    /**
     * Null unless setArticle is called, so callers must check it before reading the article.
     */
    private Article article;
    private String id;
    private String messageContent;
    private String messageTitle;
    private int messageTypeId;
    private String sendTime;
    /**
     * Starts at 1, so an item built without a status reads as unread. setStatus stores any int
     * without checking that it is 0 or 1.
     */
    private int status = 1;// 0-已读 1-未读

    public Article getArticle() {
        return article;
    }

    public String getId() {
        return id;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public int getMessageTypeId() {
        return messageTypeId;
    }

    public String getSendTime() {
        return sendTime;
    }

    public int getStatus() {
        return status;
    }

    public void setArticle(Article article) {
        this.article = article;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }

    public void setMessageTypeId(int messageTypeId) {
        this.messageTypeId = messageTypeId;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
