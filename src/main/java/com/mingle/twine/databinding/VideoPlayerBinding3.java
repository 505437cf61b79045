/*
 * Binds a video player screen: a player view, a controls frame with a thumbnail and a play button,
 * a downloading frame with a progress bar and a progress label, and a comment label, all on a
 * ConstraintLayout root. The public constructor maps nine slots by id. The private constructor
 * casts them, passes them to the parent, then clears the root's tag and attaches this binding. No
 * variables exist, so the binding's state is the single dirty flag.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;
import com.mingle.twine.views.scalableview.CustomExoPlayerView;

public class VideoPlayerBinding3 extends VideoPlayerBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Slot 1 must hold a CustomExoPlayerView, and slots 2 and 5 must hold FrameLayouts, to
        // match the casts in the private constructor.
        viewIdMap.put(R.id.exoPlayerView, 1);
        viewIdMap.put(R.id.layoutControls, 2);
        viewIdMap.put(R.id.video_thumbnail, 3);
        viewIdMap.put(R.id.btnPlay, 4);
        viewIdMap.put(R.id.layoutDownloading, 5);
        viewIdMap.put(R.id.progressBarDownloading, 6);
        viewIdMap.put(R.id.tvDownloadingProgress, 7);
        viewIdMap.put(R.id.tvComment, 8);
    }

    @NonNull
    private final ConstraintLayout mRootView;

    private long mDirtyFlags = -1;

    public VideoPlayerBinding3(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includes, viewIdMap));
    }

    private VideoPlayerBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's order, so slot 4 (the play button) comes first and slot 3
        // (the thumbnail) comes last.
        super(bindingComponent, root, 0
            , (Button) bindings[4]
            , (CustomExoPlayerView) bindings[1]
            , (FrameLayout) bindings[2]
            , (FrameLayout) bindings[5]
            , (ProgressBar) bindings[6]
            , (TextView) bindings[8]
            , (TextView) bindings[7]
            , (ImageView) bindings[3]
        );
        mRootView = (ConstraintLayout) bindings[0];
        mRootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist (localFieldCount is 0), so this always reports that no rebind
        // is needed.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
