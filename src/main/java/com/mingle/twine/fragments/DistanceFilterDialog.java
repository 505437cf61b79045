/*
 * Builds the distance picker for the feed filter from the channel's distance list for the user's
 * country. Each entry is labelled with its number and a kilometre suffix. The entry equal to the
 * distance passed in the arguments is checked, and the last entry is checked when none matches.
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class DistanceFilterDialog extends ItemsSelectionFragment {

  public static DistanceFilterDialog newInstance(Integer distance) {

    DistanceFilterDialog fragment = new DistanceFilterDialog();
    Bundle args = new Bundle();
    args.putInt(ItemsSelectionActivity.EXTRA_CURRENT_LOOKING_FOR_DISTANCE, distance);
    fragment.setArguments(args);
    return fragment;
  }

  @Override public View createContentView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    Integer currentLookingForDistance = null;
    if (getArguments() != null) {
      // getInt returns 0 when the key is absent, so once arguments exist the value is never null
      // and a missing distance simply fails to match.
      currentLookingForDistance =
          getArguments().getInt(ItemsSelectionActivity.EXTRA_CURRENT_LOOKING_FOR_DISTANCE);
    }

    User user = UserSession.getInstance().getCurrentUser();
    ArrayList<String> distances = new ArrayList<>();
    String km = getString(R.string.tw_meet_filter_distance_km);
    for (int i = 0; i < user.getChannelSetting().getFeedFilterDistancesMyCountry().size(); i++) {
      // Locale.US keeps the digits ASCII whatever the device locale; for example 50 becomes 50
      // followed by the km string.
      distances.add(
          String.format(Locale.US, "%d %s", user.getChannelSetting().getFeedFilterDistancesMyCountry().get(i), km));
    }

    checkedItems = new boolean[distances.size()];
    Arrays.fill(checkedItems, false);
    boolean selected = false;
    for (int i = 0; i < user.getChannelSetting().getFeedFilterDistancesMyCountry().size(); i++) {
      // Only the first equal entry is checked, because the loop breaks on a match.
      if (currentLookingForDistance != null && user.getChannelSetting()
          .getFeedFilterDistancesMyCountry()
          .get(i)
          .compareTo(currentLookingForDistance) == 0) {
        checkedItems[i] = true;
        selected = true;
        break;
      }
    }
    // With distances [10, 50, 100] and 75 requested, nothing matches and 100 is checked; the list
    // must not be empty here.
    if (!selected) {
      checkedItems[checkedItems.length - 1] = true;
    }
    setMultiSelect(true);
    setSelectedValue(getString(R.string.tw_meet_filter_select_distance));
    setItems(distances);
    setCheckedItems(checkedItems);
    return super.createContentView(inflater, container, savedInstanceState);
  }
}
