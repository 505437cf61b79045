/*
 * Binds a coordinator layout that holds a linear layout, an image view and an included app bar,
 * and loads an image into the image view from the title value. Three dirty bits drive the work:
 * 0x1 when the app bar binding reports a full change, 0x2 when setTitle is called, and 0x4 from
 * invalidateAll. executeBindings reads and clears them under the lock, reloads the image only if
 * bit 0x2 or 0x4 was set, and runs the app bar's pending bindings on every pass.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;
import com.mingle.twine.utils.ImageUtils;

public class TitledIconBindingImpl extends TitledIconBinding {

    
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(4);
    private static final SparseIntArray sViewsWithIds;

    static {
        // The include tagged view_app_bar_layout in the root view (slot 0) becomes the nested
        // binding in slot 3. With no id table, every other slot is found through layout tags.
        sIncludes.setIncludes(0, new String[]{"view_app_bar_layout"},
                new int[]{3}, new int[]{R.layout.view_app_bar_layout});
        sViewsWithIds = null;
    }

    private final CoordinatorLayout coordinator;
    private final LinearLayout layoutContent;
    private long mDirtyFlags = -1L;
    public TitledIconBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private TitledIconBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // A local field count of 1 reserves field 0 for the app bar binding that
        // setContainedBinding registers, so its changes arrive in onFieldChange.
        super(bindingComponent, root, 1, (ToolbarBinding2) bindings[3], (ImageView) bindings[2]);
        setContainedBinding(this.appBar);
        this.icon.setTag(null);
        this.coordinator = (CoordinatorLayout) bindings[0];
        this.coordinator.setTag(null);
        this.layoutContent = (LinearLayout) bindings[1];
        this.layoutContent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private boolean onChangeAppBar(ToolbarBinding2 appBar, int fieldId) {
        // field id 0 stands for a change of all properties
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeAppBar((ToolbarBinding2) object, fieldId);
        }
        return false;
    }

    @Override
    public void setTitle(@Nullable String title) {
        this.mTitle = title;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // Property id 3 is the same id that setVariable routes to setTitle. Listeners are notified
        // before the rebind is scheduled.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String title = mTitle;
            // Mask 0x6 covers a title change and invalidateAll, but not an app bar change. After
            // setTitle the flags are 0x2, and 0x2 & 0x6 = 2, so the image loads. An app bar change
            // alone gives 0x1 & 0x6 = 0, so the load is skipped. The title string is passed as the
            // image source, together with the placeholder drawable.
            if ((dirtyFlags & 0x6L) != 0) {
            ImageUtils.loadImage(icon,title,AppCompatResources.getDrawable(icon.getContext(), R.drawable.tw_img_placeholder));
        }
        executeBindingsOn(appBar);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (appBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than ORing into them. Bit 0x4 alone is enough for
            // executeBindings to reload the image.
            this.mDirtyFlags = 0x4L;
        }
        appBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (3 == variableId) {
            setTitle((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
