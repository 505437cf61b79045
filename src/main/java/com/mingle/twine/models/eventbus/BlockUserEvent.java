/*
 * Reports the result of a block-user request: a status string, the user id and an inbox user id,
 * each filled in through a setter.
 */
package com.mingle.twine.models.eventbus;

public class BlockUserEvent {
    /**
     * These are the two status values this class defines for setStatus; the setter itself accepts
     * any string.
     */
    public static final String BLOCK_USER_SUCCESS = "block_user_success";
    public static final String BLOCK_USER_FAILED = "block_user_failed";

    private String status;
    private int userId;
    private int inboxUserId;

    public String getStatus() {
        return status;
    }

    public int getUserId() {
        return userId;
    }

    public void setInboxUserId(int inboxUserId) {
        this.inboxUserId = inboxUserId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
