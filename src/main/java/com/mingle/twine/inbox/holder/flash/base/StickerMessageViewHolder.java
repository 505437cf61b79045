/*
 * Binds a sticker message. After the base bind it gives the bubble a tinted background using the
 * transparent colour, then loads the sticker URL into the image with Glide. The loading-sticker
 * drawable serves as both placeholder and error image. With no sticker URL the image is hidden and
 * the bubble keeps the background the base bind set.
 */
package com.mingle.twine.inbox.holder.flash.base;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.mingle.UKCupid.R;
import com.mingle.global.token.TintUtils;
import com.mingle.inbox.model.InboxMessage;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.adapters.MessageAdapter;
import com.mingle.twine.utils.GlideApp;

import java.util.ArrayList;

public class StickerMessageViewHolder extends MessageViewHolder {
    /**
     * Same binding as the base class, typed to reach the sticker image.
     */
    private final com.mingle.twine.inbox.binding.StickerMessageViewHolder binding6;

    public StickerMessageViewHolder(final com.mingle.twine.inbox.binding.StickerMessageViewHolder binding,
                                  final MessageAdapter.ViewEventListener clickListener,
                                  final MessageAdapter.MessageInteractionListener longClickListener,
                                  final MessageAdapter.MessageListener deleteListener,
                                  final Activity activity,
                                  final boolean incoming) {
        super(binding, clickListener, longClickListener, deleteListener, activity, incoming);
        binding6 = binding;
    }

    private void bindSticker(final View stickLayout, final ImageView stickerImage, final InboxMessage message) {
        if (!TextUtils.isEmpty(message.getStickerUrl())) {
            TintUtils.applyTintedBackground(stickLayout, R.drawable.background_white_item_outging_denim,
                    R.color.tw_transparent_color);
            stickerImage.setVisibility(View.VISIBLE);
            GlideApp.with(TwineApplication.getInstance()).load(message.getStickerUrl())
                    .placeholder(R.drawable.ic_loading_sticker).error(R.drawable.ic_loading_sticker)
                    .into(stickerImage);
        } else {
            // Hiding the image keeps a recycled row from showing the previous row's sticker.
            stickerImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindMessage(InboxMessage message, int position, int itemCount, int conversationType, boolean isEndGroup, ArrayList<Integer> selectedItemPositions) {
        super.bindMessage(message, position, itemCount, conversationType, isEndGroup, selectedItemPositions);
        bindSticker(binding6.messageLayout, binding6.stickerImage, message);
    }
}
