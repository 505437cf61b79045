/*
 * Declares the photo-review screen's views (a row of four photo slots) and the factories that
 * inflate the layout as this binding type. Both inflate overloads end in inflateInternal with the
 * photo-review layout resource. The result is cast to this class, so callers get the concrete
 * subclass the library builds for that layout.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class PhotoReviewBinding extends ViewDataBinding {
  protected PhotoReviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutPhotos, ImageView imgPhoto1, ImageView imgPhoto2, ImageView imgPhoto3,
      ImageView imgPhoto4) {
    // The base class is initialized with the root before the photo views are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutPhotos = layoutPhotos;
    this.imgPhoto1 = imgPhoto1;
    this.imgPhoto2 = imgPhoto2;
    this.imgPhoto3 = imgPhoto3;
    this.imgPhoto4 = imgPhoto4;
  }

  /**
   * Parent row of the four photo ImageViews.
   */
  public final LinearLayout layoutPhotos;

  public final ImageView imgPhoto1;

  public final ImageView imgPhoto2;

  public final ImageView imgPhoto3;

  public final ImageView imgPhoto4;

  public static PhotoReviewBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Falls back to the default component registered with DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the component as a plain Object and forwards it unchecked.
   */
  @Deprecated
  public static PhotoReviewBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // The layout id is fixed here, so this factory always inflates the photo-review layout,
    // whatever root is given.
    return (PhotoReviewBinding)ViewDataBinding.inflateInternal(inflater, com.mingle.UKCupid.R.layout.fragment_photo_review, root, attachToRoot, component);
  }
}
