/*
 * Binds a photo gallery layout to PhotoFragmentBinding. The layout has a draggable photo area, a
 * handle, an album-name header with arrow and close icons, a recycler view and an album container,
 * all under a RelativeLayout root. mapBindings fills ten slots, with the root in slot 0 and nine
 * ids in slots 1 to 9. The private constructor reorders them for the superclass and keeps the root
 * itself. Nothing is bound to data, so the dirty flag is only set and cleared.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;
import com.mingle.twine.gallery.ui.DispatchTouchRecyclerView;
import com.mingle.twine.gallery.ui.widget.DragablePhotoLayout;

public class PhotoGalleryBinding extends PhotoFragmentBinding        {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Nine ids in slots 1 to 9, plus the root in slot 0, give the count of 10. Each index must
        // match its cast in the private constructor.
        sViewsWithIds.put(R.id.layoutDrag, 1);
        sViewsWithIds.put(R.id.handler, 2);
        sViewsWithIds.put(R.id.layout_album_name, 3);
        sViewsWithIds.put(R.id.ll_album_name, 4);
        sViewsWithIds.put(R.id.ivArrow, 5);
        sViewsWithIds.put(R.id.tv_album_name, 6);
        sViewsWithIds.put(R.id.ivCloseAlbum, 7);
        sViewsWithIds.put(R.id.recyclerview, 8);
        sViewsWithIds.put(R.id.container_album, 9);
    }
    private final RelativeLayout rootLayout;
    private long mDirtyFlags = -1L;
    public PhotoGalleryBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private PhotoGalleryBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order is album container (9), handle as a plain View (2), arrow (5), close icon (7),
        // header layout (3), drag layout (1), name row (4), recycler view (8), album name text
        // (6).
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[9]
                , (View) bindings[2]
                , (ImageView) bindings[5]
                , (ImageView) bindings[7]
                , (RelativeLayout) bindings[3]
                , (DragablePhotoLayout) bindings[1]
                , (LinearLayout) bindings[4]
                , (DispatchTouchRecyclerView) bindings[8]
                , (TextView) bindings[6]
        );
        // The superclass receives no root, so slot 0 is stored here for clearing its tag.
        this.rootLayout = (RelativeLayout) bindings[0] ;
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and requests a rebind, so the binding reports pending work until
        // executeBindings runs.
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        // Rebinding has no view properties to set, so only the flag is reset.
        synchronized(this) {
            mDirtyFlags = 0;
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
            mDirtyFlags = 1;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false ;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
