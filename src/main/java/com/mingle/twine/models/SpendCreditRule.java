/*
 * Serializable pair of a credit value and a duration, readable only through getters.
 */
package com.mingle.twine.models;

import java.io.Serializable;

public class SpendCreditRule implements Serializable {
    private int credits;
    private int duration;

    public int getCredits() {
        return credits;
    }

    public int getDuration() {
        return duration;
    }
}
