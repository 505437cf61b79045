/*
 * Stores an ABTest in one Room text column by writing it to JSON with Gson and reading it back;
 * null stays null both ways.
 */
package com.mingle.twine.models.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mingle.twine.models.ABTest

class ABTestConverter {
    companion object {
        @TypeConverter
        @JvmStatic
        fun toAbTestString(abTest: ABTest?): String? {
            return if (abTest != null) {
                val gson = Gson()
                gson.toJson(abTest)
            } else {
                null
            }
        }

        @TypeConverter
        @JvmStatic
        fun fromAbTestString(abTestString: String?): ABTest? {
            return if (abTestString != null) {
                val typeToken = object : TypeToken<ABTest>() {}.type
                // A string that is not valid JSON for ABTest makes Gson throw here instead of
                // returning null.
                Gson().fromJson(abTestString, typeToken)
            } else {
                null
            }
        }
    }
}
