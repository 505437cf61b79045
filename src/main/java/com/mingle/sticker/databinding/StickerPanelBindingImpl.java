/*
 * Concrete binding for the sticker panel layout. The static table gives each of the twenty views
 * with an id a slot from 1 to 20. mapBindings walks the inflated tree into a 21-slot array with
 * the root at slot 0, and the private constructor casts every slot into the base class fields. The
 * layout declares no variables, so binding only resets a dirty flag.
 */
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

import com.mingle.UKCupid.R;
import com.mingle.sticker.widget.StickerFrame;

public class StickerPanelBindingImpl extends StickerPanelBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot numbers here, the count 21 below and the indexes in the private constructor must
        // stay in step. For example, R.id.stickerButton maps to 16, and bindings[16] is cast to
        // ImageView as the first view argument, so it becomes stickerButton.
        sViewsWithIds.put(R.id.rootLayout, 1);
        sViewsWithIds.put(R.id.stickerList, 2);
        sViewsWithIds.put(R.id.loadingBar, 3);
        sViewsWithIds.put(R.id.divider, 4);
        sViewsWithIds.put(R.id.footerLayout, 5);
        sViewsWithIds.put(R.id.micButton, 6);
        sViewsWithIds.put(R.id.toolbarLayout, 7);
        sViewsWithIds.put(R.id.backButton, 8);
        sViewsWithIds.put(R.id.emojiButton, 9);
        sViewsWithIds.put(R.id.gifButton, 10);
        sViewsWithIds.put(R.id.clearButton, 11);
        sViewsWithIds.put(R.id.deleteButton, 12);
        sViewsWithIds.put(R.id.messageInput, 13);
        sViewsWithIds.put(R.id.bottomDivider, 14);
        sViewsWithIds.put(R.id.contentFrame, 15);
        sViewsWithIds.put(R.id.stickerButton, 16);
        sViewsWithIds.put(R.id.searchInput, 17);
        sViewsWithIds.put(R.id.rightFrame, 18);
        sViewsWithIds.put(R.id.stickerFrame, 19);
        sViewsWithIds.put(R.id.leftFrame, 20);
    }
    // views
    private final RelativeLayout rootRelativeLayout;
    /**
     * -1 keeps hasPendingBindings true until the first executeBindings.
     */
    private long dirtyFlags = -1L;

    public StickerPanelBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 21 is one slot for each of the twenty mapped ids plus one for the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int id, Object component, int contentReference ) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
    private StickerPanelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 0 because nothing in the layout is observed, which is why
        // onFieldChange always returns false.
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
        // The outermost view from slot 0, distinct from the rootLayout ConstraintLayout in slot 1.
        this.rootRelativeLayout = (RelativeLayout) bindings[0];
        this.rootRelativeLayout.setTag(null);
        // Clearing the root's tag first lets setRootTag attach this binding to the root view;
        // invalidateAll then schedules the first, empty binding pass.
        setRootTag(root);
        invalidateAll();
    }

}
