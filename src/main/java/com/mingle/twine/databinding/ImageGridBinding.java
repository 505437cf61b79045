/*
 * Abstract data-binding base for a layout of image views and panels; the constructor forwards the
 * common arguments to ViewDataBinding and keeps five images, the content layout and the panel
 * layout as public final fields.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ImageGridBinding extends ViewDataBinding {

    public final ImageView imageOne;
    public final ImageView imageTwo;
    public final ConstraintLayout contentLayout;
    public final ImageView imageThree;
    public final ImageView imageFour;
    public final ImageView imageFive;
    public final RelativeLayout panelLayout;

    /**
     * Takes thirteen views after the field count, matched by position. contentLayout sits between
     * imageTwo and imageThree, so callers must pass the views in exactly this order.
     */
    protected ImageGridBinding(Object bindingComponent, View root, int localFieldCount, ImageView imageOne
            , ImageView imageTwo, ConstraintLayout contentLayout, ImageView imageThree
            , ImageView imageFour, ImageView imageFive, ImageView imgBottomLeft
            , ImageView imgBottomMiddle, ImageView imgBottomRight, RelativeLayout panelLayout
            , ConstraintLayout previewPanelLayout, TextView tvBottomPanel, TextView tvBottomImages) {
        super(bindingComponent, root, localFieldCount);
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.contentLayout = contentLayout;
        this.imageThree = imageThree;
        this.imageFour = imageFour;
        this.imageFive = imageFive;
        this.panelLayout = panelLayout;
    }

}
