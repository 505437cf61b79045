/*
 * Binds the meet card layout, whose root ConstraintLayout holds a ViewPager, a page indicator,
 * touch and click overlay views, message, hi and heart buttons, name and badge views, a Lottie
 * animation, and a ViewStub for profile info. All of these are passed up to MeetCardBinding.
 * mapBindings fills twenty slots: the root at 0 plus nineteen ids. The private constructor casts
 * and reorders them into the superclass's parameter order. The stub is wrapped in a ViewStubProxy
 * tied to this binding, so once the stub inflates a binding layout, each executeBindings here also
 * runs that nested binding.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.mingle.UKCupid.R;

public class MeetCardBinding2 extends com.mingle.twine.databinding.MeetCardBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Nineteen ids map to slots 1 through 19. The root has no entry and takes slot 0, which is why
     * mapBindings is asked for 20 slots.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.touchView, 1);
        sViewsWithIds.put(R.id.handlerView, 2);
        sViewsWithIds.put(R.id.card_view, 3);
        sViewsWithIds.put(R.id.viewPager, 4);
        sViewsWithIds.put(R.id.pageIndicator, 5);
        sViewsWithIds.put(R.id.viewHoverBottom, 6);
        sViewsWithIds.put(R.id.leftClickView, 7);
        sViewsWithIds.put(R.id.rightClickView, 8);
        sViewsWithIds.put(R.id.layout_controls, 9);
        sViewsWithIds.put(R.id.btnMsg, 10);
        sViewsWithIds.put(R.id.btnHi, 11);
        sViewsWithIds.put(R.id.btnHeart, 12);
        sViewsWithIds.put(R.id.layoutNameAndAge, 13);
        sViewsWithIds.put(R.id.imgVerified, 14);
        sViewsWithIds.put(R.id.textNameAndAge, 15);
        sViewsWithIds.put(R.id.lottieHiAnimation, 16);
        sViewsWithIds.put(R.id.imgInfo, 17);
        sViewsWithIds.put(R.id.vsProfileInfo, 18);
        sViewsWithIds.put(R.id.view_test_mode, 19);
    }

    private long mDirtyFlags = -1L;

    public MeetCardBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        // getBinding stays null until the stub has been inflated with a data-binding layout, so
        // the nested bind is skipped before then.
        if (viewStubProxy.getBinding() != null) {
            // Runs the nested binding right away, within this binding's pass, rather than waiting
            // for its own scheduled frame.
            ViewDataBinding.executeBindingsOn(viewStubProxy.getBinding());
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

    private MeetCardBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root, is passed as the argument that becomes cardContainer. Slot 18 is not
        // stored as a view field; it is wrapped in a ViewStubProxy and passed as the last
        // argument.
        super(bindingComponent, root, 0
                , (ImageView) bindings[12]
                , (ImageView) bindings[11]
                , (ImageView) bindings[10]
                , (CardView) bindings[3]
                , (ConstraintLayout) bindings[0]
                , (View) bindings[2]
                , (ImageView) bindings[17]
                , (ImageView) bindings[14]
                , (LinearLayout) bindings[9]
                , (LinearLayout) bindings[13]
                , (View) bindings[7]
                , (LottieAnimationView) bindings[16]
                , (com.mingle.twine.views.customviews.MeetCardPageIndicator) bindings[5]
                , (View) bindings[8]
                , (TextView) bindings[15]
                , (View) bindings[1]
                , (View) bindings[6]
                , (ViewPager) bindings[4]
                , (View) bindings[19]
                , new androidx.databinding.ViewStubProxy((ViewStub) bindings[18])
        );
        // Clears the tag that mapBindings used to find the root container.
        this.cardContainer.setTag(null);
        // Links the proxy to this binding, so that a layout later inflated from the stub is bound
        // with this binding's component.
        this.viewStubProxy.setContainingBinding(this);
        setRootTag(root);
        invalidateAll();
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
