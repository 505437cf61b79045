/*
 * Request that sends a user's setting values. The constructor copies the user id, profile, chat
 * and partner-verification flags and five push notification switches out of a UserSetting, on top
 * of the Base fields. The values are a snapshot taken at construction, so later changes to the
 * UserSetting are not sent.
 */
package com.mingle.twine.models.requests;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.mingle.twine.models.UserSetting;

public class UpdateUserSetting extends Base {

    private int user_id;

    private boolean public_profile_show_age;

    private boolean enter_to_send;

    private boolean require_verified_partner;

    /**
     * With Gson, these push fields go out under the annotated snake_case keys, while the
     * unannotated fields above keep their own names.
     */
    @SerializedName("push_notification_new_hi_enable")
    private boolean pushNotificationNewHiEnable;

    @SerializedName("push_notification_new_like_enable")
    private boolean pushNotificationNewLikeEnable;

    @SerializedName("push_notification_new_lucky_spin_enable")
    private boolean pushNotificationNewLuckySpinEnable;

    @SerializedName("push_notification_new_message_enable")
    private boolean pushNotificationNewMessageEnable;

    @SerializedName("push_notification_new_information_promotion_enable")
    private boolean pushNotificationNewPromotionEnable;

    /**
     * The update argument must not be null; it is read only here, and no setter can change the
     * copied values afterwards.
     */
    public UpdateUserSetting(Context context, UserSetting update) {
        super(context);
        user_id = update.getUserId();
        public_profile_show_age = update.isPublicProfileShowAge();
        enter_to_send = update.isEnterToSend();
        require_verified_partner = update.isRequireVerifiedPartner();
        pushNotificationNewHiEnable = update.isPushNotificationNewHiEnable();
        pushNotificationNewLikeEnable = update.isPushNotificationNewLikeEnable();
        pushNotificationNewLuckySpinEnable = update.isPushNotificationNewLuckySpinEnable();
        pushNotificationNewMessageEnable = update.isPushNotificationNewMessageEnable();
        pushNotificationNewPromotionEnable = update.isPushNotificationNewPromotionEnable();
    }

    public int getUserId() {
        return user_id;
    }

}
