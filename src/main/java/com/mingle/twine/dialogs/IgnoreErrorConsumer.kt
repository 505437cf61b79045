/*
 * An RxJava error consumer that drops every throwable it receives.
 */
package com.mingle.twine.dialogs

import io.reactivex.functions.Consumer

internal object IgnoreErrorConsumer : Consumer<Throwable> {
    override fun accept(e: Throwable?) {}

}
