/*
 * Binds a video item: a player container, a thumbnail and a download progress text inside a root
 * relative layout, with no bound variables. The constructor gets four slots from mapBindings,
 * passes three to the superclass, keeps the root with its tag cleared and marks itself dirty. The
 * bind pass only resets the flags.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public class VideoPlayerBindingImpl extends MeetNewItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Player container takes slot 1, thumbnail 2 and progress text 3; slot 0 is the root.
        sViewsWithIds.put(R.id.surfaceContainer, 1);
        sViewsWithIds.put(R.id.video_thumbnail, 2);
        sViewsWithIds.put(R.id.tvDownloadingProgress, 3);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // variables
    private long mDirtyFlags = -1L;

    public VideoPlayerBindingImpl(@NonNull DataBindingComponent bindingComponent,
                                  @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4,
                sIncludes, sViewsWithIds));
    }

    private VideoPlayerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order is player 1, progress text 3, thumbnail 2, following the superclass parameters.
        super(bindingComponent, root, 0
                , (com.mingle.twine.views.scalableview.CustomExoPlayerView) bindings[1]
                , (android.widget.TextView) bindings[3]
                , (android.widget.ImageView) bindings[2]
        );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The root stays here because slot 0 is not passed on; clearing its tag removes the marker
        // mapBindings used.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No expressions are bound, so only the flags are cleared.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction, since flags start at -1, until a pass clears them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the one flag used and schedules a pass.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so nothing is reacted to.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports every id as set without storing the value.
        boolean variableSet = true;
        return variableSet;
    }
}
