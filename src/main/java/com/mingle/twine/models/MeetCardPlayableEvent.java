/*
 * Immutable event carrying one flag, set at construction, that says whether playback is needed.
 */
package com.mingle.twine.models;

public class MeetCardPlayableEvent {
    private boolean needPlay;

    public MeetCardPlayableEvent(boolean needPlay) {
        this.needPlay = needPlay;
    }

    public boolean isNeedPlay() {
        return needPlay;
    }
}
