/*
 * Pairs a feed id with the InteractionInfo for it. Both fields are final and set once by the
 * constructor, so subscribers see exactly the values the event was built with.
 */
package com.mingle.twine.models.eventbus;

import com.mingle.twine.models.InteractionInfo;

public class InteractedUserEvent {

    private final int feedId;
    private final InteractionInfo interactionInfo;

    public InteractedUserEvent(int feedId, InteractionInfo interactionInfo) {
        this.feedId = feedId;
        this.interactionInfo = interactionInfo;
    }

    public int getFeedId() {
        return feedId;
    }

    public InteractionInfo getInteractionInfo() {
        return interactionInfo;
    }
}
