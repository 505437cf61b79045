package com.mingle.twine.models.response;

import com.google.gson.annotations.SerializedName;
import com.mingle.twine.models.DiscountReward;
import com.mingle.twine.models.UserPhoto;
import com.mingle.twine.models.UserVideo;

import java.util.List;

/**
 * Extra data attached to a system notification, read from its JSON and exposed only through
 * getters. The fields cover many notification kinds at once: senders and receivers, credits and
 * discounts, lucky spin, photo and video status, and reward times. In any one notification most
 * fields stay at their defaults. No value is checked or converted, and times stay strings.
 */
public class SystemNotificationExtraInfo {

    private int amount;
    /**
     * Boxed types such as Integer tell an absent value (null) apart from zero; callers must check
     * for null before unboxing, or the conversion throws NullPointerException.
     */
    private Integer credits;
    private DiscountReward discount;
    /**
     * Primitive ids and counts like this one read as 0 when the JSON omits them, so 0 cannot be
     * told apart from a missing value.
     */
    private int from_inbox_user_id;
    private int from_user_id;
    private String icon;
    private String matched;
    private String matched_partner_avatar;
    private String n_type;
    private String product_id;
    private Integer lucky_point;
    /**
     * Kept as the raw string from the response; parsing is left to whoever calls the getter.
     */
    private String next_lucky_spin_time_utc;
    private String transaction_id;
    private String power_account_active_until;

    private int unread_fans_count;
    private String photo_status;
    private String video_status;

    private Integer primary_photo_id;
    /**
     * The photo and video lists are null, not empty, when absent.
     */
    private List<UserPhoto> photos;

    private Integer primary_video_id;
    private List<UserVideo> videos;

    private String sender_avatar;
    private int sender_id;

    private int to_inbox_user_id;
    private int to_user_id;

    @SerializedName("next_survey_rewardable_time_utc")
    private String nextSurveyRewardableTimeUtc;

    @SerializedName("next_video_rewardable_time_utc")
    private String nextVideoRewardableTimeUtc;

    /**
     * Null when the response lacks the flag; assigning getUploadVideoBonusClaimed() straight to a
     * boolean then throws.
     */
    private Boolean upload_video_bonus_claimed;

    public List<UserVideo> getVideos() {
        return videos;
    }

    public Boolean getUploadVideoBonusClaimed() {
        return upload_video_bonus_claimed;
    }

    public int getAmount() {
        return amount;
    }

    public Integer getCredits() {
        return credits;
    }

    public DiscountReward getDiscount() {
        return discount;
    }

    public int getFromInboxUserId() {
        return from_inbox_user_id;
    }

    public int getFromUserId() {
        return from_user_id;
    }

    public String getIcon() {
        return icon;
    }

    public Integer getLuckyPoint() {
        return lucky_point;
    }

    public String getMatched() {
        return matched;
    }

    public String getMatchedPartnerAvatar() {
        return matched_partner_avatar;
    }

    public String getNType() {
        return n_type;
    }

    public String getNextSurveyRewardableTimeUtc() {
        return nextSurveyRewardableTimeUtc;
    }

    public String getNextVideoRewardableTimeUtc() {
        return nextVideoRewardableTimeUtc;
    }

    public String getNextLuckySpinTimeUtc() {
        return next_lucky_spin_time_utc;
    }

    public String getPhotoStatus() {
        return photo_status;
    }

    public List<UserPhoto> getPhotos() {
        return photos;
    }

    public String getPowerAccountActiveUntil() {
        return power_account_active_until;
    }

    public Integer getPrimaryPhotoId() {
        return primary_photo_id;
    }

    public Integer getPrimaryVideoId() {
        return primary_video_id;
    }

    public String getProductId() {
        return product_id;
    }

    public String getSenderAvatar() {
        return sender_avatar;
    }

    public int getSenderId() {
        return sender_id;
    }

    public int getToInboxUserId() {
        return to_inbox_user_id;
    }

    public int getToUserId() {
        return to_user_id;
    }

    public String getTransactionId() {
        return transaction_id;
    }

    public int getUnreadFansCount() {
        return unread_fans_count;
    }

    public String getVideoStatus() {
        return video_status;
    }
}
