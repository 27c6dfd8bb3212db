package com.nortalor.taiyuangas.pojo;

import java.util.List;

/**
 * One page of BroadcastInfoBean and the number of pages there are.
 */
public class BroadcastInfoQuery {
    private List<BroadcastInfoBean> list;
    private int pages;

    public List<BroadcastInfoBean> getList() {
        return list;
    }

    public int getPages() {
        return pages;
    }

    public void setList(List<BroadcastInfoBean> list) {
        this.list = list;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }
}
