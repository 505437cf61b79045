/*
 * Binds a preview dialog holding views for text, photo, audio and video messages, along with a
 * video thumbnail, a loading bar, a download progress text and a close image. Nine views are found
 * by id and cast into the parent binding, and the FrameLayout in slot 0 is kept privately. The
 * binding has no variables, so each rebind only clears its dirty flag.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.emoji.widget.EmojiAppCompatTextView;

import com.mingle.UKCupid.R;
import com.mingle.global.widgets.StreamingMediaAllowOnePlayer;
import com.mingle.twine.views.scalableview.CustomExoPlayerView;

public class MediaMessageBindingImpl extends DialogFlashMessagePreviewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.text_message, 1);
        sViewsWithIds.put(R.id.photo_message, 2);
        sViewsWithIds.put(R.id.audio_message, 3);
        sViewsWithIds.put(R.id.video_message, 4);
        sViewsWithIds.put(R.id.exoPlayerView, 5);
        sViewsWithIds.put(R.id.video_thumbnail, 6);
        sViewsWithIds.put(R.id.pb_loading, 7);
        sViewsWithIds.put(R.id.tv_downloading_progress, 8);
        sViewsWithIds.put(R.id.ivClose, 9);
    }
    // views
    @NonNull
    private final FrameLayout rootLayout;

    private long mDirtyFlags = -1L;

    public MediaMessageBindingImpl(@Nullable DataBindingComponent bindingComponent, View root) {
        // Ten slots cover ids 1 through 9 and slot 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private MediaMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts must match the layout's views. Slot 3 must be a StreamingMediaAllowOnePlayer and
        // slot 5 a CustomExoPlayerView, or construction fails with ClassCastException.
        super(bindingComponent, root, 0
            , (StreamingMediaAllowOnePlayer) bindings[3]
            , (CustomExoPlayerView) bindings[5]
            , (ImageView) bindings[9]
            , (ProgressBar) bindings[7]
            , (ImageView) bindings[2]
            , (EmojiAppCompatTextView) bindings[1]
            , (TextView) bindings[8]
            , (FrameLayout) bindings[4]
            , (ImageView) bindings[6]
        );
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The rebind is scheduled here, not run. hasPendingBindings therefore stays true until the
        // scheduled executeBindings clears the flag.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for any field, since the zero local field count passed up means nothing is
        // observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any id and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }
}
