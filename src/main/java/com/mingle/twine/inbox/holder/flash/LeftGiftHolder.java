/*
 * Adds no behaviour to StickerMessageViewHolder. It forwards the sticker binding and listeners
 * with true as the last flag, where RightGiftHolder passes false.
 */
package com.mingle.twine.inbox.holder.flash;

import android.app.Activity;

import com.mingle.twine.adapters.MessageAdapter;
import com.mingle.twine.inbox.holder.flash.base.StickerMessageViewHolder;

public class LeftGiftHolder  extends StickerMessageViewHolder {

    public LeftGiftHolder(com.mingle.twine.inbox.binding.StickerMessageViewHolder stickerViewHolder,
                          MessageAdapter.ViewEventListener viewEventListener,
                          MessageAdapter.MessageInteractionListener messageInteractionListener,
                          MessageAdapter.MessageListener messageListener, Activity activity) {
        super(stickerViewHolder, viewEventListener, messageInteractionListener, messageListener, activity, true);
    }
}
