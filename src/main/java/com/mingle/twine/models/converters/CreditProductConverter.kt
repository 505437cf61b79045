/*
 * Stores a single CreditProduct in a Room column as JSON text via Gson and reads it back; a null
 * product is kept as null.
 */
package com.mingle.twine.models.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mingle.twine.models.CreditProduct

class CreditProductConverter {
    companion object {
        @TypeConverter
        @JvmStatic
        fun toCreditProductString(profile: CreditProduct?): String? {
            return if (profile != null) {
                val gson = Gson()
                gson.toJson(profile)
            } else {
                null
            }
        }

        @TypeConverter
        @JvmStatic
        fun fromCreditProductString(profileString: String?): CreditProduct? {
            return if (profileString != null) {
                // The TypeToken here names a plain class, so it resolves to CreditProduct itself;
                // parsing invalid JSON throws.
                val typeToken = object : TypeToken<CreditProduct>() {}.type
                Gson().fromJson(profileString, typeToken)
            } else {
                null
            }
        }
    }
}
