/*
 * Adapts a Kotlin lambda into an RxJava Consumer, passing each value through.
 */
package com.mingle.twine.viewmodel

import io.reactivex.functions.Consumer

class FunctionConsumer(private val action: (Any?) -> Unit) : Consumer<Any?> {
    override fun accept(o: Any?) {
        action.invoke(o)
    }
}
