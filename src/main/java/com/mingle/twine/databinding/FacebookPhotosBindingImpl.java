/*
 * Binds a photo-grid page whose coordinator root includes an app-bar layout, linking it to the
 * fields of its GridPageBinding parent. The parent keeps the included layout's own binding as
 * header. mapBindings fills seven slots: the root, an empty-state container, the header binding,
 * and four views found by id. The included binding is registered as local field 0, so its changes
 * reach onFieldChange and set bit 0 of the dirty flag. executeBindings, hasPendingBindings and
 * invalidateAll each pass on to the header as well as handling this binding.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.felipecsl.asymmetricgridview.AsymmetricRecyclerView;
import com.mingle.UKCupid.R;

public class FacebookPhotosBindingImpl extends GridPageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts NO_INCLUDES =
            new ViewDataBinding.IncludedLayouts(7);
    @Nullable
    private static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();

    static {
        // Despite its name, this object holds one include. It sits inside the view in slot 0, its
        // binding goes into slot 2, and its layout is view_app_bar_layout.
        NO_INCLUDES.setIncludes(0, new String[]{"view_app_bar_layout"}, new int[]{2},
                new int[]{R.layout.view_app_bar_layout});
        // Mapped ids start at 3 because slots 0 to 2 are taken by the root, the empty-state
        // container and the included app bar.
        VIEW_ID_MAP.put(R.id.layoutContent, 3);
        VIEW_ID_MAP.put(R.id.layoutEmpty, 4);
        VIEW_ID_MAP.put(R.id.photoEmptyView, 5);
        VIEW_ID_MAP.put(R.id.rv_facebook_photos, 6);
    }

    @NonNull
    private final LinearLayout layoutEmptyRoot;

    // bit 0: the included app bar changed, bit 1: everything invalidated
    private long dirtyFlags = -1;

    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        // Runs the header's own pending bindings after this binding's flag is cleared, so the
        // included app bar is brought up to date in the same pass.
        ViewDataBinding.executeBindingsOn(header);
    }

    /**
     * Constructor
     */
    public FacebookPhotosBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent,
                                     @NonNull View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 7, NO_INCLUDES, VIEW_ID_MAP));
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Only this binding's flag is read under the lock. The header is then asked
            // separately, so a pending change in either one returns true.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets bit 1, meaning everything invalidated, and the header is invalidated too, so
            // both bindings report pending work.
            dirtyFlags = 2L;
        }
        header.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int bindingId) {
        // Local field 0 is the included app bar, which matches the field count of 1 passed to the
        // parent.
        switch (localFieldId) {
            case 0:
                return onChangeAppBar((ToolbarBinding2) variable, bindingId);
        }
        return false;
    }

    private boolean onChangeAppBar(ToolbarBinding2 appBar, int bindingId) {
        // A binding id of 0 marks a change to the whole included binding. Only that case sets bit
        // 0 and returns true; other ids are ignored.
        if (bindingId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private FacebookPhotosBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                      Object[] objects) {
        // The count of 1 reserves a local field for the header binding from slot 2. Slot 0 the
        // CoordinatorLayout is exposed as coordinatorRoot.
        super(bindingComponent, root, 1,
                (ToolbarBinding2) objects[2],
                (ConstraintLayout) objects[3],
                (LinearLayout) objects[4],
                (CoordinatorLayout) objects[0],
                (ImageView) objects[5],
                (AsymmetricRecyclerView) objects[6]
        );
        // Makes this binding the container of the header so that the header's changes lead to this
        // binding being rebound.
        setContainedBinding(this.header);
        this.coordinatorRoot.setTag(null);
        this.layoutEmptyRoot = (LinearLayout) objects[1];
        this.layoutEmptyRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id and keeps no value.
        boolean variableSet = true;
        return variableSet;
    }
}
