/*
 * Gives subclasses four user-update calls (labels, feed-search visibility, user save and user
 * settings) that all follow one pattern. Each calls the UserRepository, asks the host activity for
 * progress on subscribe, hides progress on each stream notification, and reports the outcome
 * through an abstract show...Result hook. On success the hook gets true and an empty message. On
 * failure it gets false and a message read from the HTTP error body, or a generic unknown-error
 * string. onAttach requires a BaseActivity2 host and onCreate fills userRepository, so none of the
 * API methods may run before onCreate.
 */
package com.mingle.twine.fragments;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;

import com.mingle.UKCupid.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.BaseActivity2;
import com.mingle.twine.models.User;
import com.mingle.twine.models.UserSetting;
import com.mingle.twine.repository.UserRepository;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import retrofit2.HttpException;
import retrofit2.Response;

public abstract class ApiFragment extends UserActionFragment {
  /**
   * Obtained in onCreate from the application's inbox component, so it is null before then.
   */
  protected UserRepository userRepository;

  @Override
  public void onAttach(@NotNull Context context) {
    super.onAttach(context);
    // Fails fast with a ClassCastException when the host activity is not a BaseActivity2; a null
    // activity is let through.
    if (getActivity() != null && !(getActivity() instanceof BaseActivity2)) {
      throw new ClassCastException(
          getActivity().toString() + " must extent " + BaseActivity2.class.getSimpleName());
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    userRepository = TwineApplication.getInstance().getInboxComponent().sessionManager();
  }

  /**
   * Each of the four hooks receives true with an empty message, or false with a displayable error
   * text built by the matching error handler.
   */
  protected abstract void showLabelsResult(boolean success, String errorMessage);

  protected abstract void showUpdateFeedSearchHiddenResult(boolean success, String errorMessage);

  protected abstract void showSaveUserResult(boolean success, String errorMessage);

  protected abstract void showUpdateUserSettingResult(boolean success, String errorMessage);

  //region API Calls
  protected void submitLabels(ArrayList<String> labels) {
    // The order of the chain matters. doOnSubscribe runs before the request starts. doOnEach runs
    // for every notification, so progress is hidden on both success and error. The AutoDispose
    // scope ends the subscription at ON_DESTROY, so no hook runs on a destroyed fragment.
    userRepository.submitLabels(labels)
        .doOnSubscribe(disposable -> beforeSubmitLabels(disposable))
        .doOnEach(f -> afterSubmitLabels(f))
        .as(com.uber.autodispose.AutoDispose.autoDisposable(
            com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from(
                this.getLifecycle(), Lifecycle.Event.ON_DESTROY)))
        .subscribe(labels12 -> onSubmitLabelsSuccess(labels12),
            throwable -> onSubmitLabelsError(throwable));
  }

  private void beforeSubmitLabels(io.reactivex.disposables.Disposable disposable) throws Exception {
    // Passes false to the host's showProgress while the request is in flight.
    setProgressVisible(false);
  }

  private void afterSubmitLabels(io.reactivex.Notification notification) throws Exception {
    hideProgress();
  }

  private void onSubmitLabelsSuccess(ArrayList<com.mingle.twine.models.Label> labels) throws Exception {
    showLabelsResult(true, "");
  }

  private void onSubmitLabelsError(Throwable throwable) throws Exception {
    // Starts from the generic unknown-error string. That string is replaced only when the failure
    // is an HttpException carrying a response, whose error body the ApiHelper turns into a
    // message; any other throwable keeps the generic text.
    String errorMessage = getString(R.string.tw_error_unknown);
    if (throwable instanceof HttpException) {
      Response response = ((HttpException) throwable).response();
      if (response != null) {
        errorMessage =
            TwineApplication.getInstance().getApiHelper().errorMessage(response.errorBody());
      }
    }
    showLabelsResult(false, errorMessage);
  }

  protected void updateFeedSearchHidden(int hidden, boolean visible) {
    // Same pipeline as submitLabels; the success value is ignored and only the success flag
    // reaches the hook.
    userRepository.updateFeedSearchHidden(hidden, visible)
        .doOnSubscribe(disposable -> beforeUpdateFeedSearchHidden(disposable))
        .doOnEach(f -> afterUpdateFeedSearchHidden(f))
        .as(com.uber.autodispose.AutoDispose.autoDisposable(
            com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from(
                this.getLifecycle(), Lifecycle.Event.ON_DESTROY)))
        .subscribe(o -> onUpdateFeedSearchHiddenSuccess(o),
            throwable -> onUpdateFeedSearchHiddenError(throwable));
  }

  private void beforeUpdateFeedSearchHidden(io.reactivex.disposables.Disposable disposable) throws Exception {
    setProgressVisible(false);
  }

  private void afterUpdateFeedSearchHidden(io.reactivex.Notification notification) throws Exception {
    hideProgress();
  }

  private void onUpdateFeedSearchHiddenSuccess(Object o) throws Exception {
    showUpdateFeedSearchHiddenResult(true, "");
  }

  private void onUpdateFeedSearchHiddenError(Throwable throwable) throws Exception {
    String errorMessage = getString(R.string.tw_error_unknown);
    if (throwable instanceof HttpException) {
      Response response = ((HttpException) throwable).response();
      if (response != null) {
        errorMessage =
            TwineApplication.getInstance().getApiHelper().errorMessage(response.errorBody());
      }
    }
    showUpdateFeedSearchHiddenResult(false, errorMessage);
  }

  protected void saveUser(User user) {
    // A null user is ignored: no request is made, no progress is shown and no result hook is
    // called.
    if (user != null) {
      userRepository.saveUser(user)
          .doOnSubscribe(disposable -> beforeSaveUser(disposable))
          .doOnEach(f -> afterSaveUser(f))
          .as(com.uber.autodispose.AutoDispose.autoDisposable(
              com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from(
                  this.getLifecycle(), Lifecycle.Event.ON_DESTROY)))
          .subscribe(user1 -> onSaveUserSuccess(user1), throwable -> onSaveUserError(throwable));
    }
  }

  private void beforeSaveUser(io.reactivex.disposables.Disposable disposable) throws Exception {
    setProgressVisible(false);
  }

  private void afterSaveUser(io.reactivex.Notification notification) throws Exception {
    hideProgress();
  }

  private void onSaveUserSuccess(User user1) throws Exception {
    showSaveUserResult(true, "");
  }

  private void onSaveUserError(Throwable throwable) throws Exception {
    String errorMessage = getString(R.string.tw_error_unknown);
    if (throwable instanceof HttpException) {
      Response response = ((HttpException) throwable).response();
      if (response != null) {
        errorMessage =
            TwineApplication.getInstance().getApiHelper().errorMessage(response.errorBody());
      }
    }
    showSaveUserResult(false, errorMessage);
  }

  protected void updateUserSetting(UserSetting userSetting) {
    // A null setting is ignored in the same way as a null user in saveUser.
    if (userSetting != null) {
      userRepository.updateUserSetting(userSetting)
          .doOnSubscribe(disposable -> beforeUpdateUserSetting(disposable))
          .doOnEach(f -> afterUpdateUserSetting(f))
          .as(com.uber.autodispose.AutoDispose.autoDisposable(
              com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from(
                  this.getLifecycle(), Lifecycle.Event.ON_DESTROY)))
          .subscribe(userSetting1 -> onUpdateUserSettingSuccess(userSetting1),
              throwable -> onUpdateUserSettingError(throwable));
    }
  }

  private void beforeUpdateUserSetting(io.reactivex.disposables.Disposable disposable) throws Exception {
    setProgressVisible(false);
  }

  private void afterUpdateUserSetting(io.reactivex.Notification notification) throws Exception {
    hideProgress();
  }

  private void onUpdateUserSettingSuccess(Object userSetting) throws Exception {
    showUpdateUserSettingResult(true, "");
  }

  private void onUpdateUserSettingError(Throwable throwable) throws Exception {
    String errorMessage = getString(R.string.tw_error_unknown);
    if (throwable instanceof HttpException) {
      Response response = ((HttpException) throwable).response();
      if (response != null) {
        errorMessage =
            TwineApplication.getInstance().getApiHelper().errorMessage(response.errorBody());
      }
    }
    showUpdateUserSettingResult(false, errorMessage);
  }
  //endregion
}
