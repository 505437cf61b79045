/*
 * Binds a GIF message. After the base bind it clears the bubble background and loads the Giphy
 * mobile URL into the GIF image with Glide. A progress bar shows until the request either delivers
 * or fails. A message with no Giphy content leaves the views as the base bind left them.
 */
package com.mingle.twine.inbox.holder.flash.base;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.mingle.UKCupid.R;
import com.mingle.inbox.model.InboxGiphyContent;
import com.mingle.inbox.model.InboxMessage;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.adapters.MessageAdapter;
import com.mingle.twine.inbox.binding.GifMessageViewHolder;
import com.mingle.twine.utils.GlideApp;

import java.util.ArrayList;

public class GiphyMessageViewHolder extends MessageViewHolder {
    /**
     * Handle to the same binding given to the base class, typed to reach the GIF image and
     * progress bar.
     */
    private final GifMessageViewHolder binding4;

    public GiphyMessageViewHolder(final GifMessageViewHolder binding,
                                final MessageAdapter.ViewEventListener clickListener,
                                final MessageAdapter.MessageInteractionListener longClickListener,
                                final MessageAdapter.MessageListener deleteListener,
                                final Activity activity,
                                final boolean incoming) {
        super(binding, clickListener, longClickListener, deleteListener, activity, incoming);
        binding4 = binding;
    }

    private void bindGiphy(final InboxMessage message, final View stickerLayout) {
        // Returns before touching the layout, so a missing Giphy content keeps the background from
        // the base bind.
        if (message == null || message.getGiphyContent() == null) {
            return;
        }

        stickerLayout.setBackgroundColor(ContextCompat.getColor(stickerLayout.getContext(), R.color.tw_transparent_color));

        InboxGiphyContent content = message.getGiphyContent();
        // Shown before the request starts; both listener callbacks hide it, so it goes away
        // whether the load succeeds or fails.
        binding4.progressBar.setVisibility(View.VISIBLE);
        // Loads through the application context, so the request is not bound to the activity's
        // lifecycle. On failure the gif_loading_failed drawable is shown in place of the image.
        GlideApp.with(TwineApplication.getInstance()).load(content.getMobileUrl()).error(R.drawable.gif_loading_failed).listener(
                new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        binding4.progressBar.setVisibility(View.GONE);
                        // Returning false lets Glide set the loaded drawable on the target itself.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                                                boolean isFirstResource) {
                        binding4.progressBar.setVisibility(View.GONE);
                        // Returning false lets Glide go on and show the error drawable.
                        return false;
                    }
                }).into(binding4.gifImage);
    }

    @Override
    public void bindMessage(InboxMessage message, int position, int itemCount, int conversationType, boolean isEndGroup, ArrayList<Integer> selectedItemPositions) {
        super.bindMessage(message, position, itemCount, conversationType, isEndGroup, selectedItemPositions);
        bindGiphy(message, binding4.messageLayout);
    }
}
