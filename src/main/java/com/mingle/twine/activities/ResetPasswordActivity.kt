/*
 * Chooses between a ChangePasswordFragment form and a SetPasswordFragment based on the signed-in
 * user. With no user, or with a user whose canLogout() is true, the form is shown with the
 * intent's "token" extra as its argument; otherwise SetPasswordFragment is shown. Both fragments
 * share the "javaClass" tag. Each show method reuses the tagged fragment only when it is of its
 * own type, and otherwise adds a new one.
 */
package com.mingle.twine.activities

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.mingle.UKCupid.R
import com.mingle.twine.databinding.SingleFrameBinding3
import com.mingle.twine.fragments.ChangePasswordFragment
import com.mingle.twine.fragments.SetPasswordFragment
import com.mingle.twine.session.UserSession

class ResetPasswordActivity : BaseActivity2() {
    /**
     * Copies the "token" extra; if the extra is absent, the argument holds null.
     */
    private fun buildArguments(): Bundle? {
        val bundle = Bundle()
        bundle.putString("token", intent.getStringExtra("token"))
        return bundle
    }

    private fun showInitialFragment() {
        val user = UserSession.getInstance().currentUser
        if (user != null) {
            if (user.canLogout()) {
                showFormFragment()
            } else {
                showMessageFragment()
            }
        } else {
            showFormFragment()
        }
    }

    fun showFormFragment() {
        var f = supportFragmentManager.findFragmentByTag("javaClass")
        if (f is ChangePasswordFragment) {
            supportFragmentManager.beginTransaction().show(f).commitAllowingStateLoss()
        } else {
            f = ChangePasswordFragment()
            f.setArguments(buildArguments())
            supportFragmentManager.beginTransaction().add(R.id.container, f, "javaClass").commitAllowingStateLoss()
        }
    }

    fun showMessageFragment() {
        var f = supportFragmentManager.findFragmentByTag("javaClass")
        if (f is SetPasswordFragment) {
            supportFragmentManager.beginTransaction().show(f).commitAllowingStateLoss()
        } else {
            f = SetPasswordFragment()
            supportFragmentManager.beginTransaction().add(R.id.container, f, "javaClass").commitAllowingStateLoss()
        }
    }

    /**
     * There is no savedInstanceState check, so the choice runs on every call. A restored fragment
     * of the chosen type is shown rather than duplicated.
     */
    override fun setupContent(savedInstanceState: Bundle?) {
        DataBindingUtil.setContentView<SingleFrameBinding3>(this, R.layout.activity_reset_password)
        showInitialFragment()
    }
}
