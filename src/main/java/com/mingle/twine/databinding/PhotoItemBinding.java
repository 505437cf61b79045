/*
 * Binds a Photo to an item layout: setPhoto stores the photo and marks it dirty, and the data
 * binding framework later runs executeBindings, which loads the photo's URL into imageSecond with
 * a placeholder drawable. A long of dirty bits, guarded by synchronizing on the binding, records
 * what changed between a request and the rebind; bit 0x1 marks the photo and bit 0x2 a full
 * invalidation.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.mingle.UKCupid.R;
import com.mingle.twine.utils.ImageUtils;
import com.mingle.twine.utils.facebook.model.Photo;

public class PhotoItemBinding extends ViewFacebookPhotoItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    // view id -> index in the bindings array
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout mboundView0;
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only image_selection is found by id, at slot 2; slot 0 is the root and slot 1 is the
        // view located by its tag, which is why mapBindings is asked for three slots.
        sViewsWithIds.put(R.id.image_selection, 2);
    }

    public PhotoItemBinding(DataBindingComponent databindingComponent, View root) {
        this(databindingComponent, root, ViewDataBinding.mapBindings(databindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private PhotoItemBinding(DataBindingComponent databindingComponent, View root, Object[] bindings) {
        super(databindingComponent, root, 0
                , (ImageView) bindings[2] // image_selection
                , (ImageView) bindings[1]
        );
        // The tags used while mapping the views are cleared once the fields hold them.
        imageSecond.setTag(null);
        mboundView0 = (ConstraintLayout) bindings[0];
        mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setPhoto(Photo photo) {
        this.photo = photo;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String photoUrl = null;
        com.mingle.twine.utils.facebook.model.Photo photo = this.photo;

        // Mask 0x3 covers both bits, so either setPhoto or invalidateAll triggers a reload; with a
        // null photo, loadImage is still called with a null URL and the placeholder.
        if ((dirtyFlags & 0x3L) != 0) {

            if (photo != null) {
                photoUrl = photo.getUrl();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ImageView target = imageSecond;
            ImageUtils.loadImage(target, photoUrl, androidx.appcompat.content.res.AppCompatResources.getDrawable(target.getContext(), R.drawable.tw_img_placeholder));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
        // Id 2 is the same id setPhoto passes to notifyPropertyChanged; any other id is reported
        // as not set.
        if (2 == variableId) {
            setPhoto((Photo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
