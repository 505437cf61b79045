/*
 * Maps a UserSetting to and from a JSON string for a Room text column, using Gson in both
 * directions and passing null straight through.
 */
package com.mingle.twine.models.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mingle.twine.models.UserSetting

class UserSettingConverter {

    companion object {
        private class UserSettingTypeToken : TypeToken<UserSetting>() {}

        @JvmStatic
        @TypeConverter
        fun serializeUserSetting(userSetting: UserSetting?): String? {
            return if (userSetting != null) Gson().toJson(userSetting) else null
        }

        @JvmStatic
        @TypeConverter
        fun deserializeUserSetting(str: String?): UserSetting? {
            // Gson throws if the stored text is not valid JSON for this type.
            return if (str != null) Gson().fromJson(str, UserSettingTypeToken().type) else null
        }
    }
}
