package com.nortalor.taiyuangas.pojo;

import java.util.List;

/**
 * 一页开票历史，以及是否还有下一页。
 */
public class InvoiceHistoryResult {
    private List<InvoiceHistory> list;
    private boolean hasNextPage;

    public List<InvoiceHistory> getList() {
        return list;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setList(List<InvoiceHistory> list) {
        this.list = list;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }
}
