/*
 * Provides one shared RxJava error consumer that drops every throwable, for use as the onError
 * handler of subscribe calls.
 */
package com.mingle.twine.net.jobs

import io.reactivex.functions.Consumer

class NoOpErrorConsumer private constructor() : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        // errors are ignored
    }

    companion object {
        private val instance = NoOpErrorConsumer()

        fun get(): Consumer<Throwable> {
            return instance
        }
    }
}
