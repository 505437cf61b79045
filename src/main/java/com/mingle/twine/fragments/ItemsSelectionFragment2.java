/*
 * Sets up the shared item-selection screen for multi-select gender choices, filling its item
 * labels and checked flags before the parent builds the view. When the host is the sign-up
 * activity, the checked flags come from that activity. The labels come from the onboarding's
 * available options, or from a fixed resource array when no onboarding data exists. When the host
 * is the items-selection activity, the labels come from the current user's channel setting, and
 * only the gender passed in the arguments starts checked.
 */
package com.mingle.twine.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mingle.UKCupid.R;
import com.mingle.twine.activities.ItemsSelectionActivity;
import com.mingle.twine.activities.SignUpInfoActivity;
import com.mingle.twine.session.UserSession;
import com.mingle.twine.utils.CommonUtils;
import com.mingle.twine.utils.UserFeedManager;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lets the user pick the genders they are looking for.
 */
public class ItemsSelectionFragment2 extends ItemsSelectionFragment {

    /**
     * Stores the gender code under the items-selection activity's extra key; createContentView
     * reads it back only when the host is that activity.
     */
    public static ItemsSelectionFragment2 newInstance(String currentLookingForGender) {

        Bundle args = new Bundle();
        ItemsSelectionFragment2 fragment = new ItemsSelectionFragment2();
        args.putString(ItemsSelectionActivity.EXTRA_CURRENT_LOOKING_FOR_GENDER, currentLookingForGender);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setMultiSelect(true);
        setSelectedValue(getString(R.string.tw_selection_looking_gender));

        // The host activity decides where items come from; with any other host, no items or
        // checked flags are set here.
        if (getActivity() instanceof SignUpInfoActivity) {
            setCheckedItems(((SignUpInfoActivity) getActivity()).getCheckedLookingForGenders());
            if (getActivity() != null && UserFeedManager.getInstance().getOnBoarding() != null) {
                ArrayList<String> lookingForGenders = UserFeedManager.getInstance().getOnBoarding().getAvailableLookingFor();
                ArrayList<String> localGenders = new ArrayList<>();
                for (int i = 0; i < lookingForGenders.size(); i++) {
                    // Each code is mapped through CommonUtils to a string resource, so the labels
                    // keep the same order and count as the source list.
                    localGenders.add(getString(CommonUtils.getLookingForGenderCode(lookingForGenders.get(i))));
                }
                setItems(localGenders);
            } else {
                ArrayList<String> genders = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.tw_gender_array)));
                setItems(genders);
            }
        } else if (getActivity() instanceof ItemsSelectionActivity) {
            String currentLookingForGender = null;
            if (getArguments() != null) {
                currentLookingForGender = getArguments().getString(ItemsSelectionActivity.EXTRA_CURRENT_LOOKING_FOR_GENDER);
            }
            ArrayList<String> genders = UserSession.getInstance().getCurrentUser().getChannelSetting().getAvailableLookingFor();
            ArrayList<String> localGenders = new ArrayList<>();
            for (int i = 0; i < genders.size(); i++) {
                localGenders.add(getString(CommonUtils.getLookingForGenderCode(genders.get(i))));
            }
            setItems(localGenders);

            // Checked flags are rebuilt one per code, index-aligned with the labels. The match
            // ignores case and stops at the first hit, so at most one item starts checked, and
            // none when the argument is null or matches no code.
            checkedItems = new boolean[genders.size()];
            Arrays.fill(checkedItems, false);
            for (int i = 0; i < genders.size(); i++) {
                if (genders.get(i).equalsIgnoreCase(currentLookingForGender)) {
                    checkedItems[i] = true;
                    break;
                }
            }
        }
        // Runs after all the setup above, so the parent builds its view from the items and flags
        // just set.
        return super.createContentView(inflater, container, savedInstanceState);
    }

}
