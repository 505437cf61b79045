/*
 * Holds a toolbar layout's mark-as-read ImageView, a FrameLayout and the Toolbar. A subclass
 * passes five views positionally to the protected constructor, which stores three of them.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarLayoutBinding3 extends ViewDataBinding {

    public final android.widget.ImageView imgMarkAsRead;
    public final android.widget.FrameLayout frameLayout;
    public final Toolbar toolbar;

    /**
     * The first view argument, named imageView, becomes the imgMarkAsRead field. The LinearLayout
     * and TextView arguments must still be passed in order so that the Toolbar lands in the fourth
     * position.
     */
    protected ToolbarLayoutBinding3(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.ImageView imageView,
            android.widget.FrameLayout frameLayout,
            android.widget.LinearLayout layoutSwitch,
            Toolbar toolbar,
            TextView tvUsername
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgMarkAsRead = imageView;
        this.frameLayout = frameLayout;
        this.toolbar = toolbar;
    }

}
