/*
 * Pairs a clicked news item with a tab index; the item is fixed, while the tab index can be
 * rewritten before the event is posted.
 */
package com.selvibex.fp.dispose.events;

import com.selvibex.fp.models.news.FPNewsItem;

/**
 * 资讯列表点击item事件
 */

public class FPOnNewsItemClickEvent {
    /**
     * 正在选中的Tab
     */
    private int tabIndex;

    private FPNewsItem newsItem;

    public FPOnNewsItemClickEvent(FPNewsItem newsItem, int tabIndex) {
        this.newsItem = newsItem;
        this.tabIndex = tabIndex;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public FPNewsItem getNewsItem() {
        return newsItem;
    }

    /**
     * The click listener calls this to restamp a reused instance with the current tab just before
     * posting it again.
     */
    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }
}
