/*
 * Declares reading and inserting one ActionTokenSettingResponse; reading may yield null.
 */
package com.mingle.global.room

import com.mingle.global.model.response.ActionTokenSettingResponse

interface ActionTokenSettingDao {

    fun getSettingResponse(): ActionTokenSettingResponse?

    fun insertSettingResponse(settings: ActionTokenSettingResponse): Long
}
