/*
 * Callable returning TwineRoomFacade.getNotifications, wrapped by Single.fromCallable in
 * loadNotifications.
 */
package com.mingle.twine.viewmodel

import com.mingle.twine.models.Notification
import com.mingle.twine.room.TwineRoomFacade
import java.util.concurrent.Callable

internal object AllNotificationsCallable : Callable<List<Notification>?> {

    override fun call(): List<Notification>? {
        return TwineRoomFacade.getNotifications()
    }
}
