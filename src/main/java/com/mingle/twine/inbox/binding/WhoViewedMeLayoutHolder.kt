/*
 * Inflates the "who viewed me" screen layout and keeps its list, upgrade, empty state, refresh and
 * coins views. Every field is required, so a missing view makes construction throw.
 */
package com.mingle.twine.inbox.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.mingle.UKCupid.R

open class WhoViewedMeLayoutHolder(layoutInflater: LayoutInflater,
                                   layoutRes: Int,
                                   group: ViewGroup?,
                                   attachToRoot: Boolean) {
    /**
     * If attachToRoot is true and group is not null, inflate returns group. root is then the
     * parent, and the lookups search all of it.
     */
    @JvmField val root: View = layoutInflater.inflate(layoutRes, group, attachToRoot)
    @JvmField val list: RecyclerView = root.findViewById(R.id.list)!!
    @JvmField val upgradeLayout: View = root.findViewById(R.id.layout_upgrade)!!
    @JvmField val emptyLayout: View = root.findViewById(R.id.layoutEmpty)!!
    /**
     * Searched only inside emptyLayout, so the upload button must be a descendant of layoutEmpty.
     */
    @JvmField val uploadButton: Button = emptyLayout.findViewById(R.id.btn_who_viewed_me_upload)!!
    /**
     * This refresh view uses the swipe_layout id, not the swipe_refresh_layout id used by the
     * other screen holders.
     */
    @JvmField val swipeLayout: SwipeRefreshLayout = root.findViewById(R.id.swipe_layout)!!
    @JvmField val coinsLayout: LinearLayout = root.findViewById(R.id.layoutCoins)!!
    @JvmField val viewedMeText: TextView = root.findViewById(R.id.tvViewedMe)!!
    @JvmField val getCoinsText: TextView = root.findViewById(R.id.tvGetCoins)!!
}
