/*
 * Abstract binding for the sticker panel layout, holding final references to its twenty views: two
 * emoji-capable text inputs, the image buttons, frames, list, progress bar and dividers. Callers
 * reach the views through these fields after inflating with the static helpers. A subclass
 * supplies each view through the constructor in its fixed parameter order.
 */
package com.mingle.sticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.emoji.widget.EmojiAppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import com.mingle.UKCupid.R;
import com.mingle.sticker.widget.StickerFrame;

public abstract class StickerPanelBinding extends ViewDataBinding {

    public final ImageView stickerButton;
    public final EmojiAppCompatEditText messageInput;
    public final StickerFrame stickerFrame;
    public final EmojiAppCompatEditText searchInput;
    public final ImageView clearButton;
    public final FrameLayout contentFrame;
    public final ImageView gifButton;
    public final ImageView emojiButton;
    public final ImageView backButton;
    public final ImageView deleteButton;
    public final ImageView micButton;
    public final LinearLayout toolbarLayout;
    public final ProgressBar loadingBar;
    public final RecyclerView stickerList;
    public final RelativeLayout footerLayout;
    /**
     * This is the ConstraintLayout carrying the rootLayout id, not the binding's root view; in the
     * implementation the root is a separate RelativeLayout in slot 0.
     */
    public final ConstraintLayout rootLayout;
    public final FrameLayout leftFrame;
    public final FrameLayout rightFrame;
    public final View divider;
    public final View bottomDivider;

    /**
     * Parameter order is set by the subclass call, where each argument is the view from a specific
     * slot of the mapped array. Reordering parameters here without updating that call puts views
     * into the wrong fields or fails on a cast.
     */
    protected StickerPanelBinding( Object bindingComponent, View root, int localFieldCount ,
            ImageView stickerButton, EmojiAppCompatEditText messageInput, StickerFrame stickerFrame,
            EmojiAppCompatEditText searchInput, ImageView clearButton, FrameLayout contentFrame,
            ImageView gifButton, ImageView emojiButton, ImageView backButton, ImageView deleteButton,
            ImageView micButton, LinearLayout toolbarLayout, ProgressBar loadingBar,
            RecyclerView stickerList, RelativeLayout footerLayout, ConstraintLayout rootLayout,
            FrameLayout leftFrame, FrameLayout rightFrame, View divider, View bottomDivider
         ) {
        super(bindingComponent, root, localFieldCount);
        this.stickerButton = stickerButton;
        this.messageInput = messageInput;
        this.stickerFrame = stickerFrame;
        this.searchInput = searchInput;
        this.clearButton = clearButton;
        this.contentFrame = contentFrame;
        this.gifButton = gifButton;
        this.emojiButton = emojiButton;
        this.backButton = backButton;
        this.deleteButton = deleteButton;
        this.micButton = micButton;
        this.toolbarLayout = toolbarLayout;
        this.loadingBar = loadingBar;
        this.stickerList = stickerList;
        this.footerLayout = footerLayout;
        this.rootLayout = rootLayout;
        this.leftFrame = leftFrame;
        this.rightFrame = rightFrame;
        this.divider = divider;
        this.bottomDivider = bottomDivider;
    }
    /**
     * Inflates R.layout.layout_input_bar with the default binding component and returns the
     * binding generated for that layout.
     */
    public static StickerPanelBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static StickerPanelBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (StickerPanelBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_input_bar, root, attachToRoot, bindingComponent);
    }
}
