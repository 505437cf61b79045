package com.mingle.global.model.converters

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mingle.global.model.ActionTokenSetting

class ActionTokenListConverter {

    companion object {

        /**
         * Converts the given list of [ActionTokenSetting]'s to a json string using [Gson].
         */
        @JvmStatic
        fun toJsonString(settings: ArrayList<ActionTokenSetting>?): String? {
            // A null list gives null, not "null" or an empty array.
            return settings?.let { Gson().toJson(it) }
        }

        /**
         * Converts the given json string to a list of [ActionTokenSetting]'s.
         */
        @JvmStatic
        fun fromListString(json: String?): ArrayList<ActionTokenSetting>? {
            return json?.let {
                // The anonymous TypeToken subclass keeps the element type, so Gson builds
                // ActionTokenSetting items and not generic maps. A null json gives null.
                val listType = object : TypeToken<ArrayList<ActionTokenSetting>>() {}.type
                Gson().fromJson(it, listType)
            }
        }
    }
}
