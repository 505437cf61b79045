/*
 * Shows a confirmation dialog after a password change, with one confirm button that notifies the
 * caller and then closes the dialog. onCreateContent inflates the binding and clears the window
 * background. onViewCreated then attaches the shared debounced listener to the confirm button, so
 * the binding must already be assigned when it runs. Callers set callback after newInstance; it is
 * read only when the button is tapped, so it may be set at any point before that.
 */
package com.mingle.twine.dialogs

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.mingle.UKCupid.R
import com.mingle.twine.TwineApplication
import com.mingle.twine.databinding.DialogChangePasswordSuccessBinding
import com.mingle.twine.utils.DebouncedClickListener

class ChangePasswordSuccessDialog: RxDialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Uses the hosting activity when attached; otherwise it builds the Dialog on the
        // application instance, so a Dialog is always returned.
        return activity?.let { Dialog(it, R.style.MediumDialogFragmentStyle) } ?: Dialog(TwineApplication.getInstance())
    }

    private lateinit var binding: DialogChangePasswordSuccessBinding
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.confirmButton.setOnClickListener(clickListener)

    }

    override fun onCreateContent(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogChangePasswordSuccessBinding.inflate(inflater, container, false)

        // A transparent window background lets the layout draw its own background instead of the
        // dialog window's default one.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return binding.root
    }

    private val clickListener = object : DebouncedClickListener() {
        override fun onDebouncedClick(view: View?) {
            when {
                // callback runs before dismiss, so the caller reacts while the dialog is still
                // showing; with no callback set, the tap only dismisses.
                view === binding.confirmButton -> {
                    callback?.onClick()
                    dismiss()
                }
            }
        }
    }

    var callback: Callback2? = null

    fun interface Callback2 {
        fun onClick()
    }

    @Suppress("unused")
    companion object {
        fun newInstance(): ChangePasswordSuccessDialog {
            val dialog = ChangePasswordSuccessDialog()
            // Cancelable means back press can close the dialog without going through
            // clickListener, so callback is not invoked on that path.
            dialog.isCancelable = true

            return dialog
        }
    }

}
