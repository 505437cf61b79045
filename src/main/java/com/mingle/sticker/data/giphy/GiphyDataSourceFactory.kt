package com.mingle.sticker.data.giphy

import androidx.lifecycle.t
import com.mingle.sticker.models.GiphyData
import f.q.d

class GiphyDataSourceFactory(private val giphyRepository: GiphyRepository,
                             private val query: String)
    : d.a<Int, GiphyData>() {

    val sourceLiveData = t<GiphyDataSource>()

    // Creates a new data source and publishes it through sourceLiveData.
    override fun a(): d<Int, GiphyData> {
        val source =
            GiphyDataSource(giphyRepository, query)
        sourceLiveData.l(source)
        return source
    }
}
