package com.mingle.twine.dialogs

import k.d.l0.f_2

internal object SilentErrorConsumer : f_2<Throwable> {

    override fun accept(throwable: Throwable?) = Unit
}
