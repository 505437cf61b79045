/*
 * Tells DiffUtil how to compare Album items: a shared non-null id means the same item, and
 * contents always count as changed, so every matched item is rebound.
 */
package com.mingle.twine.utils.album;

import androidx.recyclerview.widget.DiffUtil;

import com.mingle.twine.utils.facebook.model.Album;

public class AlbumDiffCallback extends DiffUtil.ItemCallback<Album> {
    @Override
    public boolean areItemsTheSame(Album albumOld, Album albumNew) {
        return albumOld.getId() != null && albumOld.getId().equals(albumNew.getId());
    }

    @Override
    public boolean areContentsTheSame(Album oldItem, Album newItem) {
        return false;
    }

}
