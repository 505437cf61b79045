/*
 * Gives typed access to the two buttons of the happy-feedback screen and inflates
 * fragment_cs_happy_feedback. Both inflate overloads end in ViewDataBinding.inflateInternal, which
 * builds the concrete binding for that layout and returns it cast to this type.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public abstract class FragmentCsHappyFeedbackBinding extends ViewDataBinding {

    public final Button negativeButton;
    public final Button positiveButton;

    /**
     * positiveButton comes first among the view arguments; the fields are declared in the other
     * order.
     */
    protected FragmentCsHappyFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount, Button positiveButton, Button negativeButton, ImageView icon, TextView textMessage, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.negativeButton = negativeButton;
        this.positiveButton = positiveButton;
    }

    public static FragmentCsHappyFeedbackBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default component held by DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentCsHappyFeedbackBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // With attachToRoot set to false, root only supplies layout parameters, and the caller
        // must add the returned root view itself.
        return (FragmentCsHappyFeedbackBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_cs_happy_feedback, root, attachToRoot, component);
    }
}
