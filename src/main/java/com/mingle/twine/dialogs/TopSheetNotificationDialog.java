/*
 * Shows a banner-style notification pinned to the top of the screen. The static show methods build
 * the arguments and push the dialog onto the NavigationQueue instead of showing it directly. The
 * view is built from those arguments and starts a 2000 ms timer. Whichever comes first, a tap or
 * the timer, dismisses the banner and tells the listener which way it closed. Every dismissal also
 * calls removeAndAdvance.
 */
package com.mingle.twine.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.mingle.UKCupid.R;
import com.mingle.twine.databinding.NotificationFragmentBinding;
import com.mingle.twine.utils.BlurTransformation;
import com.mingle.twine.utils.GlideApp;
import com.mingle.twine.utils.NavigationQueue;

public class TopSheetNotificationDialog extends SafeAppCompatDialogFragment implements View.OnClickListener {

  private static final String ARG_CONTENT = "com.mingle.UKCupid.ARG_CONTENT";
  private static final String ARG_DESCRIPTION = "com.mingle.UKCupid.ARG_DESCRIPTION";
  private static final String ARG_IMG_PROFILE = "com.mingle.UKCupid.ARG_IMG_PROFILE";
  private static final String ARG_IMG_RIGHT = "com.mingle.UKCupid.ARG_IMG_RIGHT";
  private static final String ARG_IMG_RIGHT_URL = "com.mingle.UKCupid.ARG_IMG_RIGHT_URL";
  private static final String ARG_BLUR_IMG_LEFT = "com.mingle.UKCupid.ARG_BLUR_IMG_LEFT";

  private NotificationFragmentBinding binding;
  /**
   * Kept only in this field, not in the arguments, so an instance recreated from saved state has
   * no listener and the null checks skip the callbacks.
   */
  private TopSheetListener listener;
  /**
   * Defaults to false, and getBoolean also yields false when the argument is absent.
   */
  private boolean blurProfileImage = false;
  private String content;
  private String description;
  /**
   * 0 means no right-hand resource image, which lets rightImageUrl be used instead.
   */
  private int rightImageRes;
  private String profileImageUrl;
  private String rightImageUrl;

  /**
   * Carries only a description and a right-hand drawable; with no profile URL, the avatar shows
   * the app icon.
   */
  public static void showWithRightImage(final String description, int rightImage,
      TopSheetListener listener) {

    TopSheetNotificationDialog dialog = new TopSheetNotificationDialog();
    Bundle args = new Bundle();
    args.putString(ARG_DESCRIPTION, description);
    args.putInt(ARG_IMG_RIGHT, rightImage);

    dialog.setArguments(args);
    dialog.setListener(listener);

    NavigationQueue.getInstance().push(dialog);
  }

  /**
   * Sets everything except a right-hand URL, so the right-hand image can only be the drawable.
   */
  public static void showFull(final String content, final String description, final String profileImage,
      boolean blurProfileImage, int rightImage, TopSheetListener listener) {

    TopSheetNotificationDialog dialog = new TopSheetNotificationDialog();
    Bundle args = new Bundle();
    args.putString(ARG_CONTENT, content);
    args.putString(ARG_DESCRIPTION, description);
    args.putString(ARG_IMG_PROFILE, profileImage);
    args.putInt(ARG_IMG_RIGHT, rightImage);
    args.putBoolean(ARG_BLUR_IMG_LEFT, blurProfileImage);

    dialog.setArguments(args);
    dialog.setListener(listener);

    NavigationQueue.getInstance().push(dialog);
  }

  /**
   * Uses a URL for the right-hand image instead of a drawable, and has no content line.
   */
  public static void showWithRightUrl(final String description, final String profileImage,
      boolean blurProfileImage, final String rightImage, TopSheetListener listener) {

    TopSheetNotificationDialog dialog = new TopSheetNotificationDialog();
    Bundle args = new Bundle();
    args.putString(ARG_DESCRIPTION, description);
    args.putString(ARG_IMG_PROFILE, profileImage);
    args.putString(ARG_IMG_RIGHT_URL, rightImage);
    args.putBoolean(ARG_BLUR_IMG_LEFT, blurProfileImage);

    dialog.setArguments(args);
    dialog.setListener(listener);

    NavigationQueue.getInstance().push(dialog);
  }

  private void setListener(TopSheetListener listener) {
    this.listener = listener;
  }

  /**
   * Acts only while the dialog is still showing, so onTimeout is reported just for a banner that
   * was on screen when the timer fired.
   */
  private void autoDismiss() {
    Dialog dialog = getDialog();
    if (dialog != null && dialog.isShowing()) {
      dismiss();
      if (listener != null) {
        listener.onTimeout();
      }
    }
  }

