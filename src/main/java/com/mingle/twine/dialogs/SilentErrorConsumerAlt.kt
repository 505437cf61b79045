/*
 * A second RxJava error consumer that likewise drops any Throwable.
 */
package com.mingle.twine.dialogs

import io.reactivex.functions.Consumer

internal object SilentErrorConsumerAlt : Consumer<Throwable> {

    override fun accept(throwable: Throwable?) = Unit
}
