/*
 * An abstract binding base that keeps only the LinearLayout root in a public field, after the
 * library base class is set up with the given local field count.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ContainerBinding extends ViewDataBinding {
  public final LinearLayout rootLayout;

  protected ContainerBinding(Object bindingComponent, View root, int localFieldCount,
      LinearLayout rootLayout, TextView tilEmail) {
    super(bindingComponent, root, localFieldCount);
    this.rootLayout = rootLayout;
  }
}
