/*
 * Records a match between two users as a from user id and a to user id, both fixed by the
 * constructor and read through getters.
 */
package com.mingle.twine.models.eventbus;

public class NewMatchEvent {
    private int fromUserId;
    private int toUserId;

    public NewMatchEvent(int fromUserId, int toUserId) {
        this.fromUserId = fromUserId;
        this.toUserId = toUserId;
    }

    public int getFromUserId() {
        return fromUserId;
    }

    public int getToUserId() {
        return toUserId;
    }
}