  /**
   * The window spans the full width but only as tall as its content, sits at the top, and is
   * non-touch-modal. Touches outside the banner go to the window behind instead of being blocked.
   */
  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    Dialog dialog = getDialog();
    if (dialog != null) {
      Window window = dialog.getWindow();
      if (window != null) {
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.TOP);
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
      }
    }
  }

  /**
   * Removing the pending runnable stops the 2000 ms timer, so onClose is the only callback after a
   * tap.
   */
  @Override public void onClick(View v) {
    if (v == binding.frameLayout) {
      dismiss();
      handler.removeCallbacks(dismissRunnable);
      if (listener != null) {
        listener.onClose();
      }
    }
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    int themeResId = R.style.Theme_Design_TopSheetDialog;
    setStyle(DialogFragment.STYLE_NO_TITLE, themeResId);

    if (savedInstanceState != null) {
      // Restored after recreation: register with the navigation queue again
      NavigationQueue.getInstance().pushOrShow(this, false);
    }

    Bundle args = getArguments();

    if (args != null) {
      content = args.getString(ARG_CONTENT);
      description = args.getString(ARG_DESCRIPTION);
      blurProfileImage = args.getBoolean(ARG_BLUR_IMG_LEFT);

      // getInt defaults to 0 and the string getters return null, so missing keys disable the
      // matching image or text.
      rightImageRes = args.getInt(ARG_IMG_RIGHT, 0);
      profileImageUrl = args.getString(ARG_IMG_PROFILE);
      rightImageUrl = args.getString(ARG_IMG_RIGHT_URL);
    }
  }

  @Override public void onDismiss(DialogInterface dialog) {
    NavigationQueue.getInstance().removeAndAdvance(this);
    super.onDismiss(dialog);
  }

  /**
   * new Handler() binds to the looper of the thread that constructs the fragment, and the dismiss
   * runnable runs there.
   */
  private final Handler handler = new Handler();
  private final Runnable dismissRunnable = () -> {
    autoDismiss();
  };

  @Override public View onCreateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    binding = NotificationFragmentBinding.inflate(inflater, container, false);

    binding.frameLayout.setOnClickListener(this);
    // The timer is posted each time content is created, and it is removed only by a tap.
    handler.postDelayed(dismissRunnable, 2000);

    // With a content line, the description text is gray. Without one, it takes the unread color
    // and is centered, since it is the only text.
    if (!TextUtils.isEmpty(content)) {
      binding.textView.setVisibility(View.VISIBLE);
      binding.textView.setText(content);
      Context context = getContext();
      if (context != null) {
        binding.emojiText.setTextColor(ContextCompat.getColor(context, R.color.tw_inbox_gray_color));
      }
    } else {
      if (getContext() != null) {
        binding.emojiText.setTextColor(ContextCompat.getColor(getContext(), R.color.charm_name_color_unread));
      }
      binding.emojiText.setGravity(Gravity.CENTER);
    }

    if (!TextUtils.isEmpty(description)) {
      binding.emojiText.setVisibility(View.VISIBLE);
      binding.emojiText.setText(description);
    } else {
      binding.emojiText.setVisibility(View.GONE);
    }

    binding.avatarImage.setVisibility(View.VISIBLE);
    // A profile URL is loaded with a blur when requested, with the round app icon as placeholder
    // and error image. With no URL, the avatar shows the square app icon.
    if (profileImageUrl != null) {
      if (blurProfileImage) {
        GlideApp.with(this)
            .load(profileImageUrl)
            .transform(new BlurTransformation(getContext(), 100))
            .placeholder(R.mipmap.tw_app_icon_round)
            .error(R.mipmap.tw_app_icon_round)
            .into(binding.avatarImage);
      } else {
        GlideApp.with(this)
            .load(profileImageUrl)
            .placeholder(R.mipmap.tw_app_icon_round)
            .error(R.mipmap.tw_app_icon_round)
            .into(binding.avatarImage);
      }
    } else {
      binding.avatarImage.setImageResource(R.mipmap.tw_app_icon);
    }

    // The resource wins when both are set. With neither, imageView keeps the visibility from the
    // layout.
    if (rightImageRes != 0) {
      binding.imageView.setVisibility(View.VISIBLE);
      GlideApp.with(this).load(rightImageRes).into(binding.imageView);
    } else if (rightImageUrl != null) {
      binding.imageView.setVisibility(View.VISIBLE);
      GlideApp.with(this).load(rightImageUrl).into(binding.imageView);
    }

    return binding.getRoot();
  }

  /**
   * onClose follows a tap on the banner; onTimeout follows the automatic 2000 ms dismissal.
   */
  public interface TopSheetListener {
    void onClose();

    void onTimeout();
  }
}
