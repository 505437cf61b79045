/*
 * Binds album rows from a cursor to list items, showing each album's name, media count and cover
 * image, and keeps one row checked. The check starts on the first row. A tap moves the check,
 * redraws the old and new rows so only one check shows, and then passes the album and its position
 * to the callback given to the constructor.
 */
package com.mingle.sticker.albums.adapter

import android.database.Cursor
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.mingle.UKCupid.R
import com.mingle.twine.gallery.entity.Album
import com.mingle.twine.gallery.ui.adapter.CursorRecyclerAdapter

class AlbumsAdapter(private val albumClickListener: (album: Album, index: Int) -> Unit) : CursorRecyclerAdapter<AlbumsAdapter.AlbumViewHolder>(null) {

    /**
     * Each !! throws if album_list_item lacks that id.
     */
    class AlbumViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val coverImage: ImageView = itemView.findViewById(R.id.album_cover)!!
        val nameView: TextView = itemView.findViewById(R.id.album_name)!!
        val countView: TextView = itemView.findViewById(R.id.album_media_count)!!
        val checkIcon: View = itemView.findViewById(R.id.iconCheck)!!
    }

    /**
     * Adapter position of the checked row; 0 makes the first row checked before any tap.
     */
    private var selectedPosition: Int = 0

    /**
     * All rows use one layout, so every row has view type 0.
     */
    override fun getItemViewType(position: Int, cursor: Cursor?) = 0

    /**
     * A new click listener is set on every bind, so a reused holder always reports the album of
     * the row it now shows.
     */
    override fun bindViewHolder(holder: AlbumViewHolder, cursor: Cursor) {
        val album = Album.fromCursor(cursor)
        holder.itemView.setOnClickListener {
            val lastPosition = selectedPosition
            // The position is read when the tap happens, so it reflects any moves since the row
            // was bound.
            selectedPosition = holder.adapterPosition

            // Update both current & last selected item
            notifyItemChanged(lastPosition)
            notifyItemChanged(selectedPosition)

            albumClickListener.invoke(album, selectedPosition)
        }
        holder.nameView.text = album.getDisplayName(holder.itemView.context)
        holder.countView.text = album.count.toString()
        // The placeholder shows while the cover loads; centerCrop fills the image view.
        Glide.with(holder.itemView.context)
            .asBitmap()
            .load(album.coverUri)
            .apply(RequestOptions().placeholder(R.drawable.ic_gallery).centerCrop())
            .into(holder.coverImage)

        // Decided on each bind, so the rebinds from notifyItemChanged move the check.
        holder.checkIcon.visibility = if (selectedPosition == holder.adapterPosition) View.VISIBLE else View.GONE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlbumViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.album_list_item, parent, false)
        return AlbumViewHolder(view)
    }
}
