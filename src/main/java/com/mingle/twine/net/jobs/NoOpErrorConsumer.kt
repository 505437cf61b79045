package com.mingle.twine.net.jobs

import k.d.l0.f_2

class NoOpErrorConsumer private constructor() : f_2<Throwable> {

    override fun accept(throwable: Throwable) {
        // errors are ignored
    }

    companion object {
        private val instance = NoOpErrorConsumer()

        fun get(): f_2<Throwable> {
            return instance
        }
    }
}
