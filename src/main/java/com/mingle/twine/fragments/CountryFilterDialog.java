/*
 * Builds the country picker for the feed filter. It turns the current user's available country
 * codes into display names and pre-checks the codes listed in the fragment arguments. Both lists
 * are then handed to ItemsSelectionFragment before it builds the view.
 */
package com.mingle.twine.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mingle.UKCupid.R;
import com.mingle.twine.activities.ItemsSelectionActivity;
import com.mingle.twine.models.User;
import com.mingle.twine.session.UserSession;
import com.mingle.twine.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class CountryFilterDialog extends ItemsSelectionFragment {
  /**
   * Stores the currently chosen country codes in the arguments so they survive fragment
   * re-creation.
   */
  public static CountryFilterDialog newInstance(ArrayList<String> countries) {
    CountryFilterDialog fragment = new CountryFilterDialog();
    Bundle args = new Bundle();
    args.putStringArrayList(ItemsSelectionActivity.EXTRA_CURRENT_LOOKING_FOR_COUNTRIES, countries);
    fragment.setArguments(args);
    return fragment;
  }

  @Override public View createContentView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    ArrayList<String> currentLookingForCountries = null;
    if (getArguments() != null) {
      currentLookingForCountries =
          getArguments().getStringArrayList(ItemsSelectionActivity.EXTRA_CURRENT_LOOKING_FOR_COUNTRIES);
    }
    User user = UserSession.getInstance().getCurrentUser();
    ArrayList<String> countries = new ArrayList<>();
    // Each code becomes a Locale with an empty language, so getDisplayCountry gives its name in
    // the device language, for example GB as United Kingdom on an English device.
    for (int i = 0; i < user.getChannelSetting().getAvailableCountries().size(); i++) {
      countries.add(
          new Locale("", user.getChannelSetting().getAvailableCountries().get(i)).getDisplayCountry());
    }
    checkedItems = new boolean[countries.size()];
    Arrays.fill(checkedItems, false);

    if (!CommonUtils.isNullOrEmpty(currentLookingForCountries)) {
      // Codes are compared case-insensitively, so with available [GB, IE] and chosen [gb],
      // checkedItems becomes [true, false]. Chosen codes that are not in the available list are
      // ignored.
      for (int i = 0; i < user.getChannelSetting().getAvailableCountries().size(); i++) {
        for (int j = 0; j < currentLookingForCountries.size(); j++) {
          if (user.getChannelSetting()
              .getAvailableCountries()
              .get(i)
              .equalsIgnoreCase(currentLookingForCountries.get(j))) {
            checkedItems[i] = true;
            break;
          }
        }
      }
    }
    setMultiSelect(false);
    setAllowsEmptySelection(true);
    setSelectedValue(getString(R.string.tw_meet_filter_select_country));
    setItems(countries);
    setCheckedItems(checkedItems);
    return super.createContentView(inflater, container, savedInstanceState);
  }
}
