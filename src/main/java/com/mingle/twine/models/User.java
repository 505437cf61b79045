/*
 * Holds one account's profile, preferences, media, discounts and feature flags, filled from JSON,
 * where each @SerializedName fixes the JSON key for its field. Besides plain accessors, it derives
 * state on demand: it parses stored timestamp strings against the device clock to decide
 * power-account, fans and viewed-me access, and it buckets credits and account age into fixed
 * label strings. Primary media is resolved by matching the primary photo or video id against the
 * photos and videos lists. Flag ids, match ids, say-hi counts and discounts are created lazily on
 * first use, so each of them may still be null until something sets or adds to it.
 */
package com.mingle.twine.models;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.mingle.global.token.date.DateFormatter;
import com.mingle.twine.models.response.VerificationResult;
import com.mingle.twine.utils.CommonUtils;
import com.mingle.twine.utils.DateUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Marked Serializable so a whole user can go through Java serialization; writing it succeeds only
 * if every non-null field's runtime type is serializable too.
 */
public class User implements Serializable {
    /**
     * These status strings are compared case-insensitively against user_status, so "BANNED" and
     * "banned" both count as banned.
     */
    public static final String USER_NEW_USER_STATUS = "new_user";
    public static final String USER_SCAMMED_STATUS = "scammed";
    public static final String USER_BANNED_STATUS = "banned";
    /**
     * Age bounds offered to callers; nothing in this class checks year_of_birth or the looking-for
     * ages against them.
     */
    public static final int MIN_AGE = 13;
    public static final int MAX_AGE = 99;
    /**
     * Gender values compared case-insensitively by isFemaleSeekingMen, where BOTH is a valid
     * looking_for value.
     */
    public static final String MALE = "male";
    public static final String FEMALE = "female";
    public static final String BOTH = "both";
    /**
     * Username length limits offered to callers; this class holds no username field to check
     * against them.
     */
    public static final int MAX_USERNAME_LENGTH = 30;
    public static final int MIN_USERNAME_LENGTH = 3;
    public String google_user_id;
    private int id;
    private int inbox_user_id;
    /**
     * Kept at zero or above by setCredits, but a negative value can still arrive through
     * deserialization, which skips the setter, so getCredits clamps it again on read.
     */
    private int credits;
    private String email;
    private String name;
    private String fbuser_id;
    private double latitude;
    private double longitude;
    private int lucky_point;
    private ABTest ab_test;
    private String gender;
    private int year_of_birth;
    private boolean can_logout;
    private ArrayList<String> ispeak_languages;
    /**
     * The JSON key differs from the field name here, so the annotation is what links them.
     */
    @SerializedName("test_mode_enabled")
    private boolean testModeEnabled;
    @SerializedName("is_verified")
    private boolean verified;
    private boolean fans_feature_enabled;
    private boolean feed_search_hidden;

    @SerializedName("verification_result")
    private VerificationResult verificationResult;
    private ArrayList<Label> labels;

    private String looking_for;
    /**
     * Expiry timestamp that isPowerAccountInactive parses; null or unparseable text counts as
     * inactive.
     */
    private String power_account_active_until;
    /**
     * Parsed by isPowerAccountRenewalPending; an empty or missing value means no renewal is
     * pending.
     */
    private String next_power_account_renewable_time_utc;
    /**
     * The reward and lucky-spin times are kept as raw strings, and nothing in this class parses
     * them.
     */
    @SerializedName("next_video_rewardable_time_utc")
    private String nextVideoRewardableTimeUtc;
    private String next_lucky_spin_time_utc;
    @SerializedName("next_survey_rewardable_time_utc")
    private String nextSurveyRewardableTimeUtc;

    private String location;
    private String country_code;
    private String device_id;
    private String main_auth_token;
    private String main_device_id;
    private String auth_token;
    private String created_at;
    private String religion;
    private String religion_seriousness;
    @SerializedName("language_preference")
    private String languagePreference;
    @SerializedName("feed_ignore_limited_countries")
    private boolean feedIgnoreLimitedCountries;

    /**
     * Boxed types let null mean "not set", which stays distinct from a distance or age of 0 or a
     * false flag.
     */
    private Integer looking_for_distance;
    private Integer looking_for_min_age;
    private Integer looking_for_max_age;
    private Boolean looking_globally;

