/*
 * Hosts a RandomRewardFragment for a reward id supplied by the launcher. newIntent stores the id
 * under FlurryEventLogger.trackingScreenNameKey, and setupContent reads it back under that key and
 * passes it to the fragment's factory.
 */
package com.mingle.twine.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.mingle.UKCupid.R
import com.mingle.twine.databinding.ToolbarBinding
import com.mingle.twine.activities.RandomRewardFragment
import com.mingle.twine.utils.analytics.FlurryEventLogger

class RandomRewardActivity : BaseActivity2() {

    companion object {
        @JvmStatic
        fun newIntent(context: Context?, rewardId: String?): Intent? {
            val intent = Intent(context, RandomRewardActivity::class.java)
            intent.putExtra(FlurryEventLogger.trackingScreenNameKey, rewardId)
            return intent
        }
    }

    lateinit var binding: ToolbarBinding
    private var rewardId: String? = null
    override fun setupContent(savedInstanceState: Bundle?) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_random_reward)
        // Null when the intent has no extras or no such key, and that null reaches newInstance.
        rewardId = intent.extras?.getString(FlurryEventLogger.trackingScreenNameKey)
        setupToolbar()

        // Local only; no field keeps the fragment, so the FragmentManager alone holds it.
        var f: RandomRewardFragment? = null
        if (savedInstanceState != null) {
            f = supportFragmentManager.findFragmentByTag(RandomRewardFragment::class.java.simpleName) as? RandomRewardFragment
        }
        // Runs on a fresh start, or after recreation when the tag lookup finds nothing. The tag
        // used here matches the one searched for above.
        if (f == null) {
            f = RandomRewardFragment.newInstance(rewardId)
            supportFragmentManager.beginTransaction().add(R.id.layoutContent, f, RandomRewardFragment::class.java.simpleName).commitAllowingStateLoss()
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
}
