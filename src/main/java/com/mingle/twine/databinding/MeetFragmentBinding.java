/*
 * Declares the views of the meet fragment layout: a nested ButtonRelativeBinding for the header, a
 * tab indicator, a title and a swipable pager. It also offers inflate helpers for
 * R.layout.fragment_meet. inflate uses the default DataBindingComponent, while
 * inflateWithComponent goes through ViewDataBinding.inflateInternal and casts the result to this
 * type.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.mingle.UKCupid.R;
import com.mingle.global.widgets.AnimatedTabBarIndicator;
import com.mingle.twine.views.customviews.SwipableViewPager;

public abstract class MeetFragmentBinding extends ViewDataBinding {
    public final TextView titleView;
    public final SwipableViewPager pager;
    /**
     * Holds the header as a nested binding, not as a view, so its own views are reached through
     * this field.
     */
    public final ButtonRelativeBinding headerView;
    public final AnimatedTabBarIndicator tabIndicator;

    protected MeetFragmentBinding(Object component, View root, int count, ButtonRelativeBinding headerLayout,
                                  AnimatedTabBarIndicator indicator, TextView header, SwipableViewPager pagerView) {
        super(component, root, count);
        this.headerView = headerLayout;
        this.tabIndicator = indicator;
        this.titleView = header;
        this.pager = pagerView;
    }

    /**
     * As with LayoutInflater, the new root is added to parent only when attach is true. Otherwise
     * parent, if given, only supplies layout parameters.
     */
    public static MeetFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return inflateWithComponent(inflater, parent, attach, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MeetFragmentBinding inflateWithComponent(LayoutInflater inflater, ViewGroup parent, boolean attach, Object component) {
        return (MeetFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_meet, parent, attach, component);
    }
}
