/*
 * Shows a see-through overlay with three images that pulse in size until it is dismissed. A tap
 * anywhere on the root view dismisses it. An optional listener is notified after the dismissal.
 */
package com.mingle.twine.dialogs;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.mingle.UKCupid.R;
import com.mingle.twine.databinding.MeetNewTutorialBinding;

public class PulseDialog extends RxDialogFragment implements View.OnClickListener {

  public interface PulseDismissListener {
    void onDismiss();
  }

  private MeetNewTutorialBinding binding;

  /**
   * Scales the view from x0/y0 to x1/y1 over s ms, then reverses, forever. With 0.8 to 1 and 400
   * ms, each grow or shrink takes 400 ms, so one full pulse takes 800 ms. Both axes start
   * together, so the shape stays in proportion.
   */
  private void startPulse(View view, float x0, float y0, float x1, float y1, int s) {
    ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", x0, x1).setDuration(s);
    scaleXAnimator.setRepeatCount(ValueAnimator.INFINITE);
    scaleXAnimator.setRepeatMode(ValueAnimator.REVERSE);

    ObjectAnimator scaleYAnimator =
        ObjectAnimator.ofFloat(view, "scaleY", y0, y1).setDuration(s);
    scaleYAnimator.setRepeatCount(ValueAnimator.INFINITE);
    scaleYAnimator.setRepeatMode(ValueAnimator.REVERSE);

    scaleXAnimator.start();
    scaleYAnimator.start();
  }

  /**
   * Allows state loss so a tap after the activity saves state still closes the overlay.
   */
  private void onCloseClicked(View view) {
    dismissAllowingStateLoss();
  }

  private PulseDismissListener dismissListener;

  public void setDismissListener(PulseDismissListener listener) {
    this.dismissListener = listener;
  }

  @Override public void onClick(View view) {

  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppTheme);
  }

  /**
   * The listener is called after the base dismissal and only if one was set.
   */
  @Override public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    if(dismissListener != null) {
      dismissListener.onDismiss();
    }
  }

  /**
   * The pulses start here because the binding already exists; onCreateContent has run by this
   * point.
   */
  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    startPulse(binding.secondImage, 0.8f, 0.8f, 1f, 1f, 400);
    startPulse(binding.firstImage, 0.8f, 0.8f, 1f, 1f, 400);
    startPulse(binding.thirdImage, 0.8f, 0.8f, 1f, 1f, 400);
  }

  @Override
  protected View onCreateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = MeetNewTutorialBinding.inflate(inflater, container, false);
    // getDialog() is dereferenced without a check, so this relies on the dialog already existing
    // when content is created. The transparent background lets the activity show around the
    // tutorial images.
    getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    binding.getRoot().setOnClickListener((View view) -> {
      onCloseClicked(view);
    });
    return binding.getRoot();
  }
}
