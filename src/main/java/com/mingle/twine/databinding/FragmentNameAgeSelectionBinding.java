/*
 * Exposes the name-and-age screen's views: the next button, the name and age TextInputEditTexts
 * with their TextInputLayouts, several LinearLayouts and ImageViews, a FrameLayout and the
 * ScrollView. A concrete subclass passes seventeen views positionally to the protected
 * constructor, which copies the kept ones into fields of matching names. Callers obtain an
 * instance through inflate on R.layout.fragment_name_age_selection.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public abstract class FragmentNameAgeSelectionBinding extends ViewDataBinding {

    public final android.widget.Button nextButton;
    public final com.google.android.material.textfield.TextInputEditText nameInput;
    public final com.google.android.material.textfield.TextInputEditText ageInput;
    public final LinearLayout linearLayoutOne;
    public final LinearLayout linearLayoutTwo;
    public final android.widget.ImageView imageViewOne;
    public final android.widget.ImageView imageViewTwo;
    public final android.widget.FrameLayout frameLayout;
    public final LinearLayout linearLayoutThree;
    public final LinearLayout linearLayoutFour;
    public final android.widget.ScrollView scrollView;
    public final com.google.android.material.textfield.TextInputLayout nameInputLayout;
    public final com.google.android.material.textfield.TextInputLayout ageInputLayout;

    /**
     * Every argument must be supplied in order. For example, frameLayout is the twelfth view
     * argument, so the two TextViews at positions four and five and all four ImageViews must come
     * before it. nameInput and nameInputLayout differ in type (edit text versus its wrapping
     * layout), which keeps those two from being swapped by mistake; the LinearLayouts share one
     * type and have no such check.
     */
    protected FragmentNameAgeSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.Button nextButton,
            com.google.android.material.textfield.TextInputEditText nameInput,
            com.google.android.material.textfield.TextInputEditText ageInput,
            TextView nameEditText,
            TextView textViewTwo,
            LinearLayout linearLayoutOne,
            LinearLayout linearLayoutTwo,
            android.widget.ImageView imageViewOne,
            android.widget.ImageView imageViewTwo,
            android.widget.ImageView imageViewThree,
            android.widget.ImageView imageViewFour,
            android.widget.FrameLayout frameLayout,
            LinearLayout linearLayoutThree,
            LinearLayout linearLayoutFour,
            android.widget.ScrollView scrollView,
            com.google.android.material.textfield.TextInputLayout nameInputLayout,
            com.google.android.material.textfield.TextInputLayout ageInputLayout
    ) {
        // _localFieldCount tells the base class how many observable fields to track.
        super(_bindingComponent, _root, _localFieldCount);
        this.nextButton = nextButton;
        this.nameInput = nameInput;
        this.ageInput = ageInput;
        this.linearLayoutOne = linearLayoutOne;
        this.linearLayoutTwo = linearLayoutTwo;
        this.imageViewOne = imageViewOne;
        this.imageViewTwo = imageViewTwo;
        this.frameLayout = frameLayout;
        this.linearLayoutThree = linearLayoutThree;
        this.linearLayoutFour = linearLayoutFour;
        this.scrollView = scrollView;
        this.nameInputLayout = nameInputLayout;
        this.ageInputLayout = ageInputLayout;
    }

    public static FragmentNameAgeSelectionBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentNameAgeSelectionBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, Object component) {
        // Inflates fragment_name_age_selection and casts the binding built for it. A layout whose
        // binding is another type throws ClassCastException here.
        return (FragmentNameAgeSelectionBinding) ViewDataBinding
                .inflateInternal(inflater, R.layout.fragment_name_age_selection, root, attachToRoot, component);
    }

}
