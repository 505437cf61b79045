/*
 * Concrete binding for a ConstraintLayout-rooted video item with a thumbnail image, a player
 * surface, a play button and a progress text, built on LayoutVideoFeedBinding. mapBindings gathers
 * the root and four id'd views into five slots. The private constructor casts slots 1 to 4 for the
 * superclass and keeps the root. Nothing is bound, so a pass just clears dirtyFlags, and
 * onFieldChange never requests one.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;
import com.mingle.twine.views.scalableview.CustomExoPlayerView;

public class VideoThumbnailBinding extends LayoutVideoFeedBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps the four child ids to slots 1 to 4.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.video_thumbnail, 1);
        viewIds.put(R.id.surfaceContainer, 2);
        viewIds.put(R.id.btnPlayVideo, 3);
        viewIds.put(R.id.tvDownloadingProgress, 4);
    }

    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;

    public VideoThumbnailBinding(DataBindingComponent bindingComponent, View view) {
        // Five slots: the root at 0 and ids 1 to 4. A missing id leaves a null slot.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, includes, viewIds));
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

    private VideoThumbnailBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Arguments run 3 (play button), 2 (player surface), 4 (progress text), 1 (thumbnail).
        // Slot 2 must be a CustomExoPlayerView or the cast throws.
        super(bindingComponent, view, 0
                , (ImageButton) bindings[3], (CustomExoPlayerView) bindings[2], (TextView) bindings[4]
                , (ImageView) bindings[1]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        // Queues the first binding pass after the root tag is set.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {

        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any variable id is accepted, but nothing is kept.
        boolean variableSet = true;
        return variableSet;
    }
}
