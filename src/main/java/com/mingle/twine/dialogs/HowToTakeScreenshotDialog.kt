/*
 * Shows instructions for taking a screenshot, and the user can close them only with the OK button.
 * onCreateDialog turns off cancelling by back press and by outside touch. onCreateContent inflates
 * the binding, and onViewCreated, which reads that binding, then wires the OK button to dismiss.
 */
package com.mingle.twine.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.mingle.UKCupid.R
import com.mingle.twine.TwineApplication
import com.mingle.twine.databinding.DialogHowToTakeScreenshotBinding
import com.mingle.twine.utils.SafeClickListener

class HowToTakeScreenshotDialog: RxDialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Falls back to the application instance when no activity is attached.
        return (activity?.let { Dialog(it, R.style.MediumDialogFragmentStyle) }
                ?: Dialog(TwineApplication.getInstance()))
                        .apply {
                            // With both turned off, the OK button is the only way this class
                            // closes the dialog.
                            setCancelable(false)
                            setCanceledOnTouchOutside(false)
                        }
    }

    private lateinit var binding: DialogHowToTakeScreenshotBinding
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The clicked view is not checked, because this listener is attached only to the OK
        // button.
        binding.okButton.setOnClickListener(object : SafeClickListener(300){
            override fun onViewClicked(view: View?) {
                dismissAllowingStateLoss()
            }
        })
    }

    override fun onCreateContent(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogHowToTakeScreenshotBinding.inflate(inflater, container, false)
        return binding.root
    }
}
