/*
 * Binds a country-list item to the view fields of its CountryItemBinding parent: a name text, a
 * code text and a check container under a linear root. There are no variables or computed values.
 * mapBindings fills a four-slot array from the ids below. The private constructor passes slots 3,
 * 2 and 1 to the parent and keeps slot 0 as its own root field. A single dirty flag tracks pending
 * work between invalidateAll and executeBindings.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public class CountryItemBindingImpl extends CountryItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts NO_INCLUDES = null;
    @Nullable
    private static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();

    static {
        // Three ids in slots 1 to 3 plus the root in slot 0 give the count of 4 used by the public
        // constructor.
        VIEW_ID_MAP.put(R.id.tv_country_name, 1);
        VIEW_ID_MAP.put(R.id.tv_country_code, 2);
        VIEW_ID_MAP.put(R.id.img_check, 3);
    }

    @NonNull
    private final LinearLayout root;

    /**
     * Starts as -1, so hasPendingBindings returns true until executeBindings zeroes it.
     */
    private long dirtyFlags = -1;

    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    /**
     * Constructor
     */
    public CountryItemBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent,
                                  @NonNull View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 4, NO_INCLUDES, VIEW_ID_MAP));
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        // requestRebind schedules the pass that calls executeBindings; the flag set above is what
        // that pass clears.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int bindingId) {
        return false;
    }

    private CountryItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                   Object[] objects) {
        super(bindingComponent, root, 0,
                (FrameLayout) objects[3],
                (TextView) objects[2],
                (TextView) objects[1]
        );
        this.root = (LinearLayout) objects[0];
        // The tag is cleared on the root field. setRootTag below then attaches this binding to the
        // root View parameter.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for every id and ignores the value.
        boolean variableSet = true;
        return variableSet;
    }
}
