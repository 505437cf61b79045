/*
 * Binds a layout with two CircleImageView avatars and a Lottie heart animation inside a
 * ConstraintLayout root, and passes all four views up to LottieAvatarBinding. mapBindings fills
 * four slots: the root at 0 and the ids at 1 through 3. The private constructor passes them in
 * reverse slot order, clears the tag on the inherited layout field, records itself on the root and
 * schedules a first bind.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.mingle.UKCupid.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserHeartBinding extends LottieAvatarBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_user_me, 1);
        sViewsWithIds.put(R.id.iv_user_friend, 2);
        sViewsWithIds.put(R.id.iv_heart, 3);
    }

    /**
     * Starts at -1 so that the binding reports pending work until executeBindings has run once.
     */
    private long mDirtyFlags = -1L;

    public UserHeartBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    private UserHeartBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order is 3, 2, 1, 0: iv_heart, iv_user_friend, iv_user_me, and then the root
        // ConstraintLayout.
        super(bindingComponent, root, 0, (LottieAnimationView) bindings[3],
                (CircleImageView) bindings[2],
                (CircleImageView) bindings[1],
                (ConstraintLayout) bindings[0]);
        // Clears the tag on the inherited layout view, which mapBindings used while filling the
        // slots.
        this.layout.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed local fields (the count passed is 0), so changes never trigger a
        // rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
