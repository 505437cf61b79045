/*
 * Collects a support request (email, topic and message) and posts it. When started with the
 * boolean extra read in setupContent, it also serves as the last step before deleting the account.
 * onClick validates the fields in a fixed order, builds a TwineFeedback and sends it.
 * onFeedbackOrDeleteSuccess then either closes with RESULT_OK or chains into deleteAccount, which
 * clears the session and restarts the app. The deleteAccount field is set once in setupContent and
 * switches the up arrow, the extra button, back handling and what happens after sending.
 */
package com.mingle.twine.activities;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Lifecycle;

import com.mingle.UKCupid.R;
import com.mingle.global.token.KeyboardUtils;
import com.mingle.global.token.TintUtils;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.databinding.FormScreenBinding;
import com.mingle.twine.models.requests.verify.TwineFeedback;
import com.mingle.twine.models.response.BaseError;
import com.mingle.twine.session.AppPreferences;
import com.mingle.twine.session.TwineRepository;
import com.mingle.twine.session.UserSession;
import com.mingle.twine.utils.CommonUtils;
import com.mingle.twine.utils.DialogUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import androidx.core.view.ViewCompat;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

public class FeedbackActivity extends BaseActivity2 implements View.OnClickListener {
    /**
     * True in delete-account mode; the up arrow is hidden and back presses are ignored then, so
     * back and up cannot leave this screen.
     */
    private boolean deleteAccount;

    private FormScreenBinding binding;
    /**
     * Its reported count leaves out the final array entry, whose position acts as the "nothing
     * chosen" hint.
     */
    private ArrayAdapter<CharSequence> optionsAdapter;

    private void deleteAccount() {
        // With no current user no request is made and neither callback runs.
        if (UserSession.getInstance().getCurrentUser() != null) {

            // The subscription is disposed at ON_DESTROY, so neither callback runs on a destroyed
            // activity.
            TwineRepository.getInstance().deleteAccount(UserSession.getInstance().getCurrentUser().getId())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                    .subscribe(this::onAccountDeleted, this::onAccountDeleteError);
        }
    }

    private void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(!deleteAccount);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    private void onAccountDeleted() throws Exception {
        hideProgress();

        asActivity();
        Toast.makeText(this, getString(R.string.tw_account_deleted), Toast.LENGTH_LONG).show();

        // Session data is cleared before the restart so the relaunched app does not carry the
        // deleted user's session.
        TwineApplication.getInstance().cleanUpSession();
        CommonUtils.restartApp(false);
    }

    private void onAccountDeleteError(Throwable throwable) throws Exception {
        hideProgress();
        showError(throwable, true);
    }

    private void scrollToEmptyEmail() {
        binding.scrollView.scrollTo(0, binding.emailInputLayout.getBottom());
        binding.emailInput.requestFocus();
    }

    private void scrollToInvalidEmail() {
        binding.scrollView.scrollTo(0, binding.emailInputLayout.getBottom());
        binding.emailInput.requestFocus();
    }

    private void scrollToEmptyContent() {
        binding.scrollView.fullScroll(View.FOCUS_DOWN);
        binding.nameInput.requestFocus();
    }

    private void onFeedbackOrDeleteSuccess() throws Exception {
        // In delete mode the feedback is sent first, and the account is deleted only after that
        // request succeeds; progress stays visible across both calls.
        if (deleteAccount) {
            deleteAccount();
        } else {
            hideProgress();

            // RESULT_OK is returned through onBackPressed, which is not blocked in this branch.
            AppPreferences.getInstance().setFeedbackSent(TwineApplication.getInstance(), true);
            setResult(RESULT_OK);

            onBackPressed();
        }
    }

    private void onFeedbackError(Throwable throwable) throws Exception {
        hideProgress();
        showError(throwable, false);
    }

    /**
     * Bound to the extra button shown only in delete mode; it starts deletion directly, without
     * validating the form or sending feedback.
     */
    private void onDeleteRetryClicked(View view) {
        deleteAccount();
    }

    /**
     * Retry from the error dialog; only the deletion error path shows that dialog, so a retry
     * always repeats the deletion.
     */
    private void onErrorRetryClicked(View v) {
        deleteAccount();
    }

    private void showError(Throwable throwable, boolean allowRetry) {
        // Default text, kept for non-HTTP failures and for HTTP errors whose body does not parse
        // into a BaseError.
        String errorDisplay = getString(R.string.tw_unknown_server_error);

        if (throwable instanceof HttpException) {
            // The Retrofit response can be null, in which case a null body is handed to
            // parseError.
            ResponseBody error = ((HttpException) throwable).response() != null ? ((HttpException) throwable).response().errorBody() : null;

            // Try to parse received error
            BaseError baseError = TwineApplication.getInstance().getApiHelper().parseError(error);

            // Use the server's message when one was parsed
            errorDisplay = baseError != null ? baseError.getMessage() : errorDisplay;
        }

        // Feedback errors get a plain OK dialog; deletion errors get a dialog whose retry button
        // calls onErrorRetryClicked.
        if (!allowRetry) {
            DialogUtils.showOkDialog(this, errorDisplay, null);
        } else {
            asActivity();
            DialogUtils.showTextDialogWithButtons(
                    this, null,
                    errorDisplay, getString(R.string.tw_retry), false, false,
                    this::onErrorRetryClicked,
                    null);
        }
    }

