/*
 * Serializable, read-only snapshot of account details mapped from JSON for Gson: coins, test
 * group, verification, email, registration and power-account dates, location, platform, net source
 * and score.
 */
package com.mingle.twine.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TestModeInfo implements Serializable {
    /**
     * Each SerializedName ties a snake_case JSON key to a camelCase field, so a field can be
     * renamed freely, while changing the string stops that key from being read.
     */
    @SerializedName("coins")
    private int coins;
    @SerializedName("ab_test_group")
    private String abTestGroup;
    @SerializedName("verified")
    private boolean verified;
    @SerializedName("email")
    private String email;
    /**
     * Dates are kept as the raw strings received and are not parsed.
     */
    @SerializedName("registered_at")
    private String registeredAt;
    @SerializedName("meet_page_score")
    private float meetPageScore;
    @SerializedName("power_account_active_until")
    private String powerAccountActiveUntil;
    @SerializedName("location")
    private String location;
    @SerializedName("platform")
    private String platform;
    @SerializedName("net_source")
    private String netSource;
    @SerializedName("inbox_user_id")
    private int inboxUserId;

    /**
     * With no annotation, Gson matches this field by its own name, id.
     */
    private int id;

    public String getAbTestGroup() {
        return abTestGroup;
    }

    public int getCoins() {
        return coins;
    }

    public String getEmail() {
        return email;
    }

    public String getLocation() {
        return location;
    }

    public float getMeetPageScore() {
        return meetPageScore;
    }

    public String getNetSource() {
        return netSource;
    }

    public String getPlatform() {
        return platform;
    }

    public String getPowerAccountActiveUntil() {
        return powerAccountActiveUntil;
    }

    public String getRegisteredAt() {
        return registeredAt;
    }

    public boolean isVerified() {
        return verified;
    }
}
