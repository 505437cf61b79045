/*
 * Builds the account settings screen, where each row goes through one shared click listener to an
 * activity, a confirmation dialog or an AccountViewModel call. createContentView creates the
 * binding and attaches the listeners. onActivityCreated then injects the ViewModelProvider, gets
 * the AccountViewModel and subscribes to its LiveData. Those observers keep the Facebook and
 * Google unlink rows, the password label and the reset-password row in line with account state. A
 * RESULT_OK return from the verification screen makes the view model reload account info.
 */
package com.mingle.twine.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.mingle.UKCupid.R;
import com.mingle.global.token.KeyboardUtils;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.AccountSettingsActivity;
import com.mingle.twine.activities.FAQActivity;
import com.mingle.twine.activities.FeedbackActivity;
import com.mingle.twine.activities.InboxBlockedUsersActivity;
import com.mingle.twine.activities.LanguageSelectionActivity;
import com.mingle.twine.activities.PrivacyPolicyActivity;
import com.mingle.twine.activities.PushNotificationConfigActivity;
import com.mingle.twine.activities.ResetPasswordActivity;
import com.mingle.twine.activities.TermConditionsActivity;
import com.mingle.twine.activities.VerifyAccountActivity;
import com.mingle.twine.databinding.FragmentAccountSettingsBinding;
import com.mingle.twine.dialogs.DeleteAccountDialog;
import com.mingle.twine.dialogs.FeedbackChoiceDialog;
import com.mingle.twine.dialogs.LogoutConfirmDialog;
import com.mingle.twine.dialogs.SetPasswordConfirmDialog;
import com.mingle.twine.di.component.DaggerSubcomponents;
import com.mingle.twine.models.User;
import com.mingle.twine.session.UserSession;
import com.mingle.twine.utils.CommonUtils;
import com.mingle.twine.utils.DialogUtils;
import com.mingle.twine.utils.SafeClickListener;
import com.mingle.twine.viewmodel.AccountViewModel;
import com.mingle.twine.di.module.FragmentModule;

import org.jetbrains.annotations.Nullable;

import javax.inject.Inject;

