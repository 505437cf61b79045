/*
 * Lets the signed-in user link a Facebook or Google account. A tap on an unlinked button starts
 * that provider's login. Facebook results return through the CallbackManager registered at setup;
 * Google results return through onActivityResult with request code 123. Each path then sends the
 * provider token with the user id to the repository. On success it updates the stored user, the
 * button state and the activity result; errors show a dialog with the server message or a fallback
 * text.
 */
package com.mingle.twine.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.Scopes;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Task;
import com.mingle.UKCupid.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.databinding.ImageGridBinding;
import com.mingle.twine.models.User;
import com.mingle.twine.models.requests.GoogleAuthentication;
import com.mingle.twine.models.requests.verify.VerifyFacebook;
import com.mingle.twine.models.response.VerifyAccount;
import com.mingle.twine.net.RetrofitHelper;
import com.mingle.twine.session.TwineRepository;
import com.mingle.twine.session.UserSession;
import com.mingle.twine.utils.DialogUtils;

import java.util.Arrays;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.HttpException;
import retrofit2.Response;

public class VerifyAccountActivity extends BaseActivity2 implements View.OnClickListener {

  /**
   * Read permissions asked for when no Facebook access token exists yet.
   */
  private final List<String> facebookPermissions = Arrays.asList(
    "public_profile", "user_location", "user_birthday", "user_photos"
  );

  private ImageGridBinding binding;
  private CallbackManager callbackManager;
  /**
   * Set in onActivityResult before verifyGoogle reads its id token, and read again for the account
   * id in onGoogleVerified.
   */
  private GoogleSignInAccount googleAccount;
  private GoogleSignInClient googleSignInClient;
  /**
   * Assigned at the end of setupContent and only read in handleVerifyError, after a request has
   * failed.
   */
  private RetrofitHelper apiHelper;

