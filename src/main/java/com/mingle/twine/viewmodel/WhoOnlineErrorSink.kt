/*
 * Error consumer that ignores every Throwable it receives.
 */
package com.mingle.twine.viewmodel

import io.reactivex.functions.Consumer

internal object WhoOnlineErrorSink : Consumer<Throwable> {

    override fun accept(e: Throwable) {}
}
