/*
 * Dialog that asks the user to pick one of four report reasons from a radio group, then passes the
 * chosen index and reason key to a listener. onCreateContent inflates the binding. onViewCreated
 * makes this class the click handler for the submit button and the close icon. onActivityCreated
 * makes the sheet open expanded. Submitting with nothing checked shows an error text, and the next
 * checked change hides it again.
 */
package com.mingle.twine.dialogs

import android.os.Bundle
import android.widget.RadioGroup
import androidx.databinding.DataBindingUtil
import com.mingle.UKCupid.R
import com.mingle.twine.databinding.RadioOptionsBinding

class ReportFlagDialog : SafeDialogFragment(), android.view.View.OnClickListener {

    private lateinit var binding: RadioOptionsBinding

    /**
     * Set only through newInstance; when it is null, a submission just dismisses the dialog.
     */
    private var listener: ReportFlagListener? = null

    /**
     * Keys match the indices built in onClick. For example, the third radio button gives index 2
     * and the reason monetary_scam.
     */
    private val reasonOptions = mapOf(
            0 to "inappropriate_media",
            1 to "sexual_harassment",
            2 to "monetary_scam",
            3 to "fake_profile")

    companion object {

        @JvmStatic
        fun newInstance(listener: ReportFlagListener): ReportFlagDialog {
            val reportFlagDialog = ReportFlagDialog()
            reportFlagDialog.listener = listener
            return reportFlagDialog
        }
    }

    private fun showNotSelectedError(showError: Boolean) {
        // INVISIBLE is used rather than GONE, so the hidden error keeps its space and the layout
        // does not shift when it toggles.
        binding.tvErrorNotSelected.visibility = when (showError) {
            true -> android.view.View.VISIBLE
            else -> android.view.View.INVISIBLE
        }
    }

    private fun submitOption(optionIndex: Int) {
        // The reason parameter is nullable because a map lookup with an index that has no key
        // yields null.
        listener?.onOptionSelected(optionIndex, reasonOptions[optionIndex])
        dismiss()
    }

    override fun onCreateContent(inflater: android.view.LayoutInflater,
                                 container: android.view.ViewGroup?, savedInstanceState: Bundle?): android.view.View {
        binding = DataBindingUtil.inflate<RadioOptionsBinding>(
                inflater,
                R.layout.dialog_flag_option,
                container,
                false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.setOnShowListener(ExpandOnShowListener)
    }

    override fun onClick(view: android.view.View?) {
        when {
            view == binding.button -> {
                // RadioGroup reports -1 when nothing is checked, which falls to the else branch
                // and keeps optionIndex negative, so the error is shown instead of submitting.
                val optionIndex = when (binding.groupOption.checkedRadioButtonId) {
                    R.id.radio_option_1 -> 0
                    R.id.radio_option_2 -> 1
                    R.id.radio_option_3 -> 2
                    R.id.radio_option_4 -> 3
                    else -> -1
                }
                when (optionIndex >= 0) {
                    true -> submitOption(optionIndex)
                    else -> showNotSelectedError(true)
                }
            }
            view == binding.imageView -> dismiss()
        }
    }

    override fun onViewCreated(view: android.view.View,
                               savedInstanceState: Bundle?) {

        with(binding) {
            button.setOnClickListener(this@ReportFlagDialog)
            imageView.setOnClickListener(this@ReportFlagDialog)
            groupOption.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
                override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                    showNotSelectedError(false)
                }

            })
        }
    }

    interface ReportFlagListener {

        fun onOptionSelected(optionIndex: Int, reason: String?)
    }
}
