/*
 * Hosts a PlaceSearchFragment in the container view and passes it the country code from the
 * launching intent. newIntent stores the code under "country_code" and setupContent reads it back
 * under the same key, so the two must change together.
 */
package com.mingle.twine.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.mingle.UKCupid.R
import com.mingle.twine.databinding.FrameContainerBinding
import com.mingle.twine.activities.PlaceSearchFragment

class PlaceSearchActivity : BaseActivity2() {

    companion object {
        @JvmStatic
        fun newIntent(context: Context?,countryCode: String?): Intent {
            val  intent: Intent = Intent(context, PlaceSearchActivity::class.java)
            intent.putExtra("country_code",countryCode)
            return intent
        }
    }

    private var placeSearchFragment: PlaceSearchFragment? = null

    override fun setupContent(savedInstanceState: Bundle?) {
        val binding: FrameContainerBinding = DataBindingUtil.setContentView(this, R.layout.activity_place_search)
        val bundle: Bundle? = intent?.extras
        if (savedInstanceState != null) {
            // Found by container id, not by tag. The safe cast leaves the field null if some other
            // fragment type is there, which leads to a new add.
            placeSearchFragment = supportFragmentManager?.findFragmentById(R.id.container) as? PlaceSearchFragment
        }
        if (placeSearchFragment == null) {
            // A missing extra or missing extras bundle passes null to newInstance.
            placeSearchFragment = PlaceSearchFragment.newInstance(bundle?.getString("country_code"))

            supportFragmentManager?.beginTransaction()
                    ?.add(R.id.container, placeSearchFragment!!)
                    ?.commitAllowingStateLoss()
        }
    }
}
