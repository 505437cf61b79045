package com.mingle.twine.inbox.holder.flash;

import android.app.Activity;

import com.mingle.twine.adapters.MessageAdapter;
import com.mingle.twine.inbox.adapters.holder.flash.base.VideoMessageViewHolder;
import com.mingle.twine.inbox.binding.VideoMessageBinding;

public class RightLinkHolder extends VideoMessageViewHolder {

    public RightLinkHolder(VideoMessageBinding videoViewHolder,
                          MessageAdapter.ViewEventListener viewEventListener,
                          MessageAdapter.MessageInteractionListener messageInteractionListener,
                          MessageAdapter.MessageListener messageListener,
                          Activity activity) {

        super(videoViewHolder, viewEventListener, messageInteractionListener, messageListener, activity, false);
    }
}
