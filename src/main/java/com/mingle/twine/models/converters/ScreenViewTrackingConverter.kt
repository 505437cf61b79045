/*
 * Converts a ScreenViewTracking to Gson JSON text for a Room column and parses it back. Room finds
 * the pair through @TypeConverter, and @JvmStatic makes them plain static methods.
 */
package com.mingle.twine.models.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mingle.twine.models.ScreenViewTracking

class ScreenViewTrackingConverter {

    companion object {
        private class ScreenViewTrackingTypeToken : TypeToken<ScreenViewTracking>() {}

        @TypeConverter
        @JvmStatic
        fun serializeScreenViewTracking(screenViewTracking: ScreenViewTracking?): String? {
            return if (screenViewTracking != null) Gson().toJson(
                screenViewTracking
            ) else null
        }

        @TypeConverter
        @JvmStatic
        fun deserializeScreenViewTracking(str: String?): ScreenViewTracking? {
            // A null column stays null, while malformed JSON makes Gson throw rather than return
            // null.
            return if (str != null) Gson().fromJson(
                str,
                ScreenViewTrackingTypeToken().type
            ) else null
        }
    }
}
