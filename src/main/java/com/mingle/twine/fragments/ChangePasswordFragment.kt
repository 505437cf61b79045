/*
 * Saves a new password in one of two modes, chosen by whether the fragment arguments carry a
 * "token". With a token it calls the repository's reset call and, on success, shows a success
 * dialog that restarts sign-up in a fresh task. Without one it sets the password for the session
 * user, copies the server's can-logout flag onto that user, posts an event and shows a dialog that
 * finishes the activity. Both paths hide progress and show the request error on failure, and each
 * subscription goes to addDisposable.
 */
package com.mingle.twine.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.mingle.twine.activities.SignUpActivity
import com.mingle.twine.databinding.FragmentChangePasswordBinding
import com.mingle.twine.dialogs.ChangePasswordSuccessDialog
import com.mingle.twine.password.BasePasswordFragment
import com.mingle.twine.models.eventbus.CanLogoutChangedEvent
import com.mingle.twine.session.TwineRepository
import com.mingle.twine.session.UserSession
import org.greenrobot.eventbus.EventBus

class ChangePasswordFragment : BasePasswordFragment() {

    /**
     * Assigned in createContentView, so onSave must not run before the view is created, because
     * the no-token path reads etPassword from it.
     */
    private lateinit var binding: FragmentChangePasswordBinding


    /**
     * Token path: the token comes from the fragment arguments and the password from passwordText.
     */
    private fun resetPassword(token: String, password: String?) {

        val subscription = TwineRepository
                .getInstance()
                .resetPassword(token, password)
                .doOnSubscribe { setProgressVisible(false) }
                .subscribe(
                        {
                            hideProgress()
                            // The dialog's callback runs only from the success dialog, so sign-up
                            // is reached only after a successful reset.
                            showDialog { startSignUpActivity() }
                        },
                        {
                            hideProgress()
                            showRequestError(it)
                        }
                )

        addDisposable(subscription)
    }

    private fun showDialog(callback: ChangePasswordSuccessDialog.Callback2) {
        // The dialog is not shown directly; the callback is wrapped in a ShowDialogAction and
        // handed to runWithActivity.
        runWithActivity(ShowDialogAction(callback))
    }

    override fun createContentView(inflater: LayoutInflater,
                                 container: ViewGroup?,
                                 savedInstanceState: Bundle?): View {
        binding = FragmentChangePasswordBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onSave() {
        val extras = arguments
        // A missing arguments bundle and a missing "token" key both lead to the set-password path.
        val token = extras?.getString("token")
        if (token != null) {
            resetPassword(token, passwordText)
        } else {
            val repository = TwineRepository.getInstance()
            val session = UserSession.getInstance()
            val user = session.currentUser
            // With no session user the request is still sent, with user id 0.
            val userId = user?.id ?: 0
            val subscription = repository
                    .setPassword(userId, null, binding.etPassword.text.toString())
                    .doOnSubscribe { setProgressVisible(false) }
                    .subscribe(
                            {
                                hideProgress()
                                // A null result hides progress but shows no dialog and leaves the
                                // session user unchanged.
                                if (it != null) {
                                    val session = UserSession.getInstance()
                                    val currentUser = session.currentUser
                                    if (currentUser != null) {
                                        // The flag is updated before the event is posted, so
                                        // subscribers reading currentUser see the new value.
                                        currentUser.setCanLogout(it.canLogout())
                                        EventBus.getDefault().post(CanLogoutChangedEvent())
                                        showDialog {
                                            val activity = activity
                                            // The fragment may be detached by the time the dialog
                                            // callback runs, so a null activity just skips
                                            // finishing.
                                            if (activity != null) {
                                                activity.finish()
                                            }
                                        }
                                    }
                                }
                            },
                            {
                                hideProgress()
                                showRequestError(it)
                            }
                    )

            addDisposable(subscription)
        }
    }

    private fun startSignUpActivity() {
        val activity = activity
        if (activity != null) {
            val intent = Intent(activity, SignUpActivity::class.java)
            // NEW_TASK together with CLEAR_TASK drops the existing back stack, so Back cannot
            // return to this screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.startActivity(intent)
        }
    }

    /**
     * Activity action that shows a ChangePasswordSuccessDialog on the activity's support fragment
     * manager, with no tag, wired to the given callback.
     */
    internal class ShowDialogAction(
            private val callback: ChangePasswordSuccessDialog.Callback2
    ) : UserActionFragment.ActivityAction {

        override fun perform(activity: FragmentActivity) {
            val dialog = ChangePasswordSuccessDialog.newInstance()
            dialog.callback = callback
            dialog.show(activity.supportFragmentManager, null)
        }
    }
}
