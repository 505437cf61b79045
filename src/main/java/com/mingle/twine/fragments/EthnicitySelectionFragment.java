/*
 * Builds a multi-select list from the current user's channel ethnicities and pre-checks the single
 * entry whose value matches the ethnicity passed in the arguments, ignoring case; the base
 * fragment then builds the view from the prepared items and checks.
 */
package com.mingle.twine.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mingle.UKCupid.R;
import com.mingle.twine.activities.ItemsSelectionActivity;
import com.mingle.twine.models.AvailableItem;
import com.mingle.twine.session.UserSession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EthnicitySelectionFragment extends ItemsSelectionFragment {

    /**
     * The current ethnicity travels in the arguments, so it is available again when the fragment
     * is recreated.
     */
    public static EthnicitySelectionFragment newInstance(String currentEthnicity){
        EthnicitySelectionFragment fragment = new EthnicitySelectionFragment();
        Bundle args = new Bundle();
        args.putString(ItemsSelectionActivity.EXTRA_CURRENT_ETHNICITY,currentEthnicity);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // displayValues keeps the same order as items, so index i in the shown list and in
        // checkedItems refers to the same AvailableItem.
        List<AvailableItem> items = UserSession.getInstance().getCurrentUser().getChannelSetting().getAvailableEthnicities();
        ArrayList<String> displayValues = new ArrayList<>();
        for (AvailableItem item : items){
            displayValues.add(item.getDisplayValue());
        }

        setMultiSelect(true);
        setSelectedValue(getString(R.string.tw_ethnicity));
        setItems(displayValues);

        String currentEthnicity = null;
        if (getArguments() != null){
            currentEthnicity = getArguments().getString(ItemsSelectionActivity.EXTRA_CURRENT_ETHNICITY);
        }
        // One flag per available item, all unchecked until a match is found.
        checkedItems = new boolean[items.size()];
        Arrays.fill(checkedItems,false);
        // A null or empty current ethnicity leaves every item unchecked.
        if (!TextUtils.isEmpty(currentEthnicity)){
            for (int i =0; i < items.size(); i++){
                AvailableItem item = items.get(i);
                if (item.getValue().equalsIgnoreCase(currentEthnicity)){
                    checkedItems[i] = true;
                    // Stops at the first match, so at most one item starts checked even in
                    // multi-select mode.
                    break;
                }

            }
        }
        // Runs only after the items and checkedItems have been set.
        return super.createContentView(inflater, container, savedInstanceState);
    }
}
