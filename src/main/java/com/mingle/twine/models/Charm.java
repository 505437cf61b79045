/*
 * Represents one charm entry: sender name and photo, coin counts, counters, and timestamps kept as
 * raw strings. updateFromUser refreshes the name and picture from a FeedUser. The chosen picture
 * depends on the url already stored, because each chooser moves away from a url equal to the
 * current one. equals identifies charms by id alone, while isSameAs compares the displayed fields,
 * so two equal charms can still differ for display.
 */
package com.mingle.twine.models;

import com.google.gson.annotations.SerializedName;
import com.mingle.twine.utils.CommonUtils;

import java.io.Serializable;

public class Charm implements Serializable {
    private String created_at;
    private int id;
    private String latest_charmed_at;
    private String message;
    private String name;
    private String profile_photo_url;
    private int received_rewardable_coins;
    /**
     * This is filled from the user_verified key. It is not part of isSameAs, so a change in
     * verification alone does not make two charms differ.
     */
    @SerializedName("user_verified")
    private boolean userVerified;
    private int receiver_id;
    private int rewardable_coins;
    private String summary_message;
    private int unviewed_charms_count;
    private String updated_at;
    private int user_id;
    private String viewed_at;

    /**
     * The method checks the primary photo's medium url first, then the primary video's large
     * thumbnail, comparing each case-insensitively with profile_photo_url. Example: photo url "A",
     * video thumb "B", current "a" gives "B". With no video it keeps "a", and with neither photo
     * nor video it gives "".
     */
    private String choosePhotoUrl(FeedUser user) {
        // fall back to the video thumbnail when the photo is missing or matches the current url
        if (user.getPrimaryPhoto() == null || UserPhoto.nonEmptyMediumProfileUrl(
                user.getPrimaryPhoto()).equalsIgnoreCase(profile_photo_url)) {
            if (user.getPrimaryVideo() == null || UserVideo.nonEmptyLargeThumbnailUrl(
                    user.getPrimaryVideo()).equalsIgnoreCase(profile_photo_url)) {
                // This is reached when neither medium is usable. The result is an empty string
                // when the user has no photo and no video, and otherwise the current url is kept.
                return user.getPrimaryPhoto() == null && user.getPrimaryVideo() == null
                        ? "" : profile_photo_url;
            }
            return UserVideo.nonEmptyLargeThumbnailUrl(user.getPrimaryVideo());
        }
        return UserPhoto.nonEmptyMediumProfileUrl(user.getPrimaryPhoto());
    }

    /**
     * This works like choosePhotoUrl but compares the photo's small profile url. The video
     * fallback still uses the large thumbnail.
     */
    private String chooseThumbnailUrl(FeedUser user) {
        // fall back to the video thumbnail when the photo is missing or matches the current url
        if (user.getPrimaryPhoto() == null || UserPhoto.nonEmptySmallProfileUrl(
                user.getPrimaryPhoto()).equalsIgnoreCase(profile_photo_url)) {
            if (user.getPrimaryVideo() == null || UserVideo.nonEmptyLargeThumbnailUrl(
                    user.getPrimaryVideo()).equalsIgnoreCase(profile_photo_url)) {
                return user.getPrimaryPhoto() == null && user.getPrimaryVideo() == null
                        ? "" : profile_photo_url;
            }
            return UserVideo.nonEmptyLargeThumbnailUrl(user.getPrimaryVideo());
        }
        return UserPhoto.nonEmptySmallProfileUrl(user.getPrimaryPhoto());
    }

    public void setReceiverId(int receiver_id) {
        this.receiver_id = receiver_id;
    }

    public void setRewardableCoins(int rewardable_coins) {
        this.rewardable_coins = rewardable_coins;
    }

    public void setSummaryMessage(String summary_message) {
        this.summary_message = summary_message;
    }

    public void setUnviewedCharmsCount(int unviewed_charms_count) {
        this.unviewed_charms_count = unviewed_charms_count;
    }

    public void setUpdatedAt(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setUserVerified(boolean userVerified) {
        this.userVerified = userVerified;
    }

    public void setUserId(int user_id) {
        this.user_id = user_id;
    }

    public void setViewedAt(String viewed_at) {
        this.viewed_at = viewed_at;
    }

    /**
     * A null user leaves every field unchanged. Only name and profile_photo_url are overwritten,
     * and the photo choice reads the previous profile_photo_url, so the result depends on what was
     * stored before.
     */
    public void updateFromUser(FeedUser user, boolean useLargeProfilePhoto) {
        if (user != null) {
            name = user.getName();
            if (useLargeProfilePhoto) {
                profile_photo_url = choosePhotoUrl(user);
            } else {
                profile_photo_url = chooseThumbnailUrl(user);
            }
        }
    }

    /**
     * This compares name, viewed_at, photo url, created_at, both coin counts, latest_charmed_at,
     * unviewed count and summary message. It ignores id, message, updated_at, receiver, user id
     * and verification. item must be non-null because its fields are read directly.
     */
    public boolean isSameAs(Charm item) {
        return CommonUtils.equalsNullSafe(name, item.name) && CommonUtils.equalsNullSafe(viewed_at,
                item.viewed_at) && CommonUtils.equalsNullSafe(profile_photo_url,
                item.profile_photo_url) && CommonUtils.equalsNullSafe(created_at,
                item.created_at) && received_rewardable_coins == item.received_rewardable_coins
                && CommonUtils.equalsNullSafe(latest_charmed_at,
                item.latest_charmed_at) && rewardable_coins == item.rewardable_coins
                && unviewed_charms_count == item.unviewed_charms_count && isSummarySame(item);
    }

    public String getCreatedAt() {
        return created_at;
    }

    public int getId() {
        return id;
    }

    public String getLatestCharmedAt() {
        return latest_charmed_at;
    }

    @Override
    public boolean equals(Object o) {
        // Only ids are compared, so charms with the same id are equal whatever their other fields
        // hold; instanceof also lets subclasses compare equal.
        if (!(o instanceof Charm)) {
            return false;
        }
        return id == ((Charm) o).getId();
    }

    public String getMessage() {
        return message;
    }

    public String getName() {
        return name;
    }

    public String getProfilePhotoUrl() {
        return profile_photo_url;
    }

    public int getReceivedRewardableCoins() {
        return received_rewardable_coins;
    }

    public int getReceiverId() {
        return receiver_id;
    }

    public int getRewardableCoins() {
        return rewardable_coins;
    }

    public String getSummaryMessage() {
        return summary_message;
    }

    public int getUnviewedCharmsCount() {
        return unviewed_charms_count;
    }

    public String getUpdatedAt() {
        return updated_at;
    }

    public int getUserId() {
        return user_id;
    }

    public String getViewedAt() {
        return viewed_at;
    }

    /**
     * A null charm gives false. Two null summary messages count as the same, through
     * equalsNullSafe.
     */
    public boolean isSummarySame(Charm charm) {
        if (charm != null) {
            return CommonUtils.equalsNullSafe(summary_message, charm.getSummaryMessage());
        }
        return false;
    }

    public boolean isUserVerified() {
        return userVerified;
    }

    public void setCreatedAt(String created_at) {
        this.created_at = created_at;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLatestCharmedAt(String latest_charmed_at) {
        this.latest_charmed_at = latest_charmed_at;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProfilePhotoUrl(String profile_photo_url) {
        this.profile_photo_url = profile_photo_url;
    }

    public void setReceivedRewardableCoins(int received_rewardable_coins) {
        this.received_rewardable_coins = received_rewardable_coins;
    }
}
