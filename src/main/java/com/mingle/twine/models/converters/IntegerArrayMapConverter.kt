/*
 * Lets Room store a HashMap of Int to Int as one JSON text column and read it back, with Gson
 * converting in both directions and null passing through unchanged.
 */
package com.mingle.twine.models.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class IntegerArrayMapConverter {
    companion object {
        @TypeConverter
        @JvmStatic
        fun toArrayMapString(map: HashMap<Int, Int>?): String? {
            return if (map != null) {
                val gson = Gson()
                gson.toJson(map)
            } else {
                null
            }
        }

        @TypeConverter
        @JvmStatic
        fun fromArrayMapString(mapString: String?): HashMap<Int, Int>? {
            return if (mapString != null) {
                // JSON keys are strings, so {1=2} is stored as {"1":2}; this token lets Gson turn
                // those keys back into Int.
                val typeToken = object : TypeToken<HashMap<Int, Int>>() {}.type
                Gson().fromJson(mapString, typeToken)
            } else {
                null
            }
        }
    }
}
