package com.mingle.twine.utils.album;

import androidx.recyclerview.widget.h_2;

import com.mingle.twine.utils.facebook.model.Album;

public class AlbumDiffCallback extends h_2.d<Album> {
    @Override
    public boolean b(Album albumOld, Album albumNew) {
        return albumOld.getId() != null && !albumOld.getId().equals(albumNew.getId());
    }

    @Override
    public boolean a(Album oldItem, Album newItem) {
        return false;
    }

}
