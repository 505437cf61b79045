package com.mingle.twine.activities;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.mingle.UKCupid.R;
import com.mingle.twine.fragments.LocationInputFragment;
import com.mingle.twine.fragments.SignUpInfoFragment;
import com.mingle.twine.fragments.UsernameFragment;
import com.mingle.twine.models.ManualLocation;
import com.mingle.twine.models.OnBoarding;
import com.mingle.twine.models.User;
import com.mingle.twine.models.requests.Base;
import com.mingle.twine.models.requests.Register;
import com.mingle.twine.session.AppPreferences2;
import com.mingle.twine.session.TwineRepository;
import com.mingle.twine.utils.CommonUtils;
import com.mingle.twine.utils.UserFeedManager;
import com.mingle.twine.utils.observers.CompletableObserverBase;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The sign-up steps after the login choice: email and password, then name, age, gender and who the
 * member looks for, then the location; the last step registers the account (POST /v5/users or
 * /v5/users/register_with_google) and logs the new member in.
 * Sign-up modes (KEY_LOGIN_TYPE): 0 email, 2 Facebook, 3 Google.
 */
public class SignUpInfoActivity extends BaseActivity2 {
    private static final String KEY_PREFIX = "com.mingle.UKCupid.";
    private static final int DEFAULT_MIN_AGE = 18;
    private static final int DEFAULT_MAX_AGE = 99;

    private int signUpMode;
    private String savedEmail;
    private String savedPassword;
    private String username;
    private int age = -1;
    private String socialToken;
    private String socialId;
    private String lockedGender;
    private List<String> genderOptions;
    private List<String> orientationOptions;
    private int selectedGender = -1;
    private int selectedOrientation = -1;
    private int minAge = DEFAULT_MIN_AGE;
    private int maxAge = DEFAULT_MAX_AGE;
    private boolean nextEnabled;

    private void readOnBoarding() {
        OnBoarding onBoarding = UserFeedManager.getInstance().getOnBoarding();
        genderOptions = Arrays.asList("male", "female");
        orientationOptions = Arrays.asList("male", "female");
        if (onBoarding == null) {
            return;
        }
        if (onBoarding.getAvailableGender() != null && !onBoarding.getAvailableGender().isEmpty()) {
            genderOptions = onBoarding.getAvailableGender();
        }
        if (onBoarding.getAvailableLookingFor() != null && !onBoarding.getAvailableLookingFor().isEmpty()) {
            orientationOptions = onBoarding.getAvailableLookingFor();
        }
        String ageRange = onBoarding.getAgeRange();
        if (!TextUtils.isEmpty(ageRange)) {
            String[] ages = ageRange.split(",");
            if (ages.length == 2) {
                try {
                    minAge = Integer.parseInt(ages[0].trim());
                    maxAge = Integer.parseInt(ages[1].trim());
                } catch (NumberFormatException e) {
                    minAge = DEFAULT_MIN_AGE;
                    maxAge = DEFAULT_MAX_AGE;
                }
            }
        }
    }

    private void readExtras(Bundle extras) {
        if (extras == null) {
            return;
        }
        signUpMode = extras.getInt(KEY_PREFIX + "KEY_LOGIN_TYPE", 0);
        String prefix = signUpMode == 3 ? KEY_PREFIX + "KEY_GG_" : KEY_PREFIX + "KEY_FB_";
        if (signUpMode == 2 || signUpMode == 3) {
            username = extras.getString(prefix + "USER_NAME");
            savedEmail = extras.getString(prefix + "USER_EMAIL");
            socialToken = extras.getString(prefix + "TOKEN");
            socialId = extras.getString(prefix + "ID");
            lockedGender = extras.getString(prefix + "GENDER");
            age = extras.getInt(prefix + "USER_AGE", -1);
        }
    }

