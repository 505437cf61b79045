/*
 * Confirmation dialog with one action button. onCreateContent assigns the lateinit binding and
 * onViewCreated wires the button, so inflation must come first. A press dismisses the dialog and
 * then notifies the optional listener.
 */
package com.mingle.twine.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.mingle.UKCupid.R
import com.mingle.twine.TwineApplication
import com.mingle.twine.databinding.ForgotEmailSentDialogBinding

class ForgotEmailSentDialog : RxDialogFragment() {

    /**
     * Set by the caller; when it is null, the button only closes the dialog.
     */
    var listener: ForgotEmailSentListener? = null

    private lateinit var binding: ForgotEmailSentDialogBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Only with an activity does the dialog get the MediumDialogFragmentStyle theme; otherwise
        // it uses the application context.
        if (activity != null) {
            return Dialog(activity!!, R.style.MediumDialogFragmentStyle)
        }
        return Dialog(TwineApplication.getInstance())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.actionButton.setOnClickListener(object : View.OnClickListener {

            override fun onClick(view: View?) {
                dismissAllowingStateLoss()
                listener?.onConfirm()
            }
        })
    }

    override fun onCreateContent(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        binding = ForgotEmailSentDialogBinding.inflate(inflater, container, false)

        return binding.root
    }

    interface ForgotEmailSentListener {

        fun onConfirm()
    }
}
