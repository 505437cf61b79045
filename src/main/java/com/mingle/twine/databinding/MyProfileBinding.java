/*
 * Inflates the my-profile fragment layout and exposes its four image buttons, a linear content
 * layout and a recycler view. The three-argument inflate supplies the default binding component
 * and defers to the four-argument form, which inflates the layout and casts the result.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mingle.UKCupid.R;

public abstract class MyProfileBinding extends ViewDataBinding {

  public final ImageButton buttonOne;
  public final ImageButton btnDelete;
  public final ImageButton btnFacebook;
  public final ImageButton btnGallery;
  public final LinearLayout layoutContent;
  public final RecyclerView recyclerView;

  public static MyProfileBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static MyProfileBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    return (MyProfileBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_my_profile, root, attachToRoot, bindingComponent);
  }

  /**
   * Takes twelve views but stores six. buttonTwo to buttonFour become btnDelete, btnFacebook and
   * btnGallery. The layoutContent field receives layoutContentTwo, the LinearLayout, not the
   * ConstraintLayout parameter of the same name. The images, relative layout and guidelines are
   * not kept.
   */
  protected MyProfileBinding(Object _bindingComponent, View _root, int _localFieldCount
    , ImageButton buttonOne, ImageButton buttonTwo
    , ImageButton buttonThree, ImageButton buttonFour
    , ImageView imageViewOne, androidx.constraintlayout.widget.ConstraintLayout layoutContent
    , LinearLayout layoutContentTwo, RelativeLayout relativeLayout
    , ImageView imageViewTwo, RecyclerView recyclerView
    , androidx.constraintlayout.widget.Guideline guidelineOne, androidx.constraintlayout.widget.Guideline guidelineTwo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonOne = buttonOne;
    this.btnDelete = buttonTwo;
    this.btnFacebook = buttonThree;
    this.btnGallery = buttonFour;
    this.layoutContent = layoutContentTwo;
    this.recyclerView = recyclerView;
  }
}
