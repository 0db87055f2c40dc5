/*
 * Carries a new comment count, set once in the constructor and only readable afterwards.
 */
package com.selvibex.fp.dispose.events;

public class FPOnCommentCountChangeEvent {

    private int newCount;

    public FPOnCommentCountChangeEvent(int newCount) {
        this.newCount = newCount;
    }

    public int getNewCount() {
        return newCount;
    }
}
