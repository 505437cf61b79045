/*
 * Converts elapsed ticks into seconds left: total 60 and tick 15 give 45.
 */
package com.mingle.twine.dialogs

import io.reactivex.functions.Function

internal class RemainingSecondsMapper(private val totalSeconds: Long) : Function<Long, Long> {
    override fun apply(it: Long): Long {
        return totalSeconds - it
    }
}
