/*
 * Inflates the open-meet screen layout and keeps its list, empty state, open button and refresh
 * view. All four are required, or construction throws.
 */
package com.mingle.twine.inbox.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.mingle.UKCupid.R

open class OpenMeetNewLayoutHolder(
        inflater: LayoutInflater,
        layoutRes: Int,
        root: ViewGroup,
        attachToParent: Boolean) {
    /**
     * With attachToParent true, inflate returns root, so every lookup below searches the parent
     * group.
     */
    @JvmField val inflatedView: View = inflater.inflate(layoutRes, root, attachToParent)
    @JvmField val list: RecyclerView = inflatedView.findViewById(R.id.list)!!
    @JvmField val emptyLayout: LinearLayout = inflatedView.findViewById(R.id.layoutEmpty)!!
    @JvmField val openMeetButton: Button = inflatedView.findViewById(R.id.btn_open_meet_new)!!
    @JvmField val swipeRefresh: SwipeRefreshLayout = inflatedView.findViewById(R.id.swipe_refresh_layout)!!
}
