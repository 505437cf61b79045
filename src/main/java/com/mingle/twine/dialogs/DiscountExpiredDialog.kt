/*
 * Shows a notice that a discount offer has expired, with a single action button that closes it.
 * onCreateContent inflates the layout through DataBindingUtil and attaches the click listener in
 * the same step. That listener compares the clicked view to the action button before dismissing.
 */
package com.mingle.twine.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.mingle.UKCupid.R
import com.mingle.twine.databinding.DialogRandomOfferDiscountExpiredBinding
import com.mingle.twine.utils.SafeClickListener

class DiscountExpiredDialog: RxDialogFragment() {
    private lateinit var binding: DialogRandomOfferDiscountExpiredBinding
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Requires an attached activity, because activity!! throws otherwise.
        return Dialog(activity!!, R.style.MediumDialogFragmentStyle)
    }

    override fun onCreateContent(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater,R.layout.dialog_random_offer_discount_expired, container, false)
        binding.actionButton.setOnClickListener(clickListener)
        return binding.root
    }

    private val clickListener = object : SafeClickListener(300) {
        override fun onViewClicked(view: View?) {
            when {
                // dismissAllowingStateLoss avoids an exception if the tap arrives after the host
                // has saved its state; clicks on any other view are ignored.
                view === binding.actionButton -> dismissAllowingStateLoss()
            }
        }

    }
}
