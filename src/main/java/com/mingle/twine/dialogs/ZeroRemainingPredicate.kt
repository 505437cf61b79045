/*
 * Matches remaining seconds of zero or less, so a negative overshoot also counts as finished.
 */
package com.mingle.twine.dialogs

import io.reactivex.functions.Predicate

internal object ZeroRemainingPredicate : Predicate<Long> {
    override fun test(timeRemainInSec: Long): Boolean {
        return timeRemainInSec <= 0
    }
}
