/*
 * Models a notification entry with an id, a group id, a time, a message, a read flag and a typed
 * payload. The payload is a NotificationInfo whose type string names the kind. Each nested
 * subclass fixes its type to one of the TYPE_ constants in its constructor and adds the fields
 * that kind carries, so the type string and the subclass agree.
 */
package com.mingle.twine.models;

public class Notification {
    /**
     * Values for NotificationInfo.type; five of them are fixed by the subclasses below.
     */
    public static final String TYPE_INBOX_MSG_CREATED = "inbox_message_created";
    public static final String TYPE_LUCKY_SPIN_READY = "lucky_spin_ready";
    public static final String TYPE_LIKE = "like";
    public static final String TYPE_HI = "hi";
    public static final String TYPE_MATCHED = "matched";
    public static final String TYPE_WHO_VIEWED_ME = "who_viewed_me";
    public static final String TYPE_WHO_LIKED_ME = "who_liked_me";
    public static final String TYPE_MEDIA_REJECTED = "media_rejected";

    private long id;
    private long groupId;
    private long time;
    private String message;
    private boolean read;
    private NotificationInfo data;

    public NotificationInfo getData() {
        return data;
    }

    public long getGroupId() {
        return groupId;
    }

    public long getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public long getTime() {
        return time;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        Notification that = (Notification) obj;

        return id == that.id;
    }

    public boolean isRead() {
        return read;
    }

    public void setData(NotificationInfo data) {
        this.data = data;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * The public constructor lets a payload carry any type string without extra fields.
     */
    public static class NotificationInfo {

        private String type;

        public NotificationInfo(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * Every field is final and set once in the constructor.
     */
    public static final class ReceivedMessageInfo extends NotificationInfo {
        private final String friendUserName;
        private final int conversationId;
        private final String profileUrl;
        private final int userId;
        private final String message;
        private final int inboxUserId;

        /**
         * The three int ids come first, in the order conversation, user, inbox user, so swapped
         * arguments still compile.
         */
        public ReceivedMessageInfo(int conversationId, int userId, int inboxUserId, String friendUserName, String message, String profileUrl) {
            super(TYPE_INBOX_MSG_CREATED);
            this.conversationId = conversationId;
            this.userId = userId;
            this.inboxUserId = inboxUserId;
            this.friendUserName = friendUserName;
            this.message = message;
            this.profileUrl = profileUrl;
        }

        public int getConversationId() {
            return conversationId;
        }

        public String getFriendUserName() {
            return friendUserName;
        }

        public int getInboxUserId() {
            return inboxUserId;
        }

        public String getMessage() {
            return message;
        }

        public String getProfileUrl() {
            return profileUrl;
        }

        public int getUserId() {
            return userId;
        }
    }

    /**
     * The constructor takes the from and to user ids and then their inbox user ids as four ints in
     * that order, so a mix-up is not caught by the compiler.
     */
    public static final class MatchedInfo extends NotificationInfo {
        private int fromUserId;
        private int toUserId;
        private int fromInboxUserId;
        private int toInboxUserId;
        private String matchedPartnerAvatarUrl;

        public MatchedInfo(int fromUserId, int toUserId, int fromInboxUserId, int toInboxUserId, String matchedPartnerAvatarUrl) {
            super(TYPE_MATCHED);
            this.fromUserId = fromUserId;
            this.toUserId = toUserId;
            this.fromInboxUserId = fromInboxUserId;
            this.toInboxUserId = toInboxUserId;
            this.matchedPartnerAvatarUrl = matchedPartnerAvatarUrl;
        }

        public String getMatchedPartnerAvatarUrl() {
            return matchedPartnerAvatarUrl;
        }

        public int getToUserId() {
            return toUserId;
        }

        public int getFromUserId() {
            return fromUserId;
        }

        public int getFromInboxUserId() {
            return fromInboxUserId;
        }
    }

    public static final class HiInfo extends NotificationInfo {
        private String iconUrl;
        private String avatarUrl;
        private int userId;

        /**
         * Argument order differs from field order: user id, then avatar URL, then icon URL; the
         * two strings can be swapped without a compile error.
         */
        public HiInfo(int userId, String avatarUrl, String iconUrl) {
            super(TYPE_HI);
            this.avatarUrl = avatarUrl;
            this.iconUrl = iconUrl;
            this.userId = userId;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public int getUserId() {
            return userId;
        }
    }

    /**
     * Carries only a fan count for the who-liked-me kind.
     */
    public static final class WhoLikedMeInfo extends NotificationInfo {
        private int fansCount;

        public WhoLikedMeInfo(int fansCount) {
            super(TYPE_WHO_LIKED_ME);
            this.fansCount = fansCount;
        }

        public int getFansCount() {
            return fansCount;
        }
    }

    /**
     * Carries only a viewer count for the who-viewed-me kind.
     */
    public static final class WhoViewedMeInfo extends NotificationInfo {
        private int viewedMeCount;

        public WhoViewedMeInfo(int viewedMeCount) {
            super(TYPE_WHO_VIEWED_ME);
            this.viewedMeCount = viewedMeCount;
        }

        public int getViewedMeCount() {
            return viewedMeCount;
        }
    }
}
