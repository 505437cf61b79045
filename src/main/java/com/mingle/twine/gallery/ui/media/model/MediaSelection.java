package com.mingle.twine.gallery.ui.media.model;

import com.mingle.twine.gallery.entity.Item;

/**
 * The photo or video the member picked in the gallery panel.
 */
public class MediaSelection {
    public final Item item;

    public MediaSelection(Item item) {
        this.item = item;
    }
}
