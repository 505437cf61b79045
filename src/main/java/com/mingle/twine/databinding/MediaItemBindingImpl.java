/*
 * Binds a media item layout that shows a photo, or a video thumbnail with a player view, plus a
 * not-approved status overlay and make-primary and delete buttons split by two guidelines.
 * Thirteen id'd views are located through a static id table and passed to the parent class in its
 * own argument order. The root constraint layout stays in a private field. A dirty flag, raised by
 * invalidateAll and cleared by executeBindings, is the only state a binding pass uses, since the
 * layout binds no variables.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public class MediaItemBindingImpl extends FragmentMyMediaProfileBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imgVideoThumb, 1);
        sViewsWithIds.put(R.id.imgPhoto, 2);
        sViewsWithIds.put(R.id.exoPlayerView, 3);
        sViewsWithIds.put(R.id.playIcon, 4);
        sViewsWithIds.put(R.id.layoutNotApproved, 5);
        sViewsWithIds.put(R.id.imgNotApproved, 6);
        sViewsWithIds.put(R.id.tvStatus, 7);
        sViewsWithIds.put(R.id.tvDescription, 8);
        sViewsWithIds.put(R.id.layoutBottom, 9);
        sViewsWithIds.put(R.id.btnMakePrimary, 10);
        sViewsWithIds.put(R.id.vertical_guideline_1, 11);
        sViewsWithIds.put(R.id.vertical_guideline_2, 12);
        sViewsWithIds.put(R.id.btnDelete, 13);
    }
    private long mDirtyFlags = -1L;
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public MediaItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Fourteen slots: 0 for the root and 1 to 13 for the ids above. Slot 13 (btnDelete) and
        // slot 10 (btnMakePrimary) are the first two arguments passed up.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private MediaItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order, so adding a view means
        // updating both the id table and this list.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[13]
            , (android.widget.Button) bindings[10]
            , (com.mingle.twine.views.scalableview.CustomExoPlayerView) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (com.mingle.twine.views.customviews.photoview.PhotoView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[5]
            , (com.mingle.twine.views.customviews.SquareImageView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (androidx.constraintlayout.widget.Guideline) bindings[12]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag before setRootTag records this binding on the root view.
        this.mboundView0.setTag(null);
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
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
