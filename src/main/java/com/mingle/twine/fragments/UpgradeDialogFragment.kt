/*
 * Shows a dialog offering an upgrade. The right button opens PlusActivity with the source "filter"
 * and closes the dialog, while the left button only closes it. The fragment is the click listener
 * for both buttons and matches the clicked view against the binding.
 */
package com.mingle.twine.fragments

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.mingle.UKCupid.R
import com.mingle.twine.TwineApplication
import com.mingle.twine.activities.PlusActivity
import com.mingle.twine.databinding.LayoutUpgradeCountriesBinding
import com.mingle.twine.dialogs.RxDialogFragment

class UpgradeDialogFragment : RxDialogFragment(), View.OnClickListener {

    lateinit var binding: LayoutUpgradeCountriesBinding

    companion object {
        @JvmStatic
        fun newInstance(): UpgradeDialogFragment {
            return UpgradeDialogFragment()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = activity
        // Before attachment there is no activity, so the dialog is built on the application
        // context with the same style.
        return if (activity != null) {
            Dialog(activity, R.style.MediumDialogFragmentStyle)
        } else {
            Dialog(TwineApplication.getInstance(), R.style.MediumDialogFragmentStyle)
        }
    }

    override fun onCreateContent(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = LayoutUpgradeCountriesBinding.inflate(inflater, container, false)
        // onClick reads binding, so it relies on this content being created first.
        with(binding) {
            buttonRight.setOnClickListener(this@UpgradeDialogFragment)
            buttonLeft.setOnClickListener(this@UpgradeDialogFragment)
        }
        return binding.root
    }

    override fun onClick(view: View) {
        with(binding) {
            when (view) {
                buttonRight -> {
                    val activity = activity
                    // The dialog is dismissed even when no activity could be started.
                    if (activity != null && isAdded) {
                        val intent = PlusActivity.createIntent(activity, "filter")
                        startActivity(intent)
                    }
                    dismiss()
                }
                buttonLeft -> dismiss()
            }
        }
    }
}
