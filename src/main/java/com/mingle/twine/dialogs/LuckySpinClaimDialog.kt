/*
 * Shows a reward message and image for a lucky spin claim. newInstance stores both values under
 * the "message" and "img_url" keys, and onCreateContent reads them back. The dialog ignores back
 * press and outside touches, so tapping the title text is the only way this code closes it.
 */
package com.mingle.twine.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.mingle.UKCupid.R
import com.mingle.twine.databinding.TextImageBinding
import com.mingle.twine.utils.GlideApp

class LuckySpinClaimDialog : RxDialogFragment() {
    lateinit var binding: TextImageBinding


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // context!! throws if the fragment is not attached when the dialog is created.
        val cusDialog = object : Dialog(context!!, R.style.MediumDialogFragmentStyle) {
            override fun onBackPressed() {
                // Back press is ignored.
            }
        }

        // Cancel flags plus the empty onBackPressed keep the dialog open until the title is
        // tapped.
        cusDialog.setCancelable(false)
        cusDialog.setCanceledOnTouchOutside(false)
        return cusDialog
    }

    override fun onCreateContent(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_lucky_spin_claim, container, false)

        // A missing "message" argument yields null, which leaves the description empty.
        binding.tvDescription.text = arguments?.getString("message")
        // The reward drawable shows while the URL loads.
        GlideApp.with(binding.iconImage)
            .load(arguments?.getString("img_url"))
            .placeholder(R.drawable.tw_ic_lucky_spin_reward)
            .into(binding.iconImage)

        binding.titleText.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // dismissAllowingStateLoss avoids the exception dismiss() would throw if this runs
                // after the host saved its state.
                dismissAllowingStateLoss()
            }
        })


        return binding.root
    }

    companion object Factory {
        /**
         * Either value may be null; both are read back with the same keys in onCreateContent.
         */
        fun newInstance(message: String?, imgUrl: String?): LuckySpinClaimDialog = LuckySpinClaimDialog().apply {
            arguments = Bundle().apply {
                putString("message", message)
                putString("img_url", imgUrl)
            }
        }
    }
}
