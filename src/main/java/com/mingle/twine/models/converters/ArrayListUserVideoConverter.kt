/*
 * Saves an ArrayList of UserVideo to a JSON array string for a Room column and rebuilds it with
 * Gson; null in gives null out.
 */
package com.mingle.twine.models.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mingle.twine.models.UserVideo

class ArrayListUserVideoConverter {
    companion object {
        @TypeConverter
        @JvmStatic
        fun toUserVideoString(photos: ArrayList<UserVideo>?): String? {
            return if (photos != null) {
                val gson = Gson()
                gson.toJson(photos)
            } else {
                null
            }
        }

        @TypeConverter
        @JvmStatic
        fun fromUserVideoString(videoString: String?): ArrayList<UserVideo>? {
            return if (videoString != null) {
                val typeToken = object : TypeToken<ArrayList<UserVideo>>() {}.type
                // Each array element becomes one UserVideo in the same order; malformed JSON makes
                // fromJson throw rather than yield null.
                Gson().fromJson(videoString, typeToken)
            } else {
                null
            }
        }
    }
}
