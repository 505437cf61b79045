/*
 * Entry screen for registering or signing in with email, Facebook or Google. setupContent fetches
 * an onboarding config from the server, which decides which buttons stay visible and sets the age
 * range. It also wires a hidden Facebook LoginButton and a Google sign-in client. Facebook login
 * returns through callbackManager and then a Graph profile request; Google login returns through
 * onActivityResult. Each then calls the repository, where success logs the user in. An
 * "account_is_not_found" error instead opens SignUpInfoActivity, with extras prefilled from the
 * provider. The rx calls are tied to ON_DESTROY through AutoDispose, so their callbacks stop when
 * the activity is destroyed.
 */
package com.mingle.twine.activities;

import android.app.SharedElementCallback;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Lifecycle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Task;
import com.mingle.UKCupid.R;
import com.mingle.global.token.ErrorLogger;
import com.mingle.global.token.date.DateFormatter;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.databinding.ProfileBaseBinding;
import com.mingle.twine.models.OnBoarding;
import com.mingle.twine.models.User;
import com.mingle.twine.models.requests.Base;
import com.mingle.twine.models.requests.FBAuthentication;
import com.mingle.twine.models.requests.GoogleAuthentication;
import com.mingle.twine.models.response.BaseError;
import com.mingle.twine.models.response.GoogleAccountModel;
import com.mingle.twine.session.AppPreferences2;
import com.mingle.twine.session.TwineRepository;
import com.mingle.twine.utils.DialogUtils;
import com.mingle.twine.utils.LocaleUtils;
import com.mingle.twine.utils.UserFeedManager;
import com.mingle.twine.utils.analytics.FlurryEventLogger;
import com.mingle.twine.utils.facebook.FacebookHelper;
import com.mingle.twine.utils.typeface.TypefaceSpan;
import com.uber.autodispose.SingleSubscribeProxy;
import com.uber.autodispose.AutoDispose;

import androidx.core.view.ViewCompat;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;
import retrofit2.Response;

public class SignUpActivity extends BaseActivity2 implements View.OnClickListener {

    /**
     * Request code that pairs the Google sign-in intent in startGoogleSignIn with its result in
     * onActivityResult.
     */
    private static final int RC_SIGN_IN = 123;

    private ProfileBaseBinding binding;
    private GoogleSignInAccount googleAccount;
    /**
     * Inflated from its own layout and never added to the screen; clicks on secondaryText are
     * forwarded to it through performClick.
     */
    private LoginButton facebookLoginButton;
    /**
     * Must be created before any Facebook result arrives, because onActivityResult hands every
     * result to it first.
     */
    private CallbackManager callbackManager;
    /**
     * Set in the Facebook onSuccess callback and read later for the Graph request, the
     * authentication request and the sign-up extras.
     */
    private AccessToken accessToken;
    private GoogleSignInClient googleSignInClient;

    /**
     * Every Throwable from logOut is caught and logged with an empty tag, so a logout failure
     * never stops the caller.
     */
    private void logoutFacebook() {
        try {
            LoginManager.getInstance().logOut();
        } catch (Throwable e) {
            ErrorLogger.logError("", e.getMessage());
        }
    }

    /**
     * Asks the Graph API for the current user's id, name, gender, location, birthday and email
     * using accessToken. The callback, or an IOException from the helper, ends in
     * onFacebookProfileResult; the exception case passes nulls, which shows the warning dialog.
     */
    private void requestFacebookProfile() {
        final GraphRequest request = GraphRequest.newMeRequest(accessToken,
                (object, response) -> onFacebookProfileResult(object, response));
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,gender,location,birthday,email");
        request.setParameters(parameters);
        try {
            FacebookHelper.execute(request);
        } catch (java.io.IOException e) {
            onFacebookProfileResult(null, null);
        }
    }

