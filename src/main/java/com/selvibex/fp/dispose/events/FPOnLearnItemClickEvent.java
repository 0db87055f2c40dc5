/*
 * Holds the news item clicked in the learn list; the reference is set at construction and has no
 * setter.
 */
package com.selvibex.fp.dispose.events;

import com.selvibex.fp.models.news.FPNewsItem;

/**
 * 学习列表点击item事件
 */

public class FPOnLearnItemClickEvent {

    private FPNewsItem newsItem;

    public FPOnLearnItemClickEvent(FPNewsItem newsItem) {
        this.newsItem = newsItem;
    }

    public FPNewsItem getNewsItem() {
        return newsItem;
    }
}
