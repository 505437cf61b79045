/*
 * Adds no behaviour to AudioMessageViewHolder. It forwards the audio player, audio binding,
 * listeners and activity unchanged.
 */
package com.mingle.twine.inbox.holder.flash;

import android.app.Activity;

import com.mingle.twine.adapters.MessageAdapter;
import com.mingle.twine.inbox.holder.flash.base.AudioMessageViewHolder;
import com.mingle.twine.utils.audio.AudioPlayer;

public class LeftFlashFallbackHolder  extends AudioMessageViewHolder {

    public LeftFlashFallbackHolder(AudioPlayer audioPlayer,
                           com.mingle.twine.inbox.binding.AudioMessageViewHolder audioMessageBinding,
                           MessageAdapter.ViewEventListener viewEventListener,
                           MessageAdapter.MessageInteractionListener messageInteractionListener,
                           MessageAdapter.MessageListener messageListener,
                           Activity activity) {
        // Passes false as the last flag; LeftFlashHolder makes the identical call with true.
        super(audioPlayer, audioMessageBinding, viewEventListener, messageInteractionListener,
                messageListener, activity, false);
    }

}
