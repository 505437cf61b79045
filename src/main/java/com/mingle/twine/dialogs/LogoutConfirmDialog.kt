/*
 * Shows a logout confirmation dialog over a transparent window background. The companion factory
 * makes it cancelable, and onCreateContent inflates the binding that onViewCreated then wires up.
 * Both buttons share one debounced listener that dismisses the dialog. One of the two buttons
 * first calls the ConfirmListener the caller assigned, if any.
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
import com.mingle.twine.databinding.LayoutLogoutConfirmBinding
import com.mingle.twine.utils.DebouncedClickListener

class LogoutConfirmDialog : RxDialogFragment() {
    private lateinit var binding: LayoutLogoutConfirmBinding

    var listener: ConfirmListener? = null


    companion object {
        @JvmStatic
        fun newInstance() = LogoutConfirmDialog().apply {
            isCancelable = true
        }
    }

    /**
     * Uses the host activity with the medium dialog style; when detached, it falls back to a plain
     * Dialog on the application context without that style.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return activity?.let {
            Dialog(it, R.style.MediumDialogFragmentStyle)
        } ?: Dialog(TwineApplication.getInstance())
    }

    /**
     * binding is lateinit and must already be assigned by onCreateContent, or this access throws
     * UninitializedPropertyAccessException.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.cancelButton.setOnClickListener(clickListener)
        binding.confirmButton.setOnClickListener(clickListener)
    }

    override fun onCreateContent(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = LayoutLogoutConfirmBinding.inflate(inflater, container, false)

        // Clears the window's default background so only the inflated layout's own drawing shows.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        return binding.root
    }

    /**
     * Created at construction, but binding is read only when a click arrives, after the view
     * exists.
     */
    private val clickListener = object : DebouncedClickListener() {
        override fun onDebouncedClick(view: View?) {
            when (view) {
                binding.confirmButton -> {
                    dismiss()
                }

                binding.cancelButton -> {
                    listener?.onConfirm()
                    dismiss()
                }
            }
        }
    }

    /**
     * Implemented by the caller and assigned to listener before showing.
     */
    interface ConfirmListener {
        fun onConfirm()
    }
}
