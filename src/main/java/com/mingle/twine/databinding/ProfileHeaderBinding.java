/*
 * Abstract data-binding base for a header layout with two circular images, linear layouts, a
 * progress bar, a toolbar and a name text; the constructor forwards the common arguments to
 * ViewDataBinding and stores seven of the views as public final fields.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ProfileHeaderBinding extends ViewDataBinding {

    public final CircleImageView avatarView;
    public final CircleImageView coverView;
    public final LinearLayout infoLayout;
    public final FrameLayout contentFrame;
    public final ProgressBar progressBar;
    public final Toolbar toolbar;
    public final TextView nameView;

    /**
     * Parameter order matters: avatarView and coverView come first, then two LinearLayouts, of
     * which infoLayout is the second.
     */
    protected ProfileHeaderBinding(Object bindingComponent, View root, int localFieldCount, CircleImageView avatarView
            , CircleImageView coverView, LinearLayout ll, LinearLayout infoLayout, FrameLayout contentFrame
            , ProgressBar progressBar, Toolbar toolbar, TextView nameView) {
        super(bindingComponent, root, localFieldCount);
        this.avatarView = avatarView;
        this.coverView = coverView;
        this.infoLayout = infoLayout;
        this.contentFrame = contentFrame;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.nameView = nameView;
    }
}
