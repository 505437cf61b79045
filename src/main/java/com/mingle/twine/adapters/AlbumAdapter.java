/*
 * Shows a list of albums in a RecyclerView and reports which one the user taps. ListAdapter diffs
 * item changes with the callback passed to the constructor. Each row's binding receives its Album
 * and renders it. A tap on a row is mapped back to the album now at that position before the
 * registered listener is told.
 */
package com.mingle.twine.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.mingle.UKCupid.R;
import com.mingle.twine.databinding.FacebookAlbumItemBinding;
import com.mingle.twine.utils.album.AlbumDiffCallback;
import com.mingle.twine.utils.facebook.model.Album;

public class AlbumAdapter extends ListAdapter<Album, AlbumAdapter.AlbumViewHolder> {

    /**
     * Optional; while it is null, taps are ignored.
     */
    private OnAlbumClickListener listener;

    public AlbumAdapter(AlbumDiffCallback diffCallback) {

        super(diffCallback);
    }

    /**
     * Reads the position at tap time rather than at bind time, so a row that moved after a list
     * update reports the album now shown there. NO_POSITION, which a row being removed or not yet
     * laid out returns, is dropped.
     */
    private void handleClick(AlbumViewHolder viewHolder, View view) {

        int position = viewHolder.getAdapterPosition();
        if (listener != null && position != RecyclerView.NO_POSITION) {
            listener.onAlbumSelected(getItem(position));
        }
    }

    @Override
    public void onBindViewHolder(AlbumViewHolder holder, int position) {

        Album album = getItem(position);
        holder.binding.setAlbum(album);
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.view_facebook_album_item, parent, false);

        final AlbumViewHolder viewHolder = new AlbumViewHolder(itemView);

        // Set once per holder rather than in onBindViewHolder, because the holder is reused for
        // other positions.
        viewHolder.itemView.setOnClickListener((view) -> handleClick(viewHolder, view));

        return viewHolder;
    }

    public void setOnAlbumClickListener(OnAlbumClickListener listener) {

        this.listener = listener;
    }

    public static class AlbumViewHolder extends RecyclerView.ViewHolder {

        FacebookAlbumItemBinding binding;

        public AlbumViewHolder(View itemView) {

            super(itemView);
            binding = FacebookAlbumItemBinding.bind(itemView);
        }
    }

    public interface OnAlbumClickListener {

        void onAlbumSelected(Album album);
    }
}
