/*
 * Decides which of three profile fields to ask for (about-you, education, occupation), shows the
 * prompts one at a time through NavigationQueue, and saves what was typed once the sequence ends.
 * The constructor adds ids 0, 1 and 2, in that order, for each field that is empty, enabled in the
 * user's channel settings and allowed by its dialog's shouldShow. schedulePrompt starts the
 * sequence two minutes later. Each dialog calls back through ProfileFieldListener, and advance
 * moves index on until it passes the end. At that point saveEnteredValues copies the collected
 * values onto the current user and sends the user to TwineRepository.
 */
package com.mingle.twine.dialogs;

import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.EditProfileActivity;
import com.mingle.twine.activities.GDPRActivity;
import com.mingle.twine.activities.VerifyPhotoActivity;
import com.mingle.twine.activities.WebViewDialogActivity;
import com.mingle.twine.models.User;
import com.mingle.twine.models.eventbus.UserInfoUpdatedEvent;
import com.mingle.twine.session.AppPreferences2;
import com.mingle.twine.session.TwineRepository;
import com.mingle.twine.session.UserSession;
import com.mingle.twine.utils.NavigationQueue;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ProfileCompletionManager implements ProfileFieldDialog.ProfileFieldListener {

    /**
     * Field ids in prompt order; the list is filled only in the constructor.
     */
    private final ArrayList<Integer> pendingFields = new ArrayList<>();
    /**
     * Values typed so far, keyed by field id; only onFieldSaved adds to it.
     */
    private final SparseArray<String> enteredValues = new SparseArray<>();
    /**
     * Position in pendingFields of the prompt currently being shown.
     */
    private int index;

    private FragmentActivity activity;

    public ProfileCompletionManager(FragmentActivity activity) {
        this.activity = activity;
        User currentUser = UserSession.getInstance().getCurrentUser();
        // Without a live activity, a user or channel settings, the list stays empty and
        // hasPendingFields returns false.
        if (!isActivityAlive() || currentUser == null || currentUser.getChannelSetting() == null) {
            return;
        }

        if (TextUtils.isEmpty(currentUser.getAboutYou()) && currentUser.getChannelSetting().isAboutYouPrompt()) {
            if (AboutYouDialog.shouldShow(activity.getApplicationContext())) {
                pendingFields.add(0);
            }
        }

        if (TextUtils.isEmpty(currentUser.getEducation()) && currentUser.getChannelSetting().isEducationPrompt()) {
            if (EducationDialog.shouldShow(activity.getApplicationContext())) {
                pendingFields.add(1);
            }
        }

        if (TextUtils.isEmpty(currentUser.getOccupation()) && currentUser.getChannelSetting().isOccupationPrompt()) {
            if (OccupationDialog.shouldShow(activity.getApplicationContext())) {
                pendingFields.add(2);
            }
        }
    }

    /**
     * Returns without saving when the activity is gone or finishing, and the collected values are
     * then not written.
     */
    private void saveEnteredValues() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final User currentUser = UserSession.getInstance().getCurrentUser();

        boolean touched = false;
        if (currentUser != null) {
            for (int i = 0; i < pendingFields.size(); i++) {
                String value = enteredValues.get(pendingFields.get(i));
                // For example, with pendingFields [0, 2] and only id 0 saved as "hi", about-you
                // becomes "hi", occupation is left untouched and touched becomes true.
                if (value != null && !TextUtils.isEmpty(value)) {
                    if (pendingFields.get(i) == 0) {
                        currentUser.setAboutYou(value);
                    } else if (pendingFields.get(i) == 1) {
                        currentUser.setEducation(value);
                    } else if (pendingFields.get(i) == 2) {
                        currentUser.setOccupation(value);
                    } else {
                        continue;
                    }
                    touched = true;
                }
            }
        }

        // The device id is refreshed from preferences, and the repository update and
        // UserInfoUpdatedEvent follow, only when at least one field was set.
        if (touched) {
            currentUser.setDeviceId(AppPreferences2.getInstance().getDeviceId(TwineApplication.getInstance()));
            TwineRepository.getInstance().updateUser(currentUser.getId(), currentUser);
            EventBus.getDefault().post(new UserInfoUpdatedEvent());
        }
    }

    private boolean isActivityAlive() {
        return activity != null && !activity.isFinishing();
    }

    /**
     * No prompt is pushed while the activity is one of these screens.
     */
    private boolean isOnExcludedScreen() {
        return activity instanceof GDPRActivity ||
                activity instanceof WebViewDialogActivity ||
                activity instanceof VerifyPhotoActivity ||
                activity instanceof EditProfileActivity;
    }

    private void showCurrentDialog() {
        showDialogFor(pendingFields.get(index));
    }

    /**
     * Stepping past the last entry triggers the save; otherwise the dialog for the next field is
     * requested.
     */
    private void advance() {
        index++;
        if (index >= pendingFields.size()) {
            saveEnteredValues();
        } else {
            showDialogFor(pendingFields.get(index));
        }
    }

    private void showDialogFor(int fieldIndex) {
        User currentUser = UserSession.getInstance().getCurrentUser();
        // Each early return here ends the round without advancing, so no later field is prompted
        // and saveEnteredValues is not reached from this path.
        if (!isActivityAlive() || currentUser == null || isOnExcludedScreen()) {
            return;
        }

        ProfileFieldDialog dialog = null;
        if (fieldIndex == 0) {
            // A field filled in after construction, for example on another screen, produces no
            // dialog.
            if (TextUtils.isEmpty(currentUser.getAboutYou())) {
                dialog = AboutYouDialog.newInstance();
            }
        } else if (fieldIndex == 1) {
            if (TextUtils.isEmpty(currentUser.getEducation())) {
                dialog = EducationDialog.newInstance();
            }
        } else if (fieldIndex == 2) {
            if (TextUtils.isEmpty(currentUser.getOccupation())) {
                dialog = OccupationDialog.newInstance();
            }
        }

        if (dialog == null) {
            return;
        }

        // No prompt is pushed while a fragment tagged with the EmailDialog class name is present.
        final Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(EmailDialog.class.getSimpleName());
        if (fragment != null) {
            return;
        }
        dialog.setListener(this);
        NavigationQueue.getInstance().push(dialog);
    }

    @Override
    public void onFieldSaved(int id, String value) {
        enteredValues.put(id, value);
        advance();
    }

    @Override
    public void onFieldLater(int id) {
        // Setting index to the size makes advance step past the end, so the remaining fields are
        // dropped and anything saved so far is written at once. With three fields pending and
        // "later" chosen on the first, index becomes 3, then 4, and the save runs.
        index = pendingFields.size();
        advance();
    }

    public boolean hasPendingFields() {
        return pendingFields.size() > 0;
    }

    /**
     * Replaces the activity used for the liveness, screen-type and fragment checks, and for the
     * finishing check before saving.
     */
    public void attachActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Restarts at the first pending field and posts showCurrentDialog on a new Handler to run
     * after 120 000 ms; nothing is posted when the list is empty.
     */
    public void schedulePrompt() {
        if (pendingFields.size() > 0) {
            index = 0;
            (new Handler()).postDelayed(this::showCurrentDialog, 120 * 1000L);
        }
    }

    @Override
    public void skip(int id) {
        advance();
    }
}
