/*
 * Saves an ArrayList of UserPhoto as one JSON string for Room and restores it with Gson, keeping
 * list order; null stays null.
 */
package com.mingle.twine.models.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mingle.twine.models.UserPhoto

class ArrayListUserPhotoConverter {
    companion object {
        @TypeConverter
        @JvmStatic
        fun toUserPhotoString(photos: ArrayList<UserPhoto>?): String? {
            return if (photos != null) {
                val gson = Gson()
                gson.toJson(photos)
            } else {
                null
            }
        }

        @TypeConverter
        @JvmStatic
        fun fromUserPhotoString(photoString: String?): ArrayList<UserPhoto>? {
            return if (photoString != null) {
                // The type token keeps UserPhoto as the element type; each JSON object in the
                // array becomes one UserPhoto.
                val typeToken = object : TypeToken<ArrayList<UserPhoto>>() {}.type
                Gson().fromJson(photoString, typeToken)
            } else {
                null
            }
        }
    }
}
