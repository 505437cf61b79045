/*
 * Exposes the negative and positive buttons of the fragment_cs_feedback layout and offers inflate
 * methods that build that layout and return its binding. The three-argument inflate passes the
 * default binding component to the four-argument one, which inflates through the library and casts
 * the result.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public abstract class CsFeedbackFragmentBinding extends ViewDataBinding {

    @NonNull
    public final Button negativeButton;
    @NonNull
    public final Button positiveButton;


    protected CsFeedbackFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button negativeButton
        , Button positiveButton
        , ImageView imageView
        , TextView textView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.negativeButton = negativeButton;
        this.positiveButton = positiveButton;
    }

    public static CsFeedbackFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Throws ClassCastException if the binding created for that layout is not a
     * CsFeedbackFragmentBinding; with attachToRoot true the inflated view is also added to root.
     */
    @Deprecated
    public static CsFeedbackFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (CsFeedbackFragmentBinding)inflateInternal(inflater, R.layout.fragment_cs_feedback, root, attachToRoot, bindingComponent);
    }

}
