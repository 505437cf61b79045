/*
 * Holds the shared form logic for password screens. It finds optional email, password and confirm
 * fields by id and checks each one after typing pauses. It shows the errors on their layouts and
 * turns on the save button only when every present field passes. Text watchers post delayed tasks
 * on one handler, and each task updates its own field's error and then rechecks the whole form.
 * Subclasses supply the layout and onSave, while back and cancel finish the activity. The error
 * messages and views are only set in onViewCreated, so validation depends on that having run.
 */
package com.mingle.twine.password

import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import com.mingle.UKCupid.R
import com.mingle.twine.TwineApplication
import com.mingle.twine.fragments.UserActionFragment
import com.mingle.twine.utils.CommonUtils
import com.mingle.twine.utils.DebouncedClickListener
import com.mingle.twine.utils.DialogUtils
import com.mingle.twine.utils.DimensionUtils
import retrofit2.HttpException
import java.util.Locale

abstract class BasePasswordFragment : UserActionFragment() {
  private var emailLayout: TextInputLayout? = null
  private var passwordLayout: TextInputLayout? = null
  private var confirmPasswordLayout: TextInputLayout? = null

  private var emailView: EditText? = null
  private var passwordView: EditText? = null
  var confirmPasswordView: EditText? = null
    private set
  private var errorIconView: View? = null
  var backArrowView: View? = null
    private set
  var cancelView: View? = null
    private set
  var saveView: View? = null
    private set

  val emailText get() = emailView?.text?.trim()?.toString()
  val passwordText get() = passwordView?.text?.toString()

  var emailFormatError: String? = null
    private set
  var passwordMismatchError: String? = null
    private set

  private var parentView: View? = null
  private var backgroundView: View? = null
  private var passwordError: String? = null
  private var passwordTooShortError: String? = null
  private var relatedEmailError: String? = null

  /**
   * Created with the no-argument constructor, so it posts to the looper of the thread that builds
   * the fragment, and all validation tasks run there.
   */
  val handler = Handler()

  private fun setSaveButtonEnabled(enable: Boolean) {
    saveView?.isEnabled = enable
    saveView?.alpha = if (enable) 1.0f else 0.5f
  }

  private fun setConfirmPasswordError(enable: Boolean, error: String?) {
    confirmPasswordLayout?.isErrorEnabled = enable
    confirmPasswordLayout?.error = error
  }

  private fun setPasswordError(enable: Boolean, error: String?) {
    passwordLayout?.isErrorEnabled = enable
    passwordLayout?.error = error
  }

  /**
   * A field whose layout is missing from the subclass layout is skipped, so a screen with only an
   * email field is judged on email alone.
   */
  private fun checkFormValid(): Boolean {
    // email widget is available
    if (emailLayout != null && !isEmailValid()) {
      return false
    }

    // password widget is available
    if (passwordLayout != null && validatePassword() != null) {
      return false
    }

    // confirm password widget is available
    if (confirmPasswordLayout != null && !doPasswordsMatch()) {
      return false
    }

    return true
  }

  private val emailTask = object : Runnable {
    override fun run() {
      if (isEmailValid()) {
        setEmailError(false, null)
      } else {
        setEmailError(true, emailFormatError)
      }

      setSaveButtonEnabled(checkFormValid())
    }
  }

  private val passwordTask = object : Runnable {
    override fun run() {
      val passwordError = validatePassword()
      if (passwordError != null) {
        setPasswordError(true, passwordError)
      } else {
        setPasswordError(false, null)
      }

      // validate confirm password whenever password changes
      val originalConfirmPassword = confirmPasswordView
      if ((originalConfirmPassword?.text?.length ?: 0) > 0) {
        confirmTask.run()
      }

      setSaveButtonEnabled(checkFormValid())
    }
  }

  private val confirmTask = object : Runnable {
    override fun run() {
      if (doPasswordsMatch()) {
        setConfirmPasswordError(false, null)
      } else {
        setConfirmPasswordError(true, passwordMismatchError)
      }

      setSaveButtonEnabled(checkFormValid())
    }
  }