    /**
     * Used when Google authentication reports no matching account: it asks the server for extra
     * account details, then goes to sign-up with them. If the account id is null the key is left
     * out, and any error only hides the progress indicator.
     */
    private void checkGoogleAccount(GoogleSignInAccount account) {
        asActivity();
        Map<String, Object> params = new Base(this).toMap();
        if (account.getId() != null) {
            params.put("account_id", account.getId());
        }
        ((SingleSubscribeProxy) TwineRepository.getInstance().fetchGoogleAccountInfo(params).as(AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))))
                .subscribe((io.reactivex.functions.Consumer<GoogleAccountModel>) model -> goToGoogleSignUp(account, model),
                        (io.reactivex.functions.Consumer<Throwable>) this::onAccountCheckError);
    }

    /**
     * From Lollipop on, the shared element named "image" is mapped to imageFour, so the incoming
     * transition lands on that view. Both lists are cleared first so this single mapping replaces
     * any others.
     */
    private void setupSharedElementTransition() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setEnterSharedElementCallback(new SharedElementCallback() {
                @Override
                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                    if(names != null) {
                        names.clear();
                        names.add("image");
                    }
                    if (sharedElements != null) {
                        sharedElements.clear();
                        sharedElements.put("image", binding.imageFour);
                    }
                }
            });
            ViewCompat.setTransitionName(binding.imageFour, "image");
        }
    }

    private void onFacebookLoginSuccess(User user) throws Exception {
        hideProgress();
        handleLoggedInUser(user);
    }

    /**
     * Only HTTP errors are examined; other failures just hide the progress indicator. A body with
     * type "account_is_not_found" starts Facebook sign-up with the profile already fetched,
     * "under_maintenance" shows nothing here, and any other body shows the generic server error.
     */
    private void onFacebookLoginError(JSONObject object, String fbUserName, String fbUserId, Throwable e) throws Exception {
        hideProgress();
        if(e instanceof HttpException) {
            Response response = ((HttpException) e).response();
            // A missing response yields a null error body, which is handed to parseError as is.
            ResponseBody errorBody = response != null ? response.errorBody() : null;
            BaseError baseError = TwineApplication.getInstance().getApiHelper().parseError(errorBody);
            if(baseError != null && "account_is_not_found".equals(baseError.getErrorType())) {
                goToFacebookSignUp(object, fbUserName, fbUserId);
            } else if(baseError != null && "under_maintenance".equals(baseError.getErrorType())) {

            } else {
                showUnknownServerError();
            }
        }
    }

    private void onGoogleLoginSuccess(User user) throws Exception {
        hideProgress();
        handleLoggedInUser(user);
    }

    /**
     * Maps Google authentication failures: an unverifiable account shows a verification dialog; a
     * missing account goes to checkGoogleAccount with the account stored in onActivityResult;
     * maintenance shows nothing here; every other error, HTTP or not, shows the generic server
     * error.
     */
    private void onGoogleLoginError(Throwable e) throws Exception {
        hideProgress();
        if(e instanceof HttpException) {
            Response<?> response = ((HttpException) e).response();
            BaseError baseError = TwineApplication.getInstance().getApiHelper().parseError(response.errorBody());
            if (baseError != null && "cannot_verify_google_account".equals(baseError.getErrorType())) {
                showGoogleVerifyError();
            } else if (baseError != null && "account_is_not_found".equals(baseError.getErrorType())) {
                checkGoogleAccount(googleAccount);
            } else if (baseError != null && "under_maintenance".equals(baseError.getErrorType())) {

            } else {
                showUnknownServerError();
            }
        } else {
            showUnknownServerError();
        }
    }

    /**
     * A null profile object means the Graph request failed, so a warning is shown instead of
     * logging in; the GraphResponse argument is not read.
     */
    private void onFacebookProfileResult(JSONObject object, GraphResponse response) {
        if (object == null) {
            showWarning("Try to get your facebook information fail.");
        } else {
            loginWithFacebook(object);
        }
    }

    /**
     * Builds the extras for SignUpInfoActivity with login type 3. The server's display name is
     * preferred, falling back to the Google account name when empty, and gender is added only when
     * present. Email, id and id token come from the Google account itself.
     */
    private void goToGoogleSignUp(GoogleSignInAccount account, GoogleAccountModel model) throws Exception {
        hideProgress();
        Intent intent = new Intent(this, SignUpInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("com.mingle.UKCupid.KEY_LOGIN_TYPE", 3);
        bundle.putString("com.mingle.UKCupid.KEY_GG_USER_NAME", TextUtils.isEmpty(model.getDisplayName()) ? account.getDisplayName() : model.getDisplayName());
        if (!TextUtils.isEmpty(model.getGender())) {
            bundle.putString("com.mingle.UKCupid.KEY_GG_GENDER", model.getGender());
        }
        bundle.putString("com.mingle.UKCupid.KEY_GG_USER_EMAIL", account.getEmail());
        bundle.putString("com.mingle.UKCupid.KEY_GG_ID", account.getId());
        bundle.putString("com.mingle.UKCupid.KEY_GG_TOKEN", account.getIdToken());
        if (!TextUtils.isEmpty(model.getBirthday())) {
            // The birthday is split on "/" or "-" and its first part is taken as the year, so
            // "1990-05-12" gives an age of current year minus 1990. A non-numeric first part is
            // caught and logged, and the age extra is then left out.
            String[] parts = model.getBirthday().split("[/-]");
            try {
                int year = Integer.parseInt(parts[0]);
                bundle.putInt("com.mingle.UKCupid.KEY_GG_USER_AGE", DateFormatter.getCurrentYear() - year);
            } catch (Exception e) {
                ErrorLogger.logException(e);
            }
        }
        intent.putExtras(bundle);
        startActivity(intent);
        FlurryEventLogger.logRegistrationStep1("google");
    }

    private void onAccountCheckError(Throwable e) throws Exception {
        hideProgress();
    }

    /**
     * Action of the warning dialog: it retries Facebook login by replaying the Facebook button
     * click, but only while that button is visible.
     */
    private void onFacebookButtonProxyClicked(View view) {
        if (binding.secondaryText.getVisibility() == View.VISIBLE) {
            onClick(binding.secondaryText);
        }
    }

    /**
     * Runs after the cached Google account is signed out; the task result is not checked, so
     * sign-in starts again whether sign-out succeeded or not.
     */
    private void onGoogleSignInTask(Task<?> task) {
        startGoogleSignIn();
    }

    /**
     * Bound to doOnSubscribe and doFinally of the onboarding request, so the progress bar is shown
     * for the whole request and hidden on success, error or disposal.
     */
    private void showLoading(io.reactivex.disposables.Disposable disposable) throws Exception {
        binding.progressBar.setVisibility(View.VISIBLE);
    }

    private void hideSignUpLoading() throws Exception {
        binding.progressBar.setVisibility(View.GONE);
    }

    /**
     * Shows a warning dialog whose option goes to onFacebookButtonProxyClicked; it is used for
     * both Facebook and Google profile failures.
     */
    private void showWarning(String message) {
        DialogUtils.showOptionDialog(this,
                getString(R.string.tw_warning),
                message,
                view -> onFacebookButtonProxyClicked(view));
    }

    /**
     * Each sign-in method missing from the server's button list has its views hidden; a null list
     * leaves every button visible. The right-hand layout is hidden when email is hidden or when
     * both Facebook and Google are hidden.
     */
    private void applyOnBoarding(OnBoarding onBoarding) {
        if (onBoarding.getOnboardingButtons() != null) {
            if(!onBoarding.getOnboardingButtons().contains("email")) {
                binding.primaryText.setVisibility(View.GONE);
                binding.imageOne.setVisibility(View.GONE);
                binding.quaternaryText.setVisibility(View.GONE);
                binding.badgeImage.setVisibility(View.GONE);
            }
            if(!onBoarding.getOnboardingButtons().contains("facebook")) {
                binding.secondaryText.setVisibility(View.GONE);
                binding.imageTwo.setVisibility(View.GONE);
            }
            if(!onBoarding.getOnboardingButtons().contains("google")) {
                binding.tertiaryText.setVisibility(View.GONE);
                binding.imageThree.setVisibility(View.GONE);
            }
            if (binding.primaryText.getVisibility() == View.GONE ||
                    (binding.secondaryText.getVisibility() == View.GONE && binding.tertiaryText.getVisibility() == View.GONE)) {
                binding.rightLayout.setVisibility(View.GONE);
            } else {
                binding.rightLayout.setVisibility(View.VISIBLE);
            }
        }

        // The age range is expected as "from,to", for example "18,60", which stores a minimum of
        // 18 and a maximum of 60. Any other number of parts is ignored, and non-numeric parts are
        // logged without changing the stored ages.
        if(onBoarding.getAgeRange() != null && !TextUtils.isEmpty(onBoarding.getAgeRange())) {
            String[] fromTo = onBoarding.getAgeRange().split(",");
            if (fromTo.length == 2) {
                try {
                    int from = Integer.parseInt(fromTo[0]);
                    int to = Integer.parseInt(fromTo[1]);
                    AppPreferences2.getInstance().setMinAge(getApplicationContext(), from);
                    AppPreferences2.getInstance().setMaxAge(getApplicationContext(), to);
                } catch (Exception e) {
                    ErrorLogger.logException(e);
                }
            }
        }
        // The content is revealed and the config is handed to UserFeedManager only after the
        // buttons and ages are applied.
        setContentVisible(true);
        UserFeedManager.getInstance().setOnBoarding(onBoarding);
    }

    /**
     * The root layout is always made visible, and its alpha is then animated over 500 ms to 1 or
     * to 0. With false it stays in the layout but fades out.
     */
    private void setContentVisible(boolean pro) {
        binding.rootLayout.setVisibility(View.VISIBLE);
        if(pro) {
            binding.rootLayout.animate().alpha(1f).setDuration(500).start();
        } else {
            binding.rootLayout.animate().alpha(0f).setDuration(500).start();
        }
    }

    private void showUnknownServerError() {
        DialogUtils.showOkDialog(this, getString(R.string.tw_unknown_server_error), null);
    }

    private void showGoogleVerifyError() {
        DialogUtils.showOkDialog(this, getString(R.string.tw_sign_up_verify_google_account_error), null);
    }

    private void startGoogleSignIn() {
        Intent signInIntent = googleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * Turns the terms string into two tappable links. The string must hold two two-character
     * placeholders that each start with '%'; the loop scans from the end, so the last '%' is the
     * second one. Each '%' gets underline, bold, white colour and a click span, the first opening
     * the privacy policy and the second the terms. The placeholders are then replaced by the two
     * titles.
     */
    private void setupTermsAndPrivacyText() {
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(getString(R.string.tw_sign_up_terms_privacy));
        int secondPercentPosition = -1;
        int firstPercentPosition = -1;
        // First, we find 2 % signs
        for(int i = spannableBuilder.length() - 1; i >= 0; i--) {
            if(secondPercentPosition == -1 && spannableBuilder.charAt(i) == '%') {
                secondPercentPosition = i;
            } else if(spannableBuilder.charAt(i) == '%') {
                firstPercentPosition = i;
                break;
            }
        }
        // This is the same object as spannableBuilder, not a copy, so the edits below show up in
        // the text set at the end.
        SpannableStringBuilder stringBuilder = spannableBuilder;
        int startSpan, endSpan;
        startSpan = firstPercentPosition;
        endSpan = startSpan + 1;
        stringBuilder.setSpan(new UnderlineSpan(), startSpan, endSpan, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        stringBuilder.setSpan(new TypefaceSpan(Typeface.DEFAULT_BOLD), startSpan, endSpan, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        stringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(SignUpActivity.this, PrivacyPolicyActivity.class);
                startActivity(intent);
            }
        }, startSpan, endSpan, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        stringBuilder.setSpan(new ForegroundColorSpan(Color.WHITE), startSpan, endSpan, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        startSpan = secondPercentPosition;
        endSpan = startSpan + 1;
        stringBuilder.setSpan(new UnderlineSpan(), startSpan, endSpan, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        stringBuilder.setSpan(new TypefaceSpan(Typeface.DEFAULT_BOLD), startSpan, endSpan, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        stringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(SignUpActivity.this, TermConditionsActivity.class);
                startActivity(intent);
            }
        }, startSpan, endSpan, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        stringBuilder.setSpan(new ForegroundColorSpan(Color.WHITE), startSpan, endSpan, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        String privacyTitle = getString(R.string.tw_policy_privacy_title);
        // Replacing the first placeholder shifts the second one by the title length minus two. For
        // example, with '%' at 10 and 20 and a 14-character privacy title, the second placeholder
        // moves to 32, which is secondStartPosition 34 minus 2.
        stringBuilder.replace(firstPercentPosition, firstPercentPosition + 2, privacyTitle);
        int secondStartPosition = secondPercentPosition + privacyTitle.length();
        String termsTitle = getString(R.string.tw_policy_term_conditions);
        stringBuilder.replace(secondStartPosition - 2, secondStartPosition, termsTitle);

        // LinkMovementMethod is needed for taps on the ClickableSpans to reach their onClick.
        binding.footerText.setMovementMethod(LinkMovementMethod.getInstance());
        binding.footerText.setText(spannableBuilder);
    }

    /**
     * Gender, email and birthday are read only when present; a JSON error is logged and the values
     * still missing stay empty. Empty values are left out of the extras, and login type 2 is
     * passed with the Facebook name, id and token.
     */
    private void goToFacebookSignUp(JSONObject object, String fbUserName, String fbUserId) {
        String gender = "";
        String fbEmail = "";
        String birthday = "";
        try {
            if (object.has("gender")) {
                gender = object.getString("gender");
            }
            if (object.has("email")) {
                fbEmail = object.getString("email");
            }
            if (object.has("birthday")) {
                birthday = object.getString("birthday");
            }
        } catch (JSONException e) {
            ErrorLogger.logException(e);
        }

        Intent intent = new Intent(SignUpActivity.this, SignUpInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("com.mingle.UKCupid.KEY_LOGIN_TYPE", 2);
        bundle.putString("com.mingle.UKCupid.KEY_FB_USER_NAME", fbUserName);
        if (!TextUtils.isEmpty(gender)) {
            bundle.putString("com.mingle.UKCupid.KEY_FB_GENDER", gender);
        }
        if (!TextUtils.isEmpty(fbEmail)) {
            bundle.putString("com.mingle.UKCupid.KEY_FB_USER_EMAIL", fbEmail);
        }
        bundle.putString("com.mingle.UKCupid.KEY_FB_TOKEN", accessToken.getToken());
        bundle.putString("com.mingle.UKCupid.KEY_FB_ID", fbUserId);
        if (!TextUtils.isEmpty(birthday)) {
            // A Facebook birthday is split on "/" and its third part taken as the year, so
            // "05/12/1990" gives current year minus 1990. A birthday with no year part throws an
            // index error, which is caught, logged, and the age is left out.
            String[] parts = birthday.split("/");
            try {
                int year = Integer.parseInt(parts[2]);
                bundle.putInt("com.mingle.UKCupid.KEY_FB_USER_AGE", DateFormatter.getCurrentYear() - year);
            } catch (Exception e) {
                ErrorLogger.logException(e);
            }
        }
        intent.putExtras(bundle);
        startActivity(intent);
        // Logs out of Facebook after handing the token to the sign-up screen, so the next Facebook
        // attempt starts a new login.
        logoutFacebook();
        FlurryEventLogger.logRegistrationStep1("facebook");
    }

    /**
     * Needs "id" and "name" in the profile; if either is missing, a JSONException is printed and
     * nothing else happens. The email is sent only when present and non-empty. Errors carry the
     * profile, name and id along so onFacebookLoginError can go on to sign-up.
     */
    private void loginWithFacebook(JSONObject object) {
        try {
            String userId = object.getString("id");
            String name = object.getString("name");
            String email = null;
            if (object.has("email")) {
                email = object.getString("email");
            }

            FBAuthentication authentication = new FBAuthentication(TwineApplication.getInstance());
            authentication.setFbuserId(userId);
            if (!TextUtils.isEmpty(email)) {
                authentication.setEmail(email);
            }
            authentication.setFbtoken(accessToken.getToken());
            ((SingleSubscribeProxy) TwineRepository.getInstance().authenticateWithFacebook(authentication)
                    .as(AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))))
                    .subscribe((io.reactivex.functions.Consumer<User>) user -> onFacebookLoginSuccess(user),
                            (io.reactivex.functions.Consumer<Throwable>) error -> onFacebookLoginError(object, name, userId, error));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Relies on googleAccount having been set in onActivityResult; the id token and email from it
     * are sent to the server.
     */
    private void loginWithGoogle() {
        GoogleAuthentication authentication = new GoogleAuthentication(TwineApplication.getInstance());
        authentication.setIdToken(googleAccount.getIdToken());
        authentication.setEmail(googleAccount.getEmail());
        ((SingleSubscribeProxy) TwineRepository.getInstance().authenticateWithGoogle(authentication)
                .as(AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))))
                .subscribe((io.reactivex.functions.Consumer<User>) user -> onGoogleLoginSuccess(user),
                        (io.reactivex.functions.Consumer<Throwable>) error -> onGoogleLoginError(error));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Facebook callback manager gets the first look at every result; when it consumes one,
        // the Google handling below is skipped.
        if (callbackManager.onActivityResult(requestCode, resultCode, data)) {
            return;
        }

        if (requestCode == RC_SIGN_IN) {
            if (resultCode == RESULT_OK) {
                try {
                    Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                    // getResult throws ApiException when sign-in failed, which goes to the same
                    // warning as a null account.
                    googleAccount = task.getResult(ApiException.class);
                    if(googleAccount == null) {
                        showWarning("Try to get your google information fail.");
                    } else {
                        // The progress indicator is shown before the server call; the success and
                        // error handlers both hide it.
                        resumed = true;
                        showProgress(false);
                        loginWithGoogle();
                    }
                } catch (ApiException | IllegalStateException e) {
                    showWarning("Try to get your google information fail.");
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        // The email and Google branches match by view id, while the others compare the view
        // against binding fields.
        if(v.getId() == R.id.btnEmail) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else if(v.getId() == R.id.btnGoogle) {
            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
            if(account != null) {
                // Already signed in: start the sign-in flow once the client task completes.
                googleSignInClient.signOut().addOnCompleteListener(this, task -> onGoogleSignInTask(task));
            } else {
                startGoogleSignIn();
            }
        } else if(v == binding.secondaryText) {
            // Forwards to the hidden Facebook LoginButton, which starts the login and reports back
            // through the callback registered in setupContent.
            facebookLoginButton.performClick();
        } else if(v == binding.quaternaryText) {
            // Login type 0 opens the registration form with no provider data.
            Intent intent = new Intent(SignUpActivity.this, SignUpInfoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("com.mingle.UKCupid.KEY_LOGIN_TYPE", 0);
            intent.putExtras(bundle);
            startActivity(intent);
            FlurryEventLogger.logRegistrationStep1("email");
        } else if(v == binding.leftLayout) {
            Intent intent = new Intent(this, LanguageSelectionActivity.class);
            intent.putExtra("started_from", SignUpActivity.class.getSimpleName());
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 3 fetches the Facebook profile only when the first permission was granted;
        // a denial does nothing. Other codes go to the superclass.
        if (requestCode == 3) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                requestFacebookProfile();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        // If this drawable cannot be found, the activity shows a toast and finishes; the early
        // return skips all setup below, so binding stays unset.
        try {
            ContextCompat.getDrawable(this, R.drawable.tw_splash_screen_window_background);
        } catch (Resources.NotFoundException e) {
            Toast.makeText(this, "You should install the app from Google Play Store.", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        // Ends any earlier Facebook session before the screen is built.
        logoutFacebook();

        binding = DataBindingUtil.setContentView(this, R.layout.activity_sign_up);
        setupSharedElementTransition();
        asActivity();

        final View _view = View.inflate(this, R.layout.tw_sign_up_facebook_btn, null);
        facebookLoginButton = _view.findViewById(R.id.btnLoginWithFB);

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.tw_gender_array, R.layout.tw_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // The Google label is made from the Facebook button's label by swapping the word
        // "Facebook" for "Google". If the label lacks that word, tertiaryText keeps its layout
        // text.
        String facebookTitle = facebookLoginButton.getText().toString();
        if (facebookTitle.contains("Facebook")) {
            binding.tertiaryText.setText(facebookTitle.replace("Facebook", "Google"));
        }
        binding.secondaryText.setText(facebookTitle);
        binding.primaryText.setOnClickListener(this);
        binding.tertiaryText.setOnClickListener(this);
        binding.secondaryText.setOnClickListener(this);
        binding.footerText.setOnClickListener(this);
        binding.quaternaryText.setOnClickListener(this);
        binding.leftLayout.setOnClickListener(this);

        facebookLoginButton.setPermissions(FacebookHelper.PERMISSION_LOGIN);
        callbackManager = CallbackManager.Factory.create();
        // Only success is handled: it stores the token, shows progress and requests the profile.
        // Cancel and error are ignored.
        facebookLoginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                accessToken = loginResult.getAccessToken();
                resumed = true;
                showProgress(false);
                requestFacebookProfile();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
            }
        });

        // The id token is requested with the web client id from resources, so loginWithGoogle has
        // a token to send. Profile and email scopes are also requested.
        GoogleSignInOptions.Builder gsoBuilder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        gsoBuilder.requestIdToken(getString(R.string.default_web_client_id));
        gsoBuilder.requestScopes(new Scope("profile"), new Scope("email"));
        gsoBuilder.requestEmail();
        gsoBuilder.requestProfile();
        GoogleSignInOptions gso = gsoBuilder.build();
        googleSignInClient = GoogleSignIn.getClient(this, gso);

        // Onboarding request parameters are the base request map plus the app name and a flag that
        // email login is supported.
        Map<String, Object> params = new Base(getApplicationContext()).toMap();
        params.put("app_name", "ukcupid");
        params.put("support_login_email", true);
        ((SingleSubscribeProxy) TwineRepository.getInstance().fetchOnBoarding(params)
                .doOnSubscribe(disposable -> showLoading(disposable))
                .doFinally(() -> hideSignUpLoading())
                .as(AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))))
                .subscribe((io.reactivex.functions.Consumer<OnBoarding>) onBoarding -> applyOnBoarding(onBoarding),
                        (io.reactivex.functions.Consumer<Throwable>) error -> setContentVisible(true));

        // The caption shows the current language's display name, and is skipped when no code is
        // found.
        String langCode = LocaleUtils.getLanguageCode(this);
        if(!TextUtils.isEmpty(langCode)) {
            binding.captionText.setText(LocaleUtils.getDisplayName(langCode));
        }
        setupTermsAndPrivacyText();
    }

}
