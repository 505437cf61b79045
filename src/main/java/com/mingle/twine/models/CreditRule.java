/*
 * Holds one audience's credit amounts for inviting friends, registering, reviewing and uploading
 * video, plus a limit and nested reward-ad and Pollfish reward settings. CreditRules keeps one of
 * these per audience.
 */
package com.mingle.twine.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CreditRule implements Serializable {
    private int invite_friend_credits;
    private int limit;
    private int register_credits;
    private int review_credits;
    private int upload_video_credits;
    /**
     * The reward_ad key fills this, and it is null when the key is absent, so check it before use.
     */
    @SerializedName("reward_ad")
    private RewardAd rewardAd;
    /**
     * This is filled from pollfish_reward and may be null.
     */
    @SerializedName("pollfish_reward")
    private RewardPollfish rewardPollfish;

    public CreditRule() {
    }

    public int getInviteFriendCredits() {
        return invite_friend_credits;
    }

    public int getLimit() {
        return limit;
    }

    public int getReviewCredits() {
        return review_credits;
    }

    public RewardAd getRewardAd() {
        return rewardAd;
    }

    public RewardPollfish getRewardPollfish() {
        return rewardPollfish;
    }

    public int getUploadVideoCredits() {
        return upload_video_credits;
    }
}
