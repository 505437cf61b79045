/*
 * Concrete binding for a ConstraintLayout-rooted layout with a player view, thumbnail, play,
 * close, send and auto-delete controls, built on VideoReviewBinding. mapBindings collects the root
 * and seven id'd views into eight slots. The private constructor hands slots 1 to 7 to the
 * superclass in its own order and keeps the root. No variables are bound, so each pass only clears
 * dirtyFlags.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;
import com.mingle.twine.views.scalableview.CustomExoPlayerView;

public class VideoPreviewBinding extends VideoReviewBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps the seven ids to slots 1 to 7; slot 0 is the root.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.videoView, 1);
        viewIds.put(R.id.imgThumb, 2);
        viewIds.put(R.id.btnPlay, 3);
        viewIds.put(R.id.ivClose, 4);
        viewIds.put(R.id.ivSend, 5);
        viewIds.put(R.id.audioAutoDeleteGroup, 6);
        viewIds.put(R.id.checkAutoDelete, 7);
    }

    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;

    public VideoPreviewBinding(DataBindingComponent bindingComponent, View view) {
        // Eight slots: the root plus seven ids. An id that is not found leaves its slot null.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, includes, viewIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    private VideoPreviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots map to arguments in this order: 6 (auto-delete group), 3 (play), 7 (check), 2
        // (thumb), 4 (close), 5 (send), then 1 (player view).
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[6], (ImageView) bindings[3], (ImageView) bindings[7]
                , (ImageView) bindings[2], (ImageView) bindings[4], (ImageView) bindings[5]
                , (CustomExoPlayerView) bindings[1]);
        // Slot 0 must be a ConstraintLayout; it is kept here and its data-binding tag is cleared.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // dirtyFlags is already -1; invalidateAll sets it to 1 and requests the first pass.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
