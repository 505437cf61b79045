/*
 * Pairs a LiveData of paged lists with a LiveData of NetworkState for observers.
 */
package com.mingle.sticker.network

import androidx.lifecycle.LiveData
import androidx.paging.PagedList

data class Listing<T>(
    val pagedList: LiveData<PagedList<T>>,
    val networkState: LiveData<NetworkState>
)
