/*
 * Show listener that opens a bottom-sheet dialog fully expanded as soon as it appears. Any other
 * dialog type, or a missing sheet view, is ignored. The object holds no state, so any number of
 * dialogs can share it.
 */
package com.mingle.twine.dialogs

import android.content.DialogInterface
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.mingle.UKCupid.R

internal object ExpandOnShowListener : DialogInterface.OnShowListener {

    override fun onShow(dialog: DialogInterface?) {
        (dialog as? BottomSheetDialog)
                ?.findViewById<android.view.View?>(R.id.design_bottom_sheet)
                ?.let {
                    BottomSheetBehavior.from(it)
                            .let { it.state = BottomSheetBehavior.STATE_EXPANDED }
                }
    }
}
