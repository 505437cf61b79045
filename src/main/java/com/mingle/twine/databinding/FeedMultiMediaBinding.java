/*
 * Abstract binding for the feed multimedia layout. It exposes four views as public final fields
 * and offers static inflate methods that return a binding for that layout. The constructor keeps
 * the image, pager, caption and divider but does not keep the guideline it receives. The
 * three-argument inflate uses the default binding component and forwards to the four-argument
 * form, which does the work through inflateInternal.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.mingle.UKCupid.R;

public abstract class FeedMultiMediaBinding extends ViewDataBinding {
    @NonNull
    public final ImageView feedImage;
    @NonNull
    public final ViewPager mediaPager;
    @NonNull
    public final TextView captionText;
    @NonNull
    public final View divider;

    /**
     * Constructor
     *
     * @param localFieldCount The number of fields to hold including those in correctly included layouts
     * @param root            The view at the root of the layout.
     */
    protected FeedMultiMediaBinding(@Nullable Object bindingComponent,
                                    @NonNull View root,
                                    int localFieldCount,
                                    @NonNull ImageView feedImage,
                                    @NonNull Guideline imageGuide,
                                    @NonNull ViewPager mediaPager,
                                    @NonNull TextView captionText,
                                    @NonNull View divider) {
        // The local field count goes to the base class, which sizes its observed-field storage
        // from it.
        super(bindingComponent, root, localFieldCount);
        // imageGuide is accepted but not assigned to any field.
        this.feedImage = feedImage;
        this.mediaPager = mediaPager;
        this.captionText = captionText;
        this.divider = divider;
    }

    @NonNull
    public static FeedMultiMediaBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup root,
                                                boolean attachToRoot) {
        // Passes the default component set through DataBindingUtil, so callers need not supply
        // one.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FeedMultiMediaBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup root,
                                                boolean attachToRoot,
                                                @Nullable Object bindingComponent) {
        // Inflates fragment_feed_muti_media under root, attaching it when attachToRoot is true,
        // and casts the result. The cast throws if that layout's binding is not a
        // FeedMultiMediaBinding.
        return (FeedMultiMediaBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.fragment_feed_muti_media, root, attachToRoot, bindingComponent);
    }
}
