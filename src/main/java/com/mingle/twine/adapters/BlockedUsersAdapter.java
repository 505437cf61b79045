/*
 * Displays a list of blocked users, each row showing an avatar, a name and a verified marker, and
 * reports taps on a row or on its status text to a listener along with the row's adapter position.
 * New lists arrive through setUsers, which hands ListAdapter a copy so the supplied DiffUtil
 * callback can work out which rows changed. View holders bind rows by position, and callers can
 * look a user up again with getUserAt.
 */
package com.mingle.twine.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.mingle.UKCupid.R;
import com.mingle.twine.databinding.BlockedUserItemBinding;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.UserPhoto;
import com.mingle.twine.models.UserVideo;
import com.mingle.twine.utils.GlideApp;

import java.util.ArrayList;
import java.util.List;

public class BlockedUsersAdapter extends ListAdapter<FeedUser, BlockedUsersAdapter.BlockedUserViewHolder> {
    /**
     * Receives both kinds of click; when null, taps are ignored.
     */
    private BlockedUserListener listener;

    public BlockedUsersAdapter(DiffUtil.ItemCallback<FeedUser> callback, BlockedUserListener listener) {
        super(callback);

        this.listener = listener;
    }

    public class BlockedUserViewHolder extends RecyclerView.ViewHolder {
        private BlockedUserItemBinding binding;

        public BlockedUserViewHolder(View view) {
            super(view);

            binding = BlockedUserItemBinding.bind(view);

            binding.getRoot().setOnClickListener(this::onUserCardClicked);
            binding.statusText.setOnClickListener(this::onUnblockClicked);
        }

        private void onUnblockClicked(View view) {
            // NO_POSITION means the row was removed or the data changed before layout caught up,
            // so the tap is dropped instead of reporting a stale index.
            int position = getAdapterPosition();
            if (listener != null && position != RecyclerView.NO_POSITION) {
                listener.onUnblockClick(view, getAdapterPosition());
            }
        }

        private void onUserCardClicked(View view) {
            int position = getAdapterPosition();
            if (listener != null && position != RecyclerView.NO_POSITION) {
                listener.onUserClick(view, getAdapterPosition());
            }
        }

        void bind(FeedUser user) {
            // The default avatar is set first so a recycled holder never keeps the previous user's
            // picture, and a user with neither a photo nor a video keeps the default.
            binding.userAvatar.setImageResource(R.drawable.tw_default_avatar);

            // A primary photo takes priority; the large thumbnail of the primary video is used
            // only when there is no photo.
            if (user.getPrimaryPhoto() != null) {
                GlideApp.with(binding.userAvatar.getContext())
                        .load(UserPhoto.nonEmptySmallProfileUrl(user.getPrimaryPhoto()))
                        .placeholder(R.drawable.tw_default_avatar)
                        .error(R.drawable.tw_default_avatar)
                        .circleCrop()
                        .into(binding.userAvatar);
            } else if (user.getPrimaryVideo() != null) {
                GlideApp.with(binding.userAvatar.getContext())
                        .load(UserVideo.nonEmptyLargeThumbnailUrl(user.getPrimaryVideo()))
                        .placeholder(R.drawable.tw_default_avatar)
                        .error(R.drawable.tw_default_avatar)
                        .circleCrop()
                        .into(binding.userAvatar);
            }
            binding.nameText.setText(user.getName());
            binding.avatarImage.setVisibility(user.isVerified() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Returns null instead of throwing for a position outside 0..itemCount-1, e.g. a stale
     * position 5 in a list of 3.
     */
    public FeedUser getUserAt(int position) {
        if (position < 0 || position >= getItemCount()) {
            return null;
        }
        return super.getItem(position);
    }

    @Override
    public void onBindViewHolder(BlockedUserViewHolder holder, int position) {
        if (position >= 0 && position < getItemCount()) {
            FeedUser user = super.getItem(position);
            holder.bind(user);
        }
    }

    @Override
    public BlockedUserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BlockedUserViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_blocked_user_item, parent, false));
    }

    public void setUsers(List<FeedUser> users) {
        if (users != null) {
            // A fresh copy is submitted so later changes to the caller's list cannot alter the
            // list being diffed, and resubmitting the same list object is not skipped as
            // unchanged; a null list leaves the current rows as they are.
            submitList(new ArrayList<>(users));
        }
    }

    public interface BlockedUserListener {
        void onUnblockClick(View view, int adapterPosition);

        void onUserClick(View view, int adapterPosition);
    }
}
