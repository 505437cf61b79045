/*
 * Shows a grid of a user's photos and videos with status badges and an optional multi-select mode.
 * A Boolean list kept parallel to the media list holds each row's selected flag. That list is
 * rebuilt all-false whenever the mode is set or the items are replaced, so both lists stay the
 * same length and onBindViewHolder can index them by the same position. In SELECT mode a tap flips
 * that row's flag before the click listener hears of it, and getSelectedPositions reads the flags
 * back. Glide loads thumbnails from a local file when one exists, otherwise from the media's
 * remote URL.
 */
package com.mingle.twine.adapters;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mingle.UKCupid.R;
import com.mingle.twine.databinding.ProfileItemBinding;
import com.mingle.twine.models.User;
import com.mingle.twine.models.UserMedia;
import com.mingle.twine.models.UserPhoto;
import com.mingle.twine.models.UserVideo;
import com.mingle.twine.session.UserSession;
import com.mingle.twine.utils.GlideApp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.MediaViewHolder> {

    private Context context;

    public enum SelectionMode {
        NORMAL,
        SELECT
    }

    // Variables
    private final ArrayList<UserMedia> mediaItems = new ArrayList<>();
    private SelectionMode selectionMode;
    /**
     * Always the same length as mediaItems; index i holds the selected state of item i.
     */
    private ArrayList<Boolean> selectedFlags = new ArrayList<>();

    // Our click handler
    private OnItemClickListener itemClickListener;

    public MediaAdapter(List<UserMedia> mediaItems, Context context, OnItemClickListener listener) {
        if (mediaItems != null) {
            this.mediaItems.addAll(mediaItems);
        }

        this.context = context;
        itemClickListener = listener;
        // Builds the flag list for the initial items, which onBindViewHolder depends on.
        setSelectionMode(SelectionMode.NORMAL);
    }

    /**
     * Check if this our own media
     *
     * @param media user media object
     */
    private boolean isOwnMedia(UserMedia media) {
        return isProfileMedia(media) || isAvatarMedia(media);
    }

    /**
     * Check if this is our profile media
     *
     * @param media user media object
     */
    private boolean isProfileMedia(UserMedia media) {
        User currentUser = UserSession.getInstance().getCurrentUser();
        // The non-zero check stops media with id 0 from matching when the user's primary photo id
        // is also 0.
        return currentUser != null &&
                media != null &&
                currentUser.getPrimaryPhotoId() != 0 &&
                currentUser.getPrimaryPhotoId() == media.getId();
    }

    /**
     * Check if this is our avatar media
     *
     * @param media user media object
     */
    private boolean isAvatarMedia(UserMedia media) {
        User currentUser = UserSession.getInstance().getCurrentUser();
        // Same test as the profile check, made against the primary video id.
        return currentUser != null &&
                media != null &&
                currentUser.getPrimaryVideoId() != 0 &&
                currentUser.getPrimaryVideoId() == media.getId();
    }

    @Override
    public int getItemCount() {
        return mediaItems.size();
    }

    // Getters and Setters
    public SelectionMode getSelectionMode() {
        return selectionMode;
    }

    /**
     * Get list of position of selected items
     */
    public ArrayList<Integer> getSelectedPositions() {
        // Positions come out in ascending order. The result is empty when nothing is selected.
        ArrayList<Integer> list = new ArrayList<>();
        for (int i = 0; i < selectedFlags.size(); i++) {
            if (selectedFlags.get(i)) {
                list.add(i);
            }
        }

        return list;
    }

    @Override
    public void onBindViewHolder(MediaViewHolder holder, int position) {
        holder.bind(mediaItems.get(position), selectedFlags.get(position));
    }

    @Override
    public MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        ProfileItemBinding binding = ProfileItemBinding.inflate(inflater, parent, false);
        return new MediaViewHolder(binding);
    }

    /**
     * Set selected state the item at position
     *
     * @param position position of the item to be updated state
     * @param selected selected state of the item
     */
    public void setSelected(int position, boolean selected) {
        // Does not redraw the row; the new state shows on its next bind. The position must be
        // within the flag list.
        selectedFlags.set(position, selected);
    }

    /**
     * Set selection mode for media items
     *
     * @param selectionMode target selection mode
     */
    public void setSelectionMode(SelectionMode selectionMode) {
        this.selectionMode = selectionMode;

        // Building a new list, rather than editing the old one, drops every earlier selection even
        // when the mode is unchanged.
        selectedFlags = new ArrayList<>();
        for (int i = 0; i < mediaItems.size(); i++) {
            selectedFlags.add(false);
        }

        notifyDataSetChanged();
    }

    /**
     * Set list of media items
     *
     * @param photos list of media items
     */
    public void setMediaItems(List<UserMedia> photos) {
        if (photos != null) {
            mediaItems.clear();
            mediaItems.addAll(photos);
            // Passing the current mode back rebuilds the flags for the new item count, so all
            // selections are cleared. A null list leaves everything as it was.
            setSelectionMode(selectionMode);
            notifyDataSetChanged();
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    class MediaViewHolder extends RecyclerView.ViewHolder {

        ProfileItemBinding binding;

        public MediaViewHolder(ProfileItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Handle click event on an item
         *
         * @param view target view-holder item
         */
        private void onItemClicked(View view) {
            // prevent IndexOutOfBoundsException
            int adapterPosition = getAdapterPosition();
            // Bounded by the flag list, so a stale position or NO_POSITION (-1) is ignored.
            if (adapterPosition >= 0 && adapterPosition < selectedFlags.size()) {
                if (selectionMode == SelectionMode.SELECT) {
                    // The flag is flipped before the listener runs, so the listener can read the
                    // new state through getSelectedPositions.
                    setSelected(adapterPosition, !selectedFlags.get(adapterPosition));
                }

                itemClickListener.onItemClick(binding.getRoot(), adapterPosition);
            }
        }

        /**
         * Bind an item in recyclerview with binding data
         *
         * @param media    target media item
         * @param selected selected state of the item
         */
        public void bind(UserMedia media, boolean selected) {

            // Stays empty for media that is neither a video nor a photo, which then gets the
            // problem badge below.
            String content = "";
            if (media instanceof UserVideo) {
                // A video with an existing local file shows that file; otherwise it shows its
                // large thumbnail URL.
                if(!TextUtils.isEmpty(media.getLocalUrl())
                        && new File(media.getLocalUrl()).exists()){
                    GlideApp.with(context).load(new File(media.getLocalUrl())).into(binding.squareImage);
                } else {
                    if (context != null) {
                        GlideApp.with(context)
                                .load(UserVideo.nonEmptyLargeThumbnailUrl((UserVideo) media))
                                .into(binding.squareImage);
                    }
                }

                content = ((UserVideo) media).getVideoStatus();
                binding.squareImage2.setVisibility(View.VISIBLE);
            } else if (media instanceof UserPhoto) {

                if (media.getLocalUrl() != null && !TextUtils.isEmpty(media.getLocalUrl())
                        && new File(media.getLocalUrl()).exists()) {
                    File imgFile = new File(media.getLocalUrl());
                    if (imgFile.exists()) {
                        // Uri.decode turns percent-escapes in the file URI back into plain
                        // characters, so "%20" becomes a space, before Glide loads it.
                        String photoUri = Uri.decode(Uri.fromFile(imgFile).toString());
                        if (context != null) {
                            GlideApp.with(context).load(photoUri)
                                    .into(binding.squareImage);
                        }
                    }
                } else {
                    if (context != null) {
                        GlideApp.with(context)
                                .load(UserPhoto.nonEmptyMediumProfileUrl((UserPhoto) media))
                                .into(binding.squareImage);
                    }
                }

                content = ((UserPhoto) media).getPhotoStatus();
                binding.squareImage2.setVisibility(View.GONE);
            }

            // The status decides the overlay. "approved" hides it and shows the profile badge only
            // on the user's own primary photo or video. "unapproved" gets the wait badge. Any
            // other value, including an empty one, gets the problem badge.
            if ("approved".equalsIgnoreCase(content)) {
                binding.root.setVisibility(View.GONE);
                binding.image1.setVisibility(View.GONE);
                if (isOwnMedia(media)) {
                    binding.image1.setVisibility(View.VISIBLE);
                    binding.image1.setImageResource(R.drawable.tw_profile_media_profile_panel_button);
                }
            } else {
                binding.root.setVisibility(View.VISIBLE);
                binding.root.setBackgroundResource(R.color.tw_profile_media_problem_foreground);
                binding.image1.setVisibility(View.VISIBLE);
                if ("unapproved".equalsIgnoreCase(content)) {
                    binding.image1.setImageResource(R.drawable.tw_profile_media_wait_panel_button);
                } else {
                    binding.image1.setImageResource(R.drawable.tw_profile_media_problem_panel_button);
                }
            }

            // Applied after the status overlay, so on a selected row the selected colour replaces
            // the problem colour.
            if (selectionMode == SelectionMode.SELECT && selected) {
                binding.root.setVisibility(View.VISIBLE);
                binding.root.setBackgroundResource(R.color.tw_profile_media_selected_foreground);

                binding.image2.setVisibility(View.VISIBLE);
            } else {
                binding.image2.setVisibility(View.GONE);
            }

            // Set on each bind; the handler reads the position at tap time, so a reused holder
            // reports its current row.
            binding.getRoot().setOnClickListener((view) -> onItemClicked(view));

            // Must call this method manually to refresh to avoid the RecyclerView's item not updated
            binding.executePendingBindings();
        }
    }

}
