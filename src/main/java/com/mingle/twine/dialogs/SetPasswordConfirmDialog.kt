/*
 * Cancelable confirm/cancel dialog. Both buttons share one debounced listener: confirm notifies
 * the optional listener and then dismisses, while cancel only dismisses. The binding is assigned
 * in onCreateContent and read in onViewCreated and in the click handler, so it must be inflated
 * before either runs.
 */
package com.mingle.twine.dialogs

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.mingle.UKCupid.R
import com.mingle.twine.TwineApplication
import com.mingle.twine.databinding.SetPasswordConfirmBinding
import com.mingle.twine.utils.DebouncedClickListener

class SetPasswordConfirmDialog : RxDialogFragment() {

    var listener: PasswordConfirmListener? = null

    private lateinit var binding: SetPasswordConfirmBinding

    /**
     * One instance serves both buttons, and identity checks with === tell them apart. A click on
     * any other view does nothing.
     */
    private val clickListener = object : DebouncedClickListener() {

        override fun onDebouncedClick(view: View?) {

            when {

                view === binding.btnCancel -> dismiss()

                view === binding.btnConfirm -> {
                    listener?.onConfirm()
                    dismiss()
                }
            }
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(): SetPasswordConfirmDialog {
            val dialog = SetPasswordConfirmDialog()
            dialog.isCancelable = true
            return dialog
        }

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Only with an activity does the dialog get the MediumDialogFragmentStyle theme.
        if (activity != null) {
            return Dialog(activity!!, R.style.MediumDialogFragmentStyle)
        }
        return Dialog(TwineApplication.getInstance())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnConfirm.setOnClickListener(clickListener)
        binding.btnCancel.setOnClickListener(clickListener)
    }

    override fun onCreateContent(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        binding = SetPasswordConfirmBinding.inflate(inflater, container, false)
        val dialog = dialog
        // Color 0 is fully transparent, so only the inflated layout draws a background. If the
        // dialog or its window is not there yet, nothing changes.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0))

        return binding.root
    }

    interface PasswordConfirmListener {

        fun onConfirm()
    }
}