  private void setupFacebookCallback() {
    // The callback manager must exist before onActivityResult forwards non-Google results to it.
    callbackManager = CallbackManager.Factory.create();
    LoginManager.getInstance()
      .registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
        // A successful login leaves a current access token, which verifyFacebook reads; cancel is
        // ignored and errors show the SDK message.
        @Override public void onSuccess(LoginResult loginResult) {
          showProgress(false);
          verifyFacebook();
        }

        @Override public void onCancel() {

        }

        @Override public void onError(FacebookException error) {
          DialogUtils.showOkDialog(
            VerifyAccountActivity.this, error.getMessage(), null
          );
        }
      });
  }

  private void setupGoogleSignIn() {
    GoogleSignInOptions.Builder gso =
      new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
    // Requests an id token for the configured web client ID; verifyGoogle sends that token to the
    // server.
    gso.requestIdToken(getString(R.string.default_web_client_id));
    gso.requestScopes(new Scope(Scopes.PROFILE), new Scope(Scopes.EMAIL));
    gso.requestEmail();
    gso.requestProfile();

    googleSignInClient = GoogleSignIn.getClient(this, gso.build());
  }

  private void refreshVerificationState() {
    // Returns before touching the buttons when no user is in session; otherwise each button
    // reflects whether its provider id is already stored.
    if (UserSession.getInstance().isUserMissing()) return;
    User user = UserSession.getInstance().getCurrentUser();
    updateFacebookState(!TextUtils.isEmpty(user.getFbuserId()));
    updateGoogleState(!TextUtils.isEmpty(user.getGoogleUserId()));
  }

  /**
   * Runs once sign-out completes, whatever the task result; the task itself is unused.
   */
  private void startGoogleSignInIntent(Intent intent,
      Task<?> signIn) {
    startActivityForResult(intent, 123);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // getResult throws ApiException when sign-in failed or was cancelled, which is reported as an
    // unknown error.
    if (requestCode == 123) {
      try {
        GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
        googleAccount = account;
        if (googleAccount == null) {
          DialogUtils.showOkDialog(this, getString(R.string.tw_error_unknown), null);
        } else {
          showProgress(false);
          verifyGoogle();
        }
      } catch (ApiException | IllegalStateException e) {
        DialogUtils.showOkDialog(this, getString(R.string.tw_error_unknown), null);
        e.printStackTrace();
      }
    } else {
      // Any other request code is handed to the Facebook callback manager.
      callbackManager.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override protected void setupContent(@Nullable Bundle savedInstanceState) {
    setupFacebookCallback();
    binding = DataBindingUtil.setContentView(this, R.layout.activity_verify_account);
    bindClickListeners();
    refreshVerificationState();
    setupGoogleSignIn();
    apiHelper = ((TwineApplication)getApplication()).getApiHelper();
  }

  @Override public void onClick(View v) {
    User user = UserSession.getInstance().getCurrentUser();
    // Taps do nothing without a session user, and a provider button does nothing once its id is
    // already set.
    if (user == null) return;
    if (v == binding.imageOne) {
      if (TextUtils.isEmpty(user.getFbuserId())) {
        // An existing access token is reused; otherwise login runs and its success callback
        // performs the verification.
        if (AccessToken.getCurrentAccessToken() != null) {
         verifyFacebook();
        } else {
          AccessToken.getCurrentAccessToken();
          LoginManager.getInstance()
            .logInWithReadPermissions(this, facebookPermissions);
        }
      }
    } else if (v == binding.imageTwo) {
      if (TextUtils.isEmpty(user.getGoogleUserId())) {
        final Intent intent = googleSignInClient.getSignInIntent();
        GoogleSignInAccount lastSignedInAccount = GoogleSignIn.getLastSignedInAccount(this);
        // When a Google account is already signed in, it is signed out first and the sign-in
        // intent starts only after that completes.
        if (lastSignedInAccount != null) {
          googleSignInClient.signOut().addOnCompleteListener(this, task -> startGoogleSignInIntent(intent, task));
        } else {
          startActivityForResult(intent, 123);
        }
      }
    } else if (v == binding.imageFive) {
      finish();
    }
  }

  private void bindClickListeners() {
    binding.imageOne.setOnClickListener(this);
    binding.imageTwo.setOnClickListener(this);
    binding.imageFive.setOnClickListener(this);
  }

  /**
   * done picks the provider background and shows imageThree; otherwise the disabled background is
   * used and imageThree is hidden.
   */
  private void updateFacebookState(boolean done) {
    if (done) {
      binding.imageOne.setBackgroundResource(R.drawable.tw_verify_account_button_facebook);
      binding.imageThree.setVisibility(View.VISIBLE);
    } else {
      binding.imageOne.setBackgroundResource(R.drawable.tw_verify_account_button_disable);
      binding.imageThree.setVisibility(View.GONE);
    }
  }

  private void updateGoogleState(boolean done) {
    if (done) {
      binding.imageTwo.setBackgroundResource(R.drawable.tw_verify_account_button_google);
      binding.imageFour.setVisibility(View.VISIBLE);
    } else {
      binding.imageTwo.setBackgroundResource(R.drawable.tw_verify_account_button_disable);
      binding.imageFour.setVisibility(View.GONE);
    }
  }

  @SuppressLint("CheckResult") private void verifyFacebook() {
    VerifyFacebook model = new VerifyFacebook(getApplicationContext());
    // Requires a current access token; both callers reach here only when one exists.
    model.setFbuserId(AccessToken.getCurrentAccessToken().getUserId());
    model.setFbtoken(AccessToken.getCurrentAccessToken().getToken());
    // The subscription is registered through addDisposable, with success and failure routed to the
    // handlers below.
    addDisposable(
            TwineRepository.getInstance()
                    .verifyFacebook(UserSession.getInstance().getCurrentUser().getId(), model)
                    .subscribe(response -> onFacebookVerified(response), throwable -> onFacebookVerifyError(throwable))
    );
  }

  private void onFacebookVerified(VerifyAccount response) throws Exception {
    hideProgress();
    // The name is replaced only when the server returns a non-empty one; the Facebook id comes
    // from the access token, not the response.
    if (!TextUtils.isEmpty(response.getName())) UserSession.getInstance()
            .getCurrentUser()
            .setName(response.getName());
    UserSession.getInstance()
            .getCurrentUser()
            .setFbuserId(AccessToken.getCurrentAccessToken().getUserId());
    updateFacebookState(true);
    // The updated user is persisted, and RESULT_OK tells the caller that a link was added.
    UserSession.getInstance().saveUser(UserSession.getInstance().getCurrentUser());
    setResult(RESULT_OK);
  }

  private void onFacebookVerifyError(Throwable throwable) throws Exception {
    // The fallback text says the Facebook account is already used; it is shown when the HTTP error
    // body gives no message.
    handleVerifyError(throwable, getString(R.string.tw_verify_account_facebook_account_already_been_used));
  }

  @SuppressLint("CheckResult") private void verifyGoogle() {
    GoogleAuthentication model = new GoogleAuthentication(getApplicationContext());
    // googleAccount is non-null here because onActivityResult calls this only in its non-null
    // branch.
    model.setIdToken(googleAccount.getIdToken());
    addDisposable(
            TwineRepository.getInstance()
                    .verifyGoogle(UserSession.getInstance().getCurrentUser().getId(), model)
                    .subscribe(response -> onGoogleVerified(response), throwable -> onGoogleVerifyError(throwable))
    );
  }

  private void onGoogleVerified(VerifyAccount response) throws Exception {
    hideProgress();
    if (!TextUtils.isEmpty(response.getName())) UserSession.getInstance()
            .getCurrentUser()
            .setName(response.getName());
    // Stores the Google account id, not the id token that was sent to the server.
    UserSession.getInstance().getCurrentUser().setGoogleUserId(googleAccount.getId());
    updateGoogleState(true);
    UserSession.getInstance().saveUser(UserSession.getInstance().getCurrentUser());
    setResult(RESULT_OK);
  }

  private void onGoogleVerifyError(Throwable throwable) throws Exception {
    handleVerifyError(throwable, getString(R.string.tw_verify_account_google_account_already_been_used));
  }

  private void handleVerifyError(Throwable throwable, String fallback) {
    hideProgress();
    // HTTP errors show the message parsed from the error body, or the given fallback when it is
    // empty; any other failure shows a generic server error.
    if (throwable instanceof HttpException) {
      Response response = ((HttpException) throwable).response();
      ResponseBody body = response != null ? response.errorBody() : null;
      String message = apiHelper.errorMessage(body);
      if (!TextUtils.isEmpty(message)) {
        DialogUtils.showOkDialog(this, message, null);
      } else {
        DialogUtils.showOkDialog(this, fallback, null);
      }
    } else {
      DialogUtils.showOkDialog(this, getString(R.string.tw_unknown_server_error), null);
    }
  }
}
