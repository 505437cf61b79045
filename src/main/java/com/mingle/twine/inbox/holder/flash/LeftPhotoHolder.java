/*
 * Adds no behaviour to GiphyMessageViewHolder. It forwards the gif binding, three listeners and
 * activity with true as the last flag, where RightPhotoHolder passes false.
 */
package com.mingle.twine.inbox.holder.flash;

import android.app.Activity;

import com.mingle.twine.adapters.MessageAdapter;
import com.mingle.twine.inbox.holder.flash.base.GiphyMessageViewHolder;
import com.mingle.twine.inbox.binding.GifMessageViewHolder;

public class LeftPhotoHolder  extends GiphyMessageViewHolder {

    public LeftPhotoHolder(GifMessageViewHolder textMessageViewHolder,
                           MessageAdapter.ViewEventListener viewEventListener,
                           MessageAdapter.MessageInteractionListener messageInteractionListener,
                           MessageAdapter.MessageListener messageListener,
                           Activity activity) {
        super(textMessageViewHolder, viewEventListener, messageInteractionListener, messageListener, activity, true);
    }

}
