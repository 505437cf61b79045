/*
 * Writes a UserVideo as Gson JSON text and reads it back through a pair of Room type converters,
 * so the object fits in one column. A null value is stored as null.
 */
package com.mingle.twine.models.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mingle.twine.models.UserVideo

class UserVideoConverter {
    companion object {
        private class UserVideoTypeToken : TypeToken<UserVideo>() {}

        @TypeConverter
        @JvmStatic
        fun serializeUserVideo(userVideo: UserVideo?): String? {
            // Each call builds its own Gson.
            return if (userVideo != null) Gson().toJson(userVideo) else null
        }

        @TypeConverter
        @JvmStatic
        fun deserializeUserVideo(str: String?): UserVideo? {
            return if (str != null) Gson().fromJson(
                str,
                UserVideoTypeToken().type
            ) else null
        }
    }
}
