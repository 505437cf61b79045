/*
 * Binds a share-link screen to ChatItemBinding. The screen has back and title controls, an image,
 * a description row, a message, and a copy-link button under a LinearLayout root. mapBindings
 * fills eight slots, with the root in slot 0 and seven ids in slots 1 to 7. All eight are handed
 * to the superclass in its own parameter order, so no field is kept here apart from the dirty
 * flag.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;
import com.mingle.twine.views.customviews.TextViewWithImages;

public class ShareLinkBinding extends ChatItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Seven ids plus the root give eight slots. The image id comes from a library R class and
        // the rest from the app's R class.
        sViewsWithIds.put(R.id.ivBack, 1);
        sViewsWithIds.put(R.id.ivTitle, 2);
        // This is the one id looked up in the imported library's R class rather than the app's.
        sViewsWithIds.put(com.facebook.R.id.image, 3);
        sViewsWithIds.put(R.id.llDescription, 4);
        sViewsWithIds.put(R.id.tvDescription, 5);
        sViewsWithIds.put(R.id.tvMessage, 6);
        sViewsWithIds.put(R.id.tvCopyLink, 7);
    }
    private long mDirtyFlags = -1L;
    public ShareLinkBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ShareLinkBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order is image (3), back icon (1), title cast to TextView (2), root (0), description row
        // (4), copy-link as a Button (7), description as TextViewWithImages (5), message (6).
        super(bindingComponent, root, 0
                , (ImageView) bindings[3]
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
                , (LinearLayout) bindings[0]
                , (LinearLayout) bindings[4]
                , (Button) bindings[7]
                , (TextViewWithImages) bindings[5]
                , (TextView) bindings[6]
        );
        // Clears the tag on the superclass field contentLayout, then stores this binding on the
        // root.
        this.contentLayout.setTag(null);
        setRootTag(root);
        // Requests the first rebind, with the flag at 1.
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        // Clears the pending flag.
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
