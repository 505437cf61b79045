/*
 * Holds typed references to a profile layout's top, middle and bottom frames, two images, a
 * flexbox, two text views and two plain views. All of them are set once by the constructor that
 * subclasses call.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class FlexProfileBinding extends ViewDataBinding {

  public final FrameLayout frameTop;
  public final ImageView imageLeft;
  public final ImageView imageRight;
  public final FrameLayout frameMiddle;
  public final com.google.android.flexbox.FlexboxLayout flexboxLayout;
  public final FrameLayout frameBottom;
  public final TextView textFirst;
  public final TextView textSecond;
  public final View viewFirst;
  public final View viewSecond;

  /**
   * Receives twelve views but keeps ten: layoutContent and textExtra are taken in but not stored,
   * so no field reaches them. The argument order must match what subclasses pass, since several
   * arguments share a type.
   */
  protected FlexProfileBinding(Object _bindingComponent, View _root, int _localFieldCount
    , FrameLayout frameTop, ImageView imageLeft
    , ImageView imageRight, FrameLayout frameMiddle
    , androidx.constraintlayout.widget.ConstraintLayout layoutContent, com.google.android.flexbox.FlexboxLayout flexboxLayout
    , FrameLayout frameBottom, TextView textExtra
    , TextView textFirst, TextView textSecond, View viewFirst
    , View viewSecond) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameTop = frameTop;
    this.imageLeft = imageLeft;
    this.imageRight = imageRight;
    this.frameMiddle = frameMiddle;
    this.flexboxLayout = flexboxLayout;
    this.frameBottom = frameBottom;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.viewFirst = viewFirst;
    this.viewSecond = viewSecond;
  }

}
