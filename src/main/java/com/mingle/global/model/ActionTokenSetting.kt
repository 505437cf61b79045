package com.mingle.global.model

import com.google.gson.annotations.SerializedName
import java.util.regex.Pattern

data class ActionTokenSetting(
    @SerializedName("scope") val scope: String,
    @SerializedName("api_path_regex") private val apiPathRegex: String,
    @SerializedName("encrypted_fields") val encryptedFields: List<String>
) {

    /**
     * Uses the stored API path regex to check whether the given [path] matches it.
     * An invalid regex counts as no match.
     */
    fun matchesPath(path: String): Boolean {
        return try {
            val regex = Pattern.compile(apiPathRegex)
            // matches() must fit the whole path, so a regex without anchors still cannot match
            // only part of it. It is compiled again on every call.
            regex.matcher(path).matches()
        } catch (exception: Exception) {
            false
        }
    }
}
