package com.mingle.sticker.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.emoji.widget.EmojiAppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import com.mingle.sticker.IdRes;
import com.mingle.sticker.widget.StickerFrame;

public class StickerPanelBindingImpl extends StickerPanelBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(IdRes.rootLayout, 1);
        sViewsWithIds.put(IdRes.stickerList, 2);
        sViewsWithIds.put(IdRes.loadingBar, 3);
        sViewsWithIds.put(IdRes.divider, 4);
        sViewsWithIds.put(IdRes.footerLayout, 5);
        sViewsWithIds.put(IdRes.micButton, 6);
        sViewsWithIds.put(IdRes.toolbarLayout, 7);
        sViewsWithIds.put(IdRes.backButton, 8);
        sViewsWithIds.put(IdRes.emojiButton, 9);
        sViewsWithIds.put(IdRes.gifButton, 10);
        sViewsWithIds.put(IdRes.clearButton, 11);
        sViewsWithIds.put(IdRes.deleteButton, 12);
        sViewsWithIds.put(IdRes.messageInput, 13);
        sViewsWithIds.put(IdRes.bottomDivider, 14);
        sViewsWithIds.put(IdRes.contentFrame, 15);
        sViewsWithIds.put(IdRes.stickerButton, 16);
        sViewsWithIds.put(IdRes.searchInput, 17);
        sViewsWithIds.put(IdRes.rightFrame, 18);
        sViewsWithIds.put(IdRes.stickerFrame, 19);
        sViewsWithIds.put(IdRes.leftFrame, 20);
    }
    // views
    private final RelativeLayout rootRelativeLayout;
    private long dirtyFlags = -1L;

    public StickerPanelBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    @Override
    protected void k() {
        synchronized(this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean u() {
        synchronized(this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void w() {
        synchronized(this) {
            dirtyFlags = 1L;
        }
        E();
    }
    @Override
    protected boolean A(int id, Object component, int contentReference ) {
        return false;
    }
    private StickerPanelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[16]
            , (EmojiAppCompatEditText) bindings[13]
            , (StickerFrame) bindings[19]
            , (EmojiAppCompatEditText) bindings[17]
            , (ImageView) bindings[11]
            , (FrameLayout) bindings[15]
            , (ImageView) bindings[10]
            , (ImageView) bindings[9]
            , (ImageView) bindings[8]
            , (ImageView) bindings[12]
            , (ImageView) bindings[6]
            , (LinearLayout) bindings[7]
            , (ProgressBar) bindings[3]
            , (RecyclerView) bindings[2]
            , (RelativeLayout) bindings[5]
            , (ConstraintLayout) bindings[1]
            , (FrameLayout) bindings[20]
            , (FrameLayout) bindings[18]
            , (View) bindings[4]
            , (View) bindings[14]
            );
        this.rootRelativeLayout = (RelativeLayout) bindings[0];
        this.rootRelativeLayout.setTag(null);
        H(root);
        w();
    }

}
