/*
 * Hands a list of FeedUser objects to subscribers, keeping the passed list itself rather than a
 * copy.
 */
package com.mingle.twine.models.eventbus;

import com.mingle.twine.models.FeedUser;

import java.util.List;

public class FeedUserLoadedEvent {
    private List<FeedUser> listUsers;
    public FeedUserLoadedEvent(List<FeedUser> listUsers) {
        this.listUsers = listUsers;
    }

    public List<FeedUser> getListUsers() {
        return listUsers;
    }
}
