/*
 * Adapts a Kotlin lambda to an RxJava Function and returns the lambda's result.
 */
package com.mingle.twine.viewmodel

internal class LambdaFunction(private val function: (Any) -> Any) : io.reactivex.functions.Function<Any, Any> {
    override fun apply(o: Any): Any {
        return function.invoke(o)
    }
}
