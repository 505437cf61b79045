/*
 * Shows a sent flash message as a placeholder row with a resend control. bindMessage lets the base
 * holder bind first, then bindSentMessage sets the flash background and layout. It chooses a label
 * and a sent-style icon by message kind, but only while the message is unviewed, and only then
 * makes a tap ask the item listener to expand it. Unlike the received holder, it has no expiry
 * timing and no avatar. Failed sends show a resend icon that hides itself and passes the message
 * to the base class's deleteListener.
 */
package com.mingle.twine.inbox.holder.flash;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.mingle.UKCupid.R;
import com.mingle.inbox.model.InboxMessage;
import com.mingle.twine.adapters.MessageAdapter;
import com.mingle.twine.conversation.reward.InboxHolderMarker;
import com.mingle.twine.inbox.holder.flash.base.MessageViewHolder;
import com.mingle.twine.inbox.binding.FlashMessageAltViewHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class RightFlashMessageHolder extends MessageViewHolder  {

    /**
     * Same binding object passed to the base constructor, kept with its concrete type to reach the
     * flash and resend views.
     */
    private FlashMessageAltViewHolder binding9;

    public RightFlashMessageHolder(FlashMessageAltViewHolder binding,
                            MessageAdapter.ViewEventListener viewEventListener,
                            MessageAdapter.MessageInteractionListener messageInteractionListener,
                            MessageAdapter.MessageListener messageListener,
                            InboxHolderMarker inboxHolderMarker,
                            Activity activity) {
        super(binding, viewEventListener, messageInteractionListener, messageListener, activity, false);

        this.binding9 = binding;
        new WeakReference<InboxHolderMarker>(inboxHolderMarker);
    }

    /**
     * Same as the received side's tap handler but passes false to onMessageExpand, and does
     * nothing without a listener.
     */
    private void onSentItemClick(View view) {

        if (itemLongClickListener != null) {
            View rootView = binding9.itemView;
            itemLongClickListener.onMessageExpand(rootView, getAdapterPosition(), false);
        }
    }

    /**
     * The icon is hidden before the listener call, and only when a listener is set; without one, a
     * tap changes nothing.
     */
    private void onRetryClick2(InboxMessage message, View view) {
        if (deleteListener != null) {
            binding9.resendIcon.setVisibility(View.GONE);
            deleteListener.onMessage(message);
        }
    }

    private void bindSentMessage(InboxMessage message, int currentPosition, ArrayList<Integer> highlightsList) {
        // The background and layout are set before the null check, so even a null message gets the
        // flash styling.
        binding9.messageLayout.setBackgroundResource(R.drawable.right_flash_bg);
        binding9.altFlashLayout.setVisibility(View.VISIBLE);

        long currentTime = System.currentTimeMillis();
        if(message == null)  return;
        long seenTime = message.getViewedAt();

        // Only a viewedAt of 0 sets the label, icon and tap handler. Once the message is viewed,
        // those views keep whatever they showed before.
        if (seenTime == 0) {
            binding9.altFlashLayout.setVisibility(View.VISIBLE);

            // First match wins, in the same order as the received holder, and the first three
            // branches share one icon.
            if ("sticker".equalsIgnoreCase(message.getMessageType())
                        || "giphy".equalsIgnoreCase(message.getMessageType())) {
                binding9.altFlashText.setText(binding9.altFlashText.getContext().getString(R.string.tw_flash_message_click_to_view));
                binding9.altFlashIcon.setImageResource(R.drawable.tw_ic_message_type_flash_sent);

            } else if (!TextUtils.isEmpty(message.getContent()) && !message.getContent().contains("Sticker")) {
                binding9.altFlashText.setText(binding9.altFlashText.getContext().getString(R.string.tw_flash_message_click_to_view));
                binding9.altFlashIcon.setImageResource(R.drawable.tw_ic_message_type_flash_sent);

            } else if (message.getAttachedPhoto() != null && (!TextUtils.isEmpty(message.getPhotoPath()) ||
                    !TextUtils.isEmpty(message.getAttachedPhoto().getPhotoUrl()))) {
                binding9.altFlashText.setText(binding9.altFlashText.getContext().getString(R.string.tw_flash_message_click_to_view));
                binding9.altFlashIcon.setImageResource(R.drawable.tw_ic_message_type_flash_sent);

            } else if (message.getAttachedAudio() != null && !TextUtils.isEmpty(message.getAttachedAudio().getAudioUrl())) {
                binding9.altFlashText.setText(binding9.altFlashText.getContext().getString(R.string.tw_flash_message_click_to_play));
                binding9.altFlashIcon.setImageResource(R.drawable.tw_ic_message_type_photo_sent);

            } else if (message.getAttachedVideo() != null && !TextUtils.isEmpty(message.getAttachedVideo().getVideoUrl())) {
                binding9.altFlashText.setText(binding9.altFlashText.getContext().getString(R.string.tw_flash_message_click_to_play));
                binding9.altFlashIcon.setImageResource(R.drawable.tw_ic_message_type_video_sent);
            }

            Handler myHandler = new Handler();
            binding9.messageLayout.setOnClickListener(this::onSentItemClick);
        }

        // The status is compared ignoring case and checked whether the message was viewed or not.
        // The else branch hides the icon, so a recycled row never keeps a stale resend control.
        if ("failed".equalsIgnoreCase(message.getStatus())) {
            binding9.resendIcon.setVisibility(View.VISIBLE);
            binding9.resendIcon.setOnClickListener(view -> onRetryClick2(message, view));
        } else {
            binding9.resendIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindMessage(InboxMessage message, int currentPosition, int previousPosition, int nextPosition, boolean bool,
                     ArrayList<Integer> highlightsList) {
        // Base binding runs first so the flash styling set in bindSentMessage takes its place.
        super.bindMessage(message, currentPosition, previousPosition, nextPosition, bool, highlightsList);

        bindSentMessage(message, currentPosition, highlightsList);
    }
}
