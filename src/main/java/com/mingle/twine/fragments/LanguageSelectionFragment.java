/*
 * Shows the supported languages by display name in a single-select list that may be left empty,
 * checking each language whose code matches one of the user's saved languages passed in the
 * arguments.
 */
package com.mingle.twine.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mingle.UKCupid.R;
import com.mingle.twine.activities.ItemsSelectionActivity;
import com.mingle.twine.utils.LocaleUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class LanguageSelectionFragment extends ItemsSelectionFragment {
    public static LanguageSelectionFragment newInstance(ArrayList<String> languages) {
        LanguageSelectionFragment fragment = new LanguageSelectionFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(ItemsSelectionActivity.EXTRA_CURRENT_USER_SPEAK_LANGUAGES, languages);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // displayNames is built in the same order as languageCodes, so a row index means the same
        // language in both.
        final String[] languageCodes = LocaleUtils.getSupportedLanguageCodes();
        final ArrayList<String> displayNames = new ArrayList<>(languageCodes.length);
        for (String code : languageCodes) {
            displayNames.add(LocaleUtils.getDisplayName(code));
        }
        setMultiSelect(false);
        setAllowsEmptySelection(true);
        setSelectedValue(getString(R.string.tw_i_speak));
        setItems(displayNames);
        // Gets values of the current user's languages
        ArrayList<String> currentUserSpeakLanguages = null;
        if (getArguments() != null) {
            currentUserSpeakLanguages = getArguments().getStringArrayList(ItemsSelectionActivity.EXTRA_CURRENT_USER_SPEAK_LANGUAGES);
        }
        // checkedItems lines up with languageCodes, and every entry starts unchecked.
        checkedItems = new boolean[languageCodes.length];
        Arrays.fill(checkedItems, false);
        if (currentUserSpeakLanguages != null) {
            for (int i = 0; i < languageCodes.length; i++) {
                for (int j = 0; j < currentUserSpeakLanguages.size(); j++) {
                    // Saved codes are normalized and compared ignoring case; the inner loop stops
                    // at the first match, so duplicates in the saved list still check one row.
                    if (languageCodes[i].equalsIgnoreCase(LocaleUtils.normalizeLanguageCode(currentUserSpeakLanguages.get(j)))) {
                        checkedItems[i] = true;
                        break;
                    }
                }
            }
        }
        setCheckedItems(checkedItems);
        // Items and checks are set before the parent builds the view, which relies on them.
        return super.createContentView(inflater, container, savedInstanceState);
    }
}
