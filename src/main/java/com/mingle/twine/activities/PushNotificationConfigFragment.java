package com.mingle.twine.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.mingle.twine.databinding.PushNotificationConfigBinding;
import com.mingle.twine.fragments.UserActionFragment;
import com.mingle.twine.viewmodel.UserSettingsViewModel;

/**
 * The notification switches of PushNotificationConfigActivity; they edit the activity's settings view model.
 */
public class PushNotificationConfigFragment extends UserActionFragment {
    private PushNotificationConfigBinding binding;
    private UserSettingsViewModel viewModel;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PushNotificationConfigBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentActivity activity = getActivity();
        if (!(activity instanceof PushNotificationConfigActivity)) {
            return;
        }
        viewModel = ((PushNotificationConfigActivity) activity).viewModelProvider.get(UserSettingsViewModel.class);
        // The binding's switches hold, in order, switchLike, switchLuckSpin, switchMessage, switchPromotion and
        // switchSayHi; each sets the setting of its own name (alerts: hi, sound: like, vibration: lucky spin,
        // preview: message, read receipt: promotion).
        binding.notificationsSwitch.setChecked(viewModel.isSoundEnabled());
        binding.matchSwitch.setChecked(viewModel.isVibrationEnabled());
        binding.messageSwitch.setChecked(viewModel.isPreviewEnabled());
        binding.likeSwitch.setChecked(viewModel.isReadReceiptEnabled());
        binding.remindSwitch.setChecked(viewModel.isAlertsEnabled());

        binding.notificationsSwitch.setOnCheckedChangeListener((button, checked) -> viewModel.setSoundEnabled(checked));
        binding.matchSwitch.setOnCheckedChangeListener((button, checked) -> viewModel.setVibrationEnabled(checked));
        binding.messageSwitch.setOnCheckedChangeListener((button, checked) -> viewModel.setPreviewEnabled(checked));
        binding.likeSwitch.setOnCheckedChangeListener((button, checked) -> viewModel.setReadReceiptEnabled(checked));
        binding.remindSwitch.setOnCheckedChangeListener((button, checked) -> viewModel.setAlertsEnabled(checked));
    }
}
