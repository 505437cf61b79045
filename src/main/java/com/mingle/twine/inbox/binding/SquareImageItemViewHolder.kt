/*
 * Image variant of ItemViewHolder that also keeps the optional square feed image.
 */
package com.mingle.twine.inbox.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import com.mingle.UKCupid.R
import com.mingle.twine.views.customviews.SquareImageView

class SquareImageItemViewHolder(inflater: LayoutInflater, parent: ViewGroup, layoutRes: Int)
    : ItemViewHolder(inflater, parent, layoutRes) {
    /**
     * Looked up in the same inflated root as the base fields. It is null if the layout has no
     * imgFeed.
     */
    @JvmField val feedImage: SquareImageView? = root.findViewById(R.id.imgFeed)
}
