package com.syteno.android.core.gdpr;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The user's GDPR consent string as the app's consent tool (CMP) stores it in the default shared
 * preferences, under the IAB keys (TCF v2, else TCF v1); empty when there is none.
 */
public class GDPRConsentString {

    static final String TCF2_TC_STRING = "IABTCF_TCString";
    static final String TCF1_CONSENT_STRING = "IABConsent_ConsentString";

    private final String mConsent;

    public GDPRConsentString(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String consent = prefs.getString(TCF2_TC_STRING, null);
        if (consent == null) {
            consent = prefs.getString(TCF1_CONSENT_STRING, "");
        }
        mConsent = consent;
    }

    @Override
    public String toString() {
        return mConsent;
    }
}
