/*
 * Announces a change to the feed entry with a given id, tagged with a class name so each feed
 * fragment can decide whether to react.
 */
package com.mingle.twine.models.eventbus;

import com.mingle.twine.fragments.BaseFeedFragment;

public class FeedUserChangeEvent {

    /**
     * These are special className values, matched ignoring case: ALL_SCREEN makes shouldHandle
     * true for every fragment and NONE makes it false for every one. className must be non-null.
     */
    public static final String ALL_SCREEN = "ALL_SCREEN";
    public static final String NONE = "NONE";

    private int feedId;
    private String className;

    public FeedUserChangeEvent(int feedId, String className) {
        this.feedId = feedId;
        this.className = className;
    }

    public int getFeedId() {
        return feedId;
    }

    // True for every screen except the one whose class name posted the event
    public boolean shouldHandle(BaseFeedFragment feed){
        if(className.equalsIgnoreCase(ALL_SCREEN)) return true;

        if(className.equalsIgnoreCase(NONE)) return false;

        return !className.equalsIgnoreCase(feed.getClass().getName());
    }
}
