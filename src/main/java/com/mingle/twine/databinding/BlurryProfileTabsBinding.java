/*
 * Binds a coordinator-layout screen that holds a tab indicator, a badge text view, a swipeable
 * pager and one included layout, and hands those views to MeetFragmentBinding. The public
 * constructor maps the tagged views into a five-slot array, and the private one registers the
 * included binding as local field 0 and schedules the first rebind. All methods share one long of
 * dirty bits guarded by the instance lock. invalidateAll sets bit 0x2, a change reported by the
 * included binding sets bit 0x1, and executeBindings clears both and then runs the included
 * binding's own pending work.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;
import com.mingle.global.widgets.AnimatedTabBarIndicator;
import com.mingle.twine.views.customviews.SwipableViewPager;

public class BlurryProfileTabsBinding extends MeetFragmentBinding {
    /**
     * Describes the single include: the root view in slot 0 contains a layout tagged
     * layout_blurry_unpublic_profile, and its binding is stored in slot 1.
     */
    private static final ViewDataBinding.IncludedLayouts includes;

    private static final SparseIntArray viewIds;

    static {
        includes = new ViewDataBinding.IncludedLayouts(5);
        includes.setIncludes(0
            , new String[] {"layout_blurry_unpublic_profile"}
            , new int[] {1}
            , new int[] {R.layout.layout_blurry_unpublic_profile});
        // Each id maps to its slot in the bindings array, so slots 2 to 4 are the plain views
        // passed to the superclass; slot 0 (root) and slot 1 (include) have no id entry here.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.tabRedesign, 2);
        viewIds.put(R.id.text_viewed_me_badge, 3);
        viewIds.put(R.id.viewpager, 4);
    }
    // views
    private final CoordinatorLayout rootLayout;

    /**
     * Starts at -1 so every bit reads dirty until the constructor's invalidateAll narrows it to
     * 0x2.
     */
    private long dirtyFlags = -1;
    public BlurryProfileTabsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 5 is the slot count: the root, the include and the three id-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewIds));
    }
    private BlurryProfileTabsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 declares one observable local field, which is the included binding registered
        // below as field 0.
        super(bindingComponent, root, 1
            , (ButtonRelativeBinding) bindings[1]
            , (AnimatedTabBarIndicator) bindings[2]
            , (TextView) bindings[3]
            , (SwipableViewPager) bindings[4]
            );
        // Runs after super so headerView is already assigned; it makes the included binding's
        // notifications reach onFieldChange as local field 0.
        setContainedBinding(this.headerView);
        this.rootLayout = (CoordinatorLayout) bindings[0];
        // Clears the tag the root carried for mapping, because the view is now held in rootLayout.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
                dirtyFlags = 0;
        }
        // This layout has no expressions of its own, so the only work is pushing the included
        // binding's pending bindings right away.
        ViewDataBinding.executeBindingsOn(headerView);
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Even with a clean flag here, the screen still counts as pending while the included
        // layout has work.
        if (headerView.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning 0x2 rather than OR-ing discards a pending 0x1, which is harmless because a
            // full rebind covers it.
            dirtyFlags = 0x2L;
        }
        // Invalidates the include too, so the rebind below refreshes both.
        headerView.invalidateAll();
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the only registered field, so any other id falls through to
                // false.
                return onIncludedChanged((ButtonRelativeBinding) object, fieldId);
        }
        return false;
    }
    private boolean onIncludedChanged(ButtonRelativeBinding included, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Field id 0 is the id the data binding library uses for all properties,
                        // so only a whole-object change marks bit 0x1; other ids report no change.
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // The layout declares no variables, so the id is ignored, nothing is stored, and true is
        // returned for any value.
        return variableSet;
    }
}
