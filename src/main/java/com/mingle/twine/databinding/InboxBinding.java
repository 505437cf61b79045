/*
 * Inflates the inbox fragment layout into a typed binding that exposes its tab bar indicator, two
 * text views and swipeable view pager. Callers use the three-argument inflate, which fills in the
 * default binding component. It forwards to the four-argument form, which inflates the layout and
 * casts the result.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;
import com.mingle.global.widgets.AnimatedTabBarIndicator;
import com.mingle.global.widgets.swipelayout.view.SupportSwipeLayoutViewPager;

public abstract class InboxBinding extends ViewDataBinding {

  public final AnimatedTabBarIndicator tabBarIndicator;
  public final TextView textViewFirst;
  public final TextView textViewSecond;
  public final SupportSwipeLayoutViewPager viewPager;

  public static InboxBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static InboxBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    // The cast holds only if this layout's binding class is a subclass of InboxBinding; pointing
    // it at another layout id would throw ClassCastException at run time.
    return (InboxBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_inbox, root, attachToRoot, bindingComponent);
  }

  protected InboxBinding(Object _bindingComponent, View _root, int _localFieldCount
    , AnimatedTabBarIndicator tabBarIndicator, TextView textViewFirst
    , TextView textViewSecond, SupportSwipeLayoutViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabBarIndicator = tabBarIndicator;
    this.textViewFirst = textViewFirst;
    this.textViewSecond = textViewSecond;
    this.viewPager = viewPager;
  }
}
