/*
 * Carries one flag, fixed at construction, that says whether feed search is now hidden.
 */
package com.mingle.twine.models.eventbus;

public class FeedSearchHiddenChanged {

    private boolean isFeedSearchHidden;


    public FeedSearchHiddenChanged(boolean isFeedSearchHidden) {
        this.isFeedSearchHidden = isFeedSearchHidden;
    }

    public boolean isFeedSearchHidden() {
        return isFeedSearchHidden;
    }
}
