/*
 * Stores an ArrayList of strings in one Room column as a Gson JSON array, such as ["a","b"], and
 * rebuilds the list from that text.
 */
package com.mingle.twine.models.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class StringArrayConverter {

    companion object {
        /**
         * The subclass keeps the generic String element type past erasure.
         */
        private class StringListTypeToken : TypeToken<ArrayList<String>>() {}


        @TypeConverter
        @JvmStatic
        fun serializeStringList(stringList: ArrayList<String>?): String? {
            return if (stringList != null) Gson().toJson(stringList) else null
        }

        @TypeConverter
        @JvmStatic
        fun deserializeStringList(str: String?): ArrayList<String>? {
            return if (str != null) Gson().fromJson(str, StringListTypeToken().type) else null
        }
    }
}
