/*
 * Sets the activity_forgot_password layout and shows a ForgotPasswordFragment in R.id.container.
 * The fragment is stored under the literal tag "javaClass". An existing fragment with that tag is
 * shown again rather than added a second time.
 */
package com.mingle.twine.activities

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.mingle.UKCupid.R
import com.mingle.twine.databinding.BaseFrameBinding
import com.mingle.twine.password.ForgotPasswordFragment

class ForgotPasswordActivity : BaseActivity2() {

    private fun showForgotPasswordFragment() {
        // Lookup by the same tag used on add. A fragment restored after recreation is reused, and
        // one of another type yields null.
        val existedFragment = supportFragmentManager.findFragmentByTag("javaClass") as? ForgotPasswordFragment
        if (existedFragment == null) {
            supportFragmentManager.beginTransaction().add(R.id.container, ForgotPasswordFragment(), "javaClass").commitAllowingStateLoss()
        } else {
            supportFragmentManager.beginTransaction().show(existedFragment).commitAllowingStateLoss()
        }
    }

    override fun setupContent(savedInstanceState: Bundle?) {
        // The cast requires this layout's generated binding to be a BaseFrameBinding. Its result
        // is not kept.
        DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.activity_forgot_password) as BaseFrameBinding
        showForgotPasswordFragment()
    }
}
