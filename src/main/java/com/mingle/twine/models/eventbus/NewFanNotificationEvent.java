/*
 * Carries a notification id (a long) and the message text for a new-fan notification, both filled
 * in through setters. Until they are set, the id reads 0 and the message reads null.
 */
package com.mingle.twine.models.eventbus;

public class NewFanNotificationEvent {

    private long notificationId;
    private String message;

    public String getMessage() {
        return message;
    }

    public long getNotificationId() {
        return notificationId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNotificationId(long notificationId) {
        this.notificationId = notificationId;
    }
}
