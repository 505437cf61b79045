package com.mingle.twine.gallery.ui.adapter.event;

import com.mingle.twine.gallery.entity.Item;

public class ItemClickEvent {
    public final Item item;
    public final int position;

    public ItemClickEvent(Item item, int position) {
        this.item = item;
        this.position = position;
    }
}