    /**
     * Boxed flags whose getters can return null, so callers must not unbox them blindly.
     */
    private Boolean invite_friend_bonus_claimed;
    private Boolean review_bonus_claimed;
    private Boolean upload_video_bonus_claimed;

    private String education;

    private String about_you;
    /**
     * An id of 0 means no primary photo or video, and hasPrimaryPhoto and hasPrimaryVideo test
     * exactly that.
     */
    private int primary_photo_id;
    private int primary_video_id;
    private String occupation;
    /**
     * Expiry timestamps that isViewedMeUnlocked and isFansUnlocked parse with a pattern that
     * includes milliseconds, unlike the pattern used for the power-account times.
     */
    private String unlocked_viewed_me_until;
    private String unlocked_fans_until;
    private ChannelSettings channel_setting;
    private String branchio_url;
    private int unread_charms_count;
    private int unread_viewed_me_count;
    private int unread_fans_count;

    @SerializedName("sample_photo_url")
    private String samplePhotoUrl;
    private String ethnicity;
    private CreditProduct default_rich_package;
    private ArrayList<UserPhoto> photos;
    private ArrayList<UserVideo> videos;

    private Boolean viewed_me_feature_enabled;
    /**
     * Starts true when the object is built with its no-argument constructor, which Gson uses, so a
     * missing JSON key leaves it true rather than false.
     */
    @SerializedName("load_campaign")
    private boolean loadSaleEventCampaign = true;

    /**
     * Drives isBanned and isScammed; a null status matches neither.
     */
    private String user_status;

    /**
     * The annotation sits between the modifier and the type, which Java allows; it still names the
     * JSON key for this field.
     */
    private
    @SerializedName("campaign")
    SaleEventCampaign saleEventCampaign;

    private
    @SerializedName("screen_view_tracking")
    ScreenViewTracking screenViewTracking;

    private ArrayList<DiscountReward> discounts;
    /**
     * Per-conversation counter keyed by conversation id, created on first use by addSayHiCount or
     * getSayHiCount.
     */
    private HashMap<Integer, Integer> sayHiCountMap;

    /**
     * Plain int arrays passed in and out without copying, so the caller and this object share the
     * same array.
     */
    private int[] blocked_user_ids;
    private int[] label_ids;
    private int[] remined_user_ids;

    /**
     * Created on first use by addFlagId, addMatchId or getFlagIds, and never holding duplicates
     * when filled through the add methods.
     */
    private ArrayList<Integer> flagIds;
    private ArrayList<Integer> matchIds;
    private ArrayList<String> looking_for_countries;
    private UserSetting user_setting;
    @SerializedName("photo_setting")
    private PhotoSetting photoSetting;

    /**
     * Linear scan that returns the first photo whose id equals primary_photo_id and skips null
     * entries; it returns null when the list is null or nothing matches.
     */
    private UserPhoto findPrimaryPhoto() {
        if (photos != null) {
            for (UserPhoto photo : photos) {
                if (photo != null && photo.getId() == primary_photo_id) {
                    return photo;
                }
            }
        }

        return null;
    }

    /**
     * Same lookup for videos against primary_video_id, with null returned on a null list or no
     * match.
     */
    private UserVideo findPrimaryVideo() {
        if (videos != null) {
            for (UserVideo video : videos) {
                if (video != null && video.getId() == primary_video_id) {
                    return video;
                }
            }
        }

        return null;
    }

    public String getGender() {
        return gender;
    }

    public ArrayList<UserVideo> getVideos() {
        return videos;
    }

    public void setInboxUserId(int inboxUserId) {
        this.inbox_user_id = inboxUserId;
    }

    public void setYearOfBirth(int yearOfBirth) {
        this.year_of_birth = yearOfBirth;
    }

    public String getGoogleUserId() {
        return this.google_user_id;
    }

    public Boolean getViewedMeFeatureEnabled() {
        return viewed_me_feature_enabled;
    }

    public void setInviteFriendBonusClaimed(Boolean inviteFriendBonusClaimed) {
        this.invite_friend_bonus_claimed = inviteFriendBonusClaimed;
    }

    public int getId() {
        return this.id;
    }

    public int getYearOfBirth() {
        return this.year_of_birth;
    }

