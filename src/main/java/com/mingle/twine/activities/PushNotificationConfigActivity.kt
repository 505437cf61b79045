/*
 * Hosts a PushNotificationConfigFragment and a save menu action, backed by a UserSettingsViewModel
 * from an injected ViewModelProvider. setupContent inflates the layout, sets up the toolbar and
 * injects dependencies, then observes three LiveData streams. Settings-changed toggles the save
 * item, errors either show a dialog or close the screen, and loading shows or hides progress. The
 * save item may not exist yet when the first change arrives, so onCreateOptionsMenu also reads the
 * current settings-changed value. Choosing save calls saveSettings.
 */
package com.mingle.twine.activities

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.mingle.UKCupid.R
import com.mingle.twine.TwineApplication
import com.mingle.twine.databinding.AppBarContentBinding3
import com.mingle.twine.di.component.DaggerSubcomponents
import com.mingle.twine.di.module.ActivityModule
import com.mingle.twine.activities.PushNotificationConfigFragment
import com.mingle.twine.utils.DialogUtils
import com.mingle.twine.viewmodel.UserSettingsViewModel
import javax.inject.Inject

class PushNotificationConfigActivity : BaseActivity2() {

    /**
     * Null until onCreateOptionsMenu runs; the safe call in the settings-changed observer drops
     * earlier emissions for the item.
     */
    private var saveMenuItem: MenuItem? = null

    private lateinit var binding: AppBarContentBinding3
    @Inject
    lateinit var viewModelProvider: ViewModelProvider
    private var viewModel: UserSettingsViewModel? = null

    private var configFragment: PushNotificationConfigFragment? = null

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        val actionBar = supportActionBar
        actionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }
    }

    override fun setupContent(savedInstanceState: Bundle?) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_push_notification_config)
        setupToolbar()

        // Must run before viewModelProvider is read below, or the lateinit field throws.
        DaggerSubcomponents
                .builder()
                .appComponent(TwineApplication.getInstance().inboxComponent)
                .build()
                .createActivityComponent(ActivityModule(this))
                .injectPushNotificationConfig(this)

        viewModel = viewModelProvider[UserSettingsViewModel::class.java]
        viewModel?.apply {
            getSettingsChanged().observe(this@PushNotificationConfigActivity, Observer<Boolean> {
                // A null value counts as no change and hides the item.
                saveMenuItem?.setVisible(it ?: false)
            })

            // A non-null error keeps the screen open and shows a generic unknown-error dialog. A
            // null emission finishes the activity.
            getErrors().observe(this@PushNotificationConfigActivity, Observer<Throwable> {
                if (it!=null) {
                    asActivity()
                    DialogUtils.showOptionDialog(this@PushNotificationConfigActivity, getString(R.string.tw_error), getString(R.string.tw_error_unknown), null)
                } else {
                    finish()
                }
            })
            getLoading().observe(this@PushNotificationConfigActivity, Observer<Boolean> {
                // A null value counts as not loading.
                if (it ?: false) {
                    showProgress(false)
                } else {
                    hideProgress()
                }
            })
        }

        if (savedInstanceState != null) {
            configFragment = supportFragmentManager.findFragmentByTag(PushNotificationConfigFragment::class.java.simpleName) as? PushNotificationConfigFragment
        }
        if (configFragment==null) {
            configFragment = PushNotificationConfigFragment()
            supportFragmentManager.beginTransaction()
                    .add(R.id.container,configFragment!!, PushNotificationConfigFragment::class.java.simpleName)
                    .commitAllowingStateLoss()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.tw_activity_account_setting, menu)
        saveMenuItem = menu.findItem(R.id.action_save)
        saveMenuItem?.apply {
            // Visible only when the current value is exactly true; a null view model or a null
            // value hides it.
            setVisible(viewModel?.getSettingsChanged()?.value == true)
        }

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_save) {
            // The superclass handler runs for every item, save included.
            viewModel?.saveSettings()
        }
        return super.onOptionsItemSelected(item)
    }
}
