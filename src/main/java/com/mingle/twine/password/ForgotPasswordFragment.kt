/*
 * Implements the forgot-password screen on top of the shared password form. Saving first asks
 * UserFeedManager for a forgot-password link, then sends a reset request for the entered email. On
 * success it shows a confirmation dialog, and confirming that dialog closes the activity.
 */
package com.mingle.twine.password

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.mingle.twine.databinding.FragmentForgotPasswordBinding
import com.mingle.twine.dialogs.ForgotEmailSentDialog
import com.mingle.twine.session.TwineRepository
import com.mingle.twine.utils.UserFeedManager
import java.util.concurrent.TimeUnit

class ForgotPasswordFragment : BasePasswordFragment() {
  private lateinit var binding: FragmentForgotPasswordBinding

  override fun createContentView(inflater: LayoutInflater,
                       container: ViewGroup?,
                       savedInstanceState: Bundle?): View {
    binding = FragmentForgotPasswordBinding.inflate(inflater, container, false)
    return binding.root
  }

  /**
   * The link request gets 4 seconds. Success, error and timeout all lead to submitReset, so the
   * reset request goes out however the link request ends.
   */
  override fun onSave() {
    runAction(object : ActivityAction {
      override fun perform(activity: FragmentActivity) {
        addDisposable(UserFeedManager.getInstance().createForgotPasswordLink()
            .timeout(4000, TimeUnit.MILLISECONDS)
            .doOnSubscribe {
              setProgressVisible(false)
            }.subscribe({
              submitReset()
            }, {
              submitReset()
            }))
      }
    })
  }

  private fun submitReset() {
    runAction(object : ActivityAction {
      override fun perform(activity: FragmentActivity) {
        addDisposable(TwineRepository.getInstance().forgotPassword(emailText)
            .subscribe({
              hideLoading()
              val dialog = ForgotEmailSentDialog()
              dialog.show(activity.supportFragmentManager, null)
              // Set after show. ResetSuccessHandler finishes the dialog's activity on confirm.
              dialog.listener = ResetSuccessHandler(dialog)
            }, {
              // Shows any parsed server message before hiding the loading state.
              showRequestError(it)
              hideLoading()
            }))
      }
    })
  }
}
