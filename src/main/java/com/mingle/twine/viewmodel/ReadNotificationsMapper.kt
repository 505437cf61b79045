/*
 * Ignores the sync Boolean and returns the stored notification list for reloadFromDatabase.
 */
package com.mingle.twine.viewmodel

import com.mingle.twine.models.Notification
import com.mingle.twine.room.TwineRoomFacade
import io.reactivex.functions.Function

internal object ReadNotificationsMapper : Function<Boolean, List<Notification>?> {

    override fun apply(t: Boolean): List<Notification>? {
        return TwineRoomFacade.getNotifications()
    }
}
