package com.mingle.twine.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;

import com.mingle.twine.databinding.RandomRewardBinding;
import com.mingle.twine.fragments.UserActionFragment;
import com.mingle.twine.models.DiscountReward;
import com.mingle.twine.session.TwineRepository;
import com.mingle.twine.utils.CommonUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.List;

/**
 * Shows the random reward the member has won (POST /v5/random_rewards).
 */
public class RandomRewardFragment extends UserActionFragment {
    private static final String ARG_REWARD_ID = "reward_id";

    private RandomRewardBinding binding;

    public static RandomRewardFragment newInstance(String rewardId) {
        RandomRewardFragment fragment = new RandomRewardFragment();
        Bundle args = new Bundle();
        args.putString(ARG_REWARD_ID, rewardId);
        fragment.setArguments(args);
        return fragment;
    }

    private void showRewards(List<DiscountReward> rewards) {
        hideProgress();
        for (DiscountReward reward : rewards) {
            if (reward.isAvailable()) {
                binding.tvReward.setText(reward.getDescription());
                return;
            }
        }
    }

    private void showError(Throwable throwable) {
        hideProgress();
        CommonUtils.showHttpError(getContext(), throwable, null);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = RandomRewardBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setProgressVisible(false);
        TwineRepository.getInstance().checkRandomReward()
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(this::showRewards, this::showError);
    }
}
