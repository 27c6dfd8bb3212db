package com.nortalor.taiyuangas.pojo;

import java.util.List;

/**
 * One page of UserAppealInfo and the number of pages there are.
 */
public class UserAppealPageInfo {
    private List<UserAppealInfo> list;
    private int pages;

    public List<UserAppealInfo> getList() {
        return list;
    }

    public int getPages() {
        return pages;
    }

    public void setList(List<UserAppealInfo> list) {
        this.list = list;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }
}
