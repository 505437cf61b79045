/*
 * Callable that passes the list to MeetFragment.saveFeedUsers and then returns that same list.
 */
package com.mingle.twine.fragments;

import java.util.List;
import java.util.concurrent.Callable;

public final class ListPreloadTask implements Callable {

    public final List items;

    public ListPreloadTask(final List items) {
        this.items = items;
    }

    @Override
    public final Object call() throws Exception {
        MeetFragment.saveFeedUsers(items);
        return items;
    }
}
