package com.mingle.inbox.model;

import android.text.TextUtils;

import com.google.android.gms.common.util.CollectionUtils;
import com.mingle.global.token.date.DateFormatter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class InboxConversation implements Serializable {
    private boolean allow_inviting;
    private int id;
    private String last_message_created_at;
    private int[] left_user_ids;
    private ArrayList<InboxMessage> messages = new ArrayList<>();
    private String name;
    private int new_messages_count;
    private String profile_photo_name;
    private ArrayList<InboxSeenTime> seen_timestamp = new ArrayList<>();
    private String status;
    private String type;
    private ArrayList<InboxUser> users = new ArrayList<>();

    private boolean should_mark_conversation_as_seen = false;
    private String created_at;
    private String updated_at;
    private HashMap<String, Object> metadata;

    public void setType(String type) {
        this.type = type;
    }

    public void setUsers(ArrayList<InboxUser> users) {
        this.users = users;
    }

    public boolean shouldMarkConversationAsSeen() {
        return should_mark_conversation_as_seen;
    }

    public int getId() {
        return id;
    }

    public String getLastMessageCreatedAt() {
        return last_message_created_at;
    }

    public int[] getLeftUserIds() {
        return left_user_ids;
    }

    public synchronized ArrayList<InboxMessage> getMessages() {
        return messages;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(final Object o) {
        if (o instanceof InboxConversation == false) {
            return false;
        }
        final InboxConversation c = (InboxConversation) o;
        return id == c.getId();
    }

    public int getUnreadCount(InboxUser user) {
        String seenTime = getSeenTime(user);
        int unreadCounts = 0;
        if (messages != null && messages.size() > 0 && !TextUtils.isEmpty(seenTime)) {
            for (int i = this.messages.size() - 1; i >= 0; i--) {
                InboxMessage m = this.messages.get(i);
                if (m != null
                        && DateFormatter.parseToMillis(m.getCreatedAt(), "yyyy-MM-dd'T'HH:mm:ssZZZZZ") > 0
                        && DateFormatter.parseToMillis(m.getCreatedAt(), "yyyy-MM-dd'T'HH:mm:ssZZZZZ") >= DateFormatter.parseToMillis(seenTime, "yyyy-MM-dd'T'HH:mm:ssZZZZZ")) {
                    if (m.getUser() != null) {
                        boolean isSentByUser = m.getUser().getId() == user.getId();
                        if (!isSentByUser) {
                            unreadCounts++;
                        }
                    }
                } else {
                    break;
                }
            }
        }

        return unreadCounts;
    }

    public int getNewMessagesCount() {
        return new_messages_count;
    }

    public String getProfilePhotoName() {
        return profile_photo_name;
    }

    public String getSeenTime(InboxUser user) {
        if (seen_timestamp != null) {
            for (int i = 0; i < seen_timestamp.size(); ++i) {
                if (seen_timestamp.get(i).getUserId() == user.getInboxUserId()) {
                    return seen_timestamp.get(i).getSeenAt();
                }
            }
        }
        return "";
    }

    public ArrayList<InboxSeenTime> getSeenTimestamp() {
        return seen_timestamp;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public ArrayList<InboxUser> getUsers() {
        return users;
    }

    public boolean hasUnreadMessages() {
        if (!CollectionUtils.isEmpty(messages)) {
            for (int i = 0; i < messages.size(); ++i) {
                InboxMessage message = messages.get(i);
                if (message.getUser() != null
                        && !(message.getFlashDuration() > 0
                        && message.isViewingFlashMessage())) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isAllowInviting() {
        return allow_inviting;
    }

    @SuppressWarnings("unused")
    public void setAllowInviting(boolean allowInviting) {
        allow_inviting = allowInviting;
    }

    @SuppressWarnings("unused")
    public void setId(int id) {
        this.id = id;
    }

    @SuppressWarnings("WeakerAccess")
    public void setLastMessageCreatedAt(String lastMessageCreatedAt) {
        last_message_created_at = lastMessageCreatedAt;
    }

    @SuppressWarnings("unused")
    public void setLeftUserIds(int[] leftUserIds) {
        left_user_ids = leftUserIds;
    }

    public void setMessages(ArrayList<InboxMessage> messages) {
        this.messages = messages;
    }

    @SuppressWarnings("unused")
    public void setName(String name) {
        this.name = name;
    }

    public void setNewMessagesCount(int newMessagesCount) {
        new_messages_count = newMessagesCount;
    }

    @SuppressWarnings("unused")
    public void setProfilePhotoName(String profilePhotoName) {
        profile_photo_name = profilePhotoName;
    }

    @SuppressWarnings("unused")
    public void setSeenTimestamp(ArrayList<InboxSeenTime> seenTimestamp) {
        seen_timestamp = seenTimestamp;
    }

    public void setShouldMarkConversationAsSeen(boolean shouldMarkConversationAsSeen) {
        should_mark_conversation_as_seen = shouldMarkConversationAsSeen;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreatedAt() {
        return created_at;
    }

    public void setCreatedAt(String createdAt) {
        created_at = createdAt;
    }

    public String getUpdatedAt() {
        return updated_at;
    }

    public void setUpdatedAt(String updatedAt) {
        updated_at = updatedAt;
    }

    public HashMap<String, Object> getMetadata() {
        return metadata;
    }

    public void setMetadata(HashMap<String, Object> metadata) {
        this.metadata = metadata;
    }
}
