/*
 * Turns a failed online-feed fetch into a wrapper with null data, the request's paging params and
 * the error.
 */
package com.mingle.twine.viewmodel

import io.reactivex.functions.Function

internal class FeedsErrorMapper(private val pagingParams: WhoOnlineViewModel.PagingParams) : Function<Throwable, WhoOnlineViewModel.WhoOnlineResponse> {

    override fun apply(throwable: Throwable): WhoOnlineViewModel.WhoOnlineResponse {
        return WhoOnlineViewModel.WhoOnlineResponse(null, pagingParams, throwable)
    }
}
