/*
 * Presents the feed filter screen, which covers gender segments, age range, distance, country
 * selection and a two-way radio choice. createContentView inflates the layout and attaches
 * listeners. onActivityCreated then injects the ViewModelProvider through Dagger, obtains
 * FeedFilterViewModel, observes its LiveData streams and calls loadUser. Observers push view-model
 * state into the views, and user input flows back through the view-model setters. Country
 * selection runs CountrySelectionActivity with request code 1, and onActivityResult feeds the
 * chosen codes back. Most handlers check viewModel for null because listeners exist from
 * createContentView, before onActivityCreated assigns it.
 */
package com.mingle.twine.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.mingle.UKCupid.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.CountrySelectionActivity;
import com.mingle.twine.databinding.ShowMeFilterBinding;
import com.mingle.twine.di.component.DaggerSubcomponents;
import com.mingle.twine.di.module.FragmentModule;
import com.mingle.twine.models.Country;
import com.mingle.twine.models.User;
import com.mingle.twine.session.UserSession;
import com.mingle.twine.utils.CommonUtils;
import com.mingle.twine.utils.SafeClickListener;
import com.mingle.twine.viewmodel.FeedFilterViewModel;
import com.mingle.twine.views.customviews.AgeRangeSeekBar;

import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MeetFilterFragment extends UserActionFragment implements AgeRangeSeekBar.OnRangeSeekListener {

    private ShowMeFilterBinding binding;

    @Inject
    ViewModelProvider viewModelProvider;
    private FeedFilterViewModel viewModel;
    /**
     * Reacts only to taps on distanceLayout. When the view model is absent or reports global, it
     * shows the upgrade dialog; otherwise it opens country selection.
     */
    private final SafeClickListener countryClickListener = new SafeClickListener(300L) {

        // The activity argument is unused; the dialog is shown through the fragment's child
        // fragment manager.
        private void showUpgradeDialog(FragmentActivity activity) {
            UpgradeDialogFragment upgradeDialogFragment = UpgradeDialogFragment.newInstance();
            upgradeDialogFragment.show(getChildFragmentManager(), null);
        }

        @Override
        public void onViewClicked(@Nullable View view) {

            if (view == binding.distanceLayout) {
                if (viewModel == null || viewModel.isGlobal()) {
                    runWithActivity(activity -> showUpgradeDialog(activity));
                } else {
                    openCountrySelection();
                }
            }
        }
    };

    /**
     * Checking the second radio button passes true and the first passes false. setGenderSelection
     * checks the matching button, so a view-model update echoes back through here with the same
     * value.
     */
    private final RadioGroup.OnCheckedChangeListener genderCheckedListener =
            (group, checkedId) -> viewModel.setIgnoreLimitedCountries(checkedId == binding.secondRadioButton.getId());

    /**
     * Driven by the limited-countries warning stream: true locks the distance bar and greys the
     * distance title, false restores both.
     */
    private void updateDistanceEnabled(boolean disabled) {
        binding.distanceSeekBar.setSeekEnabled(!disabled);
        binding.titleLabel.setTextColor(disabled ? ContextCompat.getColor(TwineApplication.getInstance(), R.color.tw_distance_seekbar_disable) : ContextCompat.getColor(TwineApplication.getInstance(), R.color.tw_distance_seekbar_value));

    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ShowMeFilterBinding.inflate(inflater, container, false);
        // Zero is the left-to-right layout direction, so the segment order stays fixed even under
        // right-to-left locales.
        ViewCompat.setLayoutDirection(binding.segmentedGroup, 0);
        binding.ageRangeSeekBar.setListener(this);
        binding.distanceLayout.setOnClickListener(countryClickListener);
        binding.radioGroup.setOnCheckedChangeListener(genderCheckedListener);

        return binding.getRoot();
    }

    private void bindAgeRange() {
        if (viewModel != null) {
            // Sets the bar's outer bounds from the view model defaults; the selected thumbs come
            // separately from applyAgeRange.
            binding.ageRangeSeekBar.setRangeValues(viewModel.getDefaultMinAge(), viewModel.getDefaultMaxAge());

        }
    }

    @Override
    public void onRangeSeek(@NotNull final AgeRangeSeekBar rangeSeekBar, final int minValue, final int maxValue) {
        // Only the age bar is handled. The label uses Locale.US, so a 18–35 selection always reads
        // "18 - 35" with ASCII digits.
        if (rangeSeekBar == binding.ageRangeSeekBar) {
            if (viewModel != null) {
                binding.ageLabel.setText(String.format(Locale.US, "%d - %d", minValue, maxValue));
                viewModel.setAgeRange(minValue, maxValue);
            }
        }
    }

    private void updateAgeVisibility() {
        if (viewModel != null) {
            // The age section is shown only while the view model reports limited countries.
            binding.ageLayout.setVisibility(viewModel.hasLimitedCountries() ? View.VISIBLE : View.GONE);
        }
    }

    private void applyAgeRange(FeedFilterViewModel.Age range) {
        // The current thumbs are compared as truncated ints, and an identical range (for example
        // 18–35 against 18–35) is skipped. Otherwise both thumbs are moved and the bar is notified
        // with the values it actually holds afterwards.
        if ((int) binding.ageRangeSeekBar.getCurrentMin() != range.getMinAge() || (int) binding.ageRangeSeekBar.getCurrentMax() != range.getMaxAge()) {
            binding.ageRangeSeekBar.setSelectedMinValue(range.getMinAge());
            binding.ageRangeSeekBar.setSelectedMaxValue(range.getMaxAge());
            binding.ageRangeSeekBar.notifyRangeChanged((int) binding.ageRangeSeekBar.getCurrentMin(), (int) binding.ageRangeSeekBar.getCurrentMax(), false);
        }
    }

    /**
     * A save event carries no payload; it only refreshes the location label.
     */
    private void onLocationChanged(Void unused) {
        updateLocationText();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The injection must finish before viewModelProvider is read below, since that field is
        // filled by injectFilterFragment.
        DaggerSubcomponents.Builder builder = DaggerSubcomponents.builder();
        builder.appComponent(TwineApplication.getInstance().getInboxComponent());
        builder.build()
                .createViewModelComponent(new FragmentModule(this))
                .injectFilterFragment(this);

        viewModel = viewModelProvider.get(FeedFilterViewModel.class);

        // The observers are bound to the view lifecycle, so they stop with the view. loadUser runs
        // after all of them are registered.
        viewModel.getSegmentOptions().observe(getViewLifecycleOwner(), this::bindSegmentOptions);
        viewModel.getDistanceOptions().observe(getViewLifecycleOwner(), this::bindDistanceOptions);
        viewModel.getAgeRange().observe(getViewLifecycleOwner(), this::applyAgeRange);
        viewModel.getLimitedCountriesWarning().observe(getViewLifecycleOwner(), this::updateDistanceEnabled);
        viewModel.getSaved().observe(getViewLifecycleOwner(), this::onLocationChanged);
        viewModel.getFeedIgnoreLimited().observe(getViewLifecycleOwner(), this::setGenderSelection);
        viewModel.loadUser();

        // These two read the view model directly once, rather than through an observed stream.
        bindAgeRange();
        updateAgeVisibility();
    }

    private void onDistanceSelected(int km) {
        if (viewModel != null) {
            updateDistanceText(km);
            viewModel.setDistance(km);
        }
    }

    /**
     * A null options object or an empty distance list leaves the bar untouched.
     */
    private void bindDistanceOptions(FeedFilterViewModel.DisplayableDistance options) {
        if (options == null) {
            return;
        }
        List<FeedFilterViewModel.Distance> distanceList = options.getDistances();

        if (CommonUtils.isNullOrEmpty(distanceList)) {
            return;
        }

        // Data is rebuilt only when forced or when the bar has none, so repeated emissions keep
        // the existing steps and listener.
        if (options.getForceRefresh() || binding.distanceSeekBar.getDataCount() == 0) {
            ArrayList<Integer> values = new ArrayList<>(distanceList.size());

            for (FeedFilterViewModel.Distance distance : distanceList) {
                values.add(distance.getDistance());
            }
            binding.distanceSeekBar.setData(values);
            binding.distanceSeekBar.setListener(this::onDistanceSelected);
        }

        // The first distance flagged as selected decides both the bar position and the title. For
        // example, distances 10, 50 and 9999 with 50 selected give position 1. If no distance is
        // flagged, the bar keeps its previous position.
        for (int i = 0; i < distanceList.size(); i++) {
            FeedFilterViewModel.Distance distance = distanceList.get(i);

            if (distance.getSelected()) {
                binding.distanceSeekBar.setSelectedPosition(i);
                updateDistanceText(distanceList.get(i).getDistance());
                break;
            }
        }
    }

    private void onSegmentChecked(FeedFilterViewModel.Gender segment, CompoundButton button, boolean isChecked) {
        // Only the check event acts, so the uncheck of the previously selected segment does not
        // reach setGender.
        if (isChecked) {
            if (viewModel != null) {
                viewModel.setGender(segment.getGender());
            }
        }
    }

    private void bindSegmentOptions(FeedFilterViewModel.DisplayableGender options) {
        if (options == null) {
            return;
        }

        List<FeedFilterViewModel.Gender> options1 = options.getGenders();

        // An empty gender list hides the whole gender section.
        if (CommonUtils.isNullOrEmpty(options1)) {
            binding.genderLayout.setVisibility(View.GONE);
            return;
        }

        int count = options1.size();
        boolean force = options.getForceRefresh();

        // Each new segment gets zero width and weight 1 so all segments share the row equally,
        // with long labels cut to one ellipsized line.
        if (force || binding.segmentedGroup.getChildCount() == 0) {
            binding.segmentedGroup.removeAllViews();

            for (int i = 0; i < count; i++) {
                RadioButton button = (RadioButton) View.inflate(getContext(), R.layout.view_segment_radio, null);
                button.setLayoutParams(new RadioGroup.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
                button.setSingleLine(true);
                button.setEllipsize(TextUtils.TruncateAt.END);
                button.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_x_small));
                binding.segmentedGroup.addView(button);
            }
        }

        for (int i = 0; i < count; i++) {
            FeedFilterViewModel.Gender option = options1.get(i);
            RadioButton button = (RadioButton) binding.segmentedGroup.getChildAt(i);

            // The listener is detached while setChecked applies the view-model state, so the
            // programmatic check is not sent back to setGender; it is reattached afterwards.
            button.setOnCheckedChangeListener(null);
            button.setText(option.getDisplayGenderResId());
            button.setChecked(option.getSelected());
            button.setOnCheckedChangeListener((compoundButton, checked) -> this.onSegmentChecked(option, compoundButton, checked));
        }

        binding.segmentedGroup.updateBackground();
        binding.genderLayout.setVisibility(View.VISIBLE);
    }

    private void updateDistanceText(int value) {
        User user = UserSession.getInstance().getCurrentUser();
        // Kilometres are the default unit; users whose country code is "US" get miles and a
        // converted value.
        String distanceUnit = getString(R.string.tw_meet_filter_distance_km);
        boolean isDistanceMile = false;

        if (user != null && "US".equalsIgnoreCase(user.getCountryCode())) {
            distanceUnit = getString(R.string.tw_miles);
            isDistanceMile = true;
        }

        // 9999 stands for the whole country
        if (value == 9999) {
            binding.titleLabel.setText(getString(R.string.tw_my_country));
        } else {
            // Only the mile case is converted, through the view model's convertDistance; a non-US
            // value of 50 is printed as-is followed by the kilometre unit string.
            if (isDistanceMile && viewModel != null) {
                value = viewModel.convertDistance(value);
            }
            binding.titleLabel.setText(String.format(Locale.getDefault(), "%d%s", value, distanceUnit));
        }
    }

    private void updateLocationText() {
        if (viewModel != null) {
            binding.distanceLabel.setText(viewModel.lookingForText());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches openCountrySelection. Each returned code is wrapped in a Country
        // with only its code set, and a null or empty list changes nothing. Other results are
        // passed to the superclass.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            List<String> codes = (List<String>) data.getSerializableExtra("countries_result");

            if (viewModel != null && !CommonUtils.isNullOrEmpty(codes)) {
                List<Country> countries = new ArrayList<>();
                for (String code : codes) {
                    Country country = new Country();
                    country.setCountryCode(code);
                    countries.add(country);
                }
                viewModel.setLookingForCountries(countries);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void setGenderSelection(boolean male) {
        if (viewModel != null) {
            // True checks the second radio button and false checks the first, mirroring
            // genderCheckedListener.
            binding.radioGroup.check(male ? binding.secondRadioButton.getId() : binding.firstRadioButton.getId());
        }
    }

    private void openCountrySelection() {
        // Nothing opens unless the view model reports available countries. The current codes are
        // passed in, multiple selection is enabled and country codes are hidden.
        if (viewModel != null && viewModel.hasAvailableCountries()) {
            Intent intent = new Intent(getContext(), CountrySelectionActivity.class);
            intent.putStringArrayListExtra("countries_code", viewModel.lookingForCountriesOrEmpty());
            intent.putExtra("multiple_selection", true);
            intent.putExtra("show_country_code", false);
            startActivityForResult(intent, 1);
        }
    }
}
