/*
 * Request that adds a user id and a feed-search-hidden flag to the Base fields; the two read as 0
 * and false until their setters run.
 */
package com.mingle.twine.models.requests;

import android.content.Context;

public class UpdateFeedSearchHidden extends Base {

    private int user_id;

    private boolean feed_search_hidden;

    public UpdateFeedSearchHidden(Context context) {
        super(context);
    }

    public int getUserId() {
        return user_id;
    }

    public boolean isFeedSearchHidden() {
        return feed_search_hidden;
    }

    public void setFeedSearchHidden(boolean feedSearchHidden) {
        this.feed_search_hidden = feedSearchHidden;
    }

    public void setUserId(int user_id) {
        this.user_id = user_id;
    }

}
