/*
 * Carries one flag, set at construction, that tells whether a location fetch is in progress.
 */
package com.mingle.twine.models.eventbus;

public class FetchingLocationEvent {

    private boolean isFetching;

    public FetchingLocationEvent(boolean isFetching) {
        this.isFetching = isFetching;
    }

    public boolean isFetching() {
        return isFetching;
    }
}
