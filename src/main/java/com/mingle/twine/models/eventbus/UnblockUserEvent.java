/*
 * Reports the result of an unblock-user request as a status string and a user id, both set through
 * setters.
 */
package com.mingle.twine.models.eventbus;

public class UnblockUserEvent {
    /**
     * These are the status values defined for setStatus; the setter accepts any string.
     */
    public static final String UNBLOCK_USER_SUCCESS = "unblock_user_success";
    public static final String UNBLOCK_USER_FAILED = "unblock_user_failed";

    private String status;
    private int userId;

    public String getStatus() {
        return status;
    }

    public int getUserId() {
        return userId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
