/*
 * Serves as the base fragment for screens that act on another member: flagging, blocking or
 * unblocking, opening a chat, and prompting for a photo or the plus screen. Every user action goes
 * through runWithActivity, which drops the action unless the fragment is added to an activity.
 * Most actions then cast that activity to BaseActivity2 for progress, block state and chat
 * changes. Subclasses provide their view through createContentView, which onCreateView wraps to
 * recover from inflation failure. A CompositeDisposable collects the subscriptions that subclasses
 * add and is cleared in onDestroy.
 */
package com.mingle.twine.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.mingle.UKCupid.R;
import com.mingle.global.token.ArrayUtils;
import com.mingle.inbox.services.InboxService;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.BaseActivity2;
import com.mingle.twine.activities.FeedProfileActivity;
import com.mingle.twine.activities.InboxConversationActivity;
import com.mingle.twine.activities.PlusActivity;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.User;
import com.mingle.twine.session.TwineRepository;
import com.mingle.twine.session.UserSession;
import com.mingle.twine.utils.CommonUtils;
import com.mingle.twine.utils.DialogUtils;
import com.mingle.twine.utils.DimensionUtils;
import com.mingle.twine.utils.UserFeedManager;
import com.mingle.twine.utils.analytics.FlurryEventLogger;

import java.util.Locale;

import okhttp3.ResponseBody;

import retrofit2.HttpException;
import retrofit2.Response;

public abstract class UserActionFragment extends Fragment {
  /**
   * Filled by addDisposable. It is cleared rather than disposed, so it can accept new
   * subscriptions after clearDisposables.
   */
  private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

  private void submitFlag(String reason, FeedUser feedUser, FragmentActivity activity) {
    // A null reason is logged as none but is still sent as null to flagUser.
    FlurryEventLogger.logFlag(reason != null ? reason : "none");
    ((BaseActivity2) activity).showProgress(false);
    // Tied to ON_DESTROY, so neither result callback runs once the fragment is destroyed.
    TwineRepository.getInstance()
        .flagUser(feedUser.getId(), reason)
        .as(com.uber.autodispose.AutoDispose.autoDisposable(
            com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from(this,
                Lifecycle.Event.ON_DESTROY)))
        .subscribe(() -> onFlagSuccess(activity, feedUser),
            throwable -> onFlagFailed(activity, feedUser, throwable));
  }

  private void onFlagSuccess(FragmentActivity activity, FeedUser user) throws Exception {
    ((BaseActivity2) activity).hideProgress();
    UserSession.getInstance().updateCountry(user);
    UserFeedManager.getInstance().saveUser(user);
    // Passes an offset of 80 dp, converted to pixels for this activity, along with the success
    // text.
    DialogUtils.showToast(activity, getString(R.string.tw_flag_success),
        DimensionUtils.dpToPx(activity, 80), Toast.LENGTH_SHORT);
  }

  private void onFlagFailed(FragmentActivity activity, FeedUser user, Throwable throwable)
      throws Exception {
    ((BaseActivity2) activity).hideProgress();
    // An HTTP error that has a response is handed to UserFeedManager through showReportError. An
    // HTTP error without a response shows nothing beyond hiding progress. Any other failure shows
    // the report-failed dialog.
    if (throwable instanceof HttpException) {
      Response response = ((HttpException) throwable).response();
      if (response != null) {
        showReportError(response.errorBody(), user);
      }
    } else {
      DialogUtils.showOkDialog(activity, getString(R.string.tw_report_failed), null);
    }
  }

  private void showBlockOrUnblockDialog(FeedUser user, FragmentActivity activity) {
    User currentUser = UserSession.getInstance().getCurrentUser();
    if (currentUser != null && user != null) {
      // Whether the member is already in the current user's blocked ids decides between the
      // unblock and block confirmations.
      if (ArrayUtils.contains(currentUser.getBlockedUserIds(), user.getId())) {
        DialogUtils.showConfirmDialog(activity, "", getString(R.string.tw_confirm_unblock_user),
            v -> {
              if (user != null) {
                ((BaseActivity2) activity).unblockUser(user.getId());
                ((BaseActivity2) activity).updateBlockStatus(user.getId(),
                    user.getInboxUserId());
              }
            }, null);
      } else {
        DialogUtils.showConfirmDialog(activity, "", getString(R.string.tw_confirm_block_user), v -> {
          InboxService service = ((TwineApplication) activity.getApplication()).getInboxService();
          // If an inbox conversation with the member exists, removeConversationUser handles it;
          // otherwise the member is blocked and their state is cleared directly.
          if (user != null && service.findConversation(user.getInboxUserId()) != null) {
            ((BaseActivity2) activity).removeConversationUser(user.getId(),
                user.getInboxUserId());
          } else if (user != null) {
            ((BaseActivity2) activity).blockUser(user.getId(), user.getInboxUserId());
            ((BaseActivity2) activity).clearUserState(user.getId(), user.getInboxUserId());
          }
        }, null);
      }
    }
  }

