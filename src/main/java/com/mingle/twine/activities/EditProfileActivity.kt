/*
 * Hosts one EditProfileFragment in R.id.container under a toolbar used as the action bar.
 * setupContent inflates the binding first, because setupToolbar reads binding.toolbar. It then
 * either recovers the fragment or adds a new one. On back press, the fragment's hasPendingChanges
 * decides the path. With pending changes, a confirm dialog is shown: one button finishes the
 * activity and the other uses DiscardDialogListener. Otherwise back behaves normally.
 */
package com.mingle.twine.activities

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import com.mingle.UKCupid.R
import com.mingle.twine.databinding.ActivityEditProfileBinding
import com.mingle.twine.fragments.EditProfileFragment
import com.mingle.twine.utils.DialogUtils

class EditProfileActivity : BaseActivity2() {

    private lateinit var binding: ActivityEditProfileBinding
    private var contentFragment: EditProfileFragment? = null

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowTitleEnabled(false)
        }
    }

    override fun onBackPressed() {
        // A null contentFragment counts as no pending changes, so back falls through to the
        // default behaviour.
        if (contentFragment?.hasPendingChanges() == true) {
            DialogUtils.showConfirmDialog(this@EditProfileActivity, "", getString(R.string.tw_edit_profile_save_notification),
                View.OnClickListener { finish() }, DiscardDialogListener)
        } else {
            super.onBackPressed()
        }
    }

    override fun setupContent(savedInstanceState: Bundle?) {
        binding = DataBindingUtil.setContentView(this@EditProfileActivity, R.layout.activity_edit_profile)

        contentFragment = if (savedInstanceState != null) {
            // After recreation the fragment manager restores the fragment, so it is found by its
            // tag instead of being added twice.
            supportFragmentManager.findFragmentByTag(EditProfileFragment::class.java.simpleName) as? EditProfileFragment
        } else {
            val fragment = EditProfileFragment()
            supportFragmentManager.beginTransaction().add(R.id.container, fragment, EditProfileFragment::class.java.simpleName).commitAllowingStateLoss()
            fragment
        }
        // Runs after the binding is assigned, since setupToolbar dereferences the lateinit
        // binding.
        setupToolbar()
    }
}
