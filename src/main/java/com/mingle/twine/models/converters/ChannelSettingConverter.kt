/*
 * Lets Room persist a ChannelSettings object as its JSON text and restore it, with Gson doing both
 * conversions and null mapping to null.
 */
package com.mingle.twine.models.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mingle.twine.models.ChannelSettings

class ChannelSettingConverter {
    companion object {
        @TypeConverter
        @JvmStatic
        fun toChannelSettingsString(config: ChannelSettings?): String? {
            return if (config != null) {
                val gson = Gson()
                gson.toJson(config)
            } else {
                null
            }
        }

        @TypeConverter
        @JvmStatic
        fun fromChannelSettingsString(configString: String?): ChannelSettings? {
            return if (configString != null) {
                val typeToken = object : TypeToken<ChannelSettings>() {}.type
                // JSON keys are matched to ChannelSettings field names; keys with no matching
                // field are ignored by Gson.
                Gson().fromJson(configString, typeToken)
            } else {
                null
            }
        }
    }
}
