/*
 * Adds no behaviour to TextMessageViewHolder. It forwards the link-message binding and listeners
 * with false as the last flag, where LeftAudioHolder passes true.
 */
package com.mingle.twine.inbox.holder.flash;

import android.app.Activity;

import com.mingle.twine.adapters.MessageAdapter;
import com.mingle.twine.inbox.holder.flash.base.TextMessageViewHolder;
import com.mingle.twine.inbox.binding.LinkMessageViewHolder;

public class RightTextViewHolder extends TextMessageViewHolder {

    public RightTextViewHolder(LinkMessageViewHolder textMessageViewHolder,
                          MessageAdapter.ViewEventListener viewEventListener,
                          MessageAdapter.MessageInteractionListener messageInteractionListener,
                          MessageAdapter.MessageListener messageListener,
                          Activity activity) {
        super(textMessageViewHolder, viewEventListener, messageInteractionListener, messageListener, activity, false);
    }
}
