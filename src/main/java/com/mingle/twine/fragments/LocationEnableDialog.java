/*
 * Shows a full-screen, non-cancelable dialog that asks for the user's location. The enable button
 * opens the system location check, or, when location is already on, reports onLocationSet and
 * closes. The later button launches InputLocationActivity so the user can pick a place manually. A
 * manual result is sent to TwineRepository.updateLocation and stored in AppPreferences2 on
 * success, with FetchingLocationEvent and UpdateMeetScreen posted on EventBus. The arguments set
 * in newInstance decide which buttons show and whether the back key closes the dialog or finishes
 * the host activity.
 */
package com.mingle.twine.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.lifecycle.Lifecycle;

import com.mingle.UKCupid.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.InputLocationActivity;
import com.mingle.twine.databinding.LocationEnableDialogBinding;
import com.mingle.twine.dialogs.SafeDialogFragment;
import com.mingle.twine.models.ManualLocation;
import com.mingle.twine.models.User;
import com.mingle.twine.models.eventbus.FetchingLocationEvent;
import com.mingle.twine.models.eventbus.UpdateMeetScreen;
import com.mingle.twine.models.requests.TwineLocation;
import com.mingle.twine.session.AppPreferences2;
import com.mingle.twine.session.TwineRepository;
import com.mingle.twine.session.UserSession;
import com.mingle.twine.utils.LocationHelper;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class LocationEnableDialog extends SafeDialogFragment implements View.OnClickListener {
  private LocationEnableDialogBinding binding;
  /**
   * Optional listener that is only invoked when it is non-null.
   */
  private Callback2 callback;
  private User user;
  /**
   * Holds the single in-flight location update: saveLocation checks it to avoid starting a second
   * one, and onDetach disposes it.
   */
  private Disposable disposable;
  /**
   * When true, the close button is shown and the back key dismisses the dialog instead of
   * finishing the activity.
   */
  private boolean requestRefresh = false;

  @Override public View onCreateContent(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    binding = LocationEnableDialogBinding.inflate(inflater, container, false);
    // Default text; an ARG_DESC argument, when present, replaces it.
    binding.txtStart.setText(getString(R.string.tw_enable_location_content));
    Bundle arg = getArguments();
    if (arg != null) {
      String description = arg.getString("ARG_DESC");
      if (description != null) {
        binding.txtStart.setText(description);
      }
      boolean disableSetting = arg.getBoolean("ARG_DISABLE_SETTING");
      if (disableSetting) {
        binding.enableButton.setVisibility(View.GONE);
      }

      boolean disableManual = arg.getBoolean("ARG_DISABLE_MANUAL");
      if (disableManual) {
        binding.laterButton.setVisibility(View.GONE);
      }

      boolean allowRefresh = arg.getBoolean("ARG_REQUEST_REFRESH");
      if (allowRefresh) {
        requestRefresh = true;
        binding.closeButton.setVisibility(View.VISIBLE);
      }
    }
    binding.enableButton.setOnClickListener(this);
    binding.laterButton.setOnClickListener(this);
    binding.closeButton.setOnClickListener(this);
    return binding.getRoot();
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request code 3001 only dismisses on RESULT_OK; 4002 is the code used when launching
    // InputLocationActivity in onClick.
    if (requestCode == 3001) {
      if (resultCode == Activity.RESULT_OK) {
        dismissAllowingStateLoss();
      }
    } else if (requestCode == 4002) {
      if (resultCode == Activity.RESULT_OK && data != null) {
        ManualLocation location = data.getParcelableExtra("EXTRA_MANUAL_LOCATION");
        if (location != null) {
          // The start event is posted before saving; each request that saveLocation actually
          // starts posts the matching end event, on success or on error.
          EventBus.getDefault().post(new FetchingLocationEvent(true));
          saveLocation(location);
        }
      }
    }
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    // Captured at attach time; saveLocation does nothing if it is null.
    user = UserSession.getInstance().getCurrentUser();
  }

  @Override public void onClick(View v) {
    if (v == binding.enableButton) {
      // When location is off, only the settings check is triggered and the dialog stays open.
      if (getContext() != null && !LocationHelper.getInstance().isLocationEnabled(getContext())) {
        LocationHelper.getInstance().checkLocationSettings(getActivity());
      } else {
        if (callback != null) {
          callback.onLocationSet();
        }
        dismiss();
      }
    } else if (v == binding.laterButton) {
      startActivityForResult(new Intent(getContext(), InputLocationActivity.class), 4002);
    } else if (v == binding.closeButton) {
      dismiss();
    }
  }

  @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    if (getActivity() != null) {
      Dialog dialog = new Dialog(getActivity());
      if (dialog.getWindow() != null) {
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setDimAmount(0.4f);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // Returning true consumes every key event, not only back. Back finishes the host activity
        // unless requestRefresh is set, in which case only this dialog closes.
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
          if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getActivity() != null && !requestRefresh) {
              getActivity().finish();
            } else {
              dismiss();
            }
          }
          return true;
        });
      }
      return dialog;
    } else {
      // Without an activity, a plain application-context dialog is returned, with none of the
      // window setup above.
      return new Dialog(TwineApplication.getInstance());
    }
  }

  @Override public void onDetach() {
    // Cancels a pending location update so its callbacks do not run after the fragment leaves the
    // activity.
    if (disposable != null) {
      disposable.dispose();
    }
    super.onDetach();
  }

  @Override public void onStart() {
    super.onStart();
    Dialog dialog = getDialog();
    if (dialog != null && dialog.getWindow() != null) {
      // Stretches the dialog window to fill the screen each time the dialog starts.
      dialog.getWindow()
          .setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
  }

  private void saveLocation(ManualLocation manualLocation) {
    // A new request starts only when no earlier one exists or the earlier one has finished or been
    // disposed; a second pick made while a save is pending is dropped.
    if (user != null && (disposable == null || disposable.isDisposed())) {
      TwineLocation request = new TwineLocation(getContext(), manualLocation);
      disposable = TwineRepository.getInstance()
          .updateLocation(user.getId(), request)
          .as(com.uber.autodispose.AutoDispose.autoDisposable(
              com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from(this,
                  Lifecycle.Event.ON_DESTROY)))
          .subscribe(() -> onLocationSaved(manualLocation), throwable -> {
            // Errors only end the fetching state, and the dialog stays open so another place can
            // be picked.
            EventBus.getDefault().post(new FetchingLocationEvent(false));
          });
    }
  }

  private void onLocationSaved(ManualLocation location) throws Exception {
    // Saves the country code and place name through the application context. It then ends the
    // fetching state, asks the meet screen to update, and closes the dialog.
    AppPreferences2.getInstance().setCountryCode(TwineApplication.getInstance().getApplicationContext(),
        location.getCountryCode());
    AppPreferences2.getInstance().setLocationName(TwineApplication.getInstance().getApplicationContext(),
        location.getLocation());
    EventBus.getDefault().post(new FetchingLocationEvent(false));
    EventBus.getDefault().post(new UpdateMeetScreen());
    dismiss();
  }

  public static LocationEnableDialog newInstance(boolean disableSetting, boolean disableManual,
      boolean allowRefresh) {
    LocationEnableDialog dialog = new LocationEnableDialog();
    Bundle args = new Bundle();
    args.putBoolean("ARG_DISABLE_SETTING", disableSetting);
    args.putBoolean("ARG_DISABLE_MANUAL", disableManual);
    args.putBoolean("ARG_REQUEST_REFRESH", allowRefresh);
    dialog.setArguments(args);
    return dialog;
  }

  public interface Callback2 {
    void onLocationSet();
  }
}
