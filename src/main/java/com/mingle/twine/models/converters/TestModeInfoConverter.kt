/*
 * Gives Room a two-way mapping between a TestModeInfo and its Gson JSON string, so the object can
 * live in a single text column. Null maps to null in each direction.
 */
package com.mingle.twine.models.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mingle.twine.models.TestModeInfo

class TestModeInfoConverter {

    companion object {
        private class TestModeInfoTypeToken : TypeToken<TestModeInfo>() {}

        @TypeConverter
        @JvmStatic
        fun serializeTestModeInfo(testModeInfo: TestModeInfo?): String? {
            return if (testModeInfo != null) Gson().toJson(testModeInfo) else null
        }

        @TypeConverter
        @JvmStatic
        fun deserializeTestModeInfo(str: String?): TestModeInfo? {
            // Creates a new Gson instance on each call.
            return if (str != null) Gson().fromJson(
                str,
                TestModeInfoTypeToken().type
            ) else null
        }
    }
}
