/*
 * Binds a photo message and opens it full screen on tap. After the base bind it clears the bubble
 * background. It then picks a file URI when a local photo still exists on disk, or else the remote
 * photo URL, loads it with Glide and hooks up click and long click. The tap builds an intent for
 * MediaViewerActivity that carries the image path and the thumbnail's on-screen bounds.
 */
package com.mingle.twine.inbox.holder.flash.base;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.mingle.UKCupid.R;
import com.mingle.inbox.model.InboxMessage;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.MediaViewerActivity;
import com.mingle.twine.adapters.MessageAdapter;
import com.mingle.twine.inbox.holder.flash.LeftVideoHolder;
import com.mingle.twine.inbox.binding.PhotoMessageViewHolder;
import com.mingle.twine.utils.GlideApp;

import java.io.File;
import java.util.ArrayList;

public class ImageMessageViewHolder extends MessageViewHolder {
    private final PhotoMessageViewHolder binding5;

    public ImageMessageViewHolder(final PhotoMessageViewHolder binding,
                                  final MessageAdapter.ViewEventListener clickListener,
                                  final MessageAdapter.MessageInteractionListener longClickListener,
                                  final MessageAdapter.MessageListener deleteListener,
                                  final Activity activity,
                                  final boolean incoming) {
        super(binding, clickListener, longClickListener, deleteListener, activity, incoming);
        binding5 = binding;
    }

    private void openImageViewer(final String url, final AppCompatImageView view, View clickedView) {
        Intent mediaViewerIntent = new Intent(activityRef.get(), MediaViewerActivity.class);
        mediaViewerIntent.putExtra("reviewer_type", "type_photo");
        mediaViewerIntent.putExtra("arg_image_path", url);

        // The thumbnail's screen position and size are passed as the left, top, width and height
        // extras of the viewer intent.
        int[] screenLocation = new int[2];
        view.getLocationOnScreen(screenLocation);
        mediaViewerIntent.putExtra("left", screenLocation[0]);
        mediaViewerIntent.putExtra("top", screenLocation[1]);
        mediaViewerIntent.putExtra("height", view.getHeight());
        mediaViewerIntent.putExtra("width", view.getWidth());

        // Both animation ids are 0, so no window animation is requested for the switch to the
        // viewer.
        activityRef.get().overridePendingTransition(0, 0);
        activityRef.get().startActivity(mediaViewerIntent);
    }

    /**
     * Unlike the audio and video holders, this forwards every long press for any view type.
     * isMedia is true for types 10 and 20, and isIncomingMessage is true for types outside 10–16.
     */
    private boolean onImageLongClick(int position, View view) {
        if (itemLongClickListener != null) {
            boolean isMedia = isMediaType(getItemViewType());
            boolean isIncomingMessage = !isIncomingType(getItemViewType());

            itemLongClickListener.onMessageInteract(view, position, isMedia, isIncomingMessage);
        }
        return true;
    }

    private void bindImage(final AppCompatImageView photoView, final InboxMessage message, final int position) {
        // Sticker messages are skipped even when a photo is attached. Otherwise the row needs an
        // attached photo plus at least a remote URL or a local path.
        if (message.getAttachedPhoto() != null && !"sticker".equals(message.getMessageType())
                && (!TextUtils.isEmpty(message.getAttachedPhoto().getPhotoUrl()) || !TextUtils.isEmpty(message.getPhotoPath()))) {
            String url;
            if (message.isLocal()
                    && !TextUtils.isEmpty(message.getPhotoPath()) && new File(message.getPhotoPath()).exists()) {
                url = "file://" + message.getPhotoPath();
            } else {
                url = message.getAttachedPhoto().getPhotoUrl();
            }
            GlideApp.with(TwineApplication.getInstance()).load(url).into(photoView);
            photoView.setVisibility(View.VISIBLE);

            // Copied into a variable that is never reassigned, because url is assigned in two
            // branches and the lambda can capture only an effectively final local.
            String imageUrl = url;
            photoView.setOnClickListener((View view) -> openImageViewer(imageUrl, photoView, view));
            photoView.setOnLongClickListener((View view) -> onImageLongClick(position, view));
        } else {
            photoView.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindMessage(InboxMessage message, int position, int itemCount, int conversationType, boolean isEndGroup, ArrayList<Integer> selectedItemPositions) {
        super.bindMessage(message, position, itemCount, conversationType, isEndGroup, selectedItemPositions);
        binding5.messageLayout.setBackgroundColor(
                ContextCompat.getColor(binding5.messageLayout.getContext(), R.color.tw_transparent_color));
        // The null check comes after the background change, so even a null message gets the
        // transparent bubble; the base bind has already returned early in that case.
        if (message == null) {
            return;
        }
        bindImage(binding5.photoImage, message, position);
    }
}
