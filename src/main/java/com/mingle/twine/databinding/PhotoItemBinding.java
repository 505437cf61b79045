package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.d;

import com.mingle.UKCupid.R;
import com.mingle.twine.utils.ImageUtils;
import com.mingle.twine.utils.facebook.model.Photo;

public class PhotoItemBinding extends ViewFacebookPhotoItemBinding {

    private static final ViewDataBinding.g_2 sIncludes = null;
    // view id -> index in the bindings array
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout mboundView0;
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_selection, 2);
    }

    public PhotoItemBinding(d databindingComponent, View root) {
        this(databindingComponent, root, ViewDataBinding.z(databindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private PhotoItemBinding(d databindingComponent, View root, Object[] bindings) {
        super(databindingComponent, root, 0
                , (ImageView) bindings[2] // image_selection
                , (ImageView) bindings[1]
        );
        imageSecond.setTag(null);
        mboundView0 = (ConstraintLayout) bindings[0];
        mboundView0.setTag(null);
        H(root);
        w();
    }

    @Override
    public void setPhoto(Photo photo) {
        this.photo = photo;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        a(2);
        super.E();
    }

    @Override
    protected void k() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String photoUrl = null;
        com.mingle.twine.utils.facebook.model.Photo photo = this.photo;

        if ((dirtyFlags & 0x3L) != 0) {

            if (photo != null) {
                photoUrl = photo.getUrl();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ImageView target = imageSecond;
            ImageUtils.loadImage(target, photoUrl, f.a.k.a.a.d(target.getContext(), 2131231370));
        }
    }

    @Override
    public boolean u() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void w() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        E();
    }

    @Override
    protected boolean A(int localFieldId, Object object, int fieldId) {
        return false;
    }


}
