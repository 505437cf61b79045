/*
 * Adapts a Kotlin lambda to an RxJava Consumer and discards the lambda's result.
 */
package com.mingle.twine.viewmodel

internal class LambdaConsumer(private val action: (Any) -> Any) : io.reactivex.functions.Consumer<Any> {
    override fun accept(o: Any) {
        action.invoke(o)
    }
}
