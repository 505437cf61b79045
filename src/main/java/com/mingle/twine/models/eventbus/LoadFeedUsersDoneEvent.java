/*
 * Carries the string ids from a finished feed-user load and whether that load was a block-user
 * load.
 */
package com.mingle.twine.models.eventbus;

public class LoadFeedUsersDoneEvent {
    public boolean isBlockUserLoad;
    public String[] listIds;

    public LoadFeedUsersDoneEvent(String[] listIds, boolean isBlockUserLoad) {
        this.isBlockUserLoad = isBlockUserLoad;
        this.listIds = listIds;
    }
}
