/*
 * Click listener whose onClick ignores the clicked view and does nothing.
 */
package com.mingle.twine.activities

import android.view.View

internal object DiscardDialogListener : View.OnClickListener {

    override fun onClick(view: View) {
    }
}
