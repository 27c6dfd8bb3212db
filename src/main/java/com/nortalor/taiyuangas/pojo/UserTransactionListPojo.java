/*
 * Holds one page of transaction details together with the overall record count and the page count,
 * filled through the setters and read back through the matching getters.
 */
package com.nortalor.taiyuangas.pojo;

import java.util.List;

/**
 * 一页交易记录、总条数与总页数。
 */
public class UserTransactionListPojo {
    private List<UserTransactionDetailsPojo> list;
    private int total;
    /**
     * Stored as given; nothing in this class derives it from total or from the size of the list.
     */
    private int totalPage;

    public List<UserTransactionDetailsPojo> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setList(List<UserTransactionDetailsPojo> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
