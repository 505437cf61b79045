/*
 * Shows a full-screen dialog that prompts the user for a photo. Its camera button runs the
 * listener given by setClickListener, and its gallery button just closes the dialog. While its
 * view exists it listens on EventBus for UserReloadedEvent. On that event, or on each resume, it
 * closes itself once the current user has a primary photo.
 */
package com.mingle.twine.fragments;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;

import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.FeedProfileActivity;
import com.mingle.twine.databinding.FragmentUploadPhotoDialogBinding;
import com.mingle.twine.dialogs.SafeDialogFragment;
import com.mingle.twine.models.User;
import com.mingle.twine.models.eventbus.UserReloadedEvent;
import com.mingle.twine.session.UserSession;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserReloadDialog extends SafeDialogFragment {
  private FragmentUploadPhotoDialogBinding binding;
  private View.OnClickListener clickListener;

  @Override public View onCreateContent(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Registered here and unregistered in onDestroyView, so events arrive only while the view
    // exists.
    EventBus.getDefault().register(this);
    binding = FragmentUploadPhotoDialogBinding.inflate(inflater, null, false);
    // The listener is read at view creation, so setClickListener must be called before the dialog
    // is shown; a null listener leaves the camera button without an action.
    binding.cameraButton.setOnClickListener(clickListener);
    binding.galleryButton.setOnClickListener(this::onCancelClicked);
    return binding.getRoot();
  }

  public void setClickListener(View.OnClickListener clickListener) {
    this.clickListener = clickListener;
  }

  @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    FragmentActivity activity = getActivity();
    if (activity != null) {
      Dialog dialog = new Dialog(activity);
      Window window = dialog.getWindow();
      if (window != null) {
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Over FeedProfileActivity the background dims more strongly, 0.7 instead of 0.4.
        if (activity instanceof FeedProfileActivity) {
          window.setDimAmount(0.7f);
        } else {
          window.setDimAmount(0.4f);
        }
      }
      return dialog;
    } else {
      return new Dialog(TwineApplication.getInstance());
    }
  }

  @Override public void onDestroyView() {
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
    super.onDestroyView();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(UserReloadedEvent event) {
    dismissWhenReloaded();
  }

  @Override public void onResume() {
    super.onResume();
    // Checking on resume catches a reload that no event reported, such as one completed before
    // registration.
    dismissWhenReloaded();
  }

  @Override public void onStart() {
    super.onStart();
    Dialog dialog = getDialog();
    if (dialog != null) {
      Window window = dialog.getWindow();
      if (window != null) {
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      }
    }
  }

  private void dismissWhenReloaded() {
    User user = UserSession.getInstance().getCurrentUser();
    if (user != null && user.hasPrimaryMedia()) {
      // dismissAllowingStateLoss lets this run even after the activity has saved its state.
      dismissAllowingStateLoss();
    }
  }

  private void onCancelClicked(View view) {
    dismiss();
  }
}
