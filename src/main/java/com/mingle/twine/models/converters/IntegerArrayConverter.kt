/*
 * Saves an ArrayList of Int as a JSON number array for Room and parses it back with Gson; null
 * maps to null.
 */
package com.mingle.twine.models.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class IntegerArrayConverter {
    companion object {
        @TypeConverter
        @JvmStatic
        fun toIntegerString(anyList: ArrayList<Int>?): String? {
            return if (anyList != null) {
                val gson = Gson()
                // For example the list 1, 2, 3 is written as [1,2,3].
                gson.toJson(anyList)
            } else {
                null
            }
        }

        @TypeConverter
        @JvmStatic
        fun fromIntegerString(anyListString: String?): ArrayList<Int>? {
            return if (anyListString != null) {
                // The token makes Gson read each number as an Int.
                val typeToken = object : TypeToken<ArrayList<Int>>() {}.type
                Gson().fromJson(anyListString, typeToken)
            } else {
                null
            }
        }
    }
}
