/*
 * Shows a PeopleILikedFragment below a toolbar and reuses the instance the FragmentManager
 * restores when the activity is recreated. The fragment is stored and found under the same tag.
 * The kept reference lets onActivityReenter tell that fragment to prepare its shared-element
 * transition.
 */
package com.mingle.twine.activities

import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.mingle.UKCupid.R
import com.mingle.twine.databinding.ToolbarLayoutBinding4
import com.mingle.twine.fragments.PeopleILikedFragment

class PeopleILikedActivity: BaseActivity2() {

    private lateinit var binding: ToolbarLayoutBinding4
    private var peopleILikedFragment: PeopleILikedFragment? = null

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        val actionBar = supportActionBar
        actionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }
    }


    /**
     * Called when an activity transition returns to this screen. If no fragment reference is held,
     * it does nothing.
     */
    override fun onActivityReenter(resultCode: Int, data: Intent?) {
        peopleILikedFragment?.prepareSharedElementTransition()
    }

    override fun setupContent(savedInstanceState: Bundle?) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_people_i_liked)

        setupToolbar()

        if (savedInstanceState!=null)
        {
            val f = supportFragmentManager.findFragmentByTag(PeopleILikedFragment::class.java.simpleName)
            if (f is PeopleILikedFragment) {
                peopleILikedFragment = f
            }
        }
        if (peopleILikedFragment == null) {
            peopleILikedFragment = PeopleILikedFragment()
            // replace, unlike add, first removes any fragment already in layoutContent.
            supportFragmentManager.beginTransaction()
                .replace(R.id.layoutContent, peopleILikedFragment!!, PeopleILikedFragment::class.java.simpleName)
                .commitAllowingStateLoss()
        }
    }
}
