/*
 * Converts a PhotoSetting to JSON text for a Room column and back with Gson; null passes through
 * in both directions.
 */
package com.mingle.twine.models.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mingle.twine.models.PhotoSetting

class PhotoSettingConverter {
    companion object {
        @TypeConverter
        @JvmStatic
        fun toPhotoSettingString(settings: PhotoSetting?): String? {
            // A new Gson instance is built on every call; both methods use default Gson settings,
            // so the format written is the one read.
            return if (settings != null) {
                val gson = Gson()
                gson.toJson(settings)
            } else {
                null
            }
        }

        @TypeConverter
        @JvmStatic
        fun fromPhotoSettingString(settingsString: String?): PhotoSetting? {
            return if (settingsString != null) {
                val typeToken = object : TypeToken<PhotoSetting>() {}.type
                Gson().fromJson(settingsString, typeToken)
            } else {
                null
            }
        }

    }
}
