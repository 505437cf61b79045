/*
 * Bundles the data for a new-match notification: both users' ids, their inbox user ids, the
 * notification id, the partner's avatar string and a message. It is a plain mutable holder filled
 * through setters, so any field left unset keeps its Java default, which is 0 for the ids and null
 * for the strings.
 */
package com.mingle.twine.models.eventbus;

public class NewMatchedNotificationEvent {

    /**
     * User ids and inbox user ids are kept as separate pairs, so a reader must pick the pair that
     * fits what it looks up.
     */
    private int fromUserId;
    private int toUserId;
    private int fromInboxUserId;
    private int toInboxUserId;
    private long notificationId;
    private String matchedPartnerAvatar;
    private String message;

    public int getFromInboxUserId() {
        return fromInboxUserId;
    }

    public int getFromUserId() {
        return fromUserId;
    }

    public String getMatchedPartnerAvatar() {
        return matchedPartnerAvatar;
    }

    public String getMessage() {
        return message;
    }

    public long getNotificationId() {
        return notificationId;
    }

    public int getToInboxUserId() {
        return toInboxUserId;
    }

    public int getToUserId() {
        return toUserId;
    }

    public void setFromInboxUserId(int fromInboxUserId) {
        this.fromInboxUserId = fromInboxUserId;
    }

    public void setFromUserId(int fromUserId) {
        this.fromUserId = fromUserId;
    }

    public void setMatchedPartnerAvatar(String matchedPartnerAvatar) {
        this.matchedPartnerAvatar = matchedPartnerAvatar;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNotificationId(long notificationId) {
        this.notificationId = notificationId;
    }

    public void setToInboxUserId(int toInboxUserId) {
        this.toInboxUserId = toInboxUserId;
    }

    public void setToUserId(int toUserId) {
        this.toUserId = toUserId;
    }
}
