package com.mingle.twine.models;

import com.google.gson.annotations.SerializedName;

/**
 * The random reward card of the inbox: its reward, and whether it was opened (shown) or claimed
 */
public class RandomRewardStatus {
    @SerializedName("reward")
    private DiscountReward reward;
    @SerializedName("claimed")
    private boolean claimed;
    @SerializedName("shown")
    private boolean shown;

    public RandomRewardStatus(DiscountReward reward, boolean claimed, boolean shown) {
        this.reward = reward;
        this.claimed = claimed;
        this.shown = shown;
    }

    public DiscountReward getDiscountReward() {
        return reward;
    }

    public boolean isClaimed() {
        return claimed;
    }

    public void setClaimed(boolean claimed) {
        this.claimed = claimed;
    }

    public boolean isShown() {
        return shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    public boolean isExpired() {
        return reward == null || !reward.isAvailable();
    }
}
