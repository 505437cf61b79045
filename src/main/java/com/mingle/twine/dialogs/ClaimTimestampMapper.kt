/*
 * Maps a lucky spin claim response to its next spin time in epoch milliseconds, using the current
 * time when parsing yields null.
 */
package com.mingle.twine.dialogs

import com.mingle.twine.models.response.LuckySpinClaimResponse
import com.mingle.twine.utils.DateUtils2
import io.reactivex.functions.Function

internal object ClaimTimestampMapper : Function<LuckySpinClaimResponse, Long> {
    override fun apply(it: LuckySpinClaimResponse): Long? {
        return DateUtils2.parseUtcDate(it.next_lucky_spin_time)?.time ?: System.currentTimeMillis()
    }

}
