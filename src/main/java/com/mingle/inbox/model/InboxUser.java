/*
 * Describes a conversation participant, with two separate ids and a client-side cache_time.
 * InboxUtils matches users by inbox_user_id. When a decoded message's user has a non-zero id and a
 * zero inbox_user_id, parseMessage moves id into inbox_user_id. equals compares seven fields and
 * leaves out verified, avatar_id, online_status, last_online_at and location, so changes in those
 * alone keep two instances equal.
 */
package com.mingle.inbox.model;

import com.google.gson.annotations.SerializedName;
import com.mingle.inbox.util.InboxUtils;

import java.io.Serializable;

public class InboxUser implements Serializable {
    /**
     * 30 * 60 * 1000 = 1,800,000 ms, that is 30 minutes. It is computed in int arithmetic, which
     * fits, then widened to long. This class does not read it itself.
     */
    public static final long VALID_CACHE_TIME_IN_MILLISECONDS = 30 * 60 * 1000;

    /**
     * Written only through setCacheTime. It takes part in equals, so the same user cached at two
     * different times compares unequal.
     */
    private long cache_time;
    private int id;
    /**
     * The id that InboxUtils lookups compare against, such as findUserById and getOtherUser. It is
     * distinct from id.
     */
    private int inbox_user_id;
    private boolean is_matched;
    private String name;
    private String profile_photo_url;
    private String user_identity;
    /**
     * Read from the JSON key is_verified; not part of equals.
     */
    @SerializedName("is_verified")
    private boolean verified;
    private int avatar_id;
    private String online_status;
    private String last_online_at;
    private String location;

    public long getCacheTime() {
        return cache_time;
    }

    public int getId() {
        return id;
    }

    public int getInboxUserId() {
        return inbox_user_id;
    }

    public String getName() {
        return name;
    }

    public String getProfilePhotoUrl() {
        return profile_photo_url;
    }

    @Override
    public boolean equals(Object o) {
        // Checks ids, name, identity, photo URL, match flag and cache time in order, returning
        // false at the first mismatch. Primitives are autoboxed by objectsEqual. Any other
        // argument type falls to Object.equals, which is false here.
        if (o instanceof InboxUser) {
            InboxUser user = (InboxUser) o;
            if (!InboxUtils.objectsEqual(id, user.id)) {
                return false;
            }
            if (!InboxUtils.objectsEqual(inbox_user_id, user.inbox_user_id)) {
                return false;
            }
            if (!InboxUtils.objectsEqual(name, user.name)) {
                return false;
            }
            if (!InboxUtils.objectsEqual(user_identity, user.user_identity)) {
                return false;
            }
            if (!InboxUtils.objectsEqual(profile_photo_url, user.profile_photo_url)) {
                return false;
            }
            if (!InboxUtils.objectsEqual(is_matched, user.is_matched)) {
                return false;
            }
            // Because cache_time is compared, re-caching a user with a new timestamp makes it
            // differ from its earlier copy even if nothing else changed.
            if (!InboxUtils.objectsEqual(cache_time, user.cache_time)) {
                return false;
            }
        } else {
            return super.equals(o);
        }
        return true;
    }

    public String getUserIdentity() {
        return user_identity;
    }

    public boolean isVerified() {
        return verified;
    }

    public boolean isMatched() {
        return is_matched;
    }

    public void setCacheTime(long cacheTime) {
        cache_time = cacheTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInboxUserId(int id) {
        inbox_user_id = id;
    }

    public void setMatched(boolean matched) {
        is_matched = matched;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProfilePhotoUrl(String url) {
        profile_photo_url = url;
    }

    @SuppressWarnings("unused")
    public void setUserIdentity(String userIdentity) {
        user_identity = userIdentity;
    }

    @SuppressWarnings("unused")
    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public int getAvatarId() {
        return avatar_id;
    }

    public void setAvatarId(int avatarId) {
        avatar_id = avatarId;
    }

    public String getOnlineStatus() {
        return online_status;
    }

    public void setOnlineStatus(String onlineStatus) {
        online_status = onlineStatus;
    }

    public String getLastOnlineAt() {
        return last_online_at;
    }

    public void setLastOnlineAt(String lastOnlineAt) {
        last_online_at = lastOnlineAt;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
