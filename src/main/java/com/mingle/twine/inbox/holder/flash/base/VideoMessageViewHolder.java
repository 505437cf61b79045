/*
 * Binds a video message. After the base bind it clears the bubble background and shows a
 * thumbnail. The thumbnail is built from the local file with ThumbnailUtils when a sent video
 * still exists on disk, or else loaded from the attached video's thumbnail URL with Glide. A tap
 * hides the keyboard and starts MediaViewerActivity with the local path or the remote video URL. A
 * long press reaches the interaction listener only when this holder is a RightLinkHolder.
 */
package com.mingle.twine.inbox.holder.flash.base;

import android.app.Activity;
import android.content.Intent;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.mingle.UKCupid.R;
import com.mingle.global.token.KeyboardUtils;
import com.mingle.inbox.model.InboxMessage;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.MediaViewerActivity;
import com.mingle.twine.adapters.MessageAdapter;
import com.mingle.twine.inbox.holder.flash.RightLinkHolder;
import com.mingle.twine.utils.GlideApp;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class VideoMessageViewHolder extends MessageViewHolder {
    /**
     * A second weak reference to the same activity as the base class's activityRef, used by the
     * keyboard and video-opening helpers.
     */
    private final WeakReference<Activity> activityRef2;
    private final com.mingle.twine.inbox.binding.VideoMessageViewHolder binding8;

    public VideoMessageViewHolder(final com.mingle.twine.inbox.binding.VideoMessageViewHolder binding,
                                final MessageAdapter.ViewEventListener clickListener,
                                final MessageAdapter.MessageInteractionListener longClickListener,
                                final MessageAdapter.MessageListener deleteListener,
                                final Activity activity,
                                final boolean incoming) {
        super(binding, clickListener, longClickListener, deleteListener, activity, incoming);
        activityRef2 = new WeakReference<>(activity);
        binding8 = binding;
    }

    private void bindVideo(final FrameLayout videoLayout, final ImageView videoImage, final InboxMessage message, final int position) {
        // Runs for every non-null message, whether or not it has a video.
        if (binding8.messageLayout != null) {
            binding8.messageLayout.setBackgroundColor(
                    ContextCompat.getColor(binding8.messageLayout.getContext(), R.color.tw_transparent_color));
        }

        // Requires attached video data plus either a local path or a remote URL; otherwise the
        // whole container is hidden.
        if (message.getAttachedVideo() != null && (!TextUtils.isEmpty(message.getVideoPath()) || !TextUtils.isEmpty(message.getAttachedVideo().getVideoUrl()))) {
            videoLayout.setVisibility(View.VISIBLE);

            if (message.isLocal()
                    && !TextUtils.isEmpty(message.getVideoPath()) && new File(message.getVideoPath()).exists()) {
                // Builds a bitmap from a frame of the local file at the platform's MINI_KIND
                // thumbnail size.
                videoImage.setImageBitmap(ThumbnailUtils.createVideoThumbnail(
                        message.getVideoPath(), MediaStore.Images.Thumbnails.MINI_KIND));
            } else {
                GlideApp.with(TwineApplication.getInstance()).load(message.getAttachedVideo().getThumbnailUrl()).into(videoImage);
            }

            videoImage.setOnClickListener((View view) -> openVideo(message, view));
            videoImage.setOnLongClickListener((View view) -> onVideoLongClick(position, view));

        } else {
            videoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the soft keyboard only when the activity is alive, not finishing and has a focused
     * view.
     */
    private void hideKeyboard() {
        if (activityRef2 != null && activityRef2.get() != null && !activityRef2.get().isFinishing() &&
                activityRef2.get().getCurrentFocus() != null) {
            KeyboardUtils.hideKeyboard(activityRef2.get());
        }
    }

    private void openVideo(InboxMessage message, View v) {
        hideKeyboard();
        // Same source choice as the thumbnail: the local file only if the message is local and the
        // path is non-empty and present on disk, otherwise the remote URL.
        String videoPath = message.isLocal()
                && !TextUtils.isEmpty(message.getVideoPath()) && new File(message.getVideoPath()).exists()
                ? message.getVideoPath() : message.getAttachedVideo().getVideoUrl();
        Intent intent = new Intent(activityRef2.get(), MediaViewerActivity.class);
        intent.putExtra("video_uri", videoPath);
        intent.putExtra("reviewer_type", "type_video");

        // The intent is built first but started only while the activity is still available.
        if (activityRef2 != null && activityRef2.get() != null) {
            activityRef2.get().startActivity(intent);
        }
    }

    private boolean onVideoLongClick(int position, View view) {
        // The instanceof check limits the listener call to the RightLinkHolder subclass. For other
        // holders the press is still consumed and nothing else happens.
        if (itemLongClickListener != null && this instanceof RightLinkHolder) {
            boolean isMedia = isMediaType(getItemViewType());
            boolean isIncomingMessage = !isIncomingType(getItemViewType());

            itemLongClickListener.onMessageInteract(view, position, isMedia, isIncomingMessage);
        }
        return true;
    }

    @Override
    public void bindMessage(InboxMessage message, int position, int itemCount, int conversationType, boolean isEndGroup, ArrayList<Integer> selectedItemPositions) {
        super.bindMessage(message, position, itemCount, conversationType, isEndGroup, selectedItemPositions);

        if (message == null) {
            return;
        }

        bindVideo(binding8.videoContainer, binding8.videoThumbnail, message, position);
    }
}
