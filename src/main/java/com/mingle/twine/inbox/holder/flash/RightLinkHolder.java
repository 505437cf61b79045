/*
 * Adds no behaviour to VideoMessageViewHolder. It forwards the video binding and listeners with
 * false as the last flag, where LeftLinkHolder passes true.
 */
package com.mingle.twine.inbox.holder.flash;

import android.app.Activity;

import com.mingle.twine.adapters.MessageAdapter;
import com.mingle.twine.inbox.holder.flash.base.VideoMessageViewHolder;

public class RightLinkHolder extends VideoMessageViewHolder {

    public RightLinkHolder(com.mingle.twine.inbox.binding.VideoMessageViewHolder videoViewHolder,
                          MessageAdapter.ViewEventListener viewEventListener,
                          MessageAdapter.MessageInteractionListener messageInteractionListener,
                          MessageAdapter.MessageListener messageListener,
                          Activity activity) {

        super(videoViewHolder, viewEventListener, messageInteractionListener, messageListener, activity, false);
    }
}
