/*
 * Turns an ArrayList of Label into a JSON array string so Room can keep it in one column, and
 * parses it back; null passes through unchanged.
 */
package com.mingle.twine.models.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mingle.twine.models.Label

class ArrayListLabelConverter {
    companion object {
        @TypeConverter
        @JvmStatic
        fun toLabelString(config: ArrayList<Label>?): String? {
            // An empty list is not null, so it is written as "[]" and read back as an empty list.
            return if (config != null) {
                val gson = Gson()
                gson.toJson(config)
            } else {
                null
            }
        }

        @TypeConverter
        @JvmStatic
        fun fromLabelString(configString: String?): ArrayList<Label>? {
            return if (configString != null) {
                val typeToken = object : TypeToken<ArrayList<Label>>() {}.type
                Gson().fromJson(configString, typeToken)
            } else {
                null
            }
        }
    }
}
