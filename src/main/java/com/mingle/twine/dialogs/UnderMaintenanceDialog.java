/*
 * Shows a mandatory maintenance notice with a message and formatted start and end times, and
 * forwards taps on two of its views to listeners supplied by the caller. Back presses, outside
 * taps and cancel are disabled, and onClick itself never dismisses, so closing it is left to those
 * listeners. A restored instance is handed back to the NavigationQueue, and every dismissal calls
 * removeAndAdvance.
 */
package com.mingle.twine.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.mingle.UKCupid.R;
import com.mingle.global.token.date.DateFormatter;
import com.mingle.twine.databinding.TextGroupBinding;
import com.mingle.twine.utils.NavigationQueue;

import java.util.Date;
import java.util.Locale;

public class UnderMaintenanceDialog extends RxDialogFragment implements View.OnClickListener {

  private static final String ARG_ERROR_MESSAGE = "ARG_ERROR_MESSAGE";
  private static final String ARG_START_TIME = "ARG_START_TIME";
  private static final String ARG_END_TIME = "ARG_END_TIME";

  private String errorMessage;
  /**
   * Epoch milliseconds; a missing argument reads as 0, which shows the epoch date.
   */
  private long startTimeMillis;
  private long endTimeMillis;

  private TextGroupBinding binding;

  /**
   * Like all listeners here, these are plain fields, so an instance recreated from saved state has
   * neither and taps do nothing.
   */
  private View.OnClickListener primaryClickListener;
  private View.OnClickListener secondaryClickListener;

  public static UnderMaintenanceDialog newInstance(String errorMessage,long startTimeMillis,long endTimeMillis) {
    UnderMaintenanceDialog dialog = new UnderMaintenanceDialog();
    Bundle args = new Bundle();
    args.putString(ARG_ERROR_MESSAGE, errorMessage);
    args.putLong(ARG_START_TIME, startTimeMillis);
    args.putLong(ARG_END_TIME, endTimeMillis);
    dialog.setArguments(args);
    return dialog;
  }

  public void setSecondaryClickListener(View.OnClickListener secondaryClickListener) {
    this.secondaryClickListener = secondaryClickListener;
  }

  public void setPrimaryClickListener(View.OnClickListener primaryClickListener) {
    this.primaryClickListener = primaryClickListener;
  }

  /**
   * subtitleView goes to the primary listener and titleView goes to the secondary one; a null
   * listener makes that tap a no-op.
   */
  @Override public void onClick(View v) {
    if (v == binding.subtitleView) {
      if (primaryClickListener != null) {
        primaryClickListener.onClick(v);
      }
    } else if (v == binding.titleView) {
      if (secondaryClickListener != null) {
        secondaryClickListener.onClick(v);
      }
    }
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (savedInstanceState != null) {
      NavigationQueue.getInstance().pushOrShow(this, false);
    }
    Bundle args = getArguments();
    if (args != null) {
      errorMessage = args.getString(ARG_ERROR_MESSAGE);
      startTimeMillis = args.getLong(ARG_START_TIME);

      endTimeMillis = args.getLong(ARG_END_TIME);

    }
  }

  @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    // The empty onBackPressed, together with setCancelable(false), keeps the dialog up until code
    // dismisses it.
    Dialog dialog = new Dialog(getActivity(), R.style.MediumDialogFragmentStyle) {
      @Override public void onBackPressed() {
        // Do nothing. This Dialog is mandatory.
      }
    };
    dialog.setCancelable(false);
    dialog.setCanceledOnTouchOutside(false);
    return dialog;
  }

  @Override public void onDismiss(DialogInterface dialog) {
    NavigationQueue.getInstance().removeAndAdvance(this);
    super.onDismiss(dialog);
  }

  /**
   * Runs after onCreateContent, so binding is set. durationView shows the message, descriptionView
   * the start time and priceView the end time. Each time goes through DateFormatter with the same
   * pattern into a Locale.US format string.
   */
  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    binding.durationView.setText(errorMessage);
    binding.descriptionView.setText(String.format(Locale.US, getString(R.string.tw_maintenance_start_time_format), DateFormatter.format(new Date(startTimeMillis),"yyyy/MM/dd hh:mm")));
    binding.priceView.setText(String.format(Locale.US, getString(R.string.tw_maintenance_end_time_format), DateFormatter.format(new Date(endTimeMillis),"yyyy/MM/dd hh:mm")));

  }

  @Override
  protected View onCreateContent(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
    // Inflated by layout id through DataBindingUtil, which returns the TextGroupBinding these
    // fields are read from.
    binding = DataBindingUtil.inflate(inflater, R.layout.dialog_under_maintenance, container, false);
    binding.subtitleView.setOnClickListener(this);
    binding.titleView.setOnClickListener(this);
    return binding.getRoot();
  }
}
