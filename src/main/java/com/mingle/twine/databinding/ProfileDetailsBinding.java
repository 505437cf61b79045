/*
 * Binds a profile detail sheet: a coordinator root wrapping a nested scroll view and a container
 * with the name, a menu icon, and icon/title/value rows for location, education, occupation,
 * about-me, religion, languages, ethnicity and tags. The tags row is a FlexboxLayout. All 28
 * mapped views go to ProfileInfoDialogBinding. No values are bound from expressions, so the only
 * state is a dirty flag that the constructor's invalidateAll sets and executeBindings clears.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.mingle.UKCupid.R;

public class ProfileDetailsBinding extends ProfileInfoDialogBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewIds;
    static {
        viewIds = new SparseIntArray();
        // Slot 0 is the coordinator root; these 27 ids fill slots 1 to 27, giving the 28 used
        // below.
        viewIds.put(R.id.nestScrollView, 1);
        viewIds.put(R.id.container, 2);
        viewIds.put(R.id.tvName, 3);
        viewIds.put(R.id.ivMenu, 4);
        viewIds.put(R.id.imgLocation, 5);
        viewIds.put(R.id.tvLocation, 6);
        viewIds.put(R.id.imgEducation, 7);
        viewIds.put(R.id.tvEducationTitle, 8);
        viewIds.put(R.id.tvEducation, 9);
        viewIds.put(R.id.imgOccupation, 10);
        viewIds.put(R.id.tvOccupationTitle, 11);
        viewIds.put(R.id.tvOccupation, 12);
        viewIds.put(R.id.imgAboutMe, 13);
        viewIds.put(R.id.tvAboutMeTitle, 14);
        viewIds.put(R.id.tvAboutMe, 15);
        viewIds.put(R.id.imgReligion, 16);
        viewIds.put(R.id.tvReligionTitle, 17);
        viewIds.put(R.id.tvReligion, 18);
        viewIds.put(R.id.imgISpeak, 19);
        viewIds.put(R.id.tvISpeakTitle, 20);
        viewIds.put(R.id.tvISpeak, 21);
        viewIds.put(R.id.imgEthnicity, 22);
        viewIds.put(R.id.tvEthnicityTitle, 23);
        viewIds.put(R.id.tvEthnicity, 24);
        viewIds.put(R.id.imgTag, 25);
        viewIds.put(R.id.tvTagTitle, 26);
        viewIds.put(R.id.layoutLabels, 27);
    }

    /**
     * -1 is fully dirty until invalidateAll sets 0x1.
     */
    private long dirtyFlags = -1;
    public ProfileDetailsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 28 is the slot count, the root plus the 27 ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 28, includes, viewIds));
    }
    private ProfileDetailsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow ProfileInfoDialogBinding's order, not slot order: for example, slot 13
        // (imgAboutMe) is passed third and slot 27 (layoutLabels) twelfth. Reordering the ids
        // above without changing these indexes would hand views to the wrong fields or fail a
        // cast.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[2]
            , (CoordinatorLayout) bindings[0]
            , (ImageView) bindings[13]
            , (ImageView) bindings[7]
            , (ImageView) bindings[22]
            , (ImageView) bindings[19]
            , (ImageView) bindings[5]
            , (ImageView) bindings[10]
            , (ImageView) bindings[16]
            , (ImageView) bindings[25]
            , (ImageView) bindings[4]
            , (FlexboxLayout) bindings[27]
            , (NestedScrollView) bindings[1]
            , (TextView) bindings[15]
            , (TextView) bindings[14]
            , (TextView) bindings[9]
            , (TextView) bindings[8]
            , (TextView) bindings[24]
            , (TextView) bindings[23]
            , (TextView) bindings[21]
            , (TextView) bindings[20]
            , (TextView) bindings[6]
            , (TextView) bindings[3]
            , (TextView) bindings[12]
            , (TextView) bindings[11]
            , (TextView) bindings[18]
            , (TextView) bindings[17]
            , (TextView) bindings[26]
            );
        // The root is exposed as coordinatorLayout, and its mapping tag is cleared through it.
        this.coordinatorLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
                // Only the pending flag is reset, since nothing is computed for the views.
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
            dirtyFlags = 0x1L;
        }
        // Queues the rebind; hasPendingBindings reports true until then.
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist for this layout; true is returned for any id and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }
}
