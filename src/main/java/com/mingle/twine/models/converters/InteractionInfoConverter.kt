/*
 * Lets Room keep an InteractionInfo as JSON text, using Gson to write and to parse it; null is
 * stored and returned as null.
 */
package com.mingle.twine.models.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mingle.twine.models.InteractionInfo

class InteractionInfoConverter {
    companion object {
        @TypeConverter
        @JvmStatic
        fun toInteractionInfoString(info: InteractionInfo?): String? {
            return if (info != null) {
                val gson = Gson()
                gson.toJson(info)
            } else {
                null
            }
        }

        @TypeConverter
        @JvmStatic
        fun fromInteractionInfoString(infoString: String?): InteractionInfo? {
            return if (infoString != null) {
                val typeToken = object : TypeToken<InteractionInfo>() {}.type
                // Invalid JSON makes fromJson throw, so a bad stored string fails the read rather
                // than giving null.
                Gson().fromJson(infoString, typeToken)
            } else {
                null
            }
        }
    }
}
