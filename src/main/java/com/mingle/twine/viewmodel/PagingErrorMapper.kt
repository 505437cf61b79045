/*
 * Turns a Throwable into a ViewedMeViewModel.ResponseWrapper carrying null data, the given paging
 * params and that Throwable.
 */
package com.mingle.twine.viewmodel

import io.reactivex.functions.Function

internal class PagingErrorMapper(private val pagingParams: ViewedMeViewModel.PagingParams) : Function<Throwable, ViewedMeViewModel.ResponseWrapper> {

    override fun apply(throwable: Throwable): ViewedMeViewModel.ResponseWrapper {
        return ViewedMeViewModel.ResponseWrapper(null, pagingParams, throwable)
    }
}
