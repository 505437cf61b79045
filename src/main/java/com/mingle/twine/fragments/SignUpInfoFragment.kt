/*
 * Collects an email and password during sign-up and stores them on the hosting SignUpInfoActivity.
 * The email field is prefilled from the value that activity already saved.
 */
package com.mingle.twine.fragments

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.mingle.twine.activities.SignUpInfoActivity
import com.mingle.twine.databinding.FragmentSignupInfoBinding
import com.mingle.twine.password.BasePasswordFragment
import com.mingle.twine.utils.CommonUtils

class SignUpInfoFragment : BasePasswordFragment() {

    private lateinit var binding: FragmentSignupInfoBinding

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSignupInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        prefillEmail()
    }

    private fun prefillEmail() {
        // Runs from onViewCreated, so binding exists; an empty or missing saved email leaves the
        // field untouched.
        val savedEmail = (activity as? SignUpInfoActivity)?.savedEmail
        if (TextUtils.isEmpty(savedEmail)) {
            return
        }

        binding.edtInput.setText(savedEmail)

        // in sign-up modes 2 and 3 the email field is hidden once it holds a valid address
        val signUpMode = (activity as? SignUpInfoActivity)?.signUpMode ?: -1
        if (!(signUpMode == 2 || signUpMode == 3)) {
            return
        }

        // The trim drops every leading and trailing character up to and including the space before
        // the address is validated.
        val userInput = binding.edtInput.text.toString().trim { it <= ' ' }
        if (CommonUtils.isValidEmail(userInput)) {
            binding.inputLayout.visibility = View.GONE
        }
    }

    override fun onSave() {
        // Each save overwrites the activity's saved values and enables the next step. With any
        // other host nothing is stored.
        val activity = activity as? SignUpInfoActivity ?: return
        activity.savedEmail = emailText
        activity.savedPassword = passwordText
        activity.setNextEnabled(true)
    }
}
