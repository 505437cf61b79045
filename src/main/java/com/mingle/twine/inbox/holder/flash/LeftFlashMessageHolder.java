/*
 * Shows a received flash message as a placeholder row and does not show its content. bindMessage
 * lets the base holder bind the message first, then bindFlashMessage sets the flash background and
 * visible flash layout. While the message is unviewed or its flash time has not run out, it picks
 * a label and icon by message kind, loads the sender's round avatar with one retry, and makes a
 * tap ask the item listener to expand the message. The base class supplies itemLongClickListener
 * and the adapter position used on tap.
 */
package com.mingle.twine.inbox.holder.flash;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.mingle.UKCupid.R;
import com.mingle.inbox.model.InboxMessage;
import com.mingle.inbox.model.InboxUser;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.adapters.MessageAdapter;
import com.mingle.twine.conversation.reward.InboxHolderMarker;
import com.mingle.twine.inbox.holder.flash.base.MessageViewHolder;
import com.mingle.twine.inbox.binding.FlashMessageViewHolder;
import com.mingle.twine.utils.GlideApp;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class LeftFlashMessageHolder extends MessageViewHolder {

    /**
     * Same binding object passed to the base constructor, kept with its concrete type to reach the
     * flash views.
     */
    private FlashMessageViewHolder binding3;

    public LeftFlashMessageHolder(FlashMessageViewHolder binding,
                           MessageAdapter.ViewEventListener viewEventListener,
                           MessageAdapter.MessageInteractionListener messageInteractionListener,
                           MessageAdapter.MessageListener messageListener,
                           InboxHolderMarker inboxHolderMarker,
                           Activity activity) {
        super(binding, viewEventListener, messageInteractionListener, messageListener, activity, true);

        this.binding3 = binding;
        new WeakReference<InboxHolderMarker>(inboxHolderMarker);
    }

    /**
     * Fires only when the base class has a listener set. It sends the row's root view, the current
     * adapter position and true to onMessageExpand.
     */
    private void onItemClick(View view) {
        if (itemLongClickListener != null) {
            View rootView = binding3.itemView;
            itemLongClickListener.onMessageExpand(rootView, getAdapterPosition(), true);
        }
    }

    private void bindFlashMessage(InboxMessage message, int currentPosition, ArrayList<Integer> highlightsList) {

        binding3.messageLayout.setBackgroundResource(R.drawable.left_flash_bg);
        binding3.flashMessageLayout.setVisibility(View.VISIBLE);

        // Remaining time is the flash duration in seconds minus whole seconds since viewing.
        // Integer division truncates. For example, with a duration of 10 and viewedAt 12 500 ms
        // ago: 12500/1000 = 12, and 10 - 12 = -2, so the branch below is skipped.
        long currentTime = System.currentTimeMillis();
        long seenTime = message.getViewedAt();
        long diffTime = currentTime - seenTime;
        int remainsSeconds = message.getFlashDuration() - (int) (diffTime / 1000);

        // A viewedAt of 0 always passes, whatever the duration. The computed remainder is ignored
        // in that case.
        if (seenTime == 0 || remainsSeconds > 0) {

            // The branches are tried in order and only the first match sets the label and icon. A
            // sticker or giphy type wins even when content is present, and if no branch matches,
            // neither view is set here.
            if ("sticker".equalsIgnoreCase(message.getMessageType()) ||
                    "giphy".equalsIgnoreCase(message.getMessageType())) {

                binding3.flashMessageText.setText(binding3.flashMessageText.getContext().getString(R.string.tw_flash_message_click_to_view));
                binding3.flashMessageIcon.setImageResource(R.drawable.tw_ic_message_type_video);

            } else if (!TextUtils.isEmpty(message.getContent()) && !message.getContent().contains("Sticker")) {

                // Reached for non-empty content that does not contain the exact, case-sensitive
                // text "Sticker".
                binding3.flashMessageText.setText(binding3.flashMessageText.getContext().getString(R.string.tw_flash_message_click_to_view));
                binding3.flashMessageIcon.setImageResource(R.drawable.tw_ic_message_type_audio);

            } else if (message.getAttachedPhoto() != null && (!TextUtils.isEmpty(message.getPhotoPath()) ||
                    !TextUtils.isEmpty(message.getAttachedPhoto().getPhotoUrl()))) {
                // Reached only when content is empty or contains "Sticker". A local photo path or
                // a remote photo URL is enough, but an attached photo object must exist.
                binding3.flashMessageText.setText(binding3.flashMessageText.getContext().getString(R.string.tw_flash_message_click_to_view));
                binding3.flashMessageIcon.setImageResource(R.drawable.tw_ic_message_type_video);

            } else if (message.getAttachedAudio() != null && !TextUtils.isEmpty(message.getAttachedAudio().getAudioUrl())) {
                // The audio and video branches use the click-to-play string; the branches above
                // use click-to-view.
                binding3.flashMessageText.setText(binding3.flashMessageText.getContext().getString(R.string.tw_flash_message_click_to_play));
                binding3.flashMessageIcon.setImageResource(R.drawable.tw_ic_message_type_photo);

            } else if (message.getAttachedVideo() != null && !TextUtils.isEmpty(message.getAttachedVideo().getVideoUrl())) {
                binding3.flashMessageText.setText(binding3.flashMessageText.getContext().getString(R.string.tw_flash_message_click_to_play));
                binding3.flashMessageIcon.setImageResource(R.drawable.tw_ic_message_type_flash);
            }

            InboxUser user = message.getUser();
            // With no user or an empty photo URL no load is started, so the avatar view keeps
            // whatever it showed before.
            if (user != null && !TextUtils.isEmpty(user.getProfilePhotoUrl())) {

                // Loads through the application context, so the request is not tied to the
                // activity's lifecycle. The placeholder and error avatar are the same drawable.
                GlideApp.with(TwineApplication.getInstance())
                        .load(user.getProfilePhotoUrl())
                        .placeholder(R.drawable.tw_default_avatar)
                        .error(R.drawable.tw_default_avatar)
                        .circleCrop().listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Retry with the ".jpg" variant of the avatar URL
                        new Handler(Looper.getMainLooper()).post(() -> loadAvatar(user));
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false lets Glide set the loaded drawable on the avatar view
                        // itself.
                        return false;
                    }

                    // Appends ".jpg" to the original URL, so a URL ending in /abc becomes
                    // /abc.jpg. This request has no listener, so a failure here shows the error
                    // avatar with no further retry.
                    private void loadAvatar(InboxUser user) {
                        GlideApp.with(TwineApplication.getInstance())
                                .load(user.getProfilePhotoUrl() + ".jpg")
                                .placeholder(R.drawable.tw_default_avatar)
                                .error(R.drawable.tw_default_avatar)
                                .circleCrop().into(binding3.avatarView);
                    }
                }).into(binding3.avatarView);
            }

            // Only rows whose flash has not run out become tappable here.
            binding3.messageLayout.setOnClickListener(this::onItemClick);
        }
    }

    @Override
    public void bindMessage(InboxMessage message, int currentPosition, int previousPosition, int nextPosition, boolean bool,
                     ArrayList<Integer> highlightsList) {
        // The base binding runs first, so the flash background and layout set afterwards take its
        // place.
        super.bindMessage(message, currentPosition, previousPosition, nextPosition, bool, highlightsList);

        bindFlashMessage(message, currentPosition, highlightsList);
    }

}
