/*
 * Shows a fixed avatar placeholder image, set once in the constructor, so the row needs no
 * per-item binding.
 */
package com.mingle.twine.conversation.reward;

import androidx.recyclerview.widget.RecyclerView;

import com.mingle.UKCupid.R;
import com.mingle.twine.databinding.AvatarBinding;

public class PlaceholderViewHolder extends RecyclerView.ViewHolder {

    public PlaceholderViewHolder(AvatarBinding binding) {
        super(binding.getRoot());

        binding.imgAvatar.setImageResource(R.drawable.tw_ic_avatar_placeholder);
    }

}
