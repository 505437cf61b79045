/*
 * Read-only set of onboarding settings: gender and looking-for option lists, autocomplete search
 * thresholds, an age range string, a list of onboarding buttons and an email flag.
 */
package com.mingle.twine.models;

import java.util.ArrayList;

public class OnBoarding {
    public static final String TYPE_FACEBOOK = "facebook";
    public static final String TYPE_GOOGLE = "google";
    public static final String TYPE_EMAIL = "email";

    /**
     * There is no constructor and no setter, so every field keeps its Java default (null lists,
     * zero ints, false) unless it is filled reflectively, for example by a deserializer.
     */
    private ArrayList<String> available_gender;
    private ArrayList<String> available_looking_for;

    private int min_length_to_trigger_autocomplete_search;
    private int pause_time_to_trigger_autocomplete_search;

    private String age_range;

    private ArrayList<String> onboarding_buttons;
    private boolean email_enabled;

    public String getAgeRange() {
        return age_range;
    }

    public ArrayList<String> getAvailableGender() {
        return available_gender;
    }

    public ArrayList<String> getAvailableLookingFor() {
        return available_looking_for;
    }

    public int getMinLengthToTriggerAutocompleteSearch() {
        return min_length_to_trigger_autocomplete_search;
    }

    public ArrayList<String> getOnboardingButtons() {
        return onboarding_buttons;
    }

    public int getPauseTimeToTriggerAutocompleteSearch() {
        return pause_time_to_trigger_autocomplete_search;
    }
}
