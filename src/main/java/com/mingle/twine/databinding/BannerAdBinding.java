/*
 * Abstract binding base for a screen with an included app bar binding and a frame that holds the
 * ad. Subclasses pass in the views they find, and the constructor stores the nested app bar
 * binding and the container frame.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.appodeal.ads.BannerView;

public abstract class BannerAdBinding extends ViewDataBinding {
    @NonNull
    public final ToolbarBinding2 appBar;
    @NonNull
    public final FrameLayout adContainer;
    protected BannerAdBinding(Object _bindingComponent, View _root, int _localFieldCount, BannerView adView,
                              ToolbarBinding2 appBar, FrameLayout containerLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.adContainer = containerLayout;
    }

}
