package com.nortalor.taiyuangas.pojo;

import java.io.Serializable;

/**
 * 消息所附的文章：标题、摘要与链接。
 */
public class Article implements Serializable {
    private String title;
    private String description;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
