/*
 * Hosts one selection fragment in R.id.layoutContent, picked by the integer request type in the
 * launching intent's extras, and when back is pressed turns that fragment's checked flags into
 * result extras. setupContent reads EXTRA_TYPE and the matching EXTRA_CURRENT_* value, then calls
 * a show* method to put the fragment in place. sendSelectionResult maps each checked index to the
 * entry at the same index in the current user's ChannelSettings lists, or in the supported
 * language codes. It puts the value under the matching EXTRA_NEW_* key along with the request
 * type, then sets RESULT_OK. requestType and binding are the only state shared between these
 * steps.
 */
package com.mingle.twine.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.transition.Slide;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.mingle.UKCupid.R;
import com.mingle.twine.databinding.CoordinatorContentBinding;
import com.mingle.twine.fragments.DistanceFilterDialog;
import com.mingle.twine.fragments.CountryFilterDialog;
import com.mingle.twine.fragments.EthnicitySelectionFragment;
import com.mingle.twine.fragments.GenderSelectionFragment;
import com.mingle.twine.fragments.ItemsSelectionFragment2;
import com.mingle.twine.fragments.LanguageSelectionFragment;
import com.mingle.twine.fragments.ReligionSeriousnessFragment;
import com.mingle.twine.models.AvailableItem;
import com.mingle.twine.models.ChannelSettings;
import com.mingle.twine.models.User;
import com.mingle.twine.session.UserSession;
import com.mingle.twine.utils.LocaleUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ItemsSelectionActivity extends BaseActivity2 {

    /**
     * Each key is a fixed prefix joined directly to the fully qualified class name and a suffix,
     * with no separator, so EXTRA_TYPE ends in "ItemsSelectionActivityKEY_TYPE".
     */
    public static final String EXTRA_TYPE =  "com.mingle.UKCupid" + ItemsSelectionActivity.class.getName() + "KEY_TYPE";
    /**
     * The country branch only checks whether this key is present, never its value.
     */
    public static final String EXTRA_ALLOW_SELECT_ALL = "com.mingle.UKCupid" + ItemsSelectionActivity.class.getName() + "KEY_ALLOW_SELECT_ALL";

    /**
     * The EXTRA_CURRENT_* keys carry the value the launching screen passes in so the fragment can
     * start with it checked.
     */
    public static final String EXTRA_CURRENT_GENDER =  "com.mingle.UKCupid" + ItemsSelectionActivity.class.getName() + "KEY_CURRENT_GENDER";
    public static final String EXTRA_CURRENT_RELIGION =  "com.mingle.UKCupid" + ItemsSelectionActivity.class.getName() + "KEY_CURRENT_RELIGION";
    public static final String EXTRA_CURRENT_RELIGION_SERIOUSNESS =  "com.mingle.UKCupid" + ItemsSelectionActivity.class.getName() + "KEY_CURRENT_RELIGION_SERIOUSNESS";
    public static final String EXTRA_CURRENT_LOOKING_FOR_GENDER =  "com.mingle.UKCupid" + ItemsSelectionActivity.class.getName() + "KEY_CURRENT_LOOKING_FOR_GENDER";
    public static final String EXTRA_CURRENT_LOOKING_FOR_DISTANCE =  "com.mingle.UKCupid" + ItemsSelectionActivity.class.getName() + "KEY_CURRENT_LOOKING_FOR_DISTANCE";
    public static final String EXTRA_CURRENT_LOOKING_FOR_COUNTRIES =  "com.mingle.UKCupid" + ItemsSelectionActivity.class.getName() + "KEY_CURRENT_LOOKING_FOR_COUNTRIES";
    public static final String EXTRA_CURRENT_ETHNICITY =  "com.mingle.UKCupid" + ItemsSelectionActivity.class.getName() + "KEY_CURRENT_ETHNICITY";
    public static final String EXTRA_CURRENT_USER_SPEAK_LANGUAGES =  "com.mingle.UKCupid" + ItemsSelectionActivity.class.getName() + "KEY_CURRENT_USER_SPEAK_LANGUAGES";

    /**
     * The EXTRA_NEW_* keys are written only into the result intent, one key per request type,
     * except religion, which may fill two.
     */
    public static final String EXTRA_NEW_GENDER =  "com.mingle.UKCupid" + ItemsSelectionActivity.class.getName() + "KEY_NEW_GENDER";
    public static final String EXTRA_NEW_RELIGION =  "com.mingle.UKCupid" + ItemsSelectionActivity.class.getName() + "KEY_NEW_RELIGION";
    public static final String EXTRA_NEW_RELIGION_SERIOUSNESS =  "com.mingle.UKCupid" + ItemsSelectionActivity.class.getName() + "KEY_NEW_RELIGION_SERIOUSNESS";
    public static final String EXTRA_NEW_LOOKING_FOR_GENDER =  "com.mingle.UKCupid" + ItemsSelectionActivity.class.getName() + "KEY_NEW_LOOKING_FOR_GENDER";
    public static final String EXTRA_NEW_LOOKING_FOR_DISTANCE =  "com.mingle.UKCupid" + ItemsSelectionActivity.class.getName() + "KEY_NEW_LOOKING_FOR_DISTANCE";
    public static final String EXTRA_NEW_LOOKING_FOR_COUNTRIES =  "com.mingle.UKCupid" + ItemsSelectionActivity.class.getName() + "KEY_NEW_LOOKING_FOR_COUNTRIES";
    public static final String EXTRA_NEW_ETHNICITY =  "com.mingle.UKCupid" + ItemsSelectionActivity.class.getName() + "KEY_NEW_ETHNICITY";
    public static final String EXTRA_NEW_USER_SPEAK_LANGUAGES =  "com.mingle.UKCupid" + ItemsSelectionActivity.class.getName() + "KEY_NEW_USER_SPEAK_LANGUAGES";

    private CoordinatorContentBinding binding;
    /**
     * Set from EXTRA_TYPE in setupContent; it stays 0 when the extra is missing and is echoed back
     * under EXTRA_TYPE in every result.
     */
    private int requestType;

    /**
     * Dispatches on the class of the fragment now in layoutContent. If the fragment, user or
     * channel settings is null, no result is set, so the caller gets the activity's default
     * RESULT_CANCELED. The single-choice branches stop at the first checked index and set no
     * result when nothing is checked. The country and language branches always set RESULT_OK, even
     * with an empty list.
     */
    private void sendSelectionResult() {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.layoutContent);
        User user = UserSession.getInstance().getCurrentUser();
        if (currentFragment != null && user != null && user.getChannelSetting() != null) {
            Intent mIntent = new Intent();
            mIntent.putExtra(EXTRA_TYPE, requestType);
            ChannelSettings mChannelSettings = user.getChannelSetting();
            if (currentFragment instanceof GenderSelectionFragment) {
                boolean[] checkedList = ((GenderSelectionFragment) currentFragment).getCheckedItems();
                // Flag i must line up with availableGender in the fragment's order; for flags
                // [false, true, false], availableGender.get(1) is returned.
                for (int i = 0; i < checkedList.length; i++) {
                    if (checkedList[i] && mChannelSettings != null) {
                            ArrayList<String> availableGender = mChannelSettings.getAvailableGender();
                            String gender = availableGender.get(i);
                            mIntent.putExtra(EXTRA_NEW_GENDER, gender);
                            setResult(RESULT_OK, mIntent);
                            return;
                    }
                }
            } else if (currentFragment instanceof ReligionSeriousnessFragment) {
                ReligionSeriousnessFragment fragment = ((ReligionSeriousnessFragment)currentFragment);
                boolean[] checkedList = fragment.getSelectedReligions();
                // This loop uses break rather than return so the seriousness loop below still runs
                // and both values end up in the same intent. If only a religion is checked, the
                // result set here already holds just the religion.
                for (int i = 0; i < checkedList.length; i++) {
                    if (checkedList[i]) {
                        List<AvailableItem> availableReligions = mChannelSettings.getAvailableReligions();
                        AvailableItem value = availableReligions.get(i);
                        mIntent.putExtra(EXTRA_NEW_RELIGION, value.getValue());
                        setResult(RESULT_OK, mIntent);
                        break;
                    }
                }

                // The same intent is reused, so a checked seriousness adds
                // EXTRA_NEW_RELIGION_SERIOUSNESS next to any religion put in above before the
                // result is set again.
                checkedList = fragment.getSelectedSeriousness();
                for (int i = 0; i < checkedList.length; i++) {
                    if (checkedList[i]) {
                        List<AvailableItem> availableSeriousness = mChannelSettings.getAvailableReligionSeriousnesses();
                        AvailableItem value = availableSeriousness.get(i);
                        mIntent.putExtra(EXTRA_NEW_RELIGION_SERIOUSNESS, value.getValue());
                        setResult(RESULT_OK, mIntent);
                        return;
                    }
                }
            } else if (currentFragment instanceof ItemsSelectionFragment2) {
                boolean[] checkedList = ((ItemsSelectionFragment2)currentFragment).getCheckedItems();
                for (int i = 0; i < checkedList.length; i++) {
                    if (checkedList[i] && mChannelSettings != null) {
                        List<String> mLookingFors = mChannelSettings.getAvailableLookingFor();
                        String lookingFor = mLookingFors.get(i);
                        mIntent.putExtra(EXTRA_NEW_LOOKING_FOR_GENDER, lookingFor);
                        setResult(RESULT_OK, mIntent);
                        return;
                    }
                }
            } else if (currentFragment instanceof DistanceFilterDialog) {
                // Assumes at least one flag; the last flag is an extra option past the distance
                // list, not an index into it.
                boolean[] checkedList = ((DistanceFilterDialog)currentFragment).getCheckedItems();
                // When that last option is checked, the result carries an explicit null String
                // under the distance key instead of a number.
                if (checkedList[checkedList.length - 1]) {
                    mIntent.putExtra(EXTRA_NEW_LOOKING_FOR_DISTANCE, (String)null);
                    setResult(RESULT_OK, mIntent);
                    return;
                }
                // Stops one short so the extra option is never looked up; for flags [false, true,
                // false, false], the distance at index 1 of getFeedFilterDistancesMyCountry is
                // returned.
                for (int i = 0; i < checkedList.length - 1; i++) {
                    if (checkedList[i]) {
                        Serializable distance = (Serializable) mChannelSettings.getFeedFilterDistancesMyCountry().get(i);
                        mIntent.putExtra(EXTRA_NEW_LOOKING_FOR_DISTANCE, distance);
                        setResult(RESULT_OK, mIntent);
                        return;
                    }
                }
            } else if (currentFragment instanceof CountryFilterDialog) {
                // Multiple choice: every checked index is collected instead of only the first.
                boolean[] checkedList = ((CountryFilterDialog)currentFragment).getCheckedItems();
                ArrayList<String> countryOfInterests = new ArrayList<>();

                if (getIntent() != null && !getIntent().hasExtra(EXTRA_ALLOW_SELECT_ALL)) {
                    // Without the select-all flag, items are only collected when the last entry is checked.
                    if (checkedList[checkedList.length - 1]) {
                        // The last flag is never mapped to a country itself; with the gate on,
                        // flags [true, false, true] yield only the country at index 0.
                        for (int i = 0; i < checkedList.length - 1; i++) {
                            if (checkedList[i]) {
                                countryOfInterests.add(mChannelSettings.getAvailableCountries().get(i));
                            }
                        }
                    }
                } else {
                    // Here every flag, the last one included, maps to a country index, so the flag
                    // count must not exceed getAvailableCountries().
                    if(checkedList.length > 0){
                        for (int i = 0; i < checkedList.length; i++) {
                            if (checkedList[i]) {
                                countryOfInterests.add(mChannelSettings.getAvailableCountries().get(i));
                            }
                        }
                    }
                }
                // Set unconditionally, so an empty list is a valid RESULT_OK answer.
                mIntent.putExtra(EXTRA_NEW_LOOKING_FOR_COUNTRIES, countryOfInterests);
                setResult(RESULT_OK, mIntent);
            } else if (currentFragment instanceof EthnicitySelectionFragment) {
                // Single choice like gender: the first checked index picks the AvailableItem, and
                // only its value string is returned.
                boolean[] checkedList = ((EthnicitySelectionFragment)currentFragment).getCheckedItems();
                List<AvailableItem> availableEthnicities = mChannelSettings.getAvailableEthnicities();
                for (int i = 0; i < checkedList.length; i++) {
                    if (checkedList[i]) {
                        AvailableItem ethnicity = availableEthnicities.get(i);
                        mIntent.putExtra(EXTRA_NEW_ETHNICITY, ethnicity.getValue());
                        setResult(RESULT_OK, mIntent);
                        return;
                    }
                }
            } else if (currentFragment instanceof LanguageSelectionFragment) {
                boolean[] checkedList = ((LanguageSelectionFragment)currentFragment).getCheckedItems();
                // Indices refer to LocaleUtils.getSupportedLanguageCodes(), not to channel
                // settings, so the fragment's rows must follow that array's order.
                String[] availableLanguages = LocaleUtils.getSupportedLanguageCodes();
                ArrayList<String> selectedLanguages = new ArrayList<>();
                // Collects every checked code; for flags [true, false, true], codes 0 and 2 are
                // returned.
                for (int i = 0; i < checkedList.length; i++) {
                    if (checkedList[i]) {
                        selectedLanguages.add(availableLanguages[i]);
                    }
                }
                mIntent.putExtra(EXTRA_NEW_USER_SPEAK_LANGUAGES, selectedLanguages);
                setResult(RESULT_OK, mIntent);
            }
        }
    }

    private void setupToolbar() {
        setSupportActionBar(binding.appBar.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    private void setupEnterTransition() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Slide slide = new Slide();
            slide.setDuration(1000);
            getWindow().setEnterTransition(slide);
        }
    }

    /**
     * Each show* method replaces whatever is in layoutContent. commitAllowingStateLoss lets the
     * commit go through even after state has been saved, at the cost of the change possibly being
     * lost on restore.
     */
    public void showSingleItemFragment(String ethnicity) {
        EthnicitySelectionFragment fragment = EthnicitySelectionFragment.newInstance(ethnicity);
        getSupportFragmentManager().beginTransaction().replace(R.id.layoutContent, fragment).commitAllowingStateLoss();
    }

    public void showLanguagesFragment(ArrayList<String> languages) {
        LanguageSelectionFragment fragment = LanguageSelectionFragment.newInstance(languages);
        getSupportFragmentManager().beginTransaction().replace(R.id.layoutContent, fragment).commitAllowingStateLoss();
    }

    public void showInterestsFragment(ArrayList<String> countryOfInterests) {
        CountryFilterDialog fragment = CountryFilterDialog.newInstance(countryOfInterests);
        getSupportFragmentManager().beginTransaction().replace(R.id.layoutContent, fragment).commitAllowingStateLoss();
    }

    /**
     * Boxed Integer, but setupContent passes extras.getInt, which yields 0 when the key is
     * missing, so it is never null from there.
     */
    public void showDistanceFragment(Integer currentDistance) {
        DistanceFilterDialog fragment = DistanceFilterDialog.newInstance(currentDistance);
        getSupportFragmentManager().beginTransaction().replace(R.id.layoutContent, fragment).commitAllowingStateLoss();
    }

    public void showLookingForGenderFragment(String lookingForGender) {
        ItemsSelectionFragment2 fragment = ItemsSelectionFragment2.newInstance(lookingForGender);
        getSupportFragmentManager().beginTransaction().replace(R.id.layoutContent, fragment).commitAllowingStateLoss();
    }

    public void showGenderFragment(String gender) {
        GenderSelectionFragment fragment = GenderSelectionFragment.newInstance(gender);
        getSupportFragmentManager().beginTransaction().replace(R.id.layoutContent, fragment).commitAllowingStateLoss();
    }

    public void showReligionFragment(String religion, String seriousness) {
        ReligionSeriousnessFragment fragment = ReligionSeriousnessFragment.newInstance(religion, seriousness);
        getSupportFragmentManager().beginTransaction().replace(R.id.layoutContent, fragment).commitAllowingStateLoss();
    }

    /**
     * Writes to the custom title view, because setupToolbar hides the action bar's own title.
     */
    public void setToolbarTitle(String title) {
        binding.appBar.titleText.setText(title);
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity; once finished,
        // a later setResult would not reach the caller.
        sendSelectionResult();
        super.onBackPressed();
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        // Must run first, because setupToolbar and the title use binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_items_selection);

        setupToolbar();
        setupEnterTransition();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Types 0, 1, 2, 4, 5, 6 and 7 each open one fragment; type 3, any other value and
            // missing extras show none, so back then sets no result.
            requestType = extras.getInt(EXTRA_TYPE);
            if (requestType == 0) {
                String gender = extras.getString(EXTRA_CURRENT_GENDER);
                showGenderFragment(gender);
            } else if (requestType == 1) {
                String religion = extras.getString(EXTRA_CURRENT_RELIGION);
                String seriousness = extras.getString(EXTRA_CURRENT_RELIGION_SERIOUSNESS);
                showReligionFragment(religion, seriousness);
            } else if (requestType == 2) {
                String lookingForGender = extras.getString(EXTRA_CURRENT_LOOKING_FOR_GENDER);
                showLookingForGenderFragment(lookingForGender);
            } else if (requestType == 4) {
                // getInt returns 0 when the key is missing, and that 0 is passed as the current
                // distance.
                int currentDistance = extras.getInt(EXTRA_CURRENT_LOOKING_FOR_DISTANCE);
                showDistanceFragment(currentDistance);
            } else if (requestType == 5) {
                ArrayList<String> countryOfInterests = extras.getStringArrayList(EXTRA_CURRENT_LOOKING_FOR_COUNTRIES);
                showInterestsFragment(countryOfInterests);
            } else if (requestType == 6) {
                String ethnicity = extras.getString(EXTRA_CURRENT_ETHNICITY);
                showSingleItemFragment(ethnicity);
            } else if (requestType == 7) {
                ArrayList<String> languages = extras.getStringArrayList(EXTRA_CURRENT_USER_SPEAK_LANGUAGES);
                showLanguagesFragment(languages);
            }
        }
    }
}
