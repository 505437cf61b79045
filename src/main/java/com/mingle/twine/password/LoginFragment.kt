/*
 * Runs the email login screen. createContentView inflates the binding, onViewCreated sets up an
 * underlined forgot-password link, and onSave sends the trimmed email and the password as typed
 * through TwineRepository.loginWithEmail. The subscription is bound to the fragment lifecycle and
 * disposed at ON_DESTROY. A returned user either gets the banned dialog or has device, age range,
 * country and location stored before the hosting BaseActivity2 takes over. Errors go to
 * onLoginFailure, which shows the server message, stays silent, or offers a retry that calls
 * onSave again.
 */
package com.mingle.twine.password

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.mingle.UKCupid.R
import com.mingle.global.token.ErrorLogger
import com.mingle.twine.TwineApplication
import com.mingle.twine.activities.BaseActivity2
import com.mingle.twine.activities.ForgotPasswordActivity
import com.mingle.twine.databinding.FragmentLoginBinding
import com.mingle.twine.fragments.UserActionFragment.ActivityAction
import com.mingle.twine.models.User
import com.mingle.twine.session.AppPreferences
import com.mingle.twine.session.TwineRepository
import com.mingle.twine.utils.DebouncedClickListener
import com.mingle.twine.utils.DeviceFileUtils
import com.mingle.twine.utils.DialogUtils
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.SingleSubscribeProxy
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import retrofit2.HttpException

class LoginFragment : BasePasswordFragment() {

    /**
     * Assigned in createContentView, so every use below relies on the view having been created
     * first; reading it earlier throws.
     */
    private lateinit var binding: FragmentLoginBinding

    /**
     * Clicks arrive through onDebouncedClick, and the identity check means it acts only when the
     * clicked view is the forgot-password text.
     */
    private val forgotPasswordClickListener = object : DebouncedClickListener() {
        override fun onDebouncedClick(v: View?) {
            if (v == binding.tvForgotPassword) {
                openForgotPassword()
            }
        }
    }

    /**
     * Passed to the banned dialog, where choosing the option finishes the hosting activity.
     */
    private class BannedFinishListener(private val activity: FragmentActivity) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            activity.finish()
        }
    }

    /**
     * Passed as the second listener of the retry dialog and closes the hosting activity.
     */
    private class ErrorFinishListener(private val activity: FragmentActivity) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            activity.finish()
        }
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentLoginBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Only the email is trimmed, so leading or trailing spaces in the password are sent as part of
     * it.
     */
    override fun onSave() {
        val repository = TwineRepository.getInstance()
        val email = binding.etEmail.text.toString().trim()
        val pass = binding.etPassword.text.toString()
        // AutoDispose ends the subscription at ON_DESTROY, so onLoginSuccess and onLoginFailure
        // are not called once the lifecycle has reached that event; both callbacks hide progress
        // before handing on.
        addDisposable(
            repository.loginWithEmail(email, pass)
                .doOnSubscribe { setProgressVisible(false) }
                .`as`<SingleSubscribeProxy<User>>(
                    AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)
                    )
                )
                .subscribe({ user ->
                    hideProgress()
                    onLoginSuccess(user)
                }) { throwable ->
                    hideProgress()
                    onLoginFailure(throwable)
                }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val spanText = SpannableString(getString(R.string.tw_forgot_password))
        // The span covers 0 to the string's full length, so the whole label is underlined.
        spanText.setSpan(UnderlineSpan(), 0, spanText.length, 0)
        binding.tvForgotPassword.text = spanText
        binding.tvForgotPassword.setOnClickListener(forgotPasswordClickListener)
    }

    private fun onLoginSuccess(user: User?) {
        val activity = activity
        // Nothing happens when the user is null or the host is not a BaseActivity2, since
        // handleLoggedInUser is called on that type.
        if (user != null && activity is BaseActivity2) {
            // A banned user only gets the dialog: no device, age or location data is saved and the
            // login is not handed over.
            if (user.isBanned) {
                DialogUtils.showCancelableOptionDialog(activity,
                    getString(R.string.tw_banned),
                    getString(R.string.tw_support_email),
                    BannedFinishListener(activity),
                    false)
            } else {
                val app = TwineApplication.getInstance()
                // Stores the device id together with the new auth token before any other
                // preference is written.
                DeviceFileUtils.saveDevice(
                    app.applicationContext,
                    AppPreferences.getInstance().getDeviceId(TwineApplication.getInstance()),
                    user.authToken
                )
                //update age range from login
                val channelSetting = user.channelSetting
                val ageRange = channelSetting?.ageRange
                if (ageRange != null && !ageRange.isEmpty()) {
                    // For example "18,35" gives min 18 and max 35, and "18,35," also works because
                    // the trailing empty part is dropped; "18" has one part and is skipped, and
                    // "a,b" throws NumberFormatException, which is logged.
                    var bitValues =
                        ageRange.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    if (bitValues.size == 2) {
                        try {
                            val minAge = bitValues[0].toInt()
                            val maxAge = bitValues[1].toInt()
                            AppPreferences.getInstance()
                                .setMinAge(TwineApplication.getInstance(), minAge)
                            AppPreferences.getInstance()
                                .setMaxAge(TwineApplication.getInstance(), maxAge)
                        } catch (e: Exception) {
                            ErrorLogger.log(e)
                        }
                    }
                }
                // Country and location are written only when present, so an empty server value
                // keeps the previously stored one.
                if (!user.countryCode.isNullOrEmpty()) {
                    AppPreferences.getInstance().setCountryCode(
                        TwineApplication.getInstance().applicationContext,
                        user.countryCode)
                }
                if (!user.location.isNullOrEmpty()) {
                    AppPreferences.getInstance().setLocationName(
                        TwineApplication.getInstance().applicationContext,
                        user.location)
                }
                // Called last, after all preferences above are written.
                activity.handleLoggedInUser(user)
            }
        }
    }

    private fun showError(message: String?) {
        val activity = activity
        // Does nothing when the error has no message or the fragment is detached.
        if (message != null && activity != null) {
            DialogUtils.showOkDialog(activity, message, null)
        }
    }

    private fun showRetryDialog() {
        // Retry reruns onSave, which rereads the current email and password fields.
        val activity = activity ?: return
        DialogUtils.showConfirmDialog(
            activity, activity.getString(R.string.tw_error),
            activity.getString(R.string.tw_confirm_retry),
            View.OnClickListener { onSave() },
            ErrorFinishListener(activity)
        )
    }

    private fun openForgotPassword() {
        runWithActivity(object : ActivityAction {
            override fun perform(activity: FragmentActivity) {
                // The intent uses the activity that runWithActivity passes in.
                startActivity(Intent(activity, ForgotPasswordActivity::class.java))
            }
        })
    }

    /**
     * Handle login error case
     */
    private fun onLoginFailure(e: Throwable?) {
        // Only HTTP errors are inspected: account_is_not_found shows the server's message,
        // under_maintenance shows nothing, and any other or unparseable HTTP error, as well as any
        // non-HTTP throwable, leads to the retry dialog.
        if (e is HttpException) {
            val errorBody = e.response()?.errorBody()
            val application = TwineApplication.getInstance()
            val error = application.apiHelper.parseError(errorBody)
            if (error != null && "account_is_not_found" == error.errorType) {
                showError(error.message)
            } else if (error != null && "under_maintenance" == error.errorType) {
                //ignore as it's under maintenance
            } else {
                showRetryDialog()
            }
            return
        }
        showRetryDialog()
    }
}
