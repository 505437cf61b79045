/*
 * Shows albums read from a cursor in a vertical list and passes taps on an album to a listener set
 * by the host. The adapter exists as soon as the fragment does, so showAlbums can hand over a
 * cursor before the view is built. The click listener is read when a tap happens, so
 * setAlbumClickListener can be called before or after the list appears.
 */
package com.mingle.sticker.albums

import android.database.Cursor
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.mingle.UKCupid.R
import com.mingle.sticker.albums.adapter.AlbumsAdapter
import com.mingle.twine.gallery.entity.Album
import com.mingle.twine.views.recyclerview.TwineLinearLayoutManager

class AlbumsFragment : Fragment() {

    private lateinit var albumRecycler: RecyclerView
    /**
     * The lambda reads albumClickListener at tap time, not when the adapter is built; while no
     * listener is set, taps reach nothing.
     */
    private val adapter: AlbumsAdapter = AlbumsAdapter { album: Album, index: Int ->
        albumClickListener?.invoke(album, index)
    }

    private var albumClickListener: ((album: Album, index: Int) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_albums, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! throws if fragment_albums has no view with the id recyclerview.
        albumRecycler = view.findViewById(R.id.recyclerview)!!
        albumRecycler.layoutManager = TwineLinearLayoutManager(albumRecycler.context)
        albumRecycler.adapter = adapter
    }

    fun setAlbumClickListener(listener: (album: Album, index: Int) -> Unit) {
        this.albumClickListener = listener
    }

    /**
     * Safe to call before onViewCreated, because the adapter field is set when the fragment is
     * constructed.
     */
    fun showAlbums(cursor: Cursor) {
        adapter.swapCursor(cursor)
    }
}
