/*
 * An RxJava combiner that ignores its first value and returns the second as LuckySpinRewards.
 * Casting throws ClassCastException if either argument has another type.
 */
package com.mingle.twine.dialogs

import com.mingle.twine.models.response.LuckySpinRewards
import io.reactivex.functions.BiFunction

internal object RewardsPassThrough : BiFunction<Any, Any, Any> {
    override fun apply(o: Any, o2: Any): Any {
        return passThroughRewards(o as Int, o2 as LuckySpinRewards)
    }

    fun passThroughRewards(integer: Int, luckySpinRewards: LuckySpinRewards): LuckySpinRewards = luckySpinRewards
}