  protected abstract View createContentView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState);

  protected void runWithActivity(ActivityAction action) {
    // Skips the action entirely when the fragment is not added, so callers get no error and no
    // callback in that case.
    if (isAdded() && getActivity() != null) {
      action.perform(getActivity());
    }
  }

  /**
   * withActivity and runAction only delegate to runWithActivity.
   */
  protected void withActivity(ActivityAction action) {
    runWithActivity(action);
  }

  protected void runAction(ActivityAction action) {
    runWithActivity(action);
  }

  public void hideProgress() {
    FragmentActivity activity = getActivity();
    if (activity instanceof BaseActivity2) {
      ((BaseActivity2) activity).hideProgress();
    }
  }

  public void onBlockClicked(FeedUser user) {
    runWithActivity(((activity) -> showBlockOrUnblockDialog(user, activity)));
  }

  /** The message button of a member's card or profile: a chat where the member may write, else why not. */
  public void onMessageClicked(FeedUser user) {
    runWithActivity(activity -> handleMessageAction(user, activity));
  }

  public void showReportError(ResponseBody response, FeedUser user) {
    runWithActivity(
        ((activity) -> UserFeedManager.getInstance().handleFlagError(activity, response, user)));
  }

  public void setProgressVisible(boolean visible) {
    FragmentActivity activity = getActivity();
    if (activity instanceof BaseActivity2) {
      ((BaseActivity2) activity).showProgress(visible);
    }
  }

  public void setProgressShown(boolean visible) {
    setProgressVisible(visible);
  }

  public void showLoading(boolean cancelable) {
    setProgressVisible(cancelable);
  }

  public void hideLoading() {
    hideProgress();
  }

  protected void showUpgradeDialog() {
    // Shows a UserReloadDialog whose camera button starts the host's upload flow.
    // commitAllowingStateLoss lets the dialog be added even after the activity has saved its
    // state.
    runWithActivity(activity -> {
      UserReloadDialog dialog = new UserReloadDialog();
      dialog.setClickListener(view -> {
        if (activity instanceof BaseActivity2) {
          ((BaseActivity2) activity).startUploadFlow();
        }
      });
      FragmentManager fragmentManager = activity.getSupportFragmentManager();
      FragmentTransaction ft = fragmentManager.beginTransaction();
      ft.add(dialog, UserReloadDialog.class.getName());
      ft.commitAllowingStateLoss();
    });
  }

  private void openMeetChat(View v) { openPlusScreen("meet_chat"); }

  protected void handleMessageAction(FeedUser feedUser, FragmentActivity activity) {
    User user = UserSession.getInstance().getCurrentUser();
    if (user == null || feedUser == null) return;

    // Checks run in order. A blocked member first needs unblocking. A member who can receive
    // messages opens a chat only if the current user has a primary photo; otherwise the photo
    // prompt appears. Power-account-only channels offer the plus screen, and everyone else gets an
    // info dialog naming the member.
    if (ArrayUtils.contains(user.getBlockedUserIds(), feedUser.getId())) {
      DialogUtils.showUnblockDialog(activity, "", getString(R.string.tw_unblock_required), v -> {
        BaseActivity2 baseActivity = (BaseActivity2) activity;
        baseActivity.unblockUser(feedUser.getId());
        baseActivity.updateBlockStatus(feedUser.getId(), feedUser.getInboxUserId());
      }, null);
      return;
    }

    if (FeedProfileActivity.canSendMessage(feedUser)) {
      if (user.hasPrimaryMedia()) {
        startActivity(InboxConversationActivity.createUserIntent(activity, feedUser.getId(), feedUser.getInboxUserId(),
            feedUser.getName(), feedUser.getPrimaryMediaUrl(), feedUser.isVerified()));
      } else {
        showUpgradeDialog();
      }
    } else if (user.isPowerAccountOnlyChannel()) {
      // Confirming opens the plus screen with source meet_chat, which logs true; declining logs
      // false.
      DialogUtils.showAlertBuilderDialog(activity, getString(R.string.tw_send_message_question), getString(R.string.tw_send_message_without_matched_question), v -> openMeetChat(v), v -> FlurryEventLogger.logCheckInstanceMsg(false));
    } else{
      DialogUtils.showInfoDialog(activity, CommonUtils.fromHtml(String.format(Locale.US, getString(R.string.tw_free_chat_disable_message_content), feedUser.getName())));
    }
  }

  protected void openPlusScreen(String source) {
    Intent intent = PlusActivity.createIntent(getContext(), source);
    startActivity(intent);
    // Logs true to the instance-message event every time the plus screen opens, whatever the
    // source.
    FlurryEventLogger.logCheckInstanceMsg(true);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    try {
      return createContentView(inflater, container, savedInstanceState);
    } catch (OutOfMemoryError | InflateException exception) {
      FirebaseCrashlytics.getInstance().recordException(exception);
      CommonUtils.clearAndRestartApp();
      return null;
    }
  }

  @Override public void onDestroy() {
    if (!disposables.isDisposed()) {
      disposables.clear();
    }
    super.onDestroy();
  }

  public void addDisposable(io.reactivex.disposables.Disposable disposable) {
    disposables.add(disposable);
  }

  public void clearDisposables() {
    if (!disposables.isDisposed()) {
      disposables.clear();
    }
  }

  public void reportUser(FeedUser user, String message) {
    runWithActivity(activity -> submitFlag(message, user, activity));
  }

  public interface ActivityAction {
    void perform(FragmentActivity activity);
  }
}
