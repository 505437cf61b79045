package com.mingle.twine.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.mingle.UKCupid.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.adapters.CountryAdapter;
import com.mingle.twine.databinding.SearchListBinding2;
import com.mingle.twine.models.Country;
import com.mingle.twine.models.User;
import com.mingle.twine.session.UserSession;
import com.mingle.twine.utils.LocaleUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class CountrySelectionActivity extends BaseActivity2 {
    private SearchListBinding2 binding;
    private CountryAdapter adapter;
    private final List<Country> countries = new ArrayList<>();
    private final ArrayList<String> selectedCodes = new ArrayList<>();
    private boolean multipleSelection;

    private final CountryAdapter.CountrySelectionListener selectionListener = new CountryAdapter.CountrySelectionListener() {
        @Override
        public void onCountrySelected(View view, String countryName, String countryNum, String countryCode) {
            Intent intent = new Intent();
            intent.putExtra("KEY_COUNTRY_CODE", countryCode);
            intent.putExtra("country_name", countryName);
            setResult(Activity.RESULT_OK, intent);
            CountrySelectionActivity.this.finish();
        }

        @Override
        public void onCountryChecked(Country selectedCountry) {
            selectedCodes.clear();
            selectedCodes.add(selectedCountry.getCountryCode());
        }

        @Override
        public void finish() {
            Intent intent = new Intent();
            intent.putExtra("countries_result", new ArrayList<>(selectedCodes));
            setResult(Activity.RESULT_OK, intent);
            CountrySelectionActivity.this.finish();
        }
    };

    private void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    private List<String> availableCountryCodes() {
        User user = UserSession.getInstance().getCurrentUser();
        if (user != null && user.getChannelSetting() != null
                && user.getChannelSetting().getAvailableCountries() != null
                && !user.getChannelSetting().getAvailableCountries().isEmpty()) {
            return user.getChannelSetting().getAvailableCountries();
        }
        return Arrays.asList(Locale.getISOCountries());
    }

    private void loadCountries() {
        Locale displayLocale = new Locale(LocaleUtils.getLanguageCode(TwineApplication.getInstance()));
        for (String code : availableCountryCodes()) {
            Country country = new Country();
            country.setCountryCode(code);
            country.setCountryName(new Locale("", code).getDisplayCountry(displayLocale));
            country.setNumericCode("");
            country.setSelected(selectedCodes.contains(code));
            countries.add(country);
        }
        Collections.sort(countries, (first, second) -> first.getCountryName().compareToIgnoreCase(second.getCountryName()));
    }

    private void filterCountries(String query) {
        if (TextUtils.isEmpty(query)) {
            adapter.submitList(new ArrayList<>(countries));
            return;
        }
        String lowerQuery = query.toLowerCase(Locale.getDefault());
        List<Country> filtered = new ArrayList<>();
        for (Country country : countries) {
            if (country.getCountryName().toLowerCase(Locale.getDefault()).contains(lowerQuery)) {
                filtered.add(country);
            }
        }
        adapter.submitList(filtered);
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_country_selection);
        setupToolbar();
        Intent intent = getIntent();
        multipleSelection = intent.getBooleanExtra("multiple_selection", false);
        boolean showCountryCode = intent.getBooleanExtra("show_country_code", false);
        String countryName = intent.getStringExtra("country_name");
        ArrayList<String> codes = intent.getStringArrayListExtra("countries_code");
        if (codes != null) {
            selectedCodes.addAll(codes);
        }
        loadCountries();

        adapter = new CountryAdapter(countryName, null, multipleSelection, showCountryCode, selectionListener);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        adapter.submitList(new ArrayList<>(countries));

        binding.searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filterCountries(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        binding.closeButton.setOnClickListener(v -> binding.searchField.setText(""));
    }
}
