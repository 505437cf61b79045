/*
 * Abstract binding for the religion and seriousness selection layout. It exposes two ListViews as
 * public final fields and offers static inflate methods that return a binding for that layout. The
 * constructor receives a guideline and a second title text as well, but keeps only the two lists.
 * The three-argument inflate fills in the default binding component and forwards to the
 * four-argument form, which does the inflation through inflateInternal.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public abstract class ReligionSeriousnessBinding extends ViewDataBinding {
    @NonNull
    public final ListView firstList;
    @NonNull
    public final ListView secondList;

    /**
     * Constructor
     *
     * @param localFieldCount The number of fields to hold including those in correctly included layouts
     * @param root            The view at the root of the layout.
     */
    protected ReligionSeriousnessBinding(@Nullable Object bindingComponent,
                                         @NonNull View root,
                                         int localFieldCount,
                                         @NonNull Guideline midGuide,
                                         @NonNull ListView firstList,
                                         @NonNull ListView secondList,
                                         @NonNull TextView secondTitle) {
        // The count is passed straight to the base class; this class itself observes nothing.
        super(bindingComponent, root, localFieldCount);
        // midGuide and secondTitle are accepted but not kept in fields.
        this.firstList = firstList;
        this.secondList = secondList;
    }

    @NonNull
    public static ReligionSeriousnessBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup root,
                                                     boolean attachToRoot) {
        // DataBindingUtil.getDefaultComponent supplies the component, so callers pass only
        // inflater, parent and attach flag.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ReligionSeriousnessBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup root,
                                                     boolean attachToRoot,
                                                     @Nullable Object bindingComponent) {
        // Inflates fragment_religion_seriousness_selection and casts the result to this type.
        // Attachment to root follows attachToRoot, as with LayoutInflater.
        return (ReligionSeriousnessBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.fragment_religion_seriousness_selection, root, attachToRoot, bindingComponent);
    }
}
