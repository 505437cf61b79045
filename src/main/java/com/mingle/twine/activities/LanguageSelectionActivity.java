/*
 * Shows the supported language codes in a list with a check mark on the chosen row and preselects
 * the current language code. Pressing the select button either saves the choice to the signed-in
 * user through the repository and then applies it, or applies it directly when no user is signed
 * in. Applying sets the locale, sends it through TwineApplication and restarts the app.
 * setupContent inflates binding, and onPostCreate then wires the button and builds the list.
 * selectedLanguage and selectedPosition are shared by the click handler, the scroll and the save.
 */
package com.mingle.twine.activities;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Lifecycle;

import com.mingle.UKCupid.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.databinding.LanguageListBinding;
import com.mingle.twine.models.User;
import com.mingle.twine.session.AppPreferences2;
import com.mingle.twine.session.TwineRepository;
import com.mingle.twine.session.UserSession;
import com.mingle.twine.utils.CommonUtils;
import com.mingle.twine.utils.DimensionUtils;
import com.mingle.twine.utils.LocaleUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Notification;

import org.reactivestreams.Subscription;

public class LanguageSelectionActivity extends BaseActivity2 implements View.OnClickListener {

    /**
     * Read from the "started_from" extra; any non-null value makes shouldSkipAds return true.
     */
    private String startedFrom;
    private LanguageListBinding binding;

    private ArrayAdapter<String> adapter;
    private String selectedLanguage;
    private int selectedPosition;

    private void setupLanguageList() {
        // The same array backs the adapter and the click handler, so a position always indexes the
        // code shown on that row.
        final String[] languageCodes = LocaleUtils.getSupportedLanguageCodes();
        this.adapter = new ArrayAdapter<String>(this, R.layout.tw_checkable_language_item, languageCodes) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                final ViewHolder viewHolder;
                if (convertView == null) {
                    convertView = View.inflate(getContext(), R.layout.tw_checkable_language_item, null);
                    viewHolder = new ViewHolder();
                    viewHolder.checkIcon = convertView.findViewById(R.id.imgCheck);
                    viewHolder.label = convertView.findViewById(R.id.tvContent);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }

                final String locale = getItem(position);
                viewHolder.label.setText(LocaleUtils.getDisplayName(locale));

                if (binding.lvLanguage.isItemChecked(position)) {
                    viewHolder.checkIcon.setVisibility(View.VISIBLE);
                    viewHolder.label.setAlpha(1f);
                } else {
                    // INVISIBLE rather than GONE keeps the icon's space, so labels stay aligned
                    // between checked and unchecked rows.
                    viewHolder.checkIcon.setVisibility(View.INVISIBLE);
                    viewHolder.label.setAlpha(0.5f);
                }

                return convertView;

            }

            class ViewHolder {
                View checkIcon;
                TextView label;
            }
        };

        this.binding.lvLanguage.setAdapter(adapter);
        this.binding.lvLanguage.setOnItemClickListener((parent, view, position, id) ->
                onLanguageItemClick(languageCodes, parent, view, position, id));

        // If the current code is not in the list, selectedPosition stays 0 and no check or scroll
        // is posted.
        this.selectedLanguage = LocaleUtils.getLanguageCode(this);
        // Select current language.
        for (int i = 0; i < languageCodes.length; i++) {
            if (languageCodes[i] != null && languageCodes[i].equals(selectedLanguage)) {
                this.selectedPosition = i;
                // Posted so the check and scroll run after the ListView has been laid out with its
                // adapter.
                binding.lvLanguage.post(() -> scrollToSelectedLanguage());
                break;
            }
        }
    }

    /**
     * Records the tapped code and redraws the rows so each one re-reads its checked state.
     */
    private void onLanguageItemClick(String[] languageCodes, AdapterView parent, View view, int position, long id) {
        selectedPosition = position;
        selectedLanguage = languageCodes[position];
        adapter.notifyDataSetChanged();
    }

    private void scrollToSelectedLanguage() {
        binding.lvLanguage.setItemChecked(selectedPosition, true);
        // Places the selected row 30dp, converted to pixels, below the top of the list.
        int headerItemHeight = DimensionUtils.dpToPx(this, 30);
        binding.lvLanguage.setSelectionFromTop(selectedPosition, headerItemHeight);
    }

    /**
     * Runs on subscribe, so the progress indicator appears before the request starts.
     */
    private void onSaveProgress(Subscription disposable) throws Exception {
        showProgress(false);
    }

    /**
     * Wired through doOnEach, so it runs for every notification, success included, and hides
     * progress in each case.
     */
    private void onSaveFailed(Notification throwable) throws Exception {
        hideProgress();
    }

    /**
     * Applies the locale only after the update call emits, then repeats the same three steps as
     * the signed-in-user-free branch of onClick.
     */
    private void onSaveSucceeded(User user) throws Exception {
        LocaleUtils.setLanguage(this, selectedLanguage);
        TwineApplication.getInstance().sendLocation(selectedLanguage);
        CommonUtils.restartApp(false);
    }

    @Override
    protected boolean shouldSkipAds() {
        return startedFrom != null;
    }

    @Override
    public AppCompatDelegate getDelegate() {
        // If the first call throws, this activity is set as the window callback and the delegate
        // is requested once more; a second failure propagates.
        AppCompatDelegate delegate;
        try {
            delegate = super.getDelegate();
        } catch (Throwable e) {
            getWindow().setCallback(this);
            delegate = super.getDelegate();
        }
        return delegate;
    }

    @Override
    public void onClick(View view) {
        if (view == binding.btnSelect) {

            User currentUser = UserSession.getInstance().getCurrentUser();
            if (currentUser != null) {
                // The device id and language preference are set on the session's user object
                // before it is sent, so that object reflects the choice even if the update fails.
                currentUser.setDeviceId(AppPreferences2.getInstance().getDeviceId(getApplicationContext()));
                currentUser.setLanguagePreference(selectedLanguage);

                // Errors go to an empty handler, so a failed save leaves the screen open with
                // progress hidden and no language change. AutoDispose ends the subscription at
                // ON_DESTROY.
                TwineRepository.getInstance().updateUser(currentUser.getId(), currentUser).toFlowable(io.reactivex.BackpressureStrategy.LATEST)
                        .doOnSubscribe(this::onSaveProgress)
                        .doOnEach(this::onSaveFailed)
                        .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                        .subscribe(this::onSaveSucceeded, e -> {
                        });
            } else {
                LocaleUtils.setLanguage(this, selectedLanguage);
                TwineApplication.getInstance().sendLocation(selectedLanguage);
                CommonUtils.restartApp(false);
            }
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            // Read only when extras exist; otherwise startedFrom stays null and ads are not
            // skipped.
            startedFrom = intent.getStringExtra("started_from");
        }

        binding.btnSelect.setOnClickListener(this);
        setupLanguageList();
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        // Stop early when the app resources cannot be loaded.
        try {
            ContextCompat.getDrawable(this, R.drawable.tw_splash_screen_window_background);
        } catch (Resources.NotFoundException e) {
            Toast.makeText(this, "You should install the app from Google Play Store.", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        // binding is assigned only when the drawable check passes.
        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_language_selection);
    }
}
