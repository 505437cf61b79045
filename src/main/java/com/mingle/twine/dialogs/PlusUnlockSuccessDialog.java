/*
 * Shows a non-cancelable success dialog with an image and an HTML message built from a title and a
 * time. All three values travel in the arguments Bundle and are read back in onCreate before the
 * view is bound. Back presses are ignored, outside taps do nothing, and only the button dismisses
 * it.
 */
package com.mingle.twine.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.mingle.UKCupid.R;
import com.mingle.twine.databinding.UnlockSuccessBinding;
import com.mingle.twine.utils.CommonUtils;

import java.util.Locale;

public class PlusUnlockSuccessDialog extends RxDialogFragment
    implements View.OnClickListener {

  /**
   * Keys for the argument Bundle, written by newInstance and read by onCreate.
   */
  private static final String IMAGE_KEY = "IMAGE_KEY";
  private static final String TITLE_KEY = "TITLE_KEY";
  private static final String TIME_KEY = "TIME_KEY";
  private int imageRes;
  private String title;
  private String time;

  private UnlockSuccessBinding binding;

  public static PlusUnlockSuccessDialog newInstance(int imageRes, String title, String time) {
    PlusUnlockSuccessDialog dialog = new PlusUnlockSuccessDialog();
    Bundle args = new Bundle();
    args.putInt(IMAGE_KEY, imageRes);
    args.putString(TITLE_KEY, title);
    args.putString(TIME_KEY, time);
    dialog.setArguments(args);
    return dialog;
  }

  /**
   * The string resource is formatted with title first and time second, then parsed as HTML, so
   * markup in the resource is kept.
   */
  private void bindContent() {
    binding.textView.setText(CommonUtils.fromHtml(
        String.format(Locale.US, getString(R.string.tw_plus_unlock_success), title, time)));
    binding.imageView.setImageResource(imageRes);
  }

  @Override public void onClick(View v) {
    if (v == binding.button) {
      dismiss();
    }
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle args = getArguments();
    if (args != null) {
      // The two-argument getString returns "" when the key is absent or holds null, so the format
      // call never receives null from here.
      title = args.getString(TITLE_KEY, "");
      imageRes = args.getInt(IMAGE_KEY, 0);
      time = args.getString(TIME_KEY, "");
    }
  }

  @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    // onBackPressed is overridden empty. Together with setCancelable(false), this leaves the
    // button as the only way out.
    Dialog dialog = new Dialog(getActivity(), R.style.MediumDialogFragmentStyle) {

      @Override public void onBackPressed() {
        // Do nothing. This Dialog is mandatory.
      }
    };

    dialog.setCancelable(false);
    dialog.setCanceledOnTouchOutside(false);

    return dialog;
  }

  @Override public View onCreateContent(LayoutInflater inflater, final ViewGroup container,
      Bundle savedInstanceState) {
    binding = UnlockSuccessBinding.inflate(inflater, container, container != null);
    binding.button.setOnClickListener(this);
    bindContent();
    return binding.getRoot();
  }
}