public class AccountSettingsFragment extends UserActionFragment
        implements CompoundButton.OnCheckedChangeListener {

    /**
     * Request code checked in onActivityResult to spot a successful return from
     * VerifyAccountActivity.
     */
    private static final int CODE_VERIFY_ACCOUNT = 1;
    private FragmentAccountSettingsBinding binding;

    /**
     * Null until the Dagger injection in onActivityCreated sets it, so viewModelProvider.get must
     * come after that injection.
     */
    @Inject ViewModelProvider viewModelProvider;
    private AccountViewModel accountViewModel;

    /**
     * Observer for accountErrors; a null emission shows nothing.
     */
    private void handleError(Throwable throwable) {
        if (throwable != null) {
            CommonUtils.showHttpError(getContext(), throwable, null);
        }
    }

    /**
     * True shows the change-password label and false the set-password label; the ternary unboxes
     * the value, so it expects a non-null Boolean.
     */
    private void updatePasswordLabel(Boolean canLogout) {
        binding.tvResetPassword.setText(
                canLogout ? R.string.tw_change_password : R.string.tw_set_password);
    }

    /**
     * Touch listener for the root layout: hides the soft keyboard only while the activity is not
     * finishing and some view holds focus, then returns false so the touch is not consumed and
     * child views still get it.
     */
    private boolean onTouchDismissKeyboard(View view, MotionEvent motionEvent) {
        withActivity(activity -> {
            if (!activity.isFinishing() && activity.getCurrentFocus() != null) {
                KeyboardUtils.hideKeyboard(activity);
            }
        });
        return false;
    }

    private void showChangePasswordSheet(FragmentActivity activity) {
        final LogoutConfirmDialog dialog = LogoutConfirmDialog.newInstance();
        // Confirming this dialog asks the hosting AccountSettingsActivity to reopen.
        dialog.setListener(this::reopenAccountSettings);
        dialog.show(getFragmentManager(), null);
    }

    private void showSetPasswordSheet(FragmentActivity activity) {
        final SetPasswordConfirmDialog dialog = SetPasswordConfirmDialog.newInstance();
        // Confirming this dialog leads to ResetPasswordActivity through resetPassword.
        dialog.setListener(this::resetPassword);
        dialog.show(getFragmentManager(), null);
    }

    @SuppressLint("CheckResult")
    private void reopenAccountSettings() {
        withActivity(activity -> {
            // Only AccountSettingsActivity offers reopen; under any other host this does nothing.
            if (activity instanceof AccountSettingsActivity) {
                ((AccountSettingsActivity) activity).reopen();
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindClickListeners() {
        binding.layoutMeRoot.setOnTouchListener(this::onTouchDismissKeyboard);
        binding.itemVerifyAccount.setOnClickListener(clickListener);
        binding.itemPrivacyPolicy.setOnClickListener(clickListener);
        binding.itemTermAndConditions.setOnClickListener(clickListener);
        binding.itemChangeLanguage.setOnClickListener(clickListener);
        binding.itemRateUs.setOnClickListener(clickListener);
        binding.itemDeleteAccount.setOnClickListener(clickListener);
        binding.itemLogOutFB.setOnClickListener(clickListener);
        // The switch is the one control wired to onCheckedChanged instead of the shared click
        // listener.
        binding.swEnterKeyToSend.setOnCheckedChangeListener(this);
        binding.itemLogOutGG.setOnClickListener(clickListener);
        binding.itemPushNotification.setOnClickListener(clickListener);
        binding.itemFeedBack.setOnClickListener(clickListener);
        binding.itemFaq.setOnClickListener(clickListener);
        binding.itemResetPassword.setOnClickListener(clickListener);
        binding.itemLogout.setOnClickListener(clickListener);
        // Looked up by id and given its own lambda, so this row does not go through clickListener.
        binding.getRoot().findViewById(R.id.itemBlockedUsers).setOnClickListener(
                v -> startActivity(new Intent(getContext(), InboxBlockedUsersActivity.class)));
    }

    private void openChangePassword() {
        withActivity(this::showChangePasswordSheet);
    }

    private void openSetPassword() {
        withActivity(this::showSetPasswordSheet);
    }

    /**
     * Shared by every row; onViewClicked picks the action by comparing the clicked view with each
     * binding field in turn.
     */
    private final View.OnClickListener clickListener = new SafeClickListener(300L) {
        @Override
        public void onViewClicked(@Nullable View view) {
            if (view == binding.itemRateUs) {
                withActivity(CommonUtils::openPlayStore);

            } else if (view == binding.itemLogOutFB) {
                confirmFacebookLogout();

            } else if (view == binding.itemDeleteAccount) {
                showVerifyDialog();

            } else if (view == binding.itemVerifyAccount) {
                final Intent intent = new Intent(getContext(), VerifyAccountActivity.class);
                // Started for result so that onActivityResult can reload account info after a
                // successful verification.
                startActivityForResult(intent, CODE_VERIFY_ACCOUNT);

            } else if (view == binding.itemChangeLanguage) {
                final Intent intent = new Intent(getContext(), LanguageSelectionActivity.class);
                startActivity(intent);

            } else if (view == binding.itemPrivacyPolicy) {
                startActivity(new Intent(getContext(), PrivacyPolicyActivity.class));

            } else if (view == binding.itemTermAndConditions) {
                startActivity(new Intent(getContext(), TermConditionsActivity.class));

            } else if (view == binding.itemLogOutGG) {
                confirmGoogleLogout();

            } else if (view == binding.itemPushNotification) {
                final Intent intent = new Intent(getContext(), PushNotificationConfigActivity.class);
                startActivity(intent);

            } else if (view == binding.itemFaq) {
                final Intent intent = new Intent(getContext(), FAQActivity.class);
                startActivity(intent);

            } else if (view == binding.itemFeedBack) {
                final Intent intent = new Intent(getContext(), FeedbackActivity.class);
                startActivity(intent);

            } else if (view == binding.itemResetPassword) {
                final Intent intent = new Intent(getContext(), ResetPasswordActivity.class);
                startActivity(intent);

            } else if (view == binding.itemLogout) {
                // The current user from UserSession picks the dialog: if a user exists and either
                // can log out or has a linked account, the change-password confirmation opens; if
                // there is no user, or neither holds, the set-password confirmation opens instead.
                User user = UserSession.getInstance().getCurrentUser();
                // accountViewModel is read without a null check, so this branch relies on
                // onActivityCreated having run.
                if (user != null && (user.canLogout() || accountViewModel.isHasLinkedAccount())) {
                    openChangePassword();
                } else {
                    openSetPassword();
                }
            }
        }
    };

    private void showVerifyDialog() {
        withActivity(this::showConfirmDialog);
    }

    private void confirmFacebookLogout() {
        withActivity(this::showFacebookLogoutWarning);
    }

    private void confirmGoogleLogout() {
        withActivity(this::showGoogleLogoutWarning);
    }

    private void showConfirmDialog(FragmentActivity activity) {
        final DeleteAccountDialog dialog = DeleteAccountDialog.newInstance();
        // Confirming the delete dialog does not delete directly; it opens FeedbackChoiceDialog
        // through showFragmentDialog.
        dialog.setConfirmListener(this::showFragmentDialog);
        dialog.show(getFragmentManager(), null);
    }

    private void showFacebookLogoutWarning(FragmentActivity activity) {
        DialogUtils.showConfirmDialog(getActivity(), getString(R.string.tw_warning),
                getString(R.string.tw_setting_logout_facebook_warning_message),
                this::logoutFacebook, null);
    }

    private void showGoogleLogoutWarning(FragmentActivity activity) {
        DialogUtils.showConfirmDialog(activity, getString(R.string.tw_warning),
                getString(R.string.tw_setting_logout_google_warning_message),
                this::logoutGoogle, null);
    }

    /**
     * Guarded because the view model is only assigned in onActivityCreated.
     */
    private void logoutFacebook(View view) {
        if (this.accountViewModel != null) {
            this.accountViewModel.unlinkFacebook();
        }
    }

    private void showFragmentDialog(View view) {
        final FeedbackChoiceDialog dialog =
                FeedbackChoiceDialog.newInstance(1);
        // Added through the child fragment manager with commitAllowingStateLoss, so the commit
        // does not throw if the fragment state is already saved, at the cost of the dialog
        // possibly not being restored.
        final FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.add(dialog, FeedbackChoiceDialog.class.getName());
        ft.commitAllowingStateLoss();
    }

    private void logoutGoogle(View view) {
        if (this.accountViewModel != null) {
            this.accountViewModel.unlinkGoogle();
        }
    }

    private void resetPassword() {
        startActivity(new Intent(getContext(), ResetPasswordActivity.class));
    }

    /**
     * Null emissions are ignored; true and false call two different progress methods of the base
     * fragment.
     */
    private void onLoadingChanged(Boolean loading) {
        if (loading != null) {
            if (loading) {
                setProgressShown(false);
            } else {
                hideProgress();
            }
        }
    }

    /**
     * The Facebook unlink row is shown only when hasEmail is true; a null value leaves it as it is
     * but still refreshes the reset-password row.
     */
    private void onFacebookVisibilityChanged(Boolean hasEmail) {
        if (hasEmail != null) {
            binding.itemLogOutFB.setVisibility(hasEmail ? View.VISIBLE : View.GONE);
        }
        updateLogoutVisibility();
    }

    private void onGoogleVisibilityChanged(Boolean hasGoogle) {
        if (hasGoogle != null) {
            binding.itemLogOutGG.setVisibility(hasGoogle ? View.VISIBLE : View.GONE);
        }
        updateLogoutVisibility();
    }

    /**
     * Hides the reset-password row while an account is linked; it reads accountViewModel without a
     * check, so it must not run before onActivityCreated.
     */
    public void updateLogoutVisibility() {
        binding.itemResetPassword.setVisibility(
                this.accountViewModel.isHasLinkedAccount() ? View.GONE : View.VISIBLE);
    }

    @Override
    public View createContentView(@NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentAccountSettingsBinding.inflate(inflater, container, false);
        // Listeners are attached before the view model exists, which is why several handlers check
        // accountViewModel for null.
        bindClickListeners();

        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Builds a component on top of the application's inbox component and injects this
        // fragment, which fills viewModelProvider; this has to come before the get call below.
        DaggerSubcomponents.builder()
                .appComponent(TwineApplication.getInstance().getInboxComponent())
                .build()
                .createViewModelComponent(new FragmentModule(this))
                .injectNotificationsFragment(this);
        accountViewModel = viewModelProvider.get(AccountViewModel.class);
        // The fragment is the lifecycle owner, so these observers are removed when it is
        // destroyed.
        accountViewModel.getLoading().observe(this, this::onLoadingChanged);
        accountViewModel.getHasEmail().observe(this, this::onFacebookVisibilityChanged);
        accountViewModel.getHasGoogleAccount().observe(this, this::onGoogleVisibilityChanged);
        accountViewModel.getAccountErrors().observe(this, this::handleError);
        accountViewModel.getCanLogout().observe(this, this::updatePasswordLabel);

        // Initial values are read directly from the view model so the screen is filled before any
        // LiveData emission; the switch listener is already attached, so this setChecked can call
        // onCheckedChanged and write the same value back.
        binding.swEnterKeyToSend.setChecked(accountViewModel.isCanLogout());
        binding.tvResetPassword.setText(
                accountViewModel.getCanLogoutUser() ? R.string.tw_change_password
                        : R.string.tw_set_password);

        // Same rule as updateLogoutVisibility, applied once at startup.
        binding.itemResetPassword.setVisibility(
                this.accountViewModel.isHasLinkedAccount() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code or result goes to the superclass.
        if (requestCode == CODE_VERIFY_ACCOUNT && resultCode == Activity.RESULT_OK) {
            if (accountViewModel != null) {
                accountViewModel.loadAccountInfo();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Copies the switch state into the view model's canLogout flag, skipped while the view
        // model is not yet assigned.
        if (buttonView == binding.swEnterKeyToSend && accountViewModel != null) {
            accountViewModel.setCanLogout(isChecked);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CommonUtils.tintSwitch(getContext(), binding.swEnterKeyToSend, R.color.tw_primaryColor);
    }
}
