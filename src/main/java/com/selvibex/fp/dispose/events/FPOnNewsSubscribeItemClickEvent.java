/*
 * Holds the subscription picked in the news list; it is set at construction and cannot be changed.
 */
package com.selvibex.fp.dispose.events;

import com.selvibex.fp.models.news.FPSubscribe;

/**
 * 资讯列表选择订阅信息事件
 */

public class FPOnNewsSubscribeItemClickEvent {
    private FPSubscribe subscribe;

    public FPOnNewsSubscribeItemClickEvent(FPSubscribe subscribe) {
        this.subscribe = subscribe;
    }

    public FPSubscribe getSubscribe() {
        return subscribe;
    }
}
