/*
 * Lets the user choose a country and then a place in it, and builds a ManualLocation from the
 * chosen place. Tapping the country text or place text starts a selection activity for result, and
 * onActivityResult stores what comes back. A new country clears any chosen place and disables the
 * action button until a place returns. The action button hands over to SignUpInfoActivity, or
 * under other hosts validates the location and returns it to the calling activity.
 */
package com.mingle.twine.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import com.mingle.UKCupid.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.CountrySelectionActivity;
import com.mingle.twine.activities.PlaceSearchActivity;
import com.mingle.twine.activities.SignUpInfoActivity;
import com.mingle.twine.databinding.ActionButtonsBinding;
import com.mingle.twine.models.ManualLocation;
import com.mingle.twine.models.Place;
import com.mingle.twine.utils.DebouncedClickListener;
import com.mingle.twine.utils.DialogUtils;
import com.mingle.twine.utils.LocaleUtils;

import java.util.Locale;

public class LocationInputFragment extends UserActionFragment {

    private static final String ARG_ENABLE_NEXT = "ARG_ENABLE_NEXT";
    private static final int REQUEST_COUNTRY_SELECTION = 123;
    private static final int REQUEST_PLACE_SEARCH = 101;

    /**
     * Passed to place search and to the ManualLocation builder; replaced by the country-selection
     * result.
     */
    private String countryCode = "US";
    private ActionButtonsBinding binding;
    /**
     * Null until a place is picked and reset to null when the country changes; validateLocation
     * treats null as invalid.
     */
    private ManualLocation manualLocation;

    /**
     * Gives the display name of the same default country as countryCode, in the app's language.
     */
    private String getDefaultCountry() {
        final Locale locale = new Locale("", "US");
        return locale.getDisplayCountry(
                new Locale(LocaleUtils.getLanguageCode(TwineApplication.getInstance())));
    }

    /**
     * The flag is read in onViewCreated, where true hides frameLayout and false shows it.
     */
    public static LocationInputFragment newInstance(boolean isEnableNext) {
        final LocationInputFragment fragment = new LocationInputFragment();
        final Bundle bundle = new Bundle();
        bundle.putBoolean(ARG_ENABLE_NEXT, isEnableNext);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void openCountrySelection() {
        final Intent intent = new Intent(getContext(), CountrySelectionActivity.class);
        // Sends the country name currently shown to the selection screen.
        intent.putExtra("country_name",
                binding.primaryText.getText().toString());
        intent.putExtra("show_country_code", false);
        startActivityForResult(intent, REQUEST_COUNTRY_SELECTION);
    }

    private void launchPlaceSearch() {
        withActivity(this::startPlaceSearch);
    }

    private void startPlaceSearch(FragmentActivity activity) {
        startActivityForResult(
                PlaceSearchActivity.newIntent(activity, countryCode), REQUEST_PLACE_SEARCH);
    }

    private void setNextEnabled(boolean enabled) {
        binding.actionButton.setEnabled(enabled);
        // Half alpha marks the button as disabled.
        binding.actionButton.setAlpha(enabled ? 1 : 0.5f);
    }

    @Override
    public View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_input_location, container,
                false);
        return binding.getRoot();
    }

    public ManualLocation getManualLocation() {
        return manualLocation;
    }

    /**
     * Validate user manual location
     *
     * @return true if user select valid location
     */
    public boolean validateLocation() {
        // Both the visible place text and a built ManualLocation are required; otherwise an error
        // dialog is shown and false is returned, so the caller must not go on.
        if (TextUtils.isEmpty(binding.secondaryText.getText()) || manualLocation == null) {
            DialogUtils.showOptionDialog(getContext(), getString(R.string.tw_error),
                    getString(R.string.tw_input_location_city_error), null);
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_COUNTRY_SELECTION) {
            if (resultCode == Activity.RESULT_OK) {
                if (data.getExtras() != null) {
                    this.countryCode = data.getExtras().getString("KEY_COUNTRY_CODE", "1");
                    final String countryName = data.getExtras().getString(
                            "country_name", "United States");
                    binding.primaryText.setText(countryName);
                    // A new country makes the old place invalid, so the button, the place text and
                    // the stored location are all reset together.
                    setNextEnabled(false);
                    binding.secondaryText.setText("");
                    manualLocation = null;
                }
            }
        } else if (requestCode == REQUEST_PLACE_SEARCH) {
            if (resultCode == Activity.RESULT_OK) {
                Place place = (Place) data.getSerializableExtra("place");
                binding.secondaryText.setText(place.getName());

                // Built from the current countryCode, so a country chosen after the place would
                // leave this location on the old country; the location string joins name and
                // location with a comma, for example "Springfield, Main Street".
                ManualLocation.Builder builder = new ManualLocation.Builder(countryCode);
                builder.setLocation(
                        String.format(Locale.US, "%s, %s", place.getName(), place.getLocation()));
                builder.setCity(place.getName());
                builder.setLatitude(place.getLatitude());
                builder.setLongitude(place.getLongitude());

                manualLocation = builder.build();
                // The button is enabled only once a complete location exists.
                setNextEnabled(true);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Resets the country text to the default each time the view is created; countryCode itself
        // is not changed here.
        binding.primaryText.setText(getDefaultCountry());

        binding.primaryText.setOnClickListener(clickListener);
        binding.secondaryText.setOnClickListener(clickListener);
        binding.actionButton.setOnClickListener(clickListener);
        binding.imageView.setOnClickListener(clickListener);

        final Bundle arguments = getArguments();
        if (arguments != null) {
            final boolean isEnableNext = arguments.getBoolean(ARG_ENABLE_NEXT);
            binding.frameLayout.setVisibility(isEnableNext ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Debounced handler shared by the four clickable views, which picks the action by view
     * identity.
     */
    private DebouncedClickListener clickListener = new DebouncedClickListener() {
        @Override
        public void onDebouncedClick(View v) {
            if (v == binding.primaryText) {
                openCountrySelection();
            } else if (v == binding.secondaryText) {
                launchPlaceSearch();
            } else if (v == binding.actionButton) {
                // Under SignUpInfoActivity this branch calls continueSignUp without running
                // validateLocation here.
                if (getActivity() instanceof SignUpInfoActivity) {
                    ((SignUpInfoActivity) getActivity()).continueSignUp();
                } else {
                    if (validateLocation()) {
                        withActivity(this::finishWithLocation);
                    }
                }
            } else if (v == binding.imageView) {
                // The back image uses the activity's own back handling.
                withActivity(ComponentActivity::onBackPressed);
            }
        }

        // Returns the location under EXTRA_MANUAL_LOCATION with RESULT_OK and closes the activity;
        // it is reached only after validateLocation passed, so manualLocation is non-null.
        private void finishWithLocation(FragmentActivity activity) {
            Intent intent = new Intent();
            intent.putExtra("EXTRA_MANUAL_LOCATION", manualLocation);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    };
}
