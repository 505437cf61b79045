/*
 * Connects the views of an inflated profile-editing layout to the fields of
 * FragmentEditProfileBinding. The public constructor asks mapBindings for fifty slots: slot 0 is
 * the scrolling root and slots 1 to 49 come from the id map. The private constructor then casts
 * each slot into the superclass field it belongs to. Apart from the views, the only state is a
 * dirty flag guarded by this object's lock. invalidateAll sets the flag, executeBindings clears it
 * and hasPendingBindings reports it. With no variables or observed fields, a rebind does nothing
 * beyond clearing the flag.
 */
package com.mingle.twine.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public class EditProfileBinding2 extends FragmentEditProfileBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each entry sends a view id to its slot, numbered in layout order. For example etName is
        // slot 4 and etAge is slot 16. Adding a view means adding an entry here, raising the slot
        // count passed to mapBindings and adding the matching cast below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layoutProfileBasicInfo, 1);
        sViewsWithIds.put(R.id.itemName, 2);
        sViewsWithIds.put(R.id.tvName, 3);
        sViewsWithIds.put(R.id.etName, 4);
        sViewsWithIds.put(R.id.tvUsernameNotify, 5);
        sViewsWithIds.put(R.id.itemISpeak, 6);
        sViewsWithIds.put(R.id.tvISpeakTitle, 7);
        sViewsWithIds.put(R.id.tvISpeak, 8);
        sViewsWithIds.put(R.id.imgISpeak, 9);
        sViewsWithIds.put(R.id.itemEmail, 10);
        sViewsWithIds.put(R.id.tvEmail, 11);
        sViewsWithIds.put(R.id.etEmail, 12);
        sViewsWithIds.put(R.id.tvEmailNotify, 13);
        sViewsWithIds.put(R.id.itemAge, 14);
        sViewsWithIds.put(R.id.tvAge, 15);
        sViewsWithIds.put(R.id.etAge, 16);
        sViewsWithIds.put(R.id.tvAgeNotify, 17);
        sViewsWithIds.put(R.id.swAge, 18);
        sViewsWithIds.put(R.id.itemGender, 19);
        sViewsWithIds.put(R.id.tvGenderTitle, 20);
        sViewsWithIds.put(R.id.tvGender, 21);
        sViewsWithIds.put(R.id.imgGenderArrow, 22);
        sViewsWithIds.put(R.id.itemLocation, 23);
        sViewsWithIds.put(R.id.tvLocationTitle, 24);
        sViewsWithIds.put(R.id.tvLocation, 25);
        sViewsWithIds.put(R.id.ivLocation, 26);
        sViewsWithIds.put(R.id.itemReligion, 27);
        sViewsWithIds.put(R.id.tvReligionTitle, 28);
        sViewsWithIds.put(R.id.tvReligion, 29);
        sViewsWithIds.put(R.id.imgReligion, 30);
        sViewsWithIds.put(R.id.itemAboutYou, 31);
        sViewsWithIds.put(R.id.tvAbout, 32);
        sViewsWithIds.put(R.id.etAboutYou, 33);
        sViewsWithIds.put(R.id.itemEducation, 34);
        sViewsWithIds.put(R.id.tvEducation, 35);
        sViewsWithIds.put(R.id.etEducation, 36);
        sViewsWithIds.put(R.id.itemOccupation, 37);
        sViewsWithIds.put(R.id.tvOccupation, 38);
        sViewsWithIds.put(R.id.etOccupation, 39);
        sViewsWithIds.put(R.id.itemEthnicity, 40);
        sViewsWithIds.put(R.id.tvEthnicityTitle, 41);
        sViewsWithIds.put(R.id.tvEthnicity, 42);
        sViewsWithIds.put(R.id.imgEthnicity, 43);
        sViewsWithIds.put(R.id.line_tag, 44);
        sViewsWithIds.put(R.id.itemTags, 45);
        sViewsWithIds.put(R.id.tvTagTitle, 46);
        sViewsWithIds.put(R.id.layoutSelectedList, 47);
        sViewsWithIds.put(R.id.tvTag, 48);
        sViewsWithIds.put(R.id.imgTags, 49);
    }

    /**
     * Starts at -1 so the binding reads as dirty until the constructor's invalidateAll narrows it
     * to 0x1.
     */
    private long mDirtyFlags = -1L;

    public EditProfileBinding2(@androidx.annotation.NonNull DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // The count of 50 must stay one more than the highest slot in the id map (49). Otherwise
        // an id mapped past the end of the array cannot be stored.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 50, sIncludes, sViewsWithIds));
    }
    private EditProfileBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order is the superclass constructor's, which groups views by type rather
        // than following slot numbers. For example the first argument is etAboutYou from slot 33,
        // and etName from slot 4 is the fifth. Slot 0 (the LockableScrollView) goes into the
        // scrollView field. A cast that no longer matches the view type in the layout throws
        // ClassCastException when the binding is built.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[33]
            , (android.widget.EditText) bindings[16]
            , (android.widget.EditText) bindings[36]
            , (android.widget.EditText) bindings[12]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[39]
            , (android.widget.ImageView) bindings[43]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[49]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[31]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[34]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[40]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[37]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[27]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[45]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.LinearLayout) bindings[1]
            , (com.google.android.flexbox.FlexboxLayout) bindings[47]
            , (android.view.View) bindings[44]
            , (com.mingle.twine.views.customviews.LockableScrollView) bindings[0]
            , (androidx.appcompat.widget.SwitchCompat) bindings[18]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[5]
            );
        // scrollView is the inherited field filled from slot 0 by the superclass constructor. Its
        // tag is cleared here after lookup.
        this.scrollView.setTag(null);


        setRootTag(root);
        // Marks the binding dirty so the first rebind pass runs.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        // The lock keeps this write from racing with executeBindings clearing the flag on another
        // thread.
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // Asks the base class to schedule a rebind; executeBindings later does the work.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still owed; this stays true from construction until
            // executeBindings has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }



    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed (the superclass was given a count of 0), so every change
        // report is answered false and triggers no rebind.
        switch (localFieldId) {
            default:
                return false;
        }
    }


    @Override
    protected void executeBindings() {
        // With no expressions to evaluate, clearing the flag is all a rebind pass does.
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
