/*
 * Binds a tutorial row whose root is a linear layout holding a left icon, a title and a
 * description. The constructor maps four slots and passes the views to IconTextBinding. It then
 * clears the root's mapping tag, tags the root for lookup and requests the first rebind. With no
 * variables, a binding pass only resets the dirty flag.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public class TutorialItemBinding extends IconTextBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes =
        null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, so these three ids take slots 1 to 3 and mapBindings is sized 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.leftIcon, 1);
        sViewsWithIds.put(R.id.tutorial_title, 2);
        sViewsWithIds.put(R.id.tutorial_description, 3);
    }
    private long dirtyFlags = -1L;
    @NonNull
    private final LinearLayout mboundView0;

    public TutorialItemBinding(@Nullable DataBindingComponent component, @NonNull View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 4, sIncludes, sViewsWithIds));
    }
    private TutorialItemBinding(DataBindingComponent component, View view, Object[] os) {
        // Superclass order differs from slot order: the description at slot 3 is passed before the
        // title at slot 2, and swapping the two TextView casts would still compile but bind the
        // wrong view.
        super(component, view, 0
                , (ImageView) os[1]
                , (TextView) os[3]
                , (TextView) os[2]
                );
        this.mboundView0 = (LinearLayout) os[0];
        this.mboundView0.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
                this.dirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value marks pending work; 1 replaces the initial all-bits value.
                dirtyFlags = 1;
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
