/*
 * Abstract binding for the random reward screen. It keeps only the reward text view, which
 * supports emoji, as a field. The back, coin and circular profile image views passed to the
 * constructor are not stored. inflate builds it from fragment_random_reward, filling in the
 * default binding component when none is given.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.emoji.widget.EmojiAppCompatTextView;

import com.mingle.UKCupid.R;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class RandomRewardBinding extends ViewDataBinding
{
    public final EmojiAppCompatTextView tvReward;
    protected RandomRewardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ivBack
        , ImageView ivCoin
        , CircleImageView ivProfile
        , EmojiAppCompatTextView tvReward
        )
    {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvReward = tvReward;
    }
    public static RandomRewardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot)
    {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static RandomRewardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent)
    {
        // The result is cast to this type, so the layout must map to this binding.
        return (RandomRewardBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_random_reward, root, attachToRoot, bindingComponent);
    }
}