    public void setIspeakLanguages(ArrayList<String> ispeakLanguages) {
        this.ispeak_languages = ispeakLanguages;
    }

    public int getInboxUserId() {
        return inbox_user_id;
    }

    /**
     * Checks only the ids, so this can be true even when the matching photo or video is absent
     * from the lists.
     */
    public boolean hasPrimaryMedia() {
        return hasPrimaryPhoto() || hasPrimaryVideo();
    }

    public void setLabelIds(int[] labelIds) {
        this.label_ids = labelIds;
    }

    public ArrayList<String> getIspeakLanguages() {
        return ispeak_languages;
    }

    public boolean hasPrimaryPhoto() {
        return primary_photo_id != 0;
    }

    public void setLabels(ArrayList<Label> labels) {
        this.labels = labels;
    }

    public int[] getLabelIds() {
        return this.label_ids;
    }

    /**
     * True when the discounts list holds any entry created from "random_reward".
     */
    public boolean hasRandomReward() {
        return getRandomReward() != null;
    }

    public void setLanguagePreference(String languagePreference) {
        this.languagePreference = languagePreference;
    }

    public ArrayList<Label> getLabels() {
        return this.labels;
    }

    public boolean hasPrimaryVideo() {
        return primary_video_id != 0;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getLanguagePreference() {
        return this.languagePreference;
    }

    /**
     * equalsIgnoreCase on a null argument returns false, so a user with no status is not treated
     * as banned.
     */
    public boolean isBanned() {
        return USER_BANNED_STATUS.equalsIgnoreCase(user_status);
    }

    public void setLoadSaleEventCampaign(boolean loadSaleEventCampaign) {
        this.loadSaleEventCampaign = loadSaleEventCampaign;
    }

    public double getLatitude() {
        return latitude;
    }

    /**
     * Null checks come first and short-circuit, so a missing channel setting or chat type gives
     * false before isPowerAccountOnlyChannel dereferences it. Otherwise the result is true for
     * "all_users", or for "power_account_only" while the power account is active.
     */
    public boolean canUseChannel() {
        return channel_setting != null && channel_setting.getFreeChatType() != null &&
                (channel_setting.getFreeChatType().equalsIgnoreCase("all_users") ||
                        (!isPowerAccountInactive() && isPowerAccountOnlyChannel()));
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLocation() {
        return location;
    }

    /**
     * Dereferences channel_setting without a check, so it must be non-null when called;
     * canUseChannel guarantees this.
     */
    public boolean isPowerAccountOnlyChannel() {
        return (channel_setting.getFreeChatType() != null && channel_setting.getFreeChatType().equalsIgnoreCase("power_account_only"));
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public boolean isFansFeatureEnabled() {
        return fans_feature_enabled;
    }

    public void setLookingFor(String lookingFor) {
        this.looking_for = lookingFor;
    }

    public String getLookingFor() {
        return this.looking_for;
    }

    public boolean isFeedIgnoreLimitedCountries() {
        return feedIgnoreLimitedCountries;
    }

    public void setLookingForCountries(ArrayList<String> lookingForCountries) {
        this.looking_for_countries = lookingForCountries;
    }

    public ArrayList<String> getLookingForCountries() {
        return this.looking_for_countries;
    }

    public boolean isFeedSearchHidden() {
        return feed_search_hidden;
    }

    public void setLookingForDistance(Integer lookingForDistance) {
        this.looking_for_distance = lookingForDistance;
    }

    public Integer getLookingForDistance() {
        return looking_for_distance;
    }

    /**
     * For example, gender "Female" with looking_for "both" gives true; a null looking_for or
     * gender gives false, since equalsIgnoreCase(null) is false.
     */
    public boolean isFemaleSeekingMen() {
        return FEMALE.equalsIgnoreCase(this.getGender()) &&
                (MALE.equalsIgnoreCase(this.getLookingFor()) ||
                        BOTH.equalsIgnoreCase(this.getLookingFor()));
    }

    public void setLookingForMaxAge(Integer lookingForMaxAge) {
        this.looking_for_max_age = lookingForMaxAge;
    }

    public Integer getLookingForMaxAge() {
        return this.looking_for_max_age;
    }

    /**
     * On an ArrayList<Integer>, contains boxes the int to an Integer and compares by value, so
     * this is an equality test, not an index lookup.
     */
    public boolean hasFlagId(int flagId) {
        if (flagIds != null) {
            return flagIds.contains(flagId);
        }
        return false;
    }

    public void setLookingForMinAge(Integer lookingForMinAge) {
        this.looking_for_min_age = lookingForMinAge;
    }

    public Integer getLookingForMinAge() {
        return this.looking_for_min_age;
    }

    public Boolean getInviteFriendBonusClaimed() {
        return this.invite_friend_bonus_claimed;
    }

    public void setLookingGlobally(Boolean lookingGlobally) {
        this.looking_globally = lookingGlobally;
    }

    public Boolean getLookingGlobally() {
        return looking_globally;
    }

    public boolean isLoadSaleEventCampaign() {
        return loadSaleEventCampaign;
    }

    public void setLuckyPoint(int lucky_point) {
        this.lucky_point = lucky_point;
    }

    public int getLuckyPoint() {
        return this.lucky_point;
    }

    public boolean hasMatchId(int matchId) {
        if (matchIds != null) {
            return matchIds.contains(matchId);
        }
        return false;
    }

    public void setMainAuthToken(String mainAuthToken) {
        this.main_auth_token = mainAuthToken;
    }

    public String getMainAuthToken() {
        return this.main_auth_token;
    }

    /**
     * Starts from inactive and flips to active only when the expiry parses and is at or after the
     * current instant.
     */
    public boolean isPowerAccountInactive() {
        boolean powerAccountInactive = true;
        if (this.power_account_active_until != null) {
            // If the power account active until is after the current time
            Date powerAccountActiveUntil = DateFormatter.parseDate(this.power_account_active_until, "yyyy-MM-dd'T'HH:mm:ssZZZZZ");
            if (powerAccountActiveUntil != null) {
                Date currentDate = new Date();
                // The ternary is the negation of "at or after now". For example, an expiry equal
                // to the current instant gives false, so the account counts as active.
                powerAccountInactive = powerAccountActiveUntil.after(currentDate) || powerAccountActiveUntil.equals(currentDate) ? false : true;
            }
        }
        return powerAccountInactive;
    }

    public void setMainDeviceId(String mainDeviceId) {
        this.main_device_id = mainDeviceId;
    }

    public String getMainDeviceId() {
        return this.main_device_id;
    }

    public Boolean getReviewBonusClaimed() {
        return review_bonus_claimed;
    }

    public void setMatchIds(ArrayList<Integer> matchIds) {
        this.matchIds = matchIds;
    }

    public ArrayList<Integer> getMatchIds() {
        return this.matchIds;
    }

    public boolean isScammed() {
        return USER_SCAMMED_STATUS.equalsIgnoreCase(user_status);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Strictly after now, unlike isPowerAccountInactive, so a renewal time equal to the current
     * instant is not pending. TextUtils.isEmpty treats both null and "" as empty.
     */
    public boolean isPowerAccountRenewalPending() {
        boolean powerAccountRenewalPending = false;
        // If the next power account renewable time is after the current time
        if (!TextUtils.isEmpty(this.next_power_account_renewable_time_utc)) {
            Date nextPowerAccountRenewalTime = DateFormatter.parseDate(this.next_power_account_renewable_time_utc, "yyyy-MM-dd'T'HH:mm:ssZZZZZ");
            if (nextPowerAccountRenewalTime != null) {
                powerAccountRenewalPending = nextPowerAccountRenewalTime.after(new Date());
            }
        }
        return powerAccountRenewalPending;
    }

    public void setNextSurveyRewardableTimeUtc(String nextSurveyRewardableTimeUtc) {
        this.nextSurveyRewardableTimeUtc = nextSurveyRewardableTimeUtc;
    }

    public String getNextSurveyRewardableTimeUtc() {
        return this.nextSurveyRewardableTimeUtc;
    }

    public boolean isTestModeEnabled() {
        return testModeEnabled;
    }

    public void setNextVideoRewardableTimeUtc(String nextVideoRewardableTimeUtc) {
        this.nextVideoRewardableTimeUtc = nextVideoRewardableTimeUtc;
    }

    public String getNextVideoRewardableTimeUtc() {
        return nextVideoRewardableTimeUtc;
    }

    /**
     * Unlocked only while the current time is strictly before the parsed expiry; a null or empty
     * expiry means locked.
     */
    public boolean isFansUnlocked() {
        if (TextUtils.isEmpty(unlocked_fans_until)) {
            return false;
        }
        Date fansUnlockedUntil = DateFormatter.parseDate(unlocked_fans_until, "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        Date currentDate = new Date();
        return currentDate.before(fansUnlockedUntil);
    }

    public void setNextLuckySpinTimeUtc(String nextLuckySpinTimeUtc) {
        this.next_lucky_spin_time_utc = nextLuckySpinTimeUtc;
    }

    public String getNextLuckySpinTimeUtc() {
        return next_lucky_spin_time_utc;
    }

    /**
     * Same rule as isFansUnlocked, applied to the viewed-me expiry: strictly before the parsed
     * time means unlocked.
     */
    public boolean isViewedMeUnlocked() {
        if (TextUtils.isEmpty(unlocked_viewed_me_until)) {
            return false;
        }
        Date viewMeUnlockedUntil = DateFormatter.parseDate(unlocked_viewed_me_until, "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        Date currentDate = new Date();
        return currentDate.before(viewMeUnlockedUntil);
    }

    public void setNextPowerAccountRenewableTimeUtc(String nextPowerAccountRenewableTimeUtc) {
        this.next_power_account_renewable_time_utc = nextPowerAccountRenewableTimeUtc;
    }

    public String getNextPowerAccountRenewableTimeUtc() {
        return this.next_power_account_renewable_time_utc;
    }

    public Boolean getUploadVideoBonusClaimed() {
        return upload_video_bonus_claimed;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    /**
     * Creates the list on first use and skips the add when the id is already present, so repeated
     * calls keep one entry per id.
     */
    public void addFlagId(int flagId) {
        if (flagIds == null) {
            flagIds = new ArrayList<Integer>();
        }
        if (!flagIds.contains(flagId)) {
            flagIds.add(flagId);
        }
    }

    public String getOccupation() {
        return this.occupation;
    }

    // whether this user chats with verified members only ("on") or with everyone ("off")
    public String getVerifiedChatOption() {
        // A null user_setting also yields "off", so the default is chatting with everyone.
        return user_setting != null && user_setting.isRequireVerifiedPartner() ? "on" : "off";
    }

    public boolean isVerified() {
        return verified;
    }

    public void setPhotoSetting(PhotoSetting photoSetting) {
        this.photoSetting = photoSetting;
    }

    /**
     * Same lazy creation and duplicate skipping as addFlagId, applied to match ids.
     */
    public void addMatchId(int matchId) {
        if (matchIds == null) {
            matchIds = new ArrayList<>();
        }
        if (!matchIds.contains(matchId)) {
            matchIds.add(matchId);
        }
    }

    public PhotoSetting getPhotoSetting() {
        return this.photoSetting;
    }

    /**
     * Adds to any existing count instead of replacing it. For example, a stored 2 plus count 3
     * becomes 5; a negative count lowers the total.
     */
    public void addSayHiCount(int conversationId, int count) {
        if (sayHiCountMap == null) {
            sayHiCountMap = new HashMap<Integer, Integer>();
        }
        if (sayHiCountMap.containsKey(conversationId)) {
            sayHiCountMap.put(conversationId, sayHiCountMap.get(conversationId) + count);
        } else {
            sayHiCountMap.put(conversationId, count);
        }
    }

    public void setPhotos(ArrayList<UserPhoto> photos) {
        this.photos = photos;
    }

    /**
     * Accepts only a non-null discount created from "random_reward", and only when none is stored
     * yet, so additions through this method keep at most one random reward. Any other discount is
     * silently ignored.
     */
    public void addDiscount(DiscountReward discount) {
        if (discount != null && "random_reward".equals(discount.getCreatedFromReward())
                && getRandomReward() == null) {
            if (discounts == null) {
                discounts = new ArrayList<>();
            }

            discounts.add(discount);
        }
    }

    public ArrayList<UserPhoto> getPhotos() {
        return photos;
    }

    public void setAbTest(ABTest abTest) {
        this.ab_test = abTest;
    }

    public void setPowerAccountActiveUntil(String powerAccountActiveUntil) {
        this.power_account_active_until = powerAccountActiveUntil;
    }

    public String getPowerAccountActiveUntil() {
        return this.power_account_active_until;
    }

    public void setAboutYou(String aboutYou) {
        this.about_you = aboutYou;
    }

    public void setPrimaryPhotoId(int primaryPhotoId) {
        this.primary_photo_id = primaryPhotoId;
    }

    public int getPrimaryPhotoId() {
        return this.primary_photo_id;
    }

    public void setAuthToken(String authToken) {
        this.auth_token = authToken;
    }

    public void setPrimaryVideoId(int primaryVideoId) {
        this.primary_video_id = primaryVideoId;
    }

    public ABTest getAbTest() {
        return this.ab_test;
    }

    public int getPrimaryVideoId() {
        return this.primary_video_id;
    }

    public void setBlockedUserIds(int[] blockedUserIds) {
        this.blocked_user_ids = blockedUserIds;
    }

    public void setReligion(String religion) {
        this.religion = religion;
    }

    public String getAboutYou() {
        return this.about_you;
    }

    /**
     * Returns the first discount created from "random_reward", or null when the list is null,
     * empty or holds no such entry.
     */
    public DiscountReward getRandomReward() {
        if (!CommonUtils.isNullOrEmpty(discounts)) {
            for (DiscountReward discount : discounts) {
                if ("random_reward".equals(discount.getCreatedFromReward())) {
                    return discount;
                }
            }
        }
        return null;
    }

    public void setBranchioUrl(String branchioUrl) {
        this.branchio_url = branchioUrl;
    }

    public void setReligionSeriousness(String seriousness) {
        this.religion_seriousness = seriousness;
    }

    public String getAuthToken() {
        return this.auth_token;
    }

    public String getReligion() {
        return this.religion;
    }

    /**
     * The Boolean is unboxed into a primitive field, so passing null throws NullPointerException.
     */
    public void setCanLogout(Boolean canLogout) {
        this.can_logout = canLogout;
    }

    public void setRemindedUserIds(int[] remindedUserIds) {
        this.remined_user_ids = remindedUserIds;
    }

    public int[] getBlockedUserIds() {
        return this.blocked_user_ids;
    }

    public String getReligionSeriousness() {
        return this.religion_seriousness;
    }

    public void setChannelSetting(ChannelSettings channelSettings) {
        this.channel_setting = channelSettings;
    }

    public void setReviewBonusClaimed(Boolean review_bonus_claimed) {
        this.review_bonus_claimed = review_bonus_claimed;
    }

    public String getBranchioUrl() {
        return this.branchio_url;
    }

    public int[] getRemindedUserIds() {
        return this.remined_user_ids;
    }

    public void setCountryCode(String country_code) {
        this.country_code = country_code;
    }

    public void setSaleEventCampaign(SaleEventCampaign saleEventCampaign) {
        this.saleEventCampaign = saleEventCampaign;
    }

    public boolean canLogout() {
        return this.can_logout;
    }

    public SaleEventCampaign getSaleEventCampaign() {
        return saleEventCampaign;
    }

    public void setCreatedAt(String createdAt) {
        this.created_at = createdAt;
    }

    public void setSamplePhotoUrl(String samplePhotoUrl) {
        this.samplePhotoUrl = samplePhotoUrl;
    }

    public ChannelSettings getChannelSetting() {
        return this.channel_setting;
    }

    public String getSamplePhotoUrl() {
        return samplePhotoUrl;
    }

    /**
     * Clamps negative input to zero. For example, -5 is stored as 0.
     */
    public void setCredits(int credits) {
        if (credits < 0) {
            this.credits = 0;
        } else {
            this.credits = credits;
        }
    }

    public void setSayHiCountMap(HashMap<Integer, Integer> sayHiCountMap) {
        this.sayHiCountMap = sayHiCountMap;
    }

    /**
     * Reads the field directly, so a negative value from deserialization still lands in "0".
     * Bounds are inclusive at the top: 20 gives "1-20", 21 gives "21-50", 150 gives "101-200", and
     * 2001 gives ">2000".
     */
    public String getCreditsRange() {
        String creditsRange;
        if (credits <= 0) {
            creditsRange = "0";
        } else if (credits <= 20) {
            creditsRange = "1-20";
        } else if (credits <= 50) {
            creditsRange = "21-50";
        } else if (credits <= 100) {
            creditsRange = "51-100";
        } else if (credits <= 200) {
            creditsRange = "101-200";
        } else if (credits <= 500) {
            creditsRange = "201-500";
        } else if (credits <= 1000) {
            creditsRange = "501-1000";
        } else if (credits <= 2000) {
            creditsRange = "1001-2000";
        } else
            creditsRange = ">2000";

        return creditsRange;
    }

    /**
     * An unknown conversation yields 0. A null map is replaced by an empty one as a side effect,
     * so getSayHiCountMap is non-null after this call.
     */
    public int getSayHiCount(int conversationId) {
        if (sayHiCountMap == null) {
            sayHiCountMap = new HashMap<Integer, Integer>();
            return 0;
        } else {
            Integer count = sayHiCountMap.get(conversationId);
            return count != null ? count : 0;
        }
    }

    public void setDefaultRichPackage(CreditProduct defaultRichPackage) {
        this.default_rich_package = defaultRichPackage;
    }

    public void setScreenViewTracking(ScreenViewTracking screenViewTracking) {
        this.screenViewTracking = screenViewTracking;
    }

    public String getCountryCode() {
        return this.country_code;
    }

    /**
     * Returns the live map, or null if no count has been read or added yet.
     */
    public HashMap<Integer, Integer> getSayHiCountMap() {
        return sayHiCountMap;
    }

    public void setDeviceId(String deviceId) {
        this.device_id = deviceId;
    }

    public void setTestModeEnabled(boolean testModeEnabled) {
        this.testModeEnabled = testModeEnabled;
    }

    public String getCreatedAt() {
        return this.created_at;
    }

    public ScreenViewTracking getScreenViewTracking() {
        return screenViewTracking;
    }

    public void setDiscounts(ArrayList<DiscountReward> discounts) {
        this.discounts = discounts;
    }

    public void setUnlockedFansUntil(String unlocked_fans_until) {
        this.unlocked_fans_until = unlocked_fans_until;
    }

    /**
     * Writes the clamp back into the field, so a deserialized negative value is corrected on first
     * read.
     */
    public int getCredits() {
        if (credits < 0) {
            credits = 0;
        }
        return credits;
    }

    /**
     * Prefers the primary photo's small profile URL and falls back to the primary video's large
     * thumbnail. Each lookup runs twice, once to test and once to return. For example, with
     * primary_photo_id 0 and primary_video_id 7, the URL of the video with id 7 is used; with
     * neither available, the result is "" rather than null.
     */
    public String getPrimaryMediaUrl() {
        if (getPrimaryPhotoId() != 0 && !TextUtils.isEmpty(UserPhoto.nonEmptySmallProfileUrl(findPrimaryPhoto()))) {
            return UserPhoto.nonEmptySmallProfileUrl(findPrimaryPhoto());
        } else if (getPrimaryVideoId() != 0 && !TextUtils.isEmpty(UserVideo.nonEmptyLargeThumbnailUrl(findPrimaryVideo()))) {
            return UserVideo.nonEmptyLargeThumbnailUrl(findPrimaryVideo());
        }
        return "";
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public void setUnlockedViewedMeUntil(String unlocked_viewed_me_until) {
        this.unlocked_viewed_me_until = unlocked_viewed_me_until;
    }

    /**
     * Buckets days since created_at, with inclusive upper bounds. For example, 3 gives "0-3", 31
     * gives "30-60", and 91 gives ">90". Any value of 3 or less, negative included, falls in the
     * first bucket.
     */
    public String getAccountAgeRange() {
        String accountAgeRange;
        int daysSinceCreated = DateUtils2.daysSince(created_at);
        if (daysSinceCreated <= 3) {
            accountAgeRange = "0-3";
        } else if (daysSinceCreated <= 7) {
            accountAgeRange = "4-7";
        } else if (daysSinceCreated <= 14) {
            accountAgeRange = "8-14";
        } else if (daysSinceCreated <= 30) {
            accountAgeRange = "15-30";
        } else if (daysSinceCreated <= 60) {
            accountAgeRange = "30-60";
        } else if (daysSinceCreated <= 90) {
            accountAgeRange = "60-90";
        } else
            accountAgeRange = ">90";
        return accountAgeRange;
    }

    /**
     * Counts list slots, null entries included, and returns 0 for a missing list.
     */
    public int getPhotoCount() {
        return photos != null ? photos.size() : 0;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setUnreadCharmsCount(int unread_charms_count) {
        this.unread_charms_count = unread_charms_count;
    }

    public CreditProduct getDefaultRichPackage() {
        return default_rich_package;
    }

    public int getVideoCount() {
        return videos != null ? videos.size() : 0;
    }

    public void setEthnicity(String ethnicity) {
        this.ethnicity = ethnicity;
    }

    public void setUnreadFansCount(int unread_fans_count) {
        this.unread_fans_count = unread_fans_count;
    }

    public String getDeviceId() {
        return this.device_id;
    }

    public String getUnlockedFansUntil() {
        return unlocked_fans_until;
    }

    public void setFansFeatureEnabled(boolean fans_feature_enabled) {
        this.fans_feature_enabled = fans_feature_enabled;
    }

    public void setUnreadViewedMeCount(int unread_viewed_me_count) {
        this.unread_viewed_me_count = unread_viewed_me_count;
    }

    /**
     * Always returns a new list, never null, so changing the result leaves discounts untouched. A
     * null type matches nothing and yields an empty list.
     */
    public List<DiscountReward> getDiscountsByType(String type) {
        List<DiscountReward> result = new ArrayList<>();

        if (!CommonUtils.isNullOrEmpty(discounts)) {
            for (DiscountReward discount : discounts) {
                if (type != null && type.equals(discount.getType())) {
                    result.add(discount);
                }
            }
        }

        return result;
    }

    public String getUnlockedViewedMeUntil() {
        return unlocked_viewed_me_until;
    }

    public void setFbuserId(String fbuser_id) {
        this.fbuser_id = fbuser_id;
    }

    public void setUploadVideoBonusClaimed(Boolean upload_video_bonus_claimed) {
        this.upload_video_bonus_claimed = upload_video_bonus_claimed;
    }

    public ArrayList<DiscountReward> getDiscounts() {
        return discounts;
    }

    public int getUnreadCharmsCount() {
        return unread_charms_count;
    }

    public void setFeedIgnoreLimitedCountries(boolean feedIgnoreLimitedCountries) {
        this.feedIgnoreLimitedCountries = feedIgnoreLimitedCountries;
    }

    public void setUserSetting(UserSetting user_setting) {
        this.user_setting = user_setting;
    }

    public String getEducation() {
        return education;
    }

    public int getUnreadFansCount() {
        return unread_fans_count;
    }

    public void setFeedSearchHidden(boolean feed_search_hidden) {
        this.feed_search_hidden = feed_search_hidden;
    }

    public void setUserStatus(String user_status) {
        this.user_status = user_status;
    }

    public String getEmail() {
        return email;
    }

    public int getUnreadViewedMeCount() {
        return unread_viewed_me_count;
    }

    public void setFlagIds(ArrayList<Integer> flagIds) {
        this.flagIds = flagIds;
    }

    public void setVerificationResult(VerificationResult verificationResult) {
        this.verificationResult = verificationResult;
    }

    public String getEthnicity() {
        return ethnicity;
    }

    public UserSetting getUserSetting() {
        return user_setting;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public String getFbuserId() {
        return fbuser_id;
    }

    public String getUserStatus() {
        return user_status;
    }

    public void setGoogleUserId(String google_user_id) {
        this.google_user_id = google_user_id;
    }

    public void setVideos(ArrayList<UserVideo> videos) {
        this.videos = videos;
    }

    /**
     * Creates the list if needed and returns the live instance, so changes a caller makes to it
     * alter this user's flag ids. getMatchIds, by contrast, can return null.
     */
    public ArrayList<Integer> getFlagIds() {
        if (flagIds == null) {
            flagIds = new ArrayList<>();
        }
        return flagIds;
    }

    public VerificationResult getVerificationResult() {
        return verificationResult;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setViewedMeFeatureEnabled(Boolean viewed_me_feature_enabled) {
        this.viewed_me_feature_enabled = viewed_me_feature_enabled;
    }
}
