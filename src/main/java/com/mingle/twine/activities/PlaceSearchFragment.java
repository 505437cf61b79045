package com.mingle.twine.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.mingle.twine.adapters.PlaceAdapter;
import com.mingle.twine.databinding.SearchListBinding;
import com.mingle.twine.fragments.UserActionFragment;
import com.mingle.twine.models.OnBoarding;
import com.mingle.twine.models.Place;
import com.mingle.twine.models.response.PlaceResponse;
import com.mingle.twine.session.TwineRepository;
import com.mingle.twine.utils.UserFeedManager;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.List;

/**
 * City search of the location step: GET /v5/cities for what the member types, and the tapped city is the result.
 */
public class PlaceSearchFragment extends UserActionFragment implements PlaceAdapter.OnPlaceClickListener {
    private static final String ARG_COUNTRY_CODE = "country_code";

    private SearchListBinding binding;
    private final PlaceAdapter adapter = new PlaceAdapter();
    private final Handler handler = new Handler();
    private String countryCode;
    private int minLength = 2;
    private int pauseMillis = 500;

    private final Runnable searchTask = this::search;

    public static PlaceSearchFragment newInstance(String countryCode) {
        PlaceSearchFragment fragment = new PlaceSearchFragment();
        Bundle args = new Bundle();
        args.putString(ARG_COUNTRY_CODE, countryCode);
        fragment.setArguments(args);
        return fragment;
    }

    private void search() {
        String keyword = binding.searchInput.getText() != null ? binding.searchInput.getText().toString().trim() : "";
        if (keyword.length() < minLength) {
            adapter.clearPlaces();
            return;
        }
        binding.progressBar.setVisibility(View.VISIBLE);
        TwineRepository.getInstance().fetchPlaces(countryCode, keyword)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(this::showPlaces, this::showError);
    }

    private void showPlaces(PlaceResponse response) {
        binding.progressBar.setVisibility(View.GONE);
        List<Place> places = response.getCities();
        adapter.setPlaces(places);
        binding.emptyText.setVisibility(places == null || places.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void showError(Throwable throwable) {
        binding.progressBar.setVisibility(View.GONE);
        adapter.clearPlaces();
        binding.emptyText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPlaceClick(Place place) {
        FragmentActivity activity = getActivity();
        if (activity != null && place != null) {
            Intent intent = new Intent();
            intent.putExtra("place", place);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = androidx.databinding.DataBindingUtil.inflate(inflater, com.mingle.UKCupid.R.layout.fragment_place_search, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        countryCode = getArguments() != null ? getArguments().getString(ARG_COUNTRY_CODE) : null;
        OnBoarding onBoarding = UserFeedManager.getInstance().getOnBoarding();
        if (onBoarding != null) {
            if (onBoarding.getMinLengthToTriggerAutocompleteSearch() > 0) {
                minLength = onBoarding.getMinLengthToTriggerAutocompleteSearch();
            }
            if (onBoarding.getPauseTimeToTriggerAutocompleteSearch() > 0) {
                pauseMillis = onBoarding.getPauseTimeToTriggerAutocompleteSearch();
            }
        }
        adapter.setListener(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        binding.recyclerView.setAdapter(adapter);
        binding.backImage.setOnClickListener(v -> withActivity(FragmentActivity::onBackPressed));
        binding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                handler.removeCallbacks(searchTask);
                handler.postDelayed(searchTask, pauseMillis);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacks(searchTask);
        super.onDestroyView();
    }
}
