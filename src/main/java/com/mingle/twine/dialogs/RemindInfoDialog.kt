/*
 * Asks the user to confirm an action, with a title built from a gender word and the remindUser
 * value of the user's spend credit rules, plus a don't-ask-again checkbox that is saved at once.
 * newInstance stores the gender in arguments, and genderLazy reads it back for onViewCreated to
 * build the title. One click listener serves two views: the action button calls confirmListener
 * and then dismisses, and the item row flips the checkbox. Flipping the checkbox fires its change
 * listener, so the preference is written for taps on either the row or the box.
 */
package com.mingle.twine.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.mingle.UKCupid.R
import com.mingle.twine.databinding.DialogRemindInfoBinding
import com.mingle.twine.session.AppPreferences2
import com.mingle.twine.session.UserSession
import com.mingle.twine.utils.SafeClickListener
import java.util.Locale

class RemindInfoDialog: RxDialogFragment() {
    var confirmListener: View.OnClickListener? = null
    @Suppress("unused")
    companion object {
        @JvmStatic
        fun newInstance(gender: String) : RemindInfoDialog {
            val dialog = RemindInfoDialog()

            val bundle = Bundle()
            bundle.putString("gender", gender)
            dialog.arguments = bundle

            return dialog
        }
    }

    private fun toggleAskAgain() {
        binding.cbAskAgain.isChecked = !binding.cbAskAgain.isChecked
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(activity!!, R.style.MediumDialogFragmentStyle)
    }

    private lateinit var binding: DialogRemindInfoBinding

    override fun onCreateContent(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater,
                R.layout.dialog_remind_info, container, false)


        binding.actionButton.setOnClickListener(clickListener)
        binding.itemLayout.setOnClickListener(clickListener)
        // Writes the preference on every change, including changes made by toggleAskAgain; the
        // write is skipped when the fragment has no activity.
        binding.cbAskAgain.setOnCheckedChangeListener { _, isChecked ->
            activity?.let { AppPreferences2.getInstance().setRemindInfoDontAsk(it, isChecked) }
        }
        return binding.root
    }

    /**
     * Computed on first use and cached; missing arguments or a missing gender string give "male".
     */
    private val genderLazy by lazy {
        arguments?.getString("gender") ?: "male"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val user = UserSession.getInstance().currentUser
        // If there is no user, channel setting or spend rules, the title keeps the text from the
        // layout.
        user?.channelSetting?.spendCreditRules?.let { spend ->
            val textGender = if ("male".equals(genderLazy, true)) {
                getString(R.string.tw_say_hi_confirm_dialog_he)
            } else {
                getString(R.string.tw_say_hi_confirm_dialog_she)
            }
            // Locale.US fixes the formatting regardless of the device locale; the template
            // receives the gender text first and remindUser second.
            val title = String.format(Locale.US,
                    getString(R.string.tw_remind_dialog_title),
                    textGender, spend.remindUser)
            binding.tvTitle.text = title
        }
    }

    private val clickListener = object: SafeClickListener(300) {
        override fun onViewClicked(view: View?) {
            if (view === binding.actionButton) {
                // confirmListener runs before dismissal; with none set, the tap only dismisses.
                confirmListener?.onClick(view)
                dismissAllowingStateLoss()
            } else if (view === binding.itemLayout) {
                toggleAskAgain()
            }
        }
    }
}
