/*
 * Shows a full-screen "it's a match" screen for the current user and one other user. The other
 * user's avatar and name come from the first source that has them: the avatar URL argument, then
 * the inbox conversation partner, then the cached FeedUser row in Room. If that row is missing or
 * stale, a server profile load is queued. Once the view is inflated, the title fades in, and only
 * after that do the avatars and buttons slide into place. The send button opens a conversation,
 * and the close button just dismisses. Either choice is logged.
 */
package com.mingle.twine.dialogs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.mingle.UKCupid.R;
import com.mingle.inbox.model.InboxConversation;
import com.mingle.inbox.model.InboxUser;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.InboxConversationActivity;
import com.mingle.twine.databinding.MatchingDialogBinding;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.User;
import com.mingle.twine.models.UserPhoto;
import com.mingle.twine.models.UserVideo;
import com.mingle.twine.net.jobs.LoadUserProfileJob;
import com.mingle.twine.room.TwineRoomFacade;
import com.mingle.twine.session.UserSession;
import com.mingle.twine.utils.CommonUtils;
import com.mingle.twine.utils.DimensionUtils;
import com.mingle.twine.utils.GlideApp;
import com.mingle.twine.utils.analytics.FlurryEventLogger;

import java.util.ArrayList;
import java.util.Locale;

public class MatchDialog extends RxDialogFragment implements View.OnClickListener {

  public interface OnDismissCallback {
    void onDismissed();
  }

  /**
   * Set in onCreateContent; animation listeners null-check it because they can fire after the view
   * is gone.
   */
  private MatchingDialogBinding binding;
  private TwineApplication app;
  /**
   * Filled by the Room observer; onClick reads it, so it may still be null if the user taps before
   * the row arrives.
   */
  private FeedUser friend;
  private OnDismissCallback dismissListener;
  private int friendUserId;
  private int friendInboxUserId;
  private String avatarUrl;
  /**
   * Looked up once in onCreate by friendInboxUserId; null means no conversation is known yet,
   * which decides both the avatar source and the intent onClick builds.
   */
  private InboxConversation conversation;

  /**
   * Arguments go into the Bundle so they survive recreation; onCreate reads them back with 0 as
   * the default for both ids.
   */
  public static MatchDialog newInstance(int friendUserId, int friendInboxUserId,
      String avatarUrl) {
    MatchDialog instance = new MatchDialog();
    Bundle args = new Bundle();
    args.putInt("friend_user_id", friendUserId);
    args.putInt("friend_inbox_user_id", friendInboxUserId);
    args.putString("friend_avatar", avatarUrl);
    instance.setArguments(args);
    return instance;
  }

  /**
   * The avatar URL argument is drawn first, so the partner photo or the Room photo can replace it
   * on the same view. If the conversation exists but its partner has no photo URL, the code still
   * falls back to the Room lookup for the name.
   */
  private void loadAvatars() {
    // Starts the title fade, which chains into the entrance animations, before any image loads
    // begin.
    fadeInContent();

    User user = UserSession.getInstance().getCurrentUser();
    // Without a logged-in user, the right-hand avatar keeps whatever the layout shows.
    if (user != null) {
      GlideApp.with(this)
          .load(user.getPrimaryMediaUrl())
          .placeholder(R.mipmap.tw_default_profile)
          .error(R.mipmap.tw_default_profile)
          .circleCrop()
          .into(binding.rightAvatar);
    }
    if (!TextUtils.isEmpty(avatarUrl)) {
      GlideApp.with(this)
          .load(avatarUrl)
          .placeholder(R.mipmap.tw_default_profile)
          .error(R.mipmap.tw_default_profile)
          .circleCrop()
          .into(binding.leftAvatar);
    }
    if (conversation != null) {
      InboxUser inboxUser = app.getInboxService().getConversationPartner(conversation);
      if (inboxUser != null && !TextUtils.isEmpty(inboxUser.getProfilePhotoUrl())) {
        GlideApp.with(this)
            .load(inboxUser.getProfilePhotoUrl())
            .placeholder(R.mipmap.tw_default_profile)
            .error(R.mipmap.tw_default_profile)
            .circleCrop()
            .into(binding.leftAvatar);

        showMatchDescription(inboxUser.getName());
      } else {
        loadFriendFromRoom();
      }
    } else {
      loadFriendFromRoom();
    }
  }

  /**
   * Moves rightAvatar to x 0, then animates it back to the x it had before, over 500 ms. It reads
   * getX first, so it must run after layout, which the pre-draw hook in startEntranceAnimations
   * provides.
   */
  private boolean animateLeftAvatar() {
    float curX = binding.rightAvatar.getX();
    binding.rightAvatar.setX(0);
    binding.rightAvatar.animate()
        .x(curX)
        .setInterpolator(new DecelerateInterpolator())
        .setDuration(500)
        .start();
    return false;
  }

