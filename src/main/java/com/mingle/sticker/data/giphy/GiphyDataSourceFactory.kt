/*
 * Builds a GiphyDataSource for the fixed repository and query whenever Paging asks for one. Each
 * new source is posted to sourceLiveData, where observers can reach its state and dispose().
 */
package com.mingle.sticker.data.giphy

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.mingle.sticker.models.GiphyData

class GiphyDataSourceFactory(private val giphyRepository: GiphyRepository,
                             private val query: String)
    : DataSource.Factory<Int, GiphyData>() {

    val sourceLiveData = MutableLiveData<GiphyDataSource>()

    // Creates a new data source and publishes it through sourceLiveData.
    override fun create(): DataSource<Int, GiphyData> {
        val source =
            GiphyDataSource(giphyRepository, query)
        sourceLiveData.postValue(source)
        return source
    }
}
