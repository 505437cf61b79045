/*
 * Binds a splash layout holding a logo image and a Lottie animation view, found by id in slots 1
 * and 2. The ConstraintLayout in slot 0 is kept as a private field. Construction tags the root
 * with this binding and schedules a rebind; with no variables bound, that rebind only clears the
 * dirty flag.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.mingle.UKCupid.R;

public class SplashScreenBindingImpl extends LottieAnimationBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageLogo, 1);
        sViewsWithIds.put(R.id.lottieSplashAnimDot, 2);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * -1 marks every bit dirty until the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public SplashScreenBindingImpl(@Nullable DataBindingComponent bindingComponent, View root) {
        // Three slots: two ids plus slot 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SplashScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[1]
            , (LottieAnimationView) bindings[2]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the marker tag the layout left on this view once it has been mapped.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // After this, hasPendingBindings reports false until invalidateAll is called again.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any variable id is accepted and discarded.
        boolean variableSet = true;
        return variableSet;
    }
}
