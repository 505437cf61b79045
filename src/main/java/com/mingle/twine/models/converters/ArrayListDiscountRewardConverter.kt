/*
 * Converts a list of DiscountReward to a JSON array string for a Room column and back, using Gson
 * for both steps; a null list is stored as null.
 */
package com.mingle.twine.models.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mingle.twine.models.DiscountReward

class ArrayListDiscountRewardConverter {
    companion object {
        @TypeConverter
        @JvmStatic
        fun toDiscountRewardsString(config: ArrayList<DiscountReward>?): String? {
            return if (config != null) {
                val gson = Gson()
                gson.toJson(config)
            } else {
                null
            }
        }

        @TypeConverter
        @JvmStatic
        fun fromDiscountRewardsString(configString: String?): ArrayList<DiscountReward>? {
            return if (configString != null) {
                // A raw ArrayList class would lose the element type, so this TypeToken subclass
                // carries ArrayList<DiscountReward> to Gson.
                val typeToken = object : TypeToken<ArrayList<DiscountReward>>() {}.type
                Gson().fromJson(configString, typeToken)
            } else {
                null
            }
        }
    }
}
