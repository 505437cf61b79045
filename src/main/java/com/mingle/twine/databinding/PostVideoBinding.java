/*
 * Binds a media viewer made of a constraint-layout container holding a photo view, a video box
 * with a player view, play and close buttons, a loading spinner and a download progress text, and
 * passes them to MediaViewerBinding. The constructor maps eight slots, clears the root's tag, and
 * queues the first bind. That bind only resets a dirty flag, because the layout has no variables
 * or observable fields.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;
import com.mingle.twine.views.customviews.photoview.DragPhotoView;
import com.mingle.twine.views.scalableview.CustomExoPlayerView;

public class PostVideoBinding extends MediaViewerBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewIds;
    static {
        viewIds = new SparseIntArray();
        // Slot 0 is the container root, found by tag; these seven ids fill slots 1 to 7.
        viewIds.put(R.id.ivPhotoDetail, 1);
        viewIds.put(R.id.post_reviewer_box_video, 2);
        viewIds.put(R.id.exoPlayerView, 3);
        viewIds.put(R.id.btnPlay, 4);
        viewIds.put(R.id.btn_close, 5);
        viewIds.put(R.id.progress_media_loading, 6);
        viewIds.put(R.id.tv_downloading_progress, 7);
    }

    /**
     * -1 keeps it dirty until the constructor's invalidateAll.
     */
    private long dirtyFlags = -1;
    public PostVideoBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, viewIds));
    }
    private PostVideoBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows MediaViewerBinding: close (slot 5) first, play (slot 4) second, and
        // the root container (slot 0) third.
        super(bindingComponent, root, 0
            , (Button) bindings[5]
            , (Button) bindings[4]
            , (ConstraintLayout) bindings[0]
            , (CustomExoPlayerView) bindings[3]
            , (DragPhotoView) bindings[1]
            , (FrameLayout) bindings[2]
            , (ProgressBar) bindings[6]
            , (TextView) bindings[7]
            );
        // The root is exposed as container by the superclass, so its mapping tag is cleared
        // through that field.
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
                // Resets the flag; there are no view values to write.
                this.dirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        // Triggers the deferred pass that ends in executeBindings.
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so any id gets true and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }
}
