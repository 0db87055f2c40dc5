/*
 * Carries one set of search results, split by kind into news and notices, courses, activities and
 * live streams, with news and course results sharing the FPNewsItem type. It is a plain holder:
 * each list starts null until its setter runs, and each getter returns the stored reference.
 */
package com.selvibex.fp.models;

import com.selvibex.fp.models.activities.FPActivity;
import com.selvibex.fp.models.lives.FPLiveModel;
import com.selvibex.fp.models.news.FPNewsItem;

import java.util.List;

public class FPSearch{
    /**
     * 新闻、公告
     */
    List<FPNewsItem> newsResults;
    /**
     * 课程结果
     */
    List<FPNewsItem> learnResults;
    /**
     * 活动结果
     */
    List<FPActivity> activityResults;
    /**
     * 直播结果
     */
    List<FPLiveModel> liveResults;

    public List<FPNewsItem> getNewsResults() {
        return newsResults;
    }

    /**
     * The setter keeps the caller's list itself, so later changes to that list show through the
     * getter.
     */
    public void setNewsResults(List<FPNewsItem> newsResults) {
        this.newsResults = newsResults;
    }

    public List<FPNewsItem> getLearnResults() {
        return learnResults;
    }

    public void setLearnResults(List<FPNewsItem> learnResults) {
        this.learnResults = learnResults;
    }

    public List<FPActivity> getActivityResults() {
        return activityResults;
    }

    public void setActivityResults(List<FPActivity> activityResults) {
        this.activityResults = activityResults;
    }

    public List<FPLiveModel> getLiveResults() {
        return liveResults;
    }

    public void setLiveResults(List<FPLiveModel> liveResults) {
        this.liveResults = liveResults;
    }
}
