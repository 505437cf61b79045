/*
 * Groups credit rules per action: lists of SpendCreditRule for unlocking viewed-me and fan
 * entries, plus single integer values for sending a charm, reminding a user and unlocking the
 * feed.
 */
package com.mingle.twine.models;

import java.io.Serializable;
import java.util.ArrayList;

public class SpendCreditRules implements Serializable {
    private ArrayList<SpendCreditRule> unlock_viewed_me;
    private ArrayList<SpendCreditRule> unlock_fan;
    private int send_charm;
    private int remind_user;
    private int unlock_feed;

    public int getRemindUser() {
        return remind_user;
    }

    public int getSendCharm() {
        return send_charm;
    }

    public ArrayList<SpendCreditRule> getUnlockFan() {
        return unlock_fan;
    }

    public ArrayList<SpendCreditRule> getUnlockViewedMe() {
        return unlock_viewed_me;
    }
}
