/*
 * Holds one broadcast message: its title, body, creation time, links, type and sending user. It
 * implements Serializable so it can be written out as one object. For that to succeed when type or
 * user is set, BroadcastInfoType and MsgUserInfo must be serializable as well.
 */
package com.nortalor.taiyuangas.pojo;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape, and changing the
 * fields makes earlier serialized copies unreadable.
 */
public class BroadcastInfoBean implements Serializable {
    private String articleUrl;
    private String body;
    /**
     * The snake_case spelling is kept in both the field and its accessors, so the bean property is
     * create_time.
     */
    private String create_time;
    private String spuri;
    private String title;
    private String tpuri;
    private BroadcastInfoType type;
    private MsgUserInfo user;
    private String xxid;

    public String getArticleUrl() {
        return articleUrl;
    }

    public String getBody() {
        return body;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getSpuri() {
        return spuri;
    }

    public String getTitle() {
        return title;
    }

    public String getTpuri() {
        return tpuri;
    }

    public BroadcastInfoType getType() {
        return type;
    }

    public MsgUserInfo getUser() {
        return user;
    }

    public String getXxid() {
        return xxid;
    }

    public void setArticleUrl(String articleUrl) {
        this.articleUrl = articleUrl;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setSpuri(String spuri) {
        this.spuri = spuri;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTpuri(String tpuri) {
        this.tpuri = tpuri;
    }

    public void setType(BroadcastInfoType type) {
        this.type = type;
    }

    public void setUser(MsgUserInfo user) {
        this.user = user;
    }

    public void setXxid(String xxid) {
        this.xxid = xxid;
    }
}
