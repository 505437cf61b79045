package com.syteno.android.core.gdpr;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * GDPR applicability as the app's consent tool (CMP) stores it in the default shared preferences,
 * under the IAB keys (TCF v2, else TCF v1).
 */
public class GDPRParams {

    static final String TCF2_GDPR_APPLIES = "IABTCF_gdprApplies";
    static final String TCF1_SUBJECT_TO_GDPR = "IABConsent_SubjectToGDPR";

    /**
     * @return "1" if the user is subject to GDPR, "0" if not, "" if no consent tool has said
     */
    public static String isSubjectToGDPR(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Object applies = prefs.getAll().get(TCF2_GDPR_APPLIES);
        if (applies == null) {
            applies = prefs.getAll().get(TCF1_SUBJECT_TO_GDPR);
        }
        if (applies == null) {
            return "";
        }
        String value = String.valueOf(applies);
        if (value.equals("1") || value.equalsIgnoreCase("true")) {
            return "1";
        }
        if (value.equals("0") || value.equalsIgnoreCase("false")) {
            return "0";
        }
        return "";
    }
}
