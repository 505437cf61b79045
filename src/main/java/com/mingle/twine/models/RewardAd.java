/*
 * Serializable pair of an amount and a period in minutes, exposed only through getters.
 */
package com.mingle.twine.models;

import java.io.Serializable;

public class RewardAd implements Serializable {
    private int amount;
    private int period_in_minute;

    public int getAmount() {
        return amount;
    }

    public int getPeriodInMinute() {
        return period_in_minute;
    }
}
