/*
 * Video variant of ItemViewHolder that adds the optional thumbnail, ExoPlayer view and play icon.
 */
package com.mingle.twine.inbox.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import com.google.android.exoplayer2.ui.PlayerView
import com.mingle.UKCupid.R

class VideoItemViewHolder(inflater: LayoutInflater, parent: ViewGroup, layoutRes: Int)
    : ItemViewHolder(inflater, parent, layoutRes) {
    /**
     * All three lookups are nullable, so one layout can leave out any of them without failing
     * construction.
     */
    @JvmField val thumbnail: ImageView? = root.findViewById(R.id.thumbnail)
    @JvmField val videoPlayer: PlayerView? = root.findViewById(R.id.videoPlayer)
    @JvmField val playImage: ImageView? = root.findViewById(R.id.imgPlay)
}
