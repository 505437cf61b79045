package com.mingle.global.model.response

import com.google.gson.annotations.SerializedName
import com.mingle.global.model.ActionTokenSetting

/**
 * The array of [ActionTokenSetting]'s together with the time they were last changed.
 */
data class ActionTokenSettingResponse(
    @SerializedName("settings") val settings: ArrayList<ActionTokenSetting>,
    @SerializedName("last_changed_at") val lastChangedAt: String
)
