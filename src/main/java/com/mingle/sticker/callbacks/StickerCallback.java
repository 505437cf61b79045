/*
 * Callback contract for the sticker input UI: GIF selection, emoji, search, close, input bar, root
 * and keyboard events, a search-mode query and visibility changes.
 */
package com.mingle.sticker.callbacks;

import android.view.View;

import com.mingle.sticker.models.GiphyData;
import com.mingle.sticker.models.InputBarData;

public interface StickerCallback {
    void onGifSelected(GiphyData gif);

    void onEmojiClick();

    void onSearchQuery(String query);

    void onStickerClose();

    void onInputBarUpdate(InputBarData data);

    void onRootClick(View view);

    void onKeyboardOpen();

    boolean isSearchMode();

    void onVisibilityChanged(boolean visible);
}
