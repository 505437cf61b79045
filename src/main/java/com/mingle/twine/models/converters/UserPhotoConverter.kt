/*
 * Serializes a UserPhoto to JSON with Gson for Room storage and parses the stored string back.
 * Both functions accept and return null.
 */
package com.mingle.twine.models.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mingle.twine.models.UserPhoto

class UserPhotoConverter {

    companion object {
        /**
         * Its type tells Gson to build a UserPhoto from the text.
         */
        private class UserPhotoTypeToken : TypeToken<UserPhoto>() {}

        @JvmStatic
        @TypeConverter
        fun serializeUserPhoto(userPhoto: UserPhoto?): String? {
            return if (userPhoto != null) Gson().toJson(userPhoto) else null
        }

        @JvmStatic
        @TypeConverter
        fun deserializeUserPhoto(str: String?): UserPhoto? {
            return if (str != null) Gson().fromJson(str, UserPhotoTypeToken().type) else null
        }
    }
}
