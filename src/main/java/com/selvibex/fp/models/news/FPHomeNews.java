/*
 * Bundles one FPSubscribe entry, three separate lists of FPNewsItem and a subscription flag into a
 * single object with plain accessors and no parcelling.
 */
package com.selvibex.fp.models.news;

import java.util.List;

public class FPHomeNews {

    private FPSubscribe subscribe;
    private List<FPNewsItem> topNewsList;
    private List<FPNewsItem> recommendNewsList;
    private List<FPNewsItem> moreNewsList;
    /**
     * Stays false until setIsSubscribe is called.
     */
    private boolean isSubscribe;

    public FPSubscribe getSubscribe() {
        return subscribe;
    }

    public void setSubscribe(FPSubscribe subscribe) {
        this.subscribe = subscribe;
    }

    public List<FPNewsItem> getTopNewsList() {
        return topNewsList;
    }

    /**
     * Each list setter stores the caller's list reference, so later changes to that list show
     * through the matching getter.
     */
    public void setTopNewsList(List<FPNewsItem> topNewsList) {
        this.topNewsList = topNewsList;
    }

    public List<FPNewsItem> getRecommendNewsList() {
        return recommendNewsList;
    }

    public void setRecommendNewsList(List<FPNewsItem> recommendNewsList) {
        this.recommendNewsList = recommendNewsList;
    }

    public List<FPNewsItem> getMoreNewsList() {
        return moreNewsList;
    }

    public void setMoreNewsList(List<FPNewsItem> moreNewsList) {
        this.moreNewsList = moreNewsList;
    }

    public boolean isSubscribe() {
        return isSubscribe;
    }

    public void setIsSubscribe(boolean isSubscribe) {
        this.isSubscribe = isSubscribe;
    }
}
