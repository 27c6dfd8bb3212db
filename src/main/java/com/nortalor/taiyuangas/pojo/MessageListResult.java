package com.nortalor.taiyuangas.pojo;

import java.util.List;

/**
 * 一页推送消息与总页数。
 */
public class MessageListResult {
    private List<MessageItem> list;
    private int pages;

    public List<MessageItem> getList() {
        return list;
    }

    public int getPages() {
        return pages;
    }

    public void setList(List<MessageItem> list) {
        this.list = list;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }
}
