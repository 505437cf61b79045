/*
 * Receives card events, carrying the user involved or null.
 */
package com.mingle.twine.views.adapters.viewholder.meetcard

import com.mingle.twine.models.FeedUser

interface MeetCardCallback {
    fun onCardEvent(user: FeedUser?)
}
