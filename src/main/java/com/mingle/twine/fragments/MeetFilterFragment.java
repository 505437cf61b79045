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
import androidx.lifecycle.d0;

import com.mingle.UKCupid.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.CountrySelectionActivity;
import com.mingle.twine.databinding.ShowMeFilterBinding;
import com.mingle.twine.di.component.DaggerSubcomponents;
import com.mingle.twine.di.module.FragmentModule;
import com.mingle.twine.models.User;
import com.mingle.twine.session.UserSession;
import com.mingle.twine.utils.CommonUtils;
import com.mingle.twine.utils.SafeClickListener;
import com.mingle.twine.viewmodel.FeedFilterViewModel;
import com.mingle.twine.views.customviews.AgeRangeSeekBar;

import f.g.o.u;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MeetFilterFragment extends UserActionFragment implements AgeRangeSeekBar.OnRangeSeekListener {

    private ShowMeFilterBinding binding;

    @Inject
    d0 viewModelProvider;
    private FeedFilterViewModel viewModel;
    private final SafeClickListener countryClickListener = new SafeClickListener(300L) {

        private void showUpgradeDialog(FragmentActivity activity) {
            UpgradeDialogFragment upgradeDialogFragment = UpgradeDialogFragment.newInstance();
            upgradeDialogFragment.show(getChildFragmentManager(), null);
        }

        @Override
        public void onViewClicked(@Nullable View view) {

            if (view == binding.distanceLayout) {
                if (viewModel == null || viewModel.needsUpgrade()) {
                    runWithActivity(activity -> showUpgradeDialog(activity));
                } else {
                    openCountrySelection();
                }
            }
        }
    };

    private final RadioGroup.OnCheckedChangeListener genderCheckedListener =
            (group, checkedId) -> viewModel.selectGender(checkedId == binding.secondRadioButton.getId());

    private void updateDistanceEnabled(boolean disabled) {
        binding.distanceSeekBar.setSeekEnabled(!disabled);
        binding.titleLabel.setTextColor(disabled ? ContextCompat.getColor(TwineApplication.getInstance(), R.color.tw_distance_seekbar_disable) : ContextCompat.getColor(TwineApplication.getInstance(), R.color.tw_distance_seekbar_value));

    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ShowMeFilterBinding.inflate(inflater, container, false);
        u.A0(binding.segmentedGroup, 0);
        binding.ageRangeSeekBar.setListener(this);
        binding.distanceLayout.setOnClickListener(countryClickListener);
        binding.radioGroup.setOnCheckedChangeListener(genderCheckedListener);

        return binding.s();
    }

    private void bindAgeRange() {
        if (viewModel != null) {
            binding.ageRangeSeekBar.setRangeValues(viewModel.getMinAge(), viewModel.getMaxAge());

        }
    }

    @Override
    public void onRangeSeek(@NotNull final AgeRangeSeekBar rangeSeekBar, final int minValue, final int maxValue) {
        if (rangeSeekBar == binding.ageRangeSeekBar) {
            if (viewModel != null) {
                binding.ageLabel.setText(String.format(Locale.US, "%d - %d", minValue, maxValue));
                viewModel.setAgeRange(minValue, maxValue);
            }
        }
    }

    private void updateAgeVisibility() {
        if (viewModel != null) {
            binding.ageLayout.setVisibility(viewModel.isAgeFilterVisible() ? View.VISIBLE : View.GONE);
        }
    }

    private void applyAgeRange(FeedFilterViewModel.AgeRange range) {
        if ((int) binding.ageRangeSeekBar.getCurrentMin() != range.getMin() || (int) binding.ageRangeSeekBar.getCurrentMax() != range.getMax()) {
            binding.ageRangeSeekBar.setSelectedMinValue(range.getMin());
            binding.ageRangeSeekBar.setSelectedMaxValue(range.getMax());
            binding.ageRangeSeekBar.notifyRangeChanged((int) binding.ageRangeSeekBar.getCurrentMin(), (int) binding.ageRangeSeekBar.getCurrentMax(), false);
        }
    }

    private void onLocationChanged(Void unused) {
        updateLocationText();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        DaggerSubcomponents.Builder builder = DaggerSubcomponents.create();
        builder.controllerComponent(TwineApplication.getInstance().getInboxComponent());
        builder.build()
                .fragmentModule(new FragmentModule(this))
                .inject(this);

        viewModel = viewModelProvider.a(FeedFilterViewModel.class);

        viewModel.getSegmentOptions().h(getViewLifecycleOwner(), this::bindSegmentOptions);
        viewModel.getDistanceOptions().h(getViewLifecycleOwner(), this::bindDistanceOptions);
        viewModel.getAgeRange().h(getViewLifecycleOwner(), this::applyAgeRange);
        viewModel.getDistanceDisabled().h(getViewLifecycleOwner(), this::updateDistanceEnabled);
        viewModel.getLocationUpdated().h(getViewLifecycleOwner(), this::onLocationChanged);
        viewModel.getGenderSelection().h(getViewLifecycleOwner(), this::setGenderSelection);
        viewModel.loadFilters();

        bindAgeRange();
        updateAgeVisibility();
    }

    private void onDistanceSelected(int km) {
        if (viewModel != null) {
            updateDistanceText(km);
            viewModel.setDistance(km);
        }
    }

    private void bindDistanceOptions(FeedFilterViewModel.DistanceOptions options) {
        if (options == null) {
            return;
        }
        List<FeedFilterViewModel.DistanceOption> distanceList = options.getOptions();

        if (CommonUtils.isNullOrEmpty(distanceList)) {
            return;
        }

        if (options.shouldRebuild() || binding.distanceSeekBar.getDataCount() == 0) {
            ArrayList<Integer> values = new ArrayList<>(distanceList.size());

            for (FeedFilterViewModel.DistanceOption distance : distanceList) {
                values.add(distance.getValue());
            }
            binding.distanceSeekBar.setData(values);
            binding.distanceSeekBar.setListener(this::onDistanceSelected);
        }

        for (int i = 0; i < distanceList.size(); i++) {
            FeedFilterViewModel.DistanceOption distance = distanceList.get(i);

            if (distance.isSelected()) {
                binding.distanceSeekBar.setSelectedPosition(i);
                updateDistanceText(distanceList.get(i).getValue());
                break;
            }
        }
    }

    private void onSegmentChecked(FeedFilterViewModel.SegmentOption segment, CompoundButton button, boolean isChecked) {
        if (isChecked) {
            if (viewModel != null) {
                viewModel.selectSegment(segment.getValue());
            }
        }
    }

    private void bindSegmentOptions(FeedFilterViewModel.SegmentOptions options) {
        if (options == null) {
            return;
        }

        List<FeedFilterViewModel.SegmentOption> options1 = options.getOptions();

        if (CommonUtils.isNullOrEmpty(options1)) {
            binding.genderLayout.setVisibility(View.GONE);
            return;
        }

        int count = options1.size();
        boolean force = options.shouldRebuild();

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
            FeedFilterViewModel.SegmentOption option = options1.get(i);
            RadioButton button = (RadioButton) binding.segmentedGroup.getChildAt(i);

            button.setOnCheckedChangeListener(null);
            button.setText(option.getLabel());
            button.setChecked(option.isSelected());
            button.setOnCheckedChangeListener((compoundButton, checked) -> this.onSegmentChecked(option, compoundButton, checked));
        }

        binding.segmentedGroup.refreshSegments();
        binding.genderLayout.setVisibility(View.VISIBLE);
    }

    private void updateDistanceText(int value) {
        User user = UserSession.getInstance().getCurrentUser();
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
            if (isDistanceMile && viewModel != null) {
                value = viewModel.toMiles(value);
            }
            binding.titleLabel.setText(String.format(Locale.getDefault(), "%d%s", value, distanceUnit));
        }
    }

    private void updateLocationText() {
        if (viewModel != null) {
            binding.distanceLabel.setText(viewModel.getLocationText());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            List<String> codes = (List<String>) data.getSerializableExtra("countries_result");

            if (viewModel != null && !CommonUtils.isNullOrEmpty(codes)) {
                viewModel.setCountries(codes);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void setGenderSelection(boolean male) {
        if (viewModel != null) {
            binding.radioGroup.check(male ? binding.secondRadioButton.getId() : binding.firstRadioButton.getId());
        }
    }

    private void openCountrySelection() {
        if (viewModel != null && viewModel.canChangeCountries()) {
            Intent intent = new Intent(getContext(), CountrySelectionActivity.class);
            intent.putStringArrayListExtra("countries_code", viewModel.getCountryCodes());
            intent.putExtra("multiple_selection", true);
            intent.putExtra("show_country_code", false);
            startActivityForResult(intent, 1);
        }
    }
}
