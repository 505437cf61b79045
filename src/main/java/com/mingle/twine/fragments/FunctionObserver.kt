/*
 * Adapts a Kotlin function to a lifecycle Observer, passing each changed value straight through.
 */
package com.mingle.twine.fragments

import androidx.lifecycle.Observer

internal class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any> {

    override fun onChanged(t: Any?) {
        function(t)
    }
}
