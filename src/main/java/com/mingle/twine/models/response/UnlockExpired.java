/*
 * Holds two end times as raw strings, one for unlocked fans and one for unlocked viewed-me; each
 * is null when absent.
 */
package com.mingle.twine.models.response;

public class UnlockExpired {

    private String unlocked_fans_until;
    private String unlocked_viewed_me_until;

    public String getUnlockedFansUntil() {
        return unlocked_fans_until;
    }

    public String getUnlockedViewedMeUntil() {
        return unlocked_viewed_me_until;
    }

}
