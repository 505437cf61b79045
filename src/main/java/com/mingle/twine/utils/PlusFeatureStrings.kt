/*
 * Builds the ordered list of six Plus feature descriptions from string resources, resolved through
 * the given context.
 */
package com.mingle.twine.utils

import android.content.Context
import com.mingle.UKCupid.R

object PlusFeatureStrings {

    @JvmStatic
    fun getPlusFeatureDescriptions(context: Context): List<String> {
        // Creates a new list on each call, with entries in the order of the add calls below.
        return ArrayList<String>().apply {
            add(context.getString(R.string.tw_plus_free_chat_sale))
            add(context.getString(R.string.tw_plus_unlock_who_likes_description))
            add(context.getString(R.string.tw_plus_unlock_read_receipt_description))
            add(context.getString(R.string.tw_plus_unlock_get_featured_description))
            add(context.getString(R.string.tw_plus_unlock_no_ads))
            add(context.getString(R.string.tw_plus_world_pass_sale))
        }
    }
}
