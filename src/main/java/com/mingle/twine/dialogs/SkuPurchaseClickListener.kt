/*
 * Click listener bound to one SkuDetails. Every click asks the given GetCoinsDialog to start
 * purchasing that item, whichever view was clicked.
 */
package com.mingle.twine.dialogs

import android.content.Context
import android.view.View
import com.android.billingclient.api.SkuDetails

internal class SkuPurchaseClickListener(private val details: SkuDetails,
                               context: Context,
                               private val dialog: GetCoinsDialog)
    : View.OnClickListener {

    override fun onClick(view: View?) {
        dialog.startPurchase(details)
    }
}
