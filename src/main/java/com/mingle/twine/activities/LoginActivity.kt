/*
 * Sets the activity_login layout and shows a LoginFragment in R.id.container under the literal tag
 * "javaClass". An existing fragment with that tag is reused, so recreation never stacks two
 * copies.
 */
package com.mingle.twine.activities

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.mingle.UKCupid.R
import com.mingle.twine.databinding.ActivityLoginBinding
import com.mingle.twine.password.LoginFragment

class LoginActivity : BaseActivity2() {

    private fun showLoginFragment() {
        // The tag must equal the one used in add below for the lookup to find the fragment.
        val existedFragment = supportFragmentManager.findFragmentByTag("javaClass") as? LoginFragment
        if (existedFragment == null) {
            supportFragmentManager.beginTransaction().add(R.id.container, LoginFragment(), "javaClass").commitAllowingStateLoss()
        } else {
            supportFragmentManager.beginTransaction().show(existedFragment).commitAllowingStateLoss()
        }
    }

    override fun setupContent(savedInstanceState: Bundle?) {
        // The cast requires the layout's binding to be ActivityLoginBinding.
        DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.activity_login) as ActivityLoginBinding
        showLoginFragment()
    }
}
