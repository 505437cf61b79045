/*
 * Hosts a VerifyPhotoFragment under a toolbar whose title follows the verification state held in a
 * VerificationViewModel. The launcher's Source enum travels in the intent as a Serializable under
 * "from_screen". getFromScreen reads it back: the toolbar hides its home-as-up indicator for
 * SCAMMER_LOGIN, and the source label goes to the view model. The title observer maps approved,
 * available and rejected results to titles and falls back to the default for null or any other
 * state.
 */
package com.mingle.twine.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.mingle.UKCupid.R
import com.mingle.twine.databinding.AppBarToolbarBinding
import com.mingle.twine.fragments.VerifyPhotoFragment
import com.mingle.twine.models.response.VerificationResult
import com.mingle.twine.viewmodel.VerificationViewModel

class VerifyPhotoActivity : BaseActivity2() {
    /**
     * label is the string passed to setPendingPhotoPath; the enum value itself is what goes into
     * the intent.
     */
    enum class Source(val label:String){
        ME("me"), CONVERSATION("conversation"), SCAMMER_LOGIN("scammer_login")
    }
    companion object {
        @JvmStatic
        fun newIntent( context: Context, source: Source?) : Intent
        {
            val intent = Intent(context, VerifyPhotoActivity::class.java)
            intent.putExtra("from_screen",source)
            return intent
        }
    }

    private lateinit var binding: AppBarToolbarBinding


    private var homeMenuItem : MenuItem? =null

    private lateinit var viewModel: VerificationViewModel



    private fun setupToolbar(){
        setSupportActionBar(binding.toolbar)
        val actionBar = supportActionBar
        actionBar?.apply {
            setHomeAsUpIndicator(R.drawable.ic_plus_close)
            // SCAMMER_LOGIN gets no up button; every other source, including a missing one, shows
            // it.
            setDisplayHomeAsUpEnabled(getFromScreen() != Source.SCAMMER_LOGIN)
            setDisplayShowTitleEnabled(false)
        }
    }

    fun  getFromScreen(): Source? {
        // The safe cast gives null when the extra is missing or is not a Source.
        return intent?.getSerializableExtra("from_screen") as? Source
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Presses on the toolbar up button are routed to onBackPressed.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        val result = super.onPrepareOptionsMenu(menu)

        // Refreshed each time the menu is prepared; null if the menu has no item with that id.
        homeMenuItem = menu?.findItem(android.R.id.home)

        return result
    }

    override fun setupContent(savedInstanceState: Bundle?) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_verify_photo)

        setupToolbar()

        // Scoped to this activity through ViewModelProvider(this) rather than injected.
        viewModel = ViewModelProvider(this)[VerificationViewModel::class.java]
        viewModel.apply {
            getVerificationResult().observe(this@VerifyPhotoActivity, Observer<VerificationResult> { verificationResult ->
                if (verificationResult != null && verificationResult.isApproved) {
                    // Checks run in this order, so an approved result clears the title even if
                    // other flags are also set.
                    binding.tvTitle.setText(null)
                } else if (verificationResult != null && verificationResult.isAvailable) {
                    binding.tvTitle.setText(getText(R.string.tw_verify_photo_title_verifying))
                } else if (verificationResult != null && verificationResult.isRejected) {
                    binding.tvTitle.setText(getText(R.string.tw_verify_photo_title_do_it_again))
                } else {
                    binding.tvTitle.setText(getText(R.string.tw_verify_photo_title))
                }
            })
        }

        val fromScreen = getFromScreen()
        if (fromScreen != null) viewModel.setPendingPhotoPath(fromScreen.label)

        // replace runs on every setupContent call, including after recreation, so any restored
        // fragment is swapped for a new instance.
        supportFragmentManager.beginTransaction()
                .replace(R.id.layoutContent, VerifyPhotoFragment(), VerifyPhotoFragment::class.java.simpleName)
                .commitAllowingStateLoss()
    }
}
