/*
 * Sends the entered email and password for the current user to TwineRepository.setPassword. On
 * success it copies the returned email and logout permission onto the session user, broadcasts
 * CanLogoutChangedEvent and shows ChangePasswordSuccessDialog, whose button finishes the activity.
 * The dialog goes through runWithActivity as a DialogAction holding only the callback.
 */
package com.mingle.twine.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.mingle.twine.databinding.SetPasswordFragmentBinding
import com.mingle.twine.dialogs.ChangePasswordSuccessDialog
import com.mingle.twine.password.BasePasswordFragment
import com.mingle.twine.models.eventbus.CanLogoutChangedEvent
import com.mingle.twine.session.TwineRepository
import com.mingle.twine.session.UserSession
import org.greenrobot.eventbus.EventBus

class SetPasswordFragment : BasePasswordFragment() {

    private lateinit var binding: SetPasswordFragmentBinding

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SetPasswordFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onSave() {
        val manager = TwineRepository.getInstance()
        val user = UserSession.getInstance().currentUser
        // Without a session user the request still goes out, with id 0.
        val id = user?.id ?: 0
        // The email is lowercased and trimmed; the password is sent exactly as typed.
        val email = binding.emailInput.text.toString().toLowerCase().trim()
        val password = binding.passwordInput.text.toString()

        addDisposable(manager.setPassword(id, email, password)
            .doOnSubscribe { setProgressVisible(false) }
            .subscribe({
                hideLoading()
                // A null response or a missing session user ends the success path after the
                // loading indicator is hidden; the session is not updated and no dialog is shown.
                if (it == null) {
                    return@subscribe
                }

                val user2 = UserSession.getInstance().currentUser
                if (user2 == null) {
                    return@subscribe
                }

                it.email?.let {
                    user2.email = it
                }
                user2.setCanLogout(it.canLogout())
                // Posted only after the session user is updated, so subscribers read the new
                // canLogout value.
                EventBus.getDefault().post(CanLogoutChangedEvent())

                showDialogInActivity(object : ChangePasswordSuccessDialog.Callback2 {
                    override fun onClick() {
                        activity?.finish()
                    }
                })

            }, {
                hideLoading()
                showRequestError(it)
            }))
    }

    private fun showDialogInActivity(callback: ChangePasswordSuccessDialog.Callback2) {
        runWithActivity(DialogAction(callback))
    }

    private class DialogAction constructor(private val callback: ChangePasswordSuccessDialog.Callback2) :
        UserActionFragment.ActivityAction {

        override fun perform(activity: FragmentActivity) {
            val dialog = ChangePasswordSuccessDialog.newInstance()
            dialog.callback = callback
            dialog.show(activity.supportFragmentManager, null)
        }

    }
}
