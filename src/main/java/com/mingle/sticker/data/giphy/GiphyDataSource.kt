/*
 * Pages GiphyData for the Paging library, using trending results when the query is empty and
 * search results otherwise. Page keys are item offsets: loadInitial starts at 0, and each page
 * computes the next key. Request progress is posted to state, and every subscription sits in one
 * CompositeDisposable that dispose() clears.
 */
package com.mingle.sticker.data.giphy

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import com.mingle.sticker.models.Giphy
import com.mingle.sticker.models.GiphyData
import com.mingle.sticker.network.NetworkState
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class GiphyDataSource(private val giphyRepository: GiphyRepository,
                      private val query: String)
    : PageKeyedDataSource<Int, GiphyData>() {

    /**
     * Set to running before the first page, then to success or failed for each request; loadAfter
     * never posts running.
     */
    val state: MutableLiveData<NetworkState> = MutableLiveData()
    private val disposables = CompositeDisposable()

    // Loads the first page, starting at offset 0.
    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, GiphyData>) {
        state.postValue(NetworkState.running())
        disposables.add(fetchGiphy(query, params.requestedLoadSize, 0).subscribe({
            it?.data?.let { data ->
                state.postValue(NetworkState.success())
                // Null is the previous key because loading backwards is unsupported, and data.size
                // is the next offset, so 25 items give key 25.
                callback.onResult(data, null, data.size)
            }
        }, {
            state.postValue(NetworkState.failed(it))
        }))
    }

    // Loading before the first page is not supported.
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, GiphyData>) {
        /*NOP*/
    }

    // Loads the page at the given offset (the GIFs loaded so far) while the total count is not reached.
    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, GiphyData>) {
        val offset: Int  = params.key
        disposables.add(fetchGiphy(query, params.requestedLoadSize, offset).subscribe({
            it?.data?.let { data ->
                state.postValue(NetworkState.success())
                val totalCount = it?.pagination?.totalCount ?: 0
                // With offset 25, 25 items and a total of 60, the next key is 50. With a total of
                // 50, the check 50 > 50 fails and null ends paging. A missing total counts as 0
                // and also ends it.
                callback.onResult(data, if (totalCount > offset + data.size) offset + data.size else null)
            }
        }, {
            state.postValue(NetworkState.failed(it))
        }))
    }

    private fun fetchGiphy(query: String, limit: Int, offset: Int): Single<Giphy> {
        return if (query.isEmpty())
            giphyRepository.getTrending(limit, offset)
        else
            giphyRepository.search(query, limit, offset)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun dispose() {
        disposables.dispose()
    }
}
