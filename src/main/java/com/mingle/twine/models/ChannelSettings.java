/*
 * Carries the channel configuration built by Gson from JSON: feature flags, ad-display thresholds,
 * lists of selectable profile options, labels, and the credit earning and spending rules. The
 * class has no setters, so deserialization is the only way values get in; getters hand back the
 * stored lists themselves, so a caller that edits a returned list changes this object. Fields
 * without @SerializedName are matched to JSON keys by their exact field names under Gson's default
 * naming, so renaming such a field changes which key fills it. Missing numeric and boolean keys
 * read as 0 and false.
 */
package com.mingle.twine.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ChannelSettings implements Serializable {
    /**
     * These are two possible free_chat_type strings; nothing in this class checks that
     * freeChatType holds one of them, so compare the raw getter result against these constants.
     */
    public static final String CHAT_ALL_USER = "all_users";
    public static final String CHAT_TYPE_PA = "power_account_only";
    private String age_range;
    private int appodeal_natives_inbox_hi_impression;
    private int appodeal_natives_inbox_message_impression;
    private int appodeal_natives_meet_impression;
    private int appodeal_natives_profile_media_impression;
    /**
     * This String list and the others like it have no initializer, so it stays null when its key
     * is absent from the JSON; callers must null-check.
     */
    private ArrayList<String> available_countries;
    /**
     * The three AvailableItem lists start out empty. Gson runs the public no-arg constructor, so a
     * missing key leaves an empty list rather than null. An explicit JSON null still replaces the
     * list with null.
     */
    private ArrayList<AvailableItem> available_ethnicities = new ArrayList<>();
    private ArrayList<String> available_gender;
    private ArrayList<String> available_looking_for;
    private ArrayList<AvailableItem> available_religion_seriousnesses = new ArrayList<>();
    private ArrayList<AvailableItem> available_religions = new ArrayList<>();
    private ArrayList<String> blacklist_labels;
    /**
     * The field name keeps the get_ prefix because it is the JSON key. The getter drops the
     * prefix, and the value is null when the key is absent.
     */
    private CreditRules get_credit_rules;
    private int id;
    private ArrayList<Label> labels;
    /**
     * This is filled from the free_chat_type key and is compared against the CHAT_ constants
     * above.
     */
    @SerializedName("free_chat_type")
    private String freeChatType;
    private boolean about_you_prompt;
    private boolean appodeal_banners_enabled;
    private boolean appodeal_interstitials_enabled;
    private boolean appodeal_native_enabled;
    /**
     * Banner and interstitial thresholds are plain ints, so a missing key gives 0 rather than
     * "disabled".
     */
    private int banner_ads_hours_after_registration;
    private boolean education_prompt;
    private boolean email_enabled;
    private ArrayList<Integer> feed_filter_distances_my_country;
    private boolean flurry_enabled;
    private boolean force_primary_media_to_like;
    private int interstitial_ads_hours_after_registration;
    private int interstitial_ads_interval_hours_of_displays;
    private int interstitial_ads_page_views_before_display;
    private boolean label_enabled;
    private ArrayList<String> limitedCountries;
    private boolean occupation_prompt;
    /**
     * The annotation maps the snake_case key onto this camelCase field; without it the value would
     * stay 0.
     */
    @SerializedName("reward_upgrade_ad_hours_after_registration")
    private int rewardUpgradeAdHoursAfterRegistration;
    private boolean user_defined_label_allowed;
    /**
     * This is a list of minute values read from review_prompt_show_after_minutes, and it is null
     * when the key is absent.
     */
    @SerializedName("review_prompt_show_after_minutes")
    private ArrayList<Integer> reviewPromptShowAfterMinutes;
    private SpendCreditRules spend_credit_rules;

    public ChannelSettings() {
    }

    public boolean isAppodealBannersEnabled() {
        return appodeal_banners_enabled;
    }

    public boolean isEducationPrompt() {
        return education_prompt;
    }

    public boolean isEmailEnabled() {
        return email_enabled;
    }

    public boolean isFlurryEnabled() {
        return flurry_enabled;
    }

    public boolean isForcePrimaryMediaToLike() {
        return force_primary_media_to_like;
    }

    public boolean isAppodealInterstitialsEnabled() {
        return appodeal_interstitials_enabled;
    }

    public boolean isLabelEnabled() {
        return label_enabled;
    }

    public boolean isOccupationPrompt() {
        return occupation_prompt;
    }

    public boolean isUserDefinedLabelAllowed() {
        return user_defined_label_allowed;
    }

    public int getBannerAdsHoursAfterRegistration() {
        return banner_ads_hours_after_registration;
    }

    public String getAgeRange() {
        return age_range;
    }

    public boolean isAppodealNativeEnabled() {
        return appodeal_native_enabled;
    }

    public int getAppodealNativesInboxHiImpression() {
        return appodeal_natives_inbox_hi_impression;
    }

    public int getAppodealNativesInboxMessageImpression() {
        return appodeal_natives_inbox_message_impression;
    }

    public int getAppodealNativesMeetImpression() {
        return appodeal_natives_meet_impression;
    }

    public int getAppodealNativesProfileMediaImpression() {
        return appodeal_natives_profile_media_impression;
    }

    /**
     * This returns the stored list itself, not a copy, and it may be null.
     */
    public ArrayList<String> getAvailableCountries() {
        return available_countries;
    }

    public ArrayList<AvailableItem> getAvailableEthnicities() {
        return available_ethnicities;
    }

    public ArrayList<String> getAvailableGender() {
        return available_gender;
    }

    public ArrayList<String> getAvailableLookingFor() {
        return available_looking_for;
    }

    public ArrayList<AvailableItem> getAvailableReligionSeriousnesses() {
        return available_religion_seriousnesses;
    }

    public ArrayList<AvailableItem> getAvailableReligions() {
        return available_religions;
    }

    public ArrayList<String> getBlacklistLabels() {
        return blacklist_labels;
    }

    public ArrayList<Integer> getFeedFilterDistancesMyCountry() {
        return feed_filter_distances_my_country;
    }

    public String getFreeChatType() {
        return freeChatType;
    }

    /**
     * This returns the rule set stored under get_credit_rules. It holds one CreditRule for female
     * users and one for all others, and it may be null.
     */
    public CreditRules getCreditRules() {
        return get_credit_rules;
    }

    public int getInterstitialAdsHoursAfterRegistration() {
        return interstitial_ads_hours_after_registration;
    }

    public int getInterstitialAdsIntervalHoursOfDisplays() {
        return interstitial_ads_interval_hours_of_displays;
    }

    public int getInterstitialAdsPageViewsBeforeDisplay() {
        return interstitial_ads_page_views_before_display;
    }

    public ArrayList<Label> getLabels() {
        return labels;
    }

    public ArrayList<String> getLimitedCountries() {
        return limitedCountries;
    }

    /**
     * The returned list is shared with this object and may be null when the key was missing.
     */
    public ArrayList<Integer> getReviewPromptShowAfterMinutes() {
        return reviewPromptShowAfterMinutes;
    }

    public int getRewardUpgradeAdHoursAfterRegistration() {
        return rewardUpgradeAdHoursAfterRegistration;
    }

    /**
     * This may be null when spend_credit_rules was not present in the JSON.
     */
    public SpendCreditRules getSpendCreditRules() {
        return spend_credit_rules;
    }

    public boolean isAboutYouPrompt() {
        return about_you_prompt;
    }
}
