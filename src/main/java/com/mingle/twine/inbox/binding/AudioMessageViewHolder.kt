/*
 * Adds the audio player view to the shared message views; it is looked up with !!, so construction
 * throws if the layout lacks it.
 */
package com.mingle.twine.inbox.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import com.mingle.UKCupid.R
import com.mingle.twine.views.customviews.audioplayerview.AudioPlayerView

class AudioMessageViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup, layoutId: Int) : MessageViewHolder(layoutInflater, parent, layoutId) {
    @JvmField var audioPlayer: AudioPlayerView = itemView.findViewById(R.id.audio_message)!!
}
