/*
 * Carries a news-loading response and adds a typed accessor that reads its payload as a home-news
 * list.
 */
package com.selvibex.fp.dispose.events;

import com.selvibex.fp.models.FPJSONResult;
import com.selvibex.fp.models.news.FPHomeNews;
import com.selvibex.fp.request.events.FPResponseDoneEvent;

import java.util.List;

public class FPLoadNewsEvent extends FPResponseDoneEvent {

    public FPLoadNewsEvent(String action, FPJSONResult result) {
        super(action, result);
    }

    public List<FPHomeNews> result() {
        // Returns null when no result is stored; the cast only checks for a List, so wrong element
        // types fail later.
        return getResult() == null ? null : (List<FPHomeNews>) getResult().getResult();
    }
}
