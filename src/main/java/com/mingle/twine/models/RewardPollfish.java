/*
 * Serializable holder of one period in minutes, exposed read-only.
 */
package com.mingle.twine.models;

import java.io.Serializable;

public class RewardPollfish implements Serializable {
    private int period_in_minute;

    public int getPeriodInMinute() {
        return period_in_minute;
    }
}