  /**
   * Starts leftAvatar at the screen width, off the right edge, and eases it back to its laid-out x
   * over 500 ms.
   */
  private boolean animateRightAvatar(int screenWidth) {
    float curX = binding.leftAvatar.getX();
    binding.leftAvatar.setX(screenWidth);
    binding.leftAvatar.animate()
        .x(curX)
        .setInterpolator(new DecelerateInterpolator())
        .setDuration(500)
        .start();
    return false;
  }

  /**
   * Drops negativeButton to the screen height and half opacity, then raises it back to full
   * opacity. When that finishes, animationView fades in over 300 ms and its animation plays.
   */
  private boolean animateSendButton(int screenHeight) {
    float y = binding.negativeButton.getY();
    binding.negativeButton.setY(screenHeight);
    binding.negativeButton.setAlpha(0.5f);

    binding.negativeButton.animate()
        .y(y)
        .alpha(1.0f)
        .setInterpolator(new DecelerateInterpolator())
        .setListener(new AnimatorListenerAdapter() {
          @Override public void onAnimationEnd(Animator animation) {
            if (binding != null) {
              binding.animationView.setAlpha(0);
              binding.animationView.animate().alpha(1).setDuration(300).start();
              binding.animationView.setVisibility(View.VISIBLE);
              binding.animationView.playAnimation();
            }
          }
        })
        .setDuration(500)
        .start();
    return false;
  }

  /**
   * Same rise as negativeButton, but delayed 100 ms so the two buttons arrive one after the other.
   */
  private boolean animateCloseButton(int screenHeight) {
    float finalY = binding.positiveButton.getY();
    binding.positiveButton.setY(screenHeight);
    binding.positiveButton.setAlpha(0.5f);

    binding.positiveButton.animate()
        .setStartDelay(100)
        .y(finalY)
        .alpha(1.0f)
        .setInterpolator(new DecelerateInterpolator())
        .setDuration(500)
        .start();
    return false;
  }

  /**
   * Does nothing when there is no session user or no friend id (0 is the unset default). The
   * observer removes itself only after the avatar and name are shown. When the cache is stale, it
   * stays attached, so a later emission of the row gets another pass.
   */
  private void loadFriendFromRoom() {
    if (UserSession.getInstance().isUserMissing()) {
      return;
    }
    if (friendUserId != 0) {
      final LiveData<FeedUser> liveData = TwineRoomFacade.observeFeedUser(friendUserId);
      liveData.observe(this, new Observer<FeedUser>() {
        @Override public void onChanged(FeedUser feedUser) {
          if (isAdded() && getActivity() != null) {
            // A null emission keeps any friend loaded earlier instead of clearing it.
            if (feedUser != null) {
              friend = feedUser;
            }
            // The cached profile is used only while it is at most 30 minutes old
            if (friend == null || System.currentTimeMillis() - friend.getCacheTime() > 1800000L) {
              loadFriendFromServer();

              return;
            }
            // A photo takes priority over a video thumbnail; with neither, the avatar already
            // drawn stays.
            if (friend.getPrimaryPhoto() != null) {
              GlideApp.with(getActivity())
                  .load(UserPhoto.nonEmptySmallProfileUrl(friend.getPrimaryPhoto()))
                  .placeholder(R.mipmap.tw_default_profile)
                  .error(R.mipmap.tw_default_profile)
                  .circleCrop()
                  .into(binding.leftAvatar);
            } else if (friend.getPrimaryVideo() != null) {
              GlideApp.with(getActivity())
                  .load(UserVideo.nonEmptyLargeThumbnailUrl(friend.getPrimaryVideo()))
                  .placeholder(R.mipmap.tw_default_profile)
                  .error(R.mipmap.tw_default_profile)
                  .circleCrop()
                  .into(binding.leftAvatar);
            }
            showMatchDescription(friend.getName());
            liveData.removeObserver(this);
          }
        }
      });
    }
  }

  /**
   * Enqueues a profile job for just this friend id, as a one-element string list; the result is
   * not read here.
   */
  private void loadFriendFromServer() {
    ArrayList<String> ids = new ArrayList<>();
    ids.add(String.valueOf(friendUserId));

    LoadUserProfileJob.enqueue(ids, null, false, true);
  }

  /**
   * With a null name, the message text keeps its layout default. Otherwise the name is inserted
   * into the match string using Locale.US, and that same name is highlighted in bold.
   */
  private void showMatchDescription(String name) {
    if (binding == null) {
      return;
    }


    if (name != null) {
      CharSequence msg = getString(R.string.tw_match_description);
      msg = String.format(Locale.US, msg.toString(), name);
      Typeface font = Typeface.DEFAULT_BOLD;
      if (font != null) {
        SpannableStringBuilder ssb = CommonUtils.highlightText((String) msg, font, name);
        binding.messageText.setText(ssb, TextView.BufferType.SPANNABLE);
      } else {
        binding.messageText.setText(msg);
      }
    }
  }

