/*
 * Represents one profile in a feed, combining Gson-mapped profile data such as photos, videos,
 * labels and interaction state with client-side flags such as footer, loading and cache time. The
 * static arrangeFeed reorders a freshly loaded batch so that video users are spaced out between
 * other users. It reads the tail of the list already shown so that the new batch continues the
 * same pattern. Primary media is resolved two ways. getPrimaryMediaUrl searches the photos and
 * videos lists by id, while getPrimaryMediaName, hasPhotos, hasVideos and getDisplayLocation read
 * the primary_photo and primary_video objects directly.
 */
package com.mingle.twine.models;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.mingle.twine.utils.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Stack;

public class FeedUser implements Serializable {
    public static final String STATUS_DELETED = "deleted";
    /**
     * Thirty minutes expressed in milliseconds (30 × 60 × 1000).
     */
    public static final long VALID_CACHE_TIME_IN_MILLISECONDS = 1800000;
    private String country_code;
    public static final int SAY_HI_COUNT_MAX = 10;

    /**
     * Returns a new list only when the batch holds both video users and other users; otherwise it
     * returns the same list instance unchanged, which includes an empty batch. A user with both a
     * video and a photo counts as a video user, and a user with neither counts as a photo user.
     * present is the list already shown and may be null; it only decides whether the new batch
     * must open with a photo.
     */
    public static ArrayList<FeedUser> arrangeFeed(ArrayList<FeedUser> list, ArrayList<FeedUser> present) {
        // The batch length also sets how many trailing entries of present the fallback scan
        // examines.
        int size = list.size();
        Queue<FeedUser> Qphoto = new LinkedList<>();
        Queue<FeedUser> Qvideo = new LinkedList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).hasVideos()) {
                Qvideo.add(list.get(i));
            } else {
                Qphoto.add(list.get(i));
            }
        }

        if (!Qphoto.isEmpty() && !Qvideo.isEmpty()) {
            // When true, the rebuilt batch starts with one photo before any video.
            boolean has3VideoConsecutive = false;
            //if previous 2 feeds of present are a video and photo
            if (present != null && present.size() > 2
                    && present.get(present.size() - 1).hasPhotos()
                    && present.get(present.size() - 2).hasVideos()) {
                has3VideoConsecutive = true;
            } else {

                // This is the fallback when the last two shown entries are not video-then-photo.
                // It runs only when the last shown entry is a photo and present is at least as
                // long as the batch. A pair whose later item is a video stops the scan with the
                // flag false, and a photo after a video sets it; any other pair moves on to the
                // next.
                if (present != null && present.size() > 2 && present.get(present.size() - 1).hasPhotos()) {
                    if (present.size() >= size) {
                        Stack<FeedUser> preList = new Stack<>();
                        // Pushing the tail in order leaves the newest shown entry on top, so the
                        // pops run from newest to oldest.
                        preList.addAll(present.subList(present.size() - size, present.size()));
                        while (!preList.isEmpty()) {
                            FeedUser current = preList.pop();
                            FeedUser previous = null;
                            if (!preList.isEmpty()) {
                                // Two pops per turn make the pairs non-overlapping. For a tail A B
                                // C D the pairs are (D, C) and then (B, A), so the boundary
                                // between C and B is never compared.
                                previous = preList.pop();
                            }

                            if (current.hasVideos()) {
                                break;
                            } else if (current.hasPhotos()) {
                                if (previous != null && previous.hasVideos()) {
                                    has3VideoConsecutive = true;
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            // Two photos go before each video, but only while more than two photos remain;
            // leftover photos go at the end. Photos P1 to P5 with videos V1 and V2 give P1 P2 V1
            // P3 P4 V2 P5. With the leading photo they give P1, then P2 P3 V1, then V2 directly,
            // because only two photos are left, then P4 P5.
            ArrayList<FeedUser> suggested = new ArrayList<>(size);
            // Qphoto is non-empty on this path, so the first poll never comes back empty.
            boolean first = has3VideoConsecutive;
            while (!Qvideo.isEmpty()) {
                if (first) {
                    suggested.add(Qphoto.poll());
                    first = false;
                    continue;
                }

                if (Qphoto.size() > 2) {
                    suggested.add(Qphoto.poll());
                    suggested.add(Qphoto.poll());
                }

                suggested.add(Qvideo.poll());
            }

            if (!Qphoto.isEmpty()) {
                suggested.addAll(Qphoto);
            }

            return suggested;
        }
        return list;
    }

    /**
     * Zero means no primary item here. getPrimaryMediaUrl skips a kind whose id is 0, and
     * getDisplayLocation requires an id above 0.
     */
    private int primary_video_id = 0;
    private int primary_photo_id = 0;
    private int id;
    private int inbox_user_id;
    private boolean isFlagged = false;
    private boolean isWatched;
    private String name;
    /**
     * Set only through the long constructor or setCacheTime.
     */
    private long cacheTime;
    private String location;
    private ArrayList<UserPhoto> photos;
    private boolean is_matched;
    private ArrayList<UserVideo> videos;
    private String religion;
    private UserPhoto primary_photo;
    private UserVideo primary_video;
    private ArrayList<Label> labels;
    private String user_status;
    private int year_of_birth;
    private String about_you;
    private String ethnicity;
    private String education;
    private String occupation;
    private String gender;
    @SerializedName("ethnicities")
    private ArrayList<String> ethnicities;
    private ArrayList<String> ispeak_languages;
    private ArrayList<Integer> label_ids;
    private long loadedTime;
    private boolean isFooter;
    private boolean isLoading;
    private boolean isTempObject;
    private boolean reminded;
    @SerializedName("is_verified")
    private boolean verified;
    private UserSetting user_setting;
    private boolean unview_feed;
    @SerializedName("interaction_info")
    private InteractionInfo interactionInfo;
    private String religion_seriousness;
    @SerializedName("test_mode_info")
    private TestModeInfo testModeInfo;

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public void setReligionSeriousness(String religion_seriousness) {
        this.religion_seriousness = religion_seriousness;
    }

    public String getReligionSeriousness() {
        return religion_seriousness;
    }

    public TestModeInfo getTestModeInfo() {
        return testModeInfo;
    }

    public void setTestModeInfo(TestModeInfo testModeInfo) {
        this.testModeInfo = testModeInfo;
    }

    public InteractionInfo getInteractionInfo() {
        return interactionInfo;
    }

    public void setInteractionInfo(InteractionInfo interactionInfo) {
        this.interactionInfo = interactionInfo;
    }

    public void setReminded(boolean reminded) {
        this.reminded = reminded;
    }

    public boolean isReminded() {
        return reminded;
    }

    public FeedUser() {

    }

    /**
     * isSameUser compares this value, so two copies of one profile with different percentages do
     * not count as the same user.
     */
    @SerializedName("match_percentage_by_tags")
    private int matchPercent;

    /**
     * Tries the photo first: the first photo in photos whose id equals primary_photo_id, if its
     * small profile URL is non-empty. Next comes the matching video from videos with its large
     * thumbnail URL, and otherwise "". An id of 0 skips that kind without searching, and the
     * primary_photo and primary_video objects are not used.
     */
    public String getPrimaryMediaUrl() {
        if (getPrimaryPhotoId() != 0 && !TextUtils.isEmpty(UserPhoto.nonEmptySmallProfileUrl(findPrimaryPhoto()))) {
            return UserPhoto.nonEmptySmallProfileUrl(findPrimaryPhoto());
        } else if (getPrimaryVideoId() != 0 && !TextUtils.isEmpty(UserVideo.nonEmptyLargeThumbnailUrl(findPrimaryVideo()))) {
            return UserVideo.nonEmptyLargeThumbnailUrl(findPrimaryVideo());
        } else {
            return "";
        }
    }

    /**
     * Unlike getPrimaryMediaUrl, this prefers the video and reads the primary objects instead of
     * searching the lists. It returns the getter's value without an emptiness check.
     */
    public String getPrimaryMediaName() {
        if (primary_video != null) {
            return primary_video.getLargeThumbnailUrl();
        } else {
            if (primary_photo != null) {
                return primary_photo.getSmallProfileUrl();
            } else {
                return "";
            }
        }

    }

    public int getMatchPercent() {
        return matchPercent;
    }

    public void setMatchPercent(int matchPercent) {
        this.matchPercent = matchPercent;
    }

    /**
     * Sets only the listed fields. Gender, ethnicity, languages, label ids, country code, match
     * percent, verified, test mode info and flags such as isFooter, isLoading and reminded stay at
     * their defaults.
     */
    public FeedUser(int id, int inbox_user_id, boolean isFlagged, boolean isWatched,
                    String location, String name, ArrayList<UserPhoto> photos,
                    int primary_photo_id, int primary_video_id, boolean is_matched,
                    ArrayList<UserVideo> videos, String religion, UserVideo primary_video, UserPhoto primary_photo,
                    ArrayList<Label> labels, String user_status, String about_you, String education, String occupation, int year_of_birth, long cacheTime, UserSetting user_setting, InteractionInfo interactionInfo) {
        this.id = id;
        this.inbox_user_id = inbox_user_id;
        this.isFlagged = isFlagged;
        this.isWatched = isWatched;
        this.location = location;
        this.name = name;
        this.photos = photos;
        this.primary_photo_id = primary_photo_id;
        this.primary_video_id = primary_video_id;
        this.is_matched = is_matched;
        this.videos = videos;
        this.religion = religion;
        this.primary_photo = primary_photo;
        this.primary_video = primary_video;
        this.labels = labels;
        this.user_status = user_status;
        this.about_you = about_you;
        this.education = education;
        this.occupation = occupation;
        this.year_of_birth = year_of_birth;
        this.cacheTime = cacheTime;
        this.user_setting = user_setting;
        this.interactionInfo = interactionInfo;
    }

    /**
     * Returns the first non-null photo whose id equals primary_photo_id, or null when photos is
     * null or nothing matches. With an id of 0 it would match a photo whose id is 0, so
     * getPrimaryMediaUrl tests the id for 0 before calling it.
     */
    private UserPhoto findPrimaryPhoto() {
        if (photos != null) {
            for (UserPhoto userPhoto : photos) {
                if (userPhoto != null && userPhoto.getId() == primary_photo_id) {
                    UserPhoto primary_photo = userPhoto;
                    return primary_photo;
                }
            }
        }
        return null;
    }

    /**
     * Same lookup over videos using primary_video_id.
     */
    private UserVideo findPrimaryVideo() {
        if (videos != null) {
            for (UserVideo userVideo : videos) {
                if (userVideo != null && userVideo.getId() == primary_video_id) {
                    UserVideo primary_video = userVideo;
                    return primary_video;
                }
            }
        }
        return null;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof FeedUser)) return false;
        FeedUser user = (FeedUser) obj;
        return id == user.getId() &&
                inbox_user_id == user.getInboxUserId() &&
                CommonUtils.equalsNullSafe(name, user.getName());
    }

    public boolean isUnviewFeed() {
        return unview_feed;
    }

    public void setUnviewFeed(boolean unview_feed) {
        this.unview_feed = unview_feed;
    }

    public UserSetting getUserSetting() {
        return user_setting;
    }

    public void setUserSetting(UserSetting user_setting) {
        this.user_setting = user_setting;
    }

    public long getLoadedTime() {
        return loadedTime;
    }

    public void setLoadedTime(long loadedTime) {
        this.loadedTime = loadedTime;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }
    public boolean isTempObject() {
        return isTempObject;
    }

    public void setTempObject(boolean tempObject) {
        isTempObject = tempObject;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    // a user that was stored before carries its cache time
    public boolean isSynced() {
        // Zero, the default, counts as not synced.
        return cacheTime > 0;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getInboxUserId() {
        return inbox_user_id;
    }

    public void setInboxUserId(int inbox_user_id) {
        this.inbox_user_id = inbox_user_id;
    }

    public boolean isFlagged() {
        return isFlagged;
    }

    public void setFlagged(boolean flagged) {
        isFlagged = flagged;
    }

    public boolean isFooter() {
        return isFooter;
    }

    public void setFooter(boolean footer) {
        isFooter = footer;
    }

    public boolean isWatched() {
        return isWatched;
    }

    public void setWatched(boolean watched) {
        isWatched = watched;
    }

    public void setCountryCode(String country_code) {
        this.country_code = country_code;
    }

    public String getCountryCode() {
        return country_code;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * Uses this user's own location if it is non-empty. Next, if a primary video object is set
     * with an id above 0, it returns that video's location, or the fallback when that location is
     * null or empty, without trying the photo. Then it tries the primary photo's non-empty
     * location, and finally the fallback. For example, an empty own location plus a video with id
     * 5 and an empty location gives nonMediaLocation, even when the photo has a location.
     */
    public String getDisplayLocation(String nonMediaLocation) {
        if (!TextUtils.isEmpty(getLocation())) {
            return getLocation();
        } else if (getPrimaryVideo() != null && getPrimaryVideoId() > 0) {
            return (getPrimaryVideo().getLocation() != null && !"".equals(getPrimaryVideo().getLocation())) ? getPrimaryVideo().getLocation() : nonMediaLocation;
        } else if (getPrimaryPhoto() != null && getPrimaryPhotoId() > 0 &&
                (getPrimaryPhoto().getLocation() != null && !"".equals(getPrimaryPhoto().getLocation()))) {
            return getPrimaryPhoto().getLocation();
        } else {
            return nonMediaLocation;
        }
    }

    public String getName() {
        // Never returns null, because a null or empty name becomes "".
        return (!TextUtils.isEmpty(name)) ? name : "";
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<UserPhoto> getPhotos() {
        return photos;
    }

    public void setPhotos(ArrayList<UserPhoto> photos) {
        this.photos = photos;
    }

    public int getPrimaryPhotoId() {
        return primary_photo_id;
    }

    public void setPrimaryPhotoId(int primary_photo_id) {
        this.primary_photo_id = primary_photo_id;
    }

    public int getPrimaryVideoId() {
        return primary_video_id;
    }

    public void setPrimaryVideoId(int primary_video_id) {
        this.primary_video_id = primary_video_id;
    }

    public boolean isMatched() {
        return is_matched;
    }

    public void setMatched(boolean matched) {
        is_matched = matched;
    }

    public ArrayList<UserVideo> getVideos() {
        return videos;
    }

    public void setVideos(ArrayList<UserVideo> videos) {
        this.videos = videos;
    }

    public String getReligion() {
        return religion;
    }

    public void setReligion(String religion) {
        this.religion = religion;
    }

    public UserPhoto getPrimaryPhoto() {
        return primary_photo;
    }

    public void setPrimaryPhoto(UserPhoto primary_photo) {
        this.primary_photo = primary_photo;
    }

    public UserVideo getPrimaryVideo() {
        return primary_video;
    }

    public void setPrimaryVideo(UserVideo primary_video) {
        this.primary_video = primary_video;
    }

    public ArrayList<Label> getLabels() {
        return labels;
    }

    public void setLabels(ArrayList<Label> labels) {
        this.labels = labels;
    }

    public String getUserStatus() {
        return user_status;
    }

    public void setUserStatus(String user_status) {
        this.user_status = user_status;
    }

    public String getAboutYou() {
        return about_you;
    }

    public void setAboutYou(String about_you) {
        this.about_you = about_you;
    }

    public void setEthnicity(String ethnicity) {
        this.ethnicity = ethnicity;
    }

    public String getEthnicity() {
        return ethnicity;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getEducation() {
        return education;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public int getYearOfBirth() {
        return year_of_birth;
    }

    public int getAge() {
        // Subtracts calendar years only, so the birthday within the year is ignored; a
        // year_of_birth of 0 yields the current year number itself.
        return Calendar.getInstance().get(Calendar.YEAR) - year_of_birth;
    }

    public void setYearOfBirth(int year_of_birth) {
        this.year_of_birth = year_of_birth;
    }

    public ArrayList<String> getEthnicities() {
        return ethnicities;
    }

    public void setEthnicities(ArrayList<String> ethnicities) {
        this.ethnicities = ethnicities;
    }

    public ArrayList<String> getSpeakLanguages() {
        return ispeak_languages;
    }

    public void setSpeakLanguages(ArrayList<String> speak_languages) {
        this.ispeak_languages = speak_languages;
    }

    public ArrayList<Integer> getLabelIds() {
        return label_ids;
    }

    public void setLabelIds(ArrayList<Integer> label_ids) {
        this.label_ids = label_ids;
    }

    public boolean hasPhotos() {
        // Both the list and the primary_photo object must be set. The list may be empty, and
        // primary_photo_id is not checked; arrangeFeed sorts users by this check and hasVideos.
        if (getPhotos() != null && getPrimaryPhoto() != null) {
            return true;
        } else {
            return false;
        }
    }

    public boolean hasVideos() {
        if (getVideos() != null && getPrimaryVideo() != null) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isSaidHi() {
        // A user without InteractionInfo reads as not having said hi. The setter creates one on
        // first write so that the flag is kept.
        if (interactionInfo != null) {
            return interactionInfo.getSaidHi();
        } else {
            return false;
        }
    }

    public void setSaidHi(boolean isSayHi) {
        if (interactionInfo == null) {
            interactionInfo = new InteractionInfo();
        }
        interactionInfo.setSaidHi(isSayHi);
    }

    public boolean isLiked() {
        if (interactionInfo != null) {
            return interactionInfo.getLiked();
        } else {
            return false;
        }
    }

    public void setLiked(boolean isFan) {
        // Creates InteractionInfo lazily, as setSaidHi does; isFan sets the liked flag.
        if (interactionInfo == null) {
            interactionInfo = new InteractionInfo();
        }
        interactionInfo.setLiked(isFan);
    }

    public boolean isSameUser(FeedUser feedUser) {
        // Compares visible profile content rather than ids, unlike equals. Name, birth year,
        // location, interaction info and match percent must all match.
        return CommonUtils.equalsNullSafe(name, feedUser.name) &&
                year_of_birth == feedUser.year_of_birth &&
                CommonUtils.equalsNullSafe(location, feedUser.location) &&
                CommonUtils.equalsNullSafe(interactionInfo, feedUser.interactionInfo) &&
                matchPercent == feedUser.matchPercent;
    }
}
