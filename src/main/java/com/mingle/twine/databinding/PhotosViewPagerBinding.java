/*
 * Abstract binding for the dialog photo pager layout, exposing its ViewPager as a public final
 * field. Both inflate methods inflate dialog_photos_viewpager with no parent. The one-argument
 * method supplies the default binding component and forwards to the deprecated two-argument form,
 * which calls inflateInternal.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.mingle.UKCupid.R;

public abstract class PhotosViewPagerBinding extends ViewDataBinding {
    @NonNull
    public final ViewPager viewPager;

    /**
     * Constructor
     *
     * @param localFieldCount The number of fields to hold including those in correctly included layouts
     * @param root            The view at the root of the layout.
     */
    protected PhotosViewPagerBinding(@Nullable Object bindingComponent,
                                     @NonNull View root,
                                     int localFieldCount,
                                     @NonNull ViewPager viewPager) {
        super(bindingComponent, root, localFieldCount);
        // viewPager is the only view kept.
        this.viewPager = viewPager;
    }

    @NonNull
    public static PhotosViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default component from DataBindingUtil.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PhotosViewPagerBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable Object bindingComponent) {
        // Passes a null parent and false for attach, so the inflated view is not attached to
        // anything. Layout parameters that would come from a parent are not applied.
        return (PhotosViewPagerBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.dialog_photos_viewpager, null, false, bindingComponent);
    }
}
