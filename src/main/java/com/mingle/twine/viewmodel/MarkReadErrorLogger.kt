/*
 * Error consumer for markAsRead; after printing, the notification's isRead stays false.
 */
package com.mingle.twine.viewmodel

import io.reactivex.functions.Consumer

internal object MarkReadErrorLogger : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        t.printStackTrace()
    }
}
