/*
 * Error consumer for loadNotifications; it only prints the stack trace.
 */
package com.mingle.twine.viewmodel

import io.reactivex.functions.Consumer

internal object LoadErrorLogger : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        t.printStackTrace()
    }
}
