/*
 * Finishes the dialog's host activity on confirm, and does nothing if the dialog is detached.
 */
package com.mingle.twine.password

import com.mingle.twine.dialogs.ForgotEmailSentDialog

class ResetSuccessHandler(private val dialog: ForgotEmailSentDialog) : ForgotEmailSentDialog.ForgotEmailSentListener {
  override fun onConfirm() {
    dialog.activity?.finish()
  }
}