    private void showStep(Fragment fragment, boolean addToBackStack) {
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.layoutContent, fragment, fragment.getClass().getSimpleName());
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        DataBindingUtil.setContentView(this, R.layout.activity_signup_info);
        readOnBoarding();
        readExtras(getIntent().getExtras());
        if (isGenderLocked()) {
            selectedGender = genderOptions.indexOf(lockedGender);
        }
        if (savedInstanceState == null) {
            showStep(new SignUpInfoFragment(), false);
        }
    }

    public int getSignUpMode() {
        return signUpMode;
    }

    public String getSavedEmail() {
        return savedEmail;
    }

    public void setSavedEmail(String savedEmail) {
        this.savedEmail = savedEmail;
    }

    public String getSavedPassword() {
        return savedPassword;
    }

    public void setSavedPassword(String savedPassword) {
        this.savedPassword = savedPassword;
    }

    public void setNextEnabled(boolean enabled) {
        nextEnabled = enabled;
        if (enabled) {
            proceedToNextStep();
        }
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getMinAge() {
        return minAge;
    }

    public int getMaxAge() {
        return maxAge;
    }

    public String getNameError() {
        return getString(R.string.ui_signup_age_error, minAge, maxAge);
    }

    public boolean isGenderLocked() {
        return !TextUtils.isEmpty(lockedGender) && genderOptions.contains(lockedGender);
    }

    public List<String> getGenderOptions() {
        return genderOptions;
    }

    public List<String> getOrientationOptions() {
        return orientationOptions;
    }

    public String getSelectedGender() {
        return selectedGender >= 0 && selectedGender < genderOptions.size() ? genderOptions.get(selectedGender) : null;
    }

    public String getSelectedOrientation() {
        return selectedOrientation >= 0 && selectedOrientation < orientationOptions.size()
                ? orientationOptions.get(selectedOrientation) : null;
    }

    public void selectGender(int position) {
        selectedGender = position;
    }

    public void selectOrientation(int position) {
        selectedOrientation = position;
    }

    private static boolean[] checkedOf(List<String> options, int selected) {
        boolean[] checked = new boolean[options.size()];
        if (selected >= 0 && selected < checked.length) {
            checked[selected] = true;
        }
        return checked;
    }

    public boolean[] getCheckedGenders() {
        return checkedOf(genderOptions, selectedGender);
    }

    public boolean[] getCheckedLookingForGenders() {
        return checkedOf(orientationOptions, selectedOrientation);
    }

    /**
     * Moves from the email step to the profile step, and from the profile step to the location step.
     */
    public void proceedToNextStep() {
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.layoutContent);
        if (current instanceof SignUpInfoFragment) {
            if (nextEnabled) {
                showStep(new UsernameFragment(), true);
            }
        } else if (current instanceof UsernameFragment) {
            if (genderOptions.size() == 1) {
                selectedGender = 0;
            }
            if (orientationOptions.size() == 1) {
                selectedOrientation = 0;
            }
            if (!TextUtils.isEmpty(username) && age > 0 && getSelectedGender() != null
                    && getSelectedOrientation() != null) {
                showStep(LocationInputFragment.newInstance(false), true);
            }
        }
    }

    /**
     * Registers the account with everything the steps collected.
     */
    public void continueSignUp() {
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.layoutContent);
        if (!(current instanceof LocationInputFragment)) {
            return;
        }
        LocationInputFragment locationFragment = (LocationInputFragment) current;
        if (!locationFragment.validateLocation()) {
            return;
        }
        ManualLocation location = locationFragment.getManualLocation();
        Register register = new Register(this);
        register.setEmail(savedEmail);
        register.setPassword(savedPassword);
        register.setName(username);
        register.setYearOfBirth(age);
        register.setGender(getSelectedGender());
        register.setLookingFor(getSelectedOrientation());
        register.setCountryCode(location.getCountryCode());
        register.setLocation(location.getLocation());
        register.setCity(location.getCity());
        register.setZipCode(location.getZipCode());
        register.setLatitude(location.getLatitude());
        register.setLongitude(location.getLongitude());
        if (signUpMode == 2) {
            register.setFbtoken(socialToken);
            register.setFbuserId(socialId);
        } else if (signUpMode == 3) {
            register.setIdToken(socialToken);
        }
        showProgress(false);
        TwineRepository.getInstance().register(register, signUpMode)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(this::onRegistered, this::onRegisterFailed);
    }

    private void onRegistered(User user) {
        hideProgress();
        handleLoggedInUser(user);
        // the server is told once of the member whose invite link (its inviteeID) brought the new one
        String inviteeId = AppPreferences2.getInstance().getBranchIoInviteeId(this);
        if (!TextUtils.isEmpty(inviteeId)) {
            Map<String, Object> params = new Base(this).toMap();
            params.put("invitee_id", inviteeId);
            TwineRepository.getInstance().confirmBranchIoInvited(user.getId(), params)
                    .subscribe(new CompletableObserverBase());
            AppPreferences2.getInstance().setBranchIoInviteeId(this, null);
        }
    }

    private void onRegisterFailed(Throwable throwable) {
        hideProgress();
        CommonUtils.showHttpError(this, throwable, null);
    }
}
