/*
 * Models one chat message as Gson decodes it. Fields without @SerializedName map to JSON keys
 * spelled exactly like the field, such as created_at and message_type. The attachment fields start
 * as empty InboxMediaInfo, InboxPhotoInfo and InboxGiphyContent objects, so a fresh instance
 * returns objects from their getters until a setter or decoded JSON replaces them. Besides server
 * data it carries client-side file paths, flags and YouTube parsing state. equalsFields compares
 * every field except user and seenByUserIds, so callers can tell whether a message's content or
 * state changed.
 */
package com.mingle.inbox.model;

import com.google.gson.annotations.SerializedName;
import com.mingle.inbox.util.InboxUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class InboxMessage implements Serializable {
    /**
     * Values expected in message_type. The photo value is the plural "photos", so comparisons
     * should use these constants rather than a guessed spelling.
     */
    public static final String MESSAGE_TYPE_TEXT = "text";
    public static final String MESSAGE_TYPE_AUDIO = "audio";
    public static final String MESSAGE_TYPE_PHOTO = "photos";
    public static final String MESSAGE_TYPE_VIDEO = "video";
    public static final String MESSAGE_TYPE_GIPHY = "giphy";
    public static final String MESSAGE_TYPE_STICKER = "sticker";
    public static final int DRAFT_MESSAGE_ID = -1;
    /**
     * Int codes 0 to 3, separate from the string message_type; no field of this class stores them.
     */
    public static final int MINGLE_MESSAGE_TYPE_RIGHT = 1;
    public static final int MINGLE_MESSAGE_TYPE_SYSTEM = 0;
    public static final int MINGLE_MESSAGE_TYPE_LEFT = 2;
    public static final int MINGLE_MESSAGE_TYPE_EMPTY = 3;
    /**
     * Candidate values for status. setStatus stores whatever string it is given and does not check
     * it against these.
     */
    public static final String SUCCESSFUL_MESSAGE = "successful";
    public static final String FAILED_MESSAGE = "failed";
    public static final String MINGLE_LEFT_MESSAGE_PATTERN = "JUST_LEFT_CONVERSATION";

    /**
     * Non-null by default so callers can read attachment fields on a text message without a null
     * check. A JSON null or a null passed to a setter still makes it null.
     */
    private InboxMediaInfo attached_audio = new InboxMediaInfo();
    private InboxPhotoInfo attached_photo = new InboxPhotoInfo();
    private InboxMediaInfo attached_video = new InboxMediaInfo();
    private String audioPath;
    private String content;
    private int conversation_id;
    private String created_at;
    /**
     * Read from the JSON key error_type; isNotEligibleForContact tests it against one fixed value.
     */
    @SerializedName("error_type")
    private String errorType;
    private int flash_duration;
    private InboxGiphyContent giphy_content = new InboxGiphyContent();
    /**
     * Long message id; sortMessages orders lists by it in ascending order.
     */
    private long id;
    private boolean isLocal;
    private boolean isViewingFlashMessage = false;
    private String message_type;
    /**
     * Set by callers independently of youtubeId; nothing in this class ties the flag to that
     * field's value.
     */
    private boolean parsedYoutubeId = false;
    private String photoPath;
    /**
     * Read from the JSON key seen_by_user_ids. It stays null when the key is absent, since no
     * initializer is given. It is left out of equalsFields.
     */
    @SerializedName("seen_by_user_ids")
    private ArrayList<Integer> seenByUserIds;
    private String status;
    private String sticker_url;
    private String thumbnailUrl;
    /**
     * Not compared in equalsFields, so two messages whose sender objects differ still count as
     * equal if user_id and the other fields match.
     */
    private InboxUser user;
    /**
     * Sender id kept apart from user; only this id takes part in message equality.
     */
    private int user_id;
    private String videoPath;
    private long viewed_at;
    private String youtubeId;

    public void setAttachedPhoto(InboxPhotoInfo attached_photo) {
        this.attached_photo = attached_photo;
    }

    public void setAttachedVideo(InboxMediaInfo attached_video) {
        this.attached_video = attached_video;
    }

    @SuppressWarnings("unused")
    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setConversationId(int conversation_id) {
        this.conversation_id = conversation_id;
    }

    @SuppressWarnings("WeakerAccess")
    public void setCreatedAt(String createdAt) {
        created_at = createdAt;
    }

    @SuppressWarnings("unused")
    public void setFlashDuration(int flashDuration) {
        flash_duration = flashDuration;
    }

    @SuppressWarnings("unused")
    public void setGiphyContent(InboxGiphyContent giphyContent) {
        giphy_content = giphyContent;
    }

    public void setId(long id) {
        this.id = id;
    }

    @SuppressWarnings("unused")
    public void setLocal(boolean isLocal) {
        this.isLocal = isLocal;
    }

    public void setMessageType(String type) {
        message_type = type;
    }

    public void setParsedYoutubeId(boolean isParsedYoutubeId) {
        parsedYoutubeId = isParsedYoutubeId;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public void setStickerUrl(String stickerUrl) {
        sticker_url = stickerUrl;
    }

    @SuppressWarnings("unused")
    public void setStatus(String status) {
        this.status = status;
    }

    @SuppressWarnings("unused")
    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setUser(InboxUser inboxUser) {
        user = inboxUser;
    }

    @SuppressWarnings("unused")
    public void setUserId(int userId) {
        user_id = userId;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    @SuppressWarnings("unused")
    public void setViewedAt(long viewedAt) {
        viewed_at = viewedAt;
    }

    @SuppressWarnings("unused")
    public void setViewingFlashMessage(boolean viewingFlashMessage) {
        isViewingFlashMessage = viewingFlashMessage;
    }

    @SuppressWarnings("unused")
    public void setYoutubeId(String youtubeId) {
        this.youtubeId = youtubeId;
    }

    /**
     * Compares 23 fields one after another and returns false at the first mismatch, true only if
     * all match. A null argument gives false. Primitive fields are autoboxed for objectsEqual.
     * Attachment fields use their own equals, so an attached_audio whose progress moved from 0.2f
     * to 0.3f makes two otherwise identical messages unequal.
     */
    public boolean equalsFields(InboxMessage i) {
        if (i != null) {
            // user_id and id are checked first, so messages from different senders or with
            // different ids fail fast before the longer string and attachment checks.
            if (!InboxUtils.objectsEqual(user_id, i.user_id)) {
                return false;
            }
            if (!InboxUtils.objectsEqual(id, i.id)) {
                return false;
            }
            if (!InboxUtils.objectsEqual(content, i.content)) {
                return false;
            }
            if (!InboxUtils.objectsEqual(conversation_id, i.conversation_id)) {
                return false;
            }
            if (!InboxUtils.objectsEqual(created_at, i.created_at)) {
                return false;
            }
            // Attachment objects are compared by their equals. One side null and the other not is
            // a mismatch; both null is a match.
            if (!InboxUtils.objectsEqual(attached_audio, i.attached_audio)) {
                return false;
            }
            if (!InboxUtils.objectsEqual(attached_photo, i.attached_photo)) {
                return false;
            }
            if (!InboxUtils.objectsEqual(attached_video, i.attached_video)) {
                return false;
            }
            if (!InboxUtils.objectsEqual(giphy_content, i.giphy_content)) {
                return false;
            }
            if (!InboxUtils.objectsEqual(status, i.status)) {
                return false;
            }
            if (!InboxUtils.objectsEqual(photoPath, i.photoPath)) {
                return false;
            }
            if (!InboxUtils.objectsEqual(videoPath, i.videoPath)) {
                return false;
            }
            if (!InboxUtils.objectsEqual(audioPath, i.audioPath)) {
                return false;
            }
            if (!InboxUtils.objectsEqual(isLocal, i.isLocal)) {
                return false;
            }
            if (!InboxUtils.objectsEqual(flash_duration, i.flash_duration)) {
                return false;
            }
            if (!InboxUtils.objectsEqual(viewed_at, i.viewed_at)) {
                return false;
            }
            if (!InboxUtils.objectsEqual(isViewingFlashMessage, i.isViewingFlashMessage)) {
                return false;
            }
            if (!InboxUtils.objectsEqual(thumbnailUrl, i.thumbnailUrl)) {
                return false;
            }
            if (!InboxUtils.objectsEqual(youtubeId, i.youtubeId)) {
                return false;
            }
            if (!InboxUtils.objectsEqual(parsedYoutubeId, i.parsedYoutubeId)) {
                return false;
            }
            if (!InboxUtils.objectsEqual(message_type, i.message_type)) {
                return false;
            }
            if (!InboxUtils.objectsEqual(sticker_url, i.sticker_url)) {
                return false;
            }
            if (!InboxUtils.objectsEqual(errorType, i.errorType)) {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    public InboxMediaInfo getAttachedAudio() {
        return attached_audio;
    }

    public InboxPhotoInfo getAttachedPhoto() {
        return attached_photo;
    }

    public InboxMediaInfo getAttachedVideo() {
        return attached_video;
    }

    public void setAttachedAudio(InboxMediaInfo attachedAudio) {
        attached_audio = attachedAudio;
    }

    public String getAudioPath() {
        return audioPath;
    }

    /**
     * Delegates to equalsFields for any InboxMessage argument.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof InboxMessage) {
            return equalsFields((InboxMessage) o);
        } else {
            // Object.equals is identity, so any non-InboxMessage argument gives false here.
            return super.equals(o);
        }
    }

    public String getContent() {
        return content;
    }

    public int getConversationId() {
        return conversation_id;
    }

    public String getCreatedAt() {
        return created_at;
    }

    public int getFlashDuration() {
        return flash_duration;
    }

    public InboxGiphyContent getGiphyContent() {
        return giphy_content;
    }

    public long getId() {
        return id;
    }

    public String getMessageType() {
        return message_type;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    @SuppressWarnings("unused")
    public String getStatus() {
        return status;
    }

    public String getStickerUrl() {
        return sticker_url;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public InboxUser getUser() {
        return user;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show in this message; it may
     * be null.
     */
    public ArrayList<Integer> getSeenByUserIds() {
        return seenByUserIds;
    }

    public String getVideoPath() {
        return videoPath;
    }

    @SuppressWarnings("unused")
    public long getViewedAt() {
        return viewed_at;
    }

    public String getYoutubeId() {
        return youtubeId;
    }

    public boolean isLocal() {
        return isLocal;
    }

    /**
     * The constant comes first so that a null errorType returns false instead of throwing.
     */
    public boolean isNotEligibleForContact() {
        return "not_eligible_for_contact".equals(errorType);
    }

    public boolean isParsedYoutubeId() {
        return parsedYoutubeId;
    }

    public boolean isViewingFlashMessage() {
        return isViewingFlashMessage;
    }

}
