/*
 * Tells distinctUntilChanged which requests to drop as repeats of the one before.
 */
package com.mingle.twine.viewmodel

import io.reactivex.functions.BiPredicate

internal object PagingParamsComparator : BiPredicate<WhoOnlineViewModel.PagingParams, WhoOnlineViewModel.PagingParams> {

    override fun test(old: WhoOnlineViewModel.PagingParams, newParams: WhoOnlineViewModel.PagingParams): Boolean {
        // Page 2 followed by page 2 is dropped, while a forced page 1 after page 1 passes, because
        // forced requests never count as repeats.
        return old.page == newParams.page && !newParams.forceRefresh
    }
}