    @Override
    public void onBackPressed() {
        // In delete mode back presses are swallowed, including the one issued by
        // onSupportNavigateUp.
        if (!deleteAccount) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // Checks run in this order: email empty, email format, message empty, topic chosen. The
        // first failing check acts on its field and returns, so nothing is sent until all pass.
        if (TextUtils.isEmpty(binding.emailInput.getText().toString().trim())) {
            binding.emailInputLayout.setErrorEnabled(true);
            binding.emailInputLayout.setError(getString(R.string.tw_feedback_validate_email_empty));
            // Posted so the scroll runs on a later pass of the message queue, after the error text
            // has been applied to the layout.
            binding.scrollView.post(this::scrollToEmptyEmail);
            return;
        } else if (!CommonUtils.isValidEmail(binding.emailInput.getText().toString().trim())) {
            binding.emailInputLayout.setErrorEnabled(true);
            binding.emailInputLayout.setError(getString(R.string.tw_feedback_validate_email_invalid_format));
            binding.scrollView.post(this::scrollToInvalidEmail);
            return;
        } else {
            binding.emailInputLayout.setErrorEnabled(false);
        }

        if (TextUtils.isEmpty(binding.nameInput.getText().toString().trim())) {
            binding.nameInputLayout.setErrorEnabled(true);
            binding.nameInputLayout.setError(getString(R.string.tw_feedback_validate_content_empty));
            binding.scrollView.post(this::scrollToEmptyContent);
            return;
        } else if (binding.spinner.getSelectedItemPosition() == optionsAdapter.getCount()) {
            binding.spinner.performClick();
            return;
        } else {
            binding.nameInputLayout.setErrorEnabled(false);
        }

        KeyboardUtils.hideKeyboard(this);

        TwineFeedback feedback = new TwineFeedback(this);
        // The email is lowercased and trimmed, and the chosen topic label is lowercased before
        // being sent as the support type.
        feedback.setEmail(binding.emailInput.getText().toString().toLowerCase().trim());
        feedback.setSupportType(binding.spinner.getSelectedItem().toString().toLowerCase());
        feedback.setContent(binding.nameInput.getText().toString().trim());
        feedback.setAppVersion("6.9.1");
        feedback.setDeviceName(Build.MODEL);
        feedback.setDeviceOS(Build.VERSION.RELEASE);

        // Progress is hidden by whichever callback ends the request chain.
        showProgress(false);
        TwineRepository.getInstance().sendFeedback(feedback)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(this::onFeedbackOrDeleteSuccess, this::onFeedbackError);
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_feedback);

        // A missing extra means plain feedback mode.
        deleteAccount = getIntent().getBooleanExtra("delete_accont", false);
        setupToolbar();

        binding.saveButton.setOnClickListener(this);

        if (deleteAccount) {
            binding.cancelButton.setVisibility(View.VISIBLE);
            binding.cancelButton.setOnClickListener(this::onDeleteRetryClicked);
        } else {
            binding.cancelButton.setVisibility(View.GONE);
        }

        TintUtils.setBackgroundTint(binding.saveButton, R.drawable.tw_shape_round_blue, R.color.tw_primaryColor);

        CharSequence[] options = getResources().getTextArray(R.array.tw_feedback_options);

        optionsAdapter = new FeedbackSpinnerAdapter(this, options, R.layout.tw_feedback_spinner_item);
        optionsAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        binding.spinner.setAdapter(optionsAdapter);
        // Selects the hidden last entry so the spinner starts on the hint text.
        binding.spinner.setSelection(optionsAdapter.getCount());
        ViewCompat.setBackgroundTintList(binding.spinner, ContextCompat.getColorStateList(this, R.color.tw_blackPrimary));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The cancel result is set before going back; in delete mode the back call is ignored, so
        // nothing closes.
        setResult(RESULT_CANCELED);
        onBackPressed();
        return true;
    }

    /**
     * Array adapter over the options resource that reports one item fewer than it holds, hiding
     * the final entry from the dropdown.
     */
    public class FeedbackSpinnerAdapter extends ArrayAdapter<CharSequence> {

        // The last option serves as the hint and is not listed
        @Override
        public int getCount() {
            int count = super.getCount();
            // The guard keeps an empty array at zero instead of -1; five entries report four.
            return count > 0 ? count - 1 : count;
        }

        private FeedbackSpinnerAdapter(Context context, CharSequence[] objects, int textViewResourceId) {
            super(context, textViewResourceId, android.R.id.text1, objects);
        }
    }
}
