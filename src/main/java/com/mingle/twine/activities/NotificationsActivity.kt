/*
 * Hosts one NotificationsFragment under a toolbar and drives the toolbar's mark-as-read icon from
 * a NotificationsViewModel. setupContent inflates the layout and sets up the toolbar. It then
 * injects the ViewModelProvider through a Dagger activity component, gets the view model and
 * observes its allRead LiveData, so each emitted value enables or dims the icon. After recreation
 * the fragment is found by its class simple-name tag rather than added again. Clicks on the icon
 * go through MarkAsReadClickListener, which asks the view model to reload from the database.
 */
package com.mingle.twine.activities

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.mingle.UKCupid.R
import com.mingle.twine.TwineApplication
import com.mingle.twine.databinding.ToolbarLayoutBinding3
import com.mingle.twine.di.component.DaggerSubcomponents
import com.mingle.twine.di.module.ActivityModule
import com.mingle.twine.fragments.NotificationsFragment
import com.mingle.twine.utils.SafeClickListener
import com.mingle.twine.viewmodel.NotificationsViewModel
import javax.inject.Inject

class NotificationsActivity : BaseActivity2() {

    /**
     * Assigned in setupContent; any method that touches the toolbar or icon before that throws on
     * lateinit access.
     */
    private lateinit var binding: ToolbarLayoutBinding3

    /**
     * Filled by injectNotifications in setupContent, and must be set before the view model lookup
     * reads it.
     */
    @Inject
    lateinit var viewModelProvider: ViewModelProvider
    private var viewModel: NotificationsViewModel? = null

    private var notificationsFragment: NotificationsFragment? = null
    /**
     * As an inner class it reads binding and viewModel when a click happens, not when it is
     * created.
     */
    private val markAsReadListener = MarkAsReadClickListener()

    /**
     * true makes the icon clickable and tints it with the navigation icon color. false disables it
     * and tints it with the same color after modifyAlpha at 0.4, so it looks faded.
     */
    private fun updateMarkAsReadIcon(enabled: Boolean) {
        if (enabled) {
            binding.imgMarkAsRead.isEnabled = true
            binding.imgMarkAsRead.setColorFilter(
                    ContextCompat.getColor(this, R.color.tw_navigationIconColor),
                    PorterDuff.Mode.SRC_IN
            )
        } else {
            binding.imgMarkAsRead.isEnabled = false
            binding.imgMarkAsRead.setColorFilter(
                    io.plaidapp.util.ColorUtils.modifyAlpha(ContextCompat.getColor(this, R.color.tw_navigationIconColor), 0.4f),
                    PorterDuff.Mode.SRC_IN
            )
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        val actionBar = supportActionBar
        actionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }
    }

    override fun setupContent(savedInstanceState: Bundle?) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_notifications)

        setupToolbar()

        // Injection has to come before viewModelProvider is read below; the component is built on
        // the application's inboxComponent.
        DaggerSubcomponents
                .builder()
                .appComponent(TwineApplication.getInstance().inboxComponent)
                .build()
                .createActivityComponent(ActivityModule(this))
                .injectNotifications(this)

        viewModel = viewModelProvider[NotificationsViewModel::class.java]
        viewModel?.apply {
            // Null emissions are skipped, so the icon keeps its last state.
            allRead.observe(this@NotificationsActivity, Observer<Boolean> { aBoolean ->
                if (aBoolean != null) {
                    updateMarkAsReadIcon(aBoolean)
                }
            })
        }
        var f: Fragment? = null
        // Only a recreated activity can already hold the fragment, so a fresh start skips the
        // lookup.
        if (savedInstanceState != null) {
            f = supportFragmentManager.findFragmentByTag(NotificationsFragment::class.java.simpleName)
            if (f is NotificationsFragment) {
                notificationsFragment = f
            }
        }

        // Adds the fragment with the same simple-name tag the lookup above searches for.
        // commitAllowingStateLoss lets the commit proceed even if state was already saved.
        if (notificationsFragment == null) {
            notificationsFragment = NotificationsFragment()
            supportFragmentManager.beginTransaction()
                    .add(R.id.layoutContent, notificationsFragment!!, NotificationsFragment::class.java.simpleName)
                    .commitAllowingStateLoss()
        }

        binding.imgMarkAsRead.setOnClickListener(markAsReadListener)
    }

    /**
     * Ignores clicks on any view except the mark-as-read icon, and does nothing while viewModel is
     * still null.
     */
    private inner class MarkAsReadClickListener : SafeClickListener(300L) {
        override fun onViewClicked(v: View?) {
            if (v === binding.imgMarkAsRead) {
                viewModel?.reloadFromDatabase()
            }
        }
    }
}
