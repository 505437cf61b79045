/*
 * Action that marks one notification read in storage by id; markAsRead runs it through
 * Completable.fromAction.
 */
package com.mingle.twine.viewmodel

import com.mingle.twine.models.Notification
import com.mingle.twine.room.TwineRoomFacade

internal class MarkReadAction constructor(private val notification: Notification) : io.reactivex.functions.Action {

    @Throws(Exception::class)
    override fun run() {
        TwineRoomFacade.markNotificationAsRead(notification.id)
    }
}
