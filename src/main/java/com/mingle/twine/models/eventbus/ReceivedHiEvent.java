/*
 * Holds the fields of a received hi notification: its id, message, type, user id, icon and url,
 * each set through its own setter.
 */
package com.mingle.twine.models.eventbus;

public class ReceivedHiEvent {

    /**
     * The notification id is a long while the user id is an int. Until they are set, both read 0
     * and the string fields read null.
     */
    private long notificationId;
    private String message;
    private String type;
    private int userId;
    private String icon;
    private String url;

    public String getIcon() {
        return icon;
    }

    public String getMessage() {
        return message;
    }

    public long getNotificationId() {
        return notificationId;
    }

    public String getUrl() {
        return url;
    }

    public int getUserId() {
        return userId;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNotificationId(long notificationId) {
        this.notificationId = notificationId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
