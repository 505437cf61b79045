package com.mingle.twine.utils

import android.view.View
import androidx.lifecycle.h_2
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mingle.UKCupid.R
import com.mingle.twine.TwineApplication
import com.mingle.twine.activities.BaseActivity
import com.mingle.twine.models.requests.Base
import com.mingle.twine.session.AppPreferences2
import g.e.a.g.b
import g.e.a.g.c
import g.e.a.g.d
import g.e.a.g.e_2
import g.e.a.g.f_2
import p.a.a
import java.lang.ref.WeakReference

object GdprConsentManager {

    private var consentInformation: c? = null
    private var activityRef: WeakReference<BaseActivity>? = null
    private lateinit var onUserConsented: () -> Unit
    private lateinit var loadGDPRConsentForm: () -> Unit

    private fun clearState() {
        activityRef = null
        consentInformation = null
    }

    private fun handleConsentReady() {
        val activity = activityRef?.get() ?: return
        if (AppPreferences2.getInstance().isAcceptGdpr(activity) == false) {
            fetchGdprStatus()
        } else {
            onUserConsented.invoke()
            clearState()
        }
    }

    private fun fetchGdprInformation() {
        val activity = activityRef?.get() ?: return

        val application = activity.application as TwineApplication
        val retrofitHelper = application.apiHelper

        // Observed on the main thread and disposed on ON_DESTROY
        retrofitHelper.twineApi.getGDPRInformation(Base(activity).toMap())
            .w(k.d.q0.a.b()).s(k.d.j0.c.a.a())
            .c(com.uber.autodispose.e_2.a(com.uber.autodispose.android.lifecycle.b.i(activity, h_2.a.ON_DESTROY)))
            .subscribe(
                {
                    if (it != null && it.mainDescription.isNullOrEmpty().not()) {
                        TwineApplication.getInstance().gdprInformation = it
                        loadGDPRConsentForm.invoke()
                    }
                },
                {
                    DialogUtils.showTextDialogWithButtons(
                        activity, null,
                        activity.getString(R.string.tw_unknown_server_error),
                        activity.getString(R.string.tw_retry),
                        false, false, View.OnClickListener { fetchGdprInformation() }, null
                    )
                }
            )
    }

    private fun fetchGdprStatus() {
        val activity = activityRef?.get() ?: return

        val application = activity.application as TwineApplication
        val retrofitHelper = application.apiHelper

        // Observed on the main thread and disposed on ON_DESTROY
        retrofitHelper.twineApi.getGDPRStatus(Base(activity).toMap())
            .w(k.d.q0.a.b()).s(k.d.j0.c.a.a())
            .c(com.uber.autodispose.e_2.a(com.uber.autodispose.android.lifecycle.b.i(activity, h_2.a.ON_DESTROY)))
            .subscribe(
                { response ->
                    if (response.isGdprApplicable) {
                        //If gdpr enable ads false until user accepts.
                        AppPreferences2.getInstance().setEnableAds(activity.applicationContext, response.isAccepted)
                        if (response.isAccepted) {
                            onUserConsented.invoke()
                            clearState()
                        } else {
                            fetchGdprInformation()
                        }
                    } else {
                        onUserConsented.invoke()
                        clearState()
                    }
                },
                {
                    DialogUtils.showTextDialogWithButtons(
                        activity, null,
                        activity.getString(R.string.tw_unknown_server_error),
                        activity.getString(R.string.tw_retry),
                        false, false, View.OnClickListener { fetchGdprStatus() }, null
                    )
                }
            )
    }

    private fun loadConsentForm() {
        val activity = activityRef?.get() ?: return
        f_2.b(activity,
            f_2.b { consentForm ->
                // Status 2 shows the form, status 3 counts as consented
                when (consentInformation?.b()) {
                    2 -> {
                        consentForm.a(
                            activity,
                            b.a {
                                loadConsentForm()
                            }
                        )
                    }

                    3 -> {
                        onUserConsented.invoke()
                        clearState()
                    }

                    else -> {
                        handleConsentReady()
                    }
                }
            },
            f_2.a { formError ->
                reportConsentError(formError)
                handleConsentReady()
                a.b("${formError.b()} | errorCode: ${formError.a()}")
            }
        )
    }

    private fun reportConsentError(formError: e_2) {
        val errorname = when (formError.a()) {
            1 -> {
                "INTERNAL_ERROR"
            }

            3 -> {
                "INVALID_OPERATION"
            }

            4 -> {
                "TIME_OUT"
            }

            2 -> {
                "INTERNET_ERROR"
            }

            else -> {
                "UNKNOWN"
            }
        }
        val message = "TCF error with message: ${formError.b()}, Error code: $errorname"
        FirebaseCrashlytics.getInstance().recordException(Exception(message))
    }

    @JvmStatic
    fun requestConsent(
        activity: BaseActivity,
        onUserConsented: (() -> Unit),
        loadGDPRConsentForm: (() -> Unit)
    ) {
        activityRef = WeakReference<BaseActivity>(activity)
        this.onUserConsented = onUserConsented
        this.loadGDPRConsentForm = loadGDPRConsentForm

        val params = d.a().apply {
            b(false)
        }.a()

        consentInformation = f_2.a(activity)

        consentInformation?.a(
            activity,
            params,

            // consent info updated
            c.b {
                if (consentInformation?.c() == true) {
                    loadConsentForm()
                } else {
                    handleConsentReady()
                }
            },

            // consent info update failed
            c.a { formError ->
                reportConsentError(formError)
                handleConsentReady()
                a.b("${formError.b()} | errorCode: ${formError.a()}")
            }
        )
    }
}
