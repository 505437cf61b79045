/*
 * Inflates the "my fans" screen layout and keeps references to its list, refresh, upgrade,
 * empty-state and coins views. Every field is non-null, so the layout must contain all of them or
 * construction fails.
 */
package com.mingle.twine.inbox.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.mingle.UKCupid.R

open class MyFansLayoutHolder(
        inflater: LayoutInflater,
        layoutRes: Int,
        root: ViewGroup,
        attachToParent: Boolean) {
    /**
     * When attachToParent is true, inflate returns root itself, not the new layout. Later lookups
     * then search the whole parent.
     */
    @JvmField val inflatedView: View = inflater.inflate(layoutRes, root, attachToParent)
    @JvmField val swipeRefresh: SwipeRefreshLayout = inflatedView.findViewById(R.id.swipe_refresh_layout)!!
    @JvmField val list: RecyclerView = inflatedView.findViewById(R.id.list)!!
    @JvmField val upgradeLayout: View = inflatedView.findViewById(R.id.layout_upgrade)!!
    @JvmField val emptyLayout: LinearLayout = inflatedView.findViewById(R.id.layoutEmpty)!!
    /**
     * Searched inside emptyLayout only, so the upload button must be a descendant of layoutEmpty.
     */
    @JvmField val uploadButton: Button = emptyLayout.findViewById(R.id.btn_my_fans_upload)!!

    init {
        // Looked up but not stored
        val myFansUnlockText: TextView = inflatedView.findViewById(R.id.tvMyFansUnlock)!!
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so these lookups
     * happen after the block above.
     */
    @JvmField val coinsLayout: LinearLayout = inflatedView.findViewById(R.id.layoutCoins)!!
    @JvmField val powerAccountLayout: View = inflatedView.findViewById(R.id.layoutPowerAccount)!!
    @JvmField val seeMyFanView: View = inflatedView.findViewById(R.id.tvSeeMyFan)!!
    @JvmField val closeButton: ImageView = inflatedView.findViewById(R.id.btnClose)!!
    @JvmField val getCoinsText: TextView = inflatedView.findViewById(R.id.tvGetCoins)!!
    @JvmField val powerAccountDesc: TextView = inflatedView.findViewById(R.id.tvPowerAccountDesc)!!
    @JvmField val discountedLayout: RelativeLayout = inflatedView.findViewById(R.id.layoutDiscounted)!!
}
