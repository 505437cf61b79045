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
        binding.notificationsSwitch.setChecked(viewModel.isAlertsEnabled());
        binding.matchSwitch.setChecked(viewModel.isSoundEnabled());
        binding.messageSwitch.setChecked(viewModel.isVibrationEnabled());
        binding.likeSwitch.setChecked(viewModel.isPreviewEnabled());
        binding.remindSwitch.setChecked(viewModel.isReadReceiptEnabled());

        binding.notificationsSwitch.setOnCheckedChangeListener((button, checked) -> viewModel.setAlertsEnabled(checked));
        binding.matchSwitch.setOnCheckedChangeListener((button, checked) -> viewModel.setSoundEnabled(checked));
        binding.messageSwitch.setOnCheckedChangeListener((button, checked) -> viewModel.setVibrationEnabled(checked));
        binding.likeSwitch.setOnCheckedChangeListener((button, checked) -> viewModel.setPreviewEnabled(checked));
        binding.remindSwitch.setOnCheckedChangeListener((button, checked) -> viewModel.setReadReceiptEnabled(checked));
    }
}