  /**
   * The title fades from 0 to 1 over 700 ms. Only on its end do the other views become visible and
   * start moving.
   */
  private void fadeInContent() {
    binding.titleText.setAlpha(0);
    binding.titleText.animate().alpha(1).setDuration(700).setListener(new AnimatorListenerAdapter() {
      @Override public void onAnimationEnd(Animator animation) {
        startEntranceAnimations();
      }
    }).start();
  }

  /**
   * Screen size is read once and captured by the pre-draw lambdas that need the off-screen start
   * positions.
   */
  private void startEntranceAnimations() {
    final int screenWidth = DimensionUtils.getScreenWidth(TwineApplication.getInstance());
    final int screenHeight = DimensionUtils.getScreenHeight(TwineApplication.getInstance());

    binding.rightAvatar.setVisibility(View.VISIBLE);
    binding.leftAvatar.setVisibility(View.VISIBLE);
    binding.negativeButton.setVisibility(View.VISIBLE);
    binding.positiveButton.setVisibility(View.VISIBLE);
    binding.messageText.setVisibility(View.VISIBLE);

    // Each animation is deferred to the view's next pre-draw, so getX and getY return laid-out
    // positions rather than 0.
    CommonUtils.whenPreDrawOnce(binding.rightAvatar, () -> {
      return animateLeftAvatar();
    });

    CommonUtils.whenPreDrawOnce(binding.leftAvatar, () -> {
      return animateRightAvatar(screenWidth);
    });

    // The message only fades in over 500 ms; it does not slide.
    binding.messageText.setAlpha(0);
    binding.messageText.animate().alpha(1).setDuration(500).start();

    CommonUtils.whenPreDrawOnce(binding.negativeButton, () -> {
      return animateSendButton(screenHeight);
    });

    CommonUtils.whenPreDrawOnce(binding.positiveButton, () -> {
      return animateCloseButton(screenHeight);
    });
  }

  public void setOnDismissListener(OnDismissCallback callback) {
    dismissListener = callback;
  }

  @Override public void onClick(View v) {
    // If there is no activity, nothing happens and the dialog stays open. Otherwise an existing
    // conversation is opened by its id. If there is none, a new one is started from the user ids
    // plus the friend's name, media URL and verified flag, falling back to "" and false when
    // friend has not loaded.
    if (v == binding.negativeButton) {
      FragmentActivity activity = getActivity();
      if (activity != null) {
        if (conversation != null) {
          Intent intent = InboxConversationActivity.createConversationIntent(activity, conversation.getId());
          startActivity(intent);
        } else {
          Intent intent = InboxConversationActivity.createUserIntent(activity, friendUserId, friendInboxUserId,
              friend != null ? friend.getName() : "", friend != null ? friend.getPrimaryMediaUrl() : "", friend != null ? friend.isVerified() : false);
          startActivity(intent);
        }
        dismiss();
        FlurryEventLogger.logMatchesMade("send msg", friendUserId);
      }
    } else if (v == binding.positiveButton) {
      dismiss();
      FlurryEventLogger.logMatchesMade("none", friendUserId);
    }
  }

  /**
   * Full-screen style with no title bar.
   */
  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog_FullScreen);

    app = TwineApplication.getInstance();

    final Bundle args = getArguments();

    if (args != null) {
      friendUserId = args.getInt("friend_user_id", 0);
      friendInboxUserId = args.getInt("friend_inbox_user_id", 0);
      avatarUrl = args.getString("friend_avatar");
      // The conversation lookup is skipped when the inbox service is not available, which leaves
      // conversation null.
      if (app.getInboxService() != null)
        conversation = app.getInboxService().findConversationByUserId(friendInboxUserId);
    }
  }

  @Override public void onDismiss(DialogInterface dialog) {
    // The callback runs after the base class has dismissed, for both buttons and any other close
    // path.
    super.onDismiss(dialog);
    if (dismissListener != null) {
      dismissListener.onDismissed();
    }
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  @Override public View onCreateContent(LayoutInflater inflater, final ViewGroup container,
      Bundle savedInstanceState) {
    // The binding is attached to the container only when one is given.
    binding = MatchingDialogBinding.inflate(inflater, container, container != null);
    binding.positiveButton.setOnClickListener(this);
    binding.negativeButton.setOnClickListener(this);
    // Image loading and the animation chain start here, before the root view is returned.
    loadAvatars();

    return binding.getRoot();
  }
}
