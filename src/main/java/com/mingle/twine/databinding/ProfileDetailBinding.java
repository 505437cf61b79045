/*
 * Binds a profile detail screen to FlexTagsBinding. The screen has a NestedScrollView root around
 * a ConstraintLayout with an icon, title and value for each of location, education, occupation,
 * about-me, religion, languages and ethnicity, plus a name, a tag section with a FlexboxLayout and
 * a Barrier. mapBindings fills 27 slots: the scroll view in slot 0 and 26 ids in slots 1 to 26.
 * The private constructor casts and reorders them for the superclass and keeps the scroll view
 * privately. No values are bound, so a rebind only resets the dirty flag.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.mingle.UKCupid.R;

public class ProfileDetailBinding extends FlexTagsBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Indices run from 1 to 26 with no gaps, so the slot count is 27. Inserting a view means
        // renumbering the later entries and every matching bindings[] cast in the constructor.
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(R.id.tvName, 2);
        sViewsWithIds.put(R.id.imgLocation, 3);
        sViewsWithIds.put(R.id.tvLocation, 4);
        sViewsWithIds.put(R.id.imgEducation, 5);
        sViewsWithIds.put(R.id.tvEducationTitle, 6);
        sViewsWithIds.put(R.id.tvEducation, 7);
        sViewsWithIds.put(R.id.imgOccupation, 8);
        sViewsWithIds.put(R.id.tvOccupationTitle, 9);
        sViewsWithIds.put(R.id.tvOccupation, 10);
        sViewsWithIds.put(R.id.imgAboutMe, 11);
        sViewsWithIds.put(R.id.tvAboutMeTitle, 12);
        sViewsWithIds.put(R.id.tvAboutMe, 13);
        sViewsWithIds.put(R.id.imgReligion, 14);
        sViewsWithIds.put(R.id.tvReligionTitle, 15);
        sViewsWithIds.put(R.id.tvReligion, 16);
        sViewsWithIds.put(R.id.imgISpeak, 17);
        sViewsWithIds.put(R.id.tvISpeakTitle, 18);
        sViewsWithIds.put(R.id.tvISpeak, 19);
        sViewsWithIds.put(R.id.imgEthnicity, 20);
        sViewsWithIds.put(R.id.tvEthnicityTitle, 21);
        sViewsWithIds.put(R.id.tvEthnicity, 22);
        sViewsWithIds.put(R.id.imgTag, 23);
        sViewsWithIds.put(R.id.tvTagTitle, 24);
        sViewsWithIds.put(R.id.layoutLabels, 25);
        sViewsWithIds.put(R.id.titleBarrier, 26);
    }

    private final NestedScrollView scrollView;
    private long mDirtyFlags = -1L;

    public ProfileDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }

    private ProfileDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are grouped, not in slot order. First come the container (1), then the eight
        // icons (11, 5, 20, 17, 3, 8, 14, 23), the labels flexbox (25) and the barrier (26). The
        // text views follow, with the value before its title: about-me 13 then 12, education 7
        // then 6, ethnicity 22 then 21, languages 19 then 18. After those come location (4), name
        // (2), occupation 10 then 9, religion 16 then 15, and tag title (24).
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[1]
                , (ImageView) bindings[11]
                , (ImageView) bindings[5]
                , (ImageView) bindings[20]
                , (ImageView) bindings[17]
                , (ImageView) bindings[3]
                , (ImageView) bindings[8]
                , (ImageView) bindings[14]
                , (ImageView) bindings[23]
                , (FlexboxLayout) bindings[25]
                , (Barrier) bindings[26]
                , (TextView) bindings[13]
                , (TextView) bindings[12]
                , (TextView) bindings[7]
                , (TextView) bindings[6]
                , (TextView) bindings[22]
                , (TextView) bindings[21]
                , (TextView) bindings[19]
                , (TextView) bindings[18]
                , (TextView) bindings[4]
                , (TextView) bindings[2]
                , (TextView) bindings[10]
                , (TextView) bindings[9]
                , (TextView) bindings[16]
                , (TextView) bindings[15]
                , (TextView) bindings[24]
        );
        // Slot 0, the scroll view, is not one of the superclass arguments, so it is held here to
        // clear its tag.
        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        setRootTag(root);
        // The flag becomes 1 and a rebind is requested, so the first executeBindings simply clears
        // it.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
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
