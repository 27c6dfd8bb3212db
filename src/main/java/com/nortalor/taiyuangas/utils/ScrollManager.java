/*
 * Holds one shared flag that records whether a page is scrolling.
 */
package com.nortalor.taiyuangas.utils;

/**
 * 记录页面当前是否正在滚动。
 */
public class ScrollManager {

    /**
     * Created when the class loads, so every caller of getInstance gets the same object.
     */
    private static final ScrollManager INSTANCE = new ScrollManager();
    private boolean scrolling;

    public static ScrollManager getInstance() {
        return INSTANCE;
    }

    public void setScrolling(boolean scrolling) {
        this.scrolling = scrolling;
    }
}
