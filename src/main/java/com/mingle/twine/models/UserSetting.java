/*
 * Holds one user's notification and privacy switches as Gson reads them from JSON, and can hand
 * out an independent copy. Five flags turn push notifications on or off by kind, one asks for
 * verified partners, and the rest cover age display and send-on-enter. Because the class is
 * Serializable, instances can go through Java serialization.
 */
package com.mingle.twine.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserSetting implements Serializable {
    @SerializedName("push_notification_new_hi_enable")
    private boolean pushNotificationNewHiEnable;
    @SerializedName("push_notification_new_message_enable")
    private boolean pushNotificationNewMessageEnable;
    @SerializedName("push_notification_new_like_enable")
    private boolean pushNotificationNewLikeEnable;
    @SerializedName("push_notification_new_information_promotion_enable")
    private boolean pushNotificationNewPromotionEnable;
    @SerializedName("push_notification_new_lucky_spin_enable")
    private boolean pushNotificationNewLuckySpinEnable;
    @SerializedName("require_verified_partner")
    private boolean requireVerifiedPartner;

    private int user_id;
    /**
     * Starts as true, while every boolean here without an initializer starts as false. Gson builds
     * this class through its no-argument constructor, so a JSON object that lacks this key leaves
     * it true.
     */
    private boolean public_profile_show_age = true;
    private boolean enter_to_send = true;


    /**
     * This explicit no-argument constructor is what makes the true defaults of
     * public_profile_show_age and enter_to_send apply to every new instance, including ones Gson
     * creates.
     */
    public UserSetting() {

    }

    /**
     * Builds a new instance and sets all nine fields on it from this one through the setters, so
     * edits to the copy leave the original untouched. A field added later must also be added here,
     * or the copy keeps that field's default. For example, a setting with enter_to_send false
     * copies as false rather than the true default.
     */
    public UserSetting copy() {
        UserSetting userSetting = new UserSetting();
        userSetting.setUserId(this.user_id);
        userSetting.setEnterToSend(this.enter_to_send);
        userSetting.setPublicProfileShowAge(this.public_profile_show_age);
        userSetting.setRequireVerifiedPartner(this.requireVerifiedPartner);
        userSetting.setPushNotificationNewHiEnable(this.pushNotificationNewHiEnable);
        userSetting.setPushNotificationNewLikeEnable(this.pushNotificationNewLikeEnable);
        userSetting.setPushNotificationNewLuckySpinEnable(this.pushNotificationNewLuckySpinEnable);
        userSetting.setPushNotificationNewMessageEnable(this.pushNotificationNewMessageEnable);
        userSetting.setPushNotificationNewPromotionEnable(this.pushNotificationNewPromotionEnable);
        return userSetting;
    }


    public int getUserId() {
        return user_id;
    }

    public boolean isEnterToSend() {
        return enter_to_send;
    }

    public boolean isPublicProfileShowAge() {
        return public_profile_show_age;
    }

    public boolean isPushNotificationNewHiEnable() {
        return pushNotificationNewHiEnable;
    }

    public boolean isPushNotificationNewLikeEnable() {
        return pushNotificationNewLikeEnable;
    }

    public boolean isPushNotificationNewLuckySpinEnable() {
        return pushNotificationNewLuckySpinEnable;
    }

    public boolean isPushNotificationNewMessageEnable() {
        return pushNotificationNewMessageEnable;
    }

    public boolean isPushNotificationNewPromotionEnable() {
        return pushNotificationNewPromotionEnable;
    }

    public boolean isRequireVerifiedPartner() {
        return requireVerifiedPartner;
    }

    public void setEnterToSend(boolean enter_to_send) {
        this.enter_to_send = enter_to_send;
    }

    public void setPublicProfileShowAge(boolean public_profile_show_age) {
        this.public_profile_show_age = public_profile_show_age;
    }


    public void setPushNotificationNewHiEnable(boolean pushNotificationNewHiEnable) {
        this.pushNotificationNewHiEnable = pushNotificationNewHiEnable;
    }

    public void setPushNotificationNewLikeEnable(boolean pushNotificationNewLikeEnable) {
        this.pushNotificationNewLikeEnable = pushNotificationNewLikeEnable;
    }

    public void setPushNotificationNewLuckySpinEnable(boolean pushNotificationNewLuckySpinEnable) {
        this.pushNotificationNewLuckySpinEnable = pushNotificationNewLuckySpinEnable;
    }

    public void setPushNotificationNewMessageEnable(boolean pushNotificationNewMessageEnable) {
        this.pushNotificationNewMessageEnable = pushNotificationNewMessageEnable;
    }

    public void setPushNotificationNewPromotionEnable(boolean pushNotificationNewPromotionEnable) {
        this.pushNotificationNewPromotionEnable = pushNotificationNewPromotionEnable;
    }

    public void setRequireVerifiedPartner(boolean requireVerifiedPartner) {
        this.requireVerifiedPartner = requireVerifiedPartner;
    }

    public void setUserId(int user_id) {
        this.user_id = user_id;
    }
}
