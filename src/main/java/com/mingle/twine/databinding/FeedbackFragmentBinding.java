/*
 * Abstract binding for a screen with a toolbar, a title text, a coins layout and a content frame.
 * It also holds a protected FansViewModel slot that subclasses fill through setViewModel.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.mingle.twine.viewmodel.FansViewModel;

public abstract class FeedbackFragmentBinding extends ViewDataBinding {
    public final LinearLayout layoutCoins;
    public final FrameLayout layoutContent;
    /**
     * Written by the subclass's setViewModel and read there when bindings run.
     */
    protected FansViewModel viewModel;
    public final TextView feedbackTitle;
    public final Toolbar toolbar;

    /**
     * feedbackTitle receives the textView2 argument, the fourth view passed.
     */
    protected FeedbackFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout layoutCoins
            , FrameLayout layoutContent
            , Toolbar toolbar
            , TextView textView2
            , TextView titleTv
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutCoins = layoutCoins;
        this.layoutContent = layoutContent;
        this.toolbar = toolbar;
        this.feedbackTitle = textView2;
    }

    public abstract void setViewModel(FansViewModel viewModel);
}
