/*
 * Carries a search result the user picked and an int type tag; both can be replaced through
 * setters after construction.
 */
package com.selvibex.fp.dispose.events;

import com.selvibex.fp.controllers.fragments.FPSearchActivity;

public class FPOnClickSearchResultEvent {
    private FPSearchActivity.FPSearchResult searchResult;
    private int type;

    public FPOnClickSearchResultEvent(FPSearchActivity.FPSearchResult searchResult, int type) {
        this.searchResult = searchResult;
        this.type = type;
    }

    /**
     * The type field keeps Java's default of 0 here, so handlers cannot tell this from an explicit
     * 0.
     */
    public FPOnClickSearchResultEvent(FPSearchActivity.FPSearchResult searchResult) {
        this.searchResult = searchResult;
    }

    public FPSearchActivity.FPSearchResult getSearchResult() {
        return searchResult;
    }

    public void setSearchResult(FPSearchActivity.FPSearchResult searchResult) {
        this.searchResult = searchResult;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
