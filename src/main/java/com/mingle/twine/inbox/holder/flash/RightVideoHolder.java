/*
 * Adds no behaviour to ImageMessageViewHolder. It forwards the photo binding, three listeners and
 * activity with false as the last flag, where LeftVideoHolder passes true.
 */
package com.mingle.twine.inbox.holder.flash;

import android.app.Activity;

import com.mingle.twine.adapters.MessageAdapter;
import com.mingle.twine.inbox.holder.flash.base.ImageMessageViewHolder;
import com.mingle.twine.inbox.binding.PhotoMessageViewHolder;

public class RightVideoHolder  extends ImageMessageViewHolder {

    public RightVideoHolder(PhotoMessageViewHolder photoViewHolder,
                            MessageAdapter.ViewEventListener viewEventListener,
                            MessageAdapter.MessageInteractionListener messageInteractionListener,
                            MessageAdapter.MessageListener messageListener,
                            Activity activity) {

        super(photoViewHolder, viewEventListener, messageInteractionListener, messageListener, activity, false);
    }
}