  private val passwordWatcher = object : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    // Cancels any pending check and reposts it 600 ms later. Typing "abc" quickly therefore runs
    // passwordTask once, 600 ms after the last key.
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
      handler.removeCallbacks(passwordTask)
      handler.postDelayed(passwordTask, 600)
    }

    override fun afterTextChanged(s: Editable?) {

    }
  }

  private val confirmWatcher = object : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
      handler.removeCallbacks(confirmTask)
      handler.postDelayed(confirmTask, 600)
    }

    override fun afterTextChanged(s: Editable?) {

    }
  }

  private val emailWatcher = object : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    // Uses the same 600 ms debounce as the password fields, but it is triggered from
    // afterTextChanged instead of onTextChanged.
    override fun afterTextChanged(s: Editable?) {
      handler.removeCallbacks(emailTask)
      handler.postDelayed(emailTask, 600)
    }
  }

  /**
   * Also shows or hides the error icon next to the email field. It is open so subclasses can
   * change how email errors appear.
   */
  open fun setEmailError(enable: Boolean, error: String?) {
    emailLayout?.isErrorEnabled = enable
    emailLayout?.error = error
    errorIconView?.visibility = if (enable) View.VISIBLE else View.GONE
  }

  private val clickListener: DebouncedClickListener = object : DebouncedClickListener() {
    override fun onDebouncedClick(v: View?) {
      // Matches the clicked view against the stored views. Back and cancel both finish the
      // activity, and save goes to the subclass.
      when (v) {
        backArrowView, cancelView -> {
          runAction(FinishActivityAction)
        }
        saveView -> {
          onSave()
        }
      }
    }
  }

  /**
   * Shows a dialog only for an HttpException whose body parses to an entity with a non-empty
   * message. Any other error shows nothing.
   */
  open fun showRequestError(error: Throwable?) {
    if (error is HttpException) {
      val responseBody = error.response()?.errorBody()
      val api = TwineApplication.getInstance().apiHelper
      val errorEntity = api.parseError(responseBody)
      if (errorEntity != null && !TextUtils.isEmpty(errorEntity.message)) {
        DialogUtils.showOkDialog(activity, errorEntity.message, null)
      }
    }
  }

  abstract fun onSave()

  /**
   * Compares the raw, untrimmed texts. Two empty fields, or two missing views, count as a match.
   */
  open fun doPasswordsMatch(): Boolean {
    val password = passwordView?.text?.toString()
    val confirmPassword = confirmPasswordView?.text?.toString()

    return password == confirmPassword
  }

  /**
   * Checks the untrimmed text, unlike emailText, which is trimmed. A missing view counts as
   * invalid.
   */
  open fun isEmailValid(): Boolean {
    val email = emailView?.text?.toString() ?: return false

    return CommonUtils.isValidEmail(email)
  }

  open fun validatePassword(): String? {
    val email = emailText
    val password = passwordText
    when {
      password == null || password.length < 8 -> return passwordError
      !CommonUtils.containsDigit(password) || !CommonUtils.containsNonDigit(password) -> return passwordTooShortError
      email != null && isEmailValid() &&
          password?.lowercase(Locale.getDefault())?.contains(email.lowercase(Locale.getDefault())) == true -> return relatedEmailError
    }

    return null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    parentView = view.findViewById(R.id.parentView)
    backgroundView = view.findViewById(R.id.ivBackground)
    // Sizes the background to the full screen width and to the screen height minus the status bar.
    val layoutParams = backgroundView?.layoutParams

    layoutParams?.let {
      layoutParams.width = DimensionUtils.getScreenWidth(TwineApplication.getInstance())
      layoutParams.height = DimensionUtils.getScreenHeight(TwineApplication.getInstance()) - DimensionUtils.getStatusBarHeight(TwineApplication.getInstance())
      backgroundView?.layoutParams = layoutParams
    }

    emailFormatError = resources.getString(R.string.tw_feedback_validate_email_invalid_format)
    passwordError = resources.getString(R.string.tw_password_error)
    passwordTooShortError = resources.getString(R.string.tw_password_atleast_error)
    relatedEmailError = resources.getString(R.string.tw_password_related_email_error)
    passwordMismatchError = resources.getString(R.string.tw_password_not_match)

    backArrowView = view.findViewById(R.id.ivBackArrow)
    cancelView = view.findViewById(R.id.btnCancel)
    saveView = view.findViewById(R.id.btnSave)
    emailView = view.findViewById(R.id.etEmail)
    passwordView = view.findViewById(R.id.etPassword)
    confirmPasswordView = view.findViewById(R.id.etConfirmPassword)
    errorIconView = view.findViewById(R.id.ivError)

    emailLayout = view.findViewById(R.id.textLayoutEmail)
    passwordLayout = view.findViewById(R.id.textLayoutPassword)
    confirmPasswordLayout = view.findViewById(R.id.textLayoutConfirmPassword)

    backArrowView?.setOnClickListener(clickListener)
    cancelView?.setOnClickListener(clickListener)
    saveView?.setOnClickListener(clickListener)
    // The save button starts dimmed, and the first validation task sets its real enabled state.
    saveView?.alpha = 0.5f

    emailView?.addTextChangedListener(emailWatcher)
    passwordView?.addTextChangedListener(passwordWatcher)
    confirmPasswordView?.addTextChangedListener(confirmWatcher)
  }
}
