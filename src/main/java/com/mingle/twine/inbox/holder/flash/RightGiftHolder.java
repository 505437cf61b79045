package com.mingle.twine.inbox.holder.flash;

import android.app.Activity;

import com.mingle.twine.adapters.MessageAdapter;
import com.mingle.twine.inbox.adapters.holder.flash.base.StickerMessageViewHolder;
import com.mingle.twine.inbox.binding.StickerMessageBinding;

public class RightGiftHolder extends StickerMessageViewHolder  {

    public RightGiftHolder(StickerMessageBinding stickerViewHolder,
                           MessageAdapter.ViewEventListener viewEventListener,
                           MessageAdapter.MessageInteractionListener messageInteractionListener,
                           MessageAdapter.MessageListener messageListener,
                           Activity activity) {

        super(stickerViewHolder, viewEventListener, messageInteractionListener, messageListener, activity, false);
    }
}
