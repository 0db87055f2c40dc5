/*
 * Turns a click on a news item view into an EventBus post, choosing the event by the shared
 * currentSelectTabIndex read at click time. At index 0 it reposts one news-click event built in
 * the constructor; at any other index it posts a new learn-click event carrying the same item.
 * bindView is the entry point that attaches the listener.
 */
package com.selvibex.fp.dispose.events;

import android.view.View;

import com.selvibex.fp.app.FPShareAttr;
import com.selvibex.fp.models.news.FPNewsItem;

import org.greenrobot.eventbus.EventBus;

/**
 * 绑定点击，点击时提交item点击事件
 */

public class FPOnNewsItemClickListener implements View.OnClickListener {

    private FPNewsItem newsItem;
    private FPOnNewsItemClickEvent itemClickEvent;

    public FPOnNewsItemClickListener(FPNewsItem newsItem) {
        this.newsItem = newsItem;
        // The tab index captured here may no longer match by click time, which is why onClick sets
        // it again before posting.
        itemClickEvent = new FPOnNewsItemClickEvent(newsItem, FPShareAttr.currentSelectTabIndex);
    }

    @Override
    public void onClick(View v) {
        // 第一个Tab提交资讯点击事件，其余Tab提交学习点击事件
        if (FPShareAttr.currentSelectTabIndex == 0) {
            // In this branch the live index is 0, so each click reposts the same event instance
            // stamped with tab 0.
            itemClickEvent.setTabIndex(FPShareAttr.currentSelectTabIndex);
            EventBus.getDefault().post(itemClickEvent);
        } else {
            EventBus.getDefault().post(new FPOnLearnItemClickEvent(newsItem));
        }
    }

    /**
     * Setting a new listener replaces any click listener already on the view.
     */
    public static void bindView(View view, FPNewsItem newsItem) {
        view.setOnClickListener(new FPOnNewsItemClickListener(newsItem));
    }
}
