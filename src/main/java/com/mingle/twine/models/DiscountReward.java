/*
 * Describes a discount: percentage, type, the reward it came from, a description, and creation,
 * expiry and usage timestamps as strings. isAvailable applies the expiry and used checks only to
 * discounts created from a random reward. equals identifies discounts by type alone.
 */
package com.mingle.twine.models;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.mingle.global.token.date.DateFormatter;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

public class DiscountReward implements Serializable {
    /**
     * TYPE_RANDOM_REWARD is compared with createdFromReward in isAvailable, not with type.
     */
    public static final String TYPE_MY_FANS = "my_fans";
    public static final String TYPE_POWER_ACCOUNT = "power_account";
    public static final String TYPE_RANDOM_REWARD = "random_reward";
    @SerializedName("created_at") private String createdAt;
    @SerializedName("created_from_reward") private String createdFromReward;
    private String description;
    private int discount_percentage;
    @SerializedName("expired_at") private String expiredAt;
    /**
     * This hour count is separate from expiredAt, and isAvailable does not read it.
     */
    @SerializedName("expired_in_hours") private int expiredInHours;
    private String type;
    @SerializedName("used_at") private String usedAt;

    public DiscountReward() {
    }

    public String getCreatedFromReward() {
        return createdFromReward;
    }

    public String getDescription() {
        return description;
    }

    public int getDiscountPercentage() {
        return discount_percentage;
    }

    public String getExpiredAt() {
        return expiredAt;
    }

    public int getExpiredInHours() {
        return expiredInHours;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DiscountReward that = (DiscountReward) o;

        // When type is non-null, the same type makes two discounts equal whatever their
        // percentages. Two distinct objects with a null type are never equal.
        if (type != null) {
            return type.equals(that.type);
        }

        return false;
    }

    public String getType() {
        return type;
    }

    /**
     * Whether the discount can be used.
     *
     * @return false if there is no discount percentage, or if a random reward card
     * has expired or has already been used.
     */
    public boolean isAvailable() {
        // Any nonzero percentage counts, including a negative one, and 0 is never available.
        boolean available = discount_percentage != 0;
        if (TYPE_RANDOM_REWARD.equals(createdFromReward)) {
            // check the expire date and used
            Calendar cal = Calendar.getInstance();
            Calendar expired = Calendar.getInstance();
            // A missing or unparsable expiredAt gives a null date, which the else branch turns
            // into epoch 0, so such a random reward always reads as expired.
            Date expiredDate = DateFormatter.parseDate(expiredAt,
                    "yyyy-MM-dd'T'HH:mm:ssZZZZZ");
            if (expiredDate != null) {
                expired.setTimeInMillis(expiredDate.getTime());
            } else {
                expired.setTimeInMillis(0);
            }
            // !before allows an expiry equal to the current instant. TextUtils.isEmpty treats a
            // null or empty usedAt as unused.
            available = available && !expired.before(cal) && TextUtils.isEmpty(usedAt);
        }

        return available;
    }
}
