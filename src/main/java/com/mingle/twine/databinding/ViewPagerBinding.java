/*
 * Base binding for a layout with a logo, an indicator row, a ViewPager and a content label. Its
 * constructor only forwards the component, root and field count.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

public abstract class ViewPagerBinding extends ViewDataBinding {

  protected ViewPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgLogo, LinearLayout indicator, ViewPager viewpager, TextView tvContent) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
