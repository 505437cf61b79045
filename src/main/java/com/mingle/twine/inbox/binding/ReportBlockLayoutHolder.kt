/*
 * Inflates a report/block layout and keeps its flag, block, report and block/unblock views as
 * required fields. The description text and cancel button are optional.
 */
package com.mingle.twine.inbox.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.mingle.UKCupid.R

open class ReportBlockLayoutHolder @JvmOverloads constructor(
        layoutInflater: LayoutInflater,
        layoutRes: Int,
        group: ViewGroup?,
        attachToRoot: Boolean = group != null) {

    /**
     * When attaching, inflate returns the group, so root and the lookups below refer to the group,
     * not the inflated layout.
     */
    @JvmField val root: View = layoutInflater.inflate(layoutRes, group, attachToRoot)
    @JvmField val flagLayout: View = root.findViewById(R.id.layoutFlag)!!
    @JvmField val blockLayout: View = root.findViewById(R.id.layoutBlock)!!
    @JvmField val reportButton: ImageView = root.findViewById(R.id.btnReport)!!
    @JvmField val blockUnblockButton: ImageView = root.findViewById(R.id.btnBlockUnblock)!!
    @JvmField val blockUnblockText: TextView = root.findViewById(R.id.tvBlockUnblock)!!
    /**
     * These two may be missing from a layout and are then null.
     */
    @JvmField val blockDescription: TextView? = root.findViewById(R.id.tvBlockDescription)
    @JvmField val cancelButton: Button? = root.findViewById(R.id.btnCancel)
}
