/*
 * Connects the views of an inflated match dialog layout to MatchingDialogBinding. It maps eleven
 * slots: the root ConstraintLayout in slot 0 and ten ids from the map. The private constructor
 * casts every slot into a superclass field, including the two guideline-like views, the animated
 * heart and the two circular avatars. One lock-guarded dirty flag records whether a rebind is
 * owed, and a rebind only clears it because the layout declares no variables.
 */
package com.mingle.twine.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public class MatchDialogBinding extends MatchingDialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ids take slots 1 to 10 in layout order; the count of 11 passed to mapBindings covers
        // these plus root slot 0.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ivBanner, 1);
        sViewsWithIds.put(R.id.guideline, 2);
        sViewsWithIds.put(R.id.guideline_right, 3);
        sViewsWithIds.put(R.id.guideline_left, 4);
        sViewsWithIds.put(R.id.ivUserMe, 5);
        sViewsWithIds.put(R.id.ivUserFriend, 6);
        sViewsWithIds.put(R.id.ivHeart, 7);
        sViewsWithIds.put(R.id.tvDescription, 8);
        sViewsWithIds.put(R.id.btn_cancel, 9);
        sViewsWithIds.put(R.id.btn_ok, 10);
    }

    /**
     * Initially -1, meaning dirty, until the constructor's invalidateAll sets the single bit 0x1.
     */
    private long mDirtyFlags = -1L;

    public MatchDialogBinding(@androidx.annotation.NonNull DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private MatchDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order is the superclass constructor's. For example guideline_left (slot 4) is passed
        // before guideline_right (slot 3), and the user avatar from slot 6 precedes the one from
        // slot 5. Reordering these arguments without matching the superclass parameters would put
        // views into the wrong fields, or throw ClassCastException where the types differ.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (com.airbnb.lottie.LottieAnimationView) bindings[7]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[6]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[5]
            , (android.widget.TextView) bindings[8]
            );
        // this.root is the inherited field set from slot 0, not the constructor parameter of the
        // same name; setRootTag below uses the parameter.
        this.root.setTag(null);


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
        // With a local field count of 0 no ids can arrive here, so every report returns false.
        switch (localFieldId) {
            default:
                return false;
        }
    }


    @Override
    protected void executeBindings() {
        // The only pass work is clearing the flag, since there are no expressions to apply.
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
