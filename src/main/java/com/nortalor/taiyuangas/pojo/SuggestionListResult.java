package com.nortalor.taiyuangas.pojo;

import java.util.List;

/**
 * One page of SuggestionItem and the number of pages there are.
 */
public class SuggestionListResult {
    private List<SuggestionItem> list;
    private int pages;

    public List<SuggestionItem> getList() {
        return list;
    }

    public int getPages() {
        return pages;
    }

    public void setList(List<SuggestionItem> list) {
        this.list = list;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }
}
