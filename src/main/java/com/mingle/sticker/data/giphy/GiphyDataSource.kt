package com.mingle.sticker.data.giphy

import androidx.lifecycle.t
import com.mingle.sticker.models.Giphy
import com.mingle.sticker.models.GiphyData
import com.mingle.sticker.network.NetworkState
import f.q.g_2
import k.d.c0

class GiphyDataSource(private val giphyRepository: GiphyRepository,
                      private val query: String)
    : g_2<Int, GiphyData>() {

    val state: t<NetworkState> = t()
    private val disposables = k.d.k0.a()

    // Loads the first page, starting at offset 0.
    override fun o(params: g_2.e_2<Int>, callback: g_2.c<Int, GiphyData>) {
        state.l(NetworkState.loading())
        disposables.b(fetchGiphy(query, params.a, 0).subscribe({
            it?.data?.let { data ->
                state.l(NetworkState.running())
                callback.a(data, null, 1)
            }
        }, {
            state.l(NetworkState.error(it))
        }))
    }

    // Loading before the first page is not supported.
    override fun n(params: g_2.f_2<Int>, callback: g_2.a<Int, GiphyData>) {
        /*NOP*/
    }

    // Loads the page following the given key while the total count is not reached.
    override fun m(params: g_2.f_2<Int>, callback: g_2.a<Int, GiphyData>) {
        val offset: Int  = params.a
        disposables.b(fetchGiphy(query, params.b, offset).subscribe({
            it?.data?.let { data ->
                state.l(NetworkState.running())
                val totalCount = it?.pagination?.totalCount ?: 0
                callback.a(data, if (totalCount > offset) offset + 1 else null)
            }
        }, {
            state.l(NetworkState.error(it))
        }))
    }

    private fun fetchGiphy(query: String, limit: Int, offset: Int): c0<Giphy> {
        return if (query.isEmpty())
            giphyRepository.getTrending(limit, offset)
        else
            giphyRepository.search(query, limit, offset)
                .w(k.d.q0.a.b())
                .s(k.d.j0.c.a.a())
    }

    fun dispose() {
        disposables.d()
    }
}
