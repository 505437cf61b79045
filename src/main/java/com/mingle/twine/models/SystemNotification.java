/*
 * Describes a system notification payload: a message, a flag asking for user info to be reloaded,
 * a silent-notification string and extra info of type SystemNotificationExtraInfo. The TYPE_
 * constants list the type strings known for such notifications. Fields have no setters and no
 * constructor, so they keep their defaults unless they are set reflectively.
 */
package com.mingle.twine.models;

import com.mingle.twine.models.response.SystemNotificationExtraInfo;

public class SystemNotification {
    /**
     * Several values repeat those in Notification, but they are separate constants, so changing
     * one class does not change the other.
     */
    public static final String TYPE_LIKE = "like";
    public static final String TYPE_HI = "hi";
    public static final String TYPE_MATCHED = "matched";
    public static final String TYPE_MEDIA_REJECTED = "media_rejected";
    public static final String TYPE_MEDIA_APPROVED = "media_approved";
    public static final String TYPE_SALE_EVENT = "sale_event";

    public static final String TYPE_LUCKY_SPIN_PUSH = "lucky_spin_push";
    public static final String TYPE_PUSH_SYSTEM = "push_system";
    public static final String TYPE_POWER_ACCOUNT = "power_account";
    public static final String TYPE_CREDIT = "credit";
    public static final String TYPE_DISCOUNT_PACKAGE = "discount_package";

    public static final String TYPE_REWARD_VIDEO = "reward_video";
    public static final String TYPE_REWARDED_SURVEY = "rewarded_survey";



    private String message;
    private boolean reload_user_info;
    private String silent_notification;
    private SystemNotificationExtraInfo extra_info;

    public SystemNotificationExtraInfo getExtraInfo() {
        return extra_info;
    }

    public String getMessage() {
        return message;
    }

    public String getSilentNotification() {
        return silent_notification;
    }

    public boolean isReloadUserInfo() {
        return reload_user_info;
    }
}
