/*
 * Lets Room persist a VerificationResult response model as one JSON text column. The serializer
 * writes it with Gson, and the deserializer rebuilds it from the token type. Null in gives null
 * out.
 */
package com.mingle.twine.models.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mingle.twine.models.response.VerificationResult

class VerificationResultConverter {

    companion object {
        /**
         * Supplies VerificationResult as the target type for Gson.fromJson.
         */
        private class VerificationResultTypeToken : TypeToken<VerificationResult>() {}

        @TypeConverter
        @JvmStatic
        fun serializeVerificationResult(verificationResult: VerificationResult?): String? {
            return if (verificationResult != null) Gson().toJson(verificationResult) else null
        }

        @TypeConverter
        @JvmStatic
        fun deserializeVerificationResult(str: String?): VerificationResult? {
            return if (str != null) Gson().fromJson(
                str,
                VerificationResultTypeToken().type
            ) else null
        }
    }
}
