/*
 * Holds typed references to a screen built around a photo ViewPager with a page indicator, along
 * with name, age, location and status text, left and right images, a recycler view, and two
 * Flexbox groups for tags and interests, each with a header binding. A concrete subclass supplies
 * every view and included binding through the protected constructor, and each final field is set
 * once. The three included bindings, headerBinding, tagsHeader and interestsHeader, are nullable,
 * so callers check them before use, while every view field is non-null.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.flexbox.FlexboxLayout;
import com.rd.PageIndicatorView;

public abstract class PhotoPagerBinding extends ViewDataBinding {

    @NonNull
    public final ImageView leftImage;
    @NonNull
    public final ImageView rightImage;
    /**
     * An included layout binding rather than a view, and nullable, unlike the view fields around
     * it.
     */
    @Nullable
    public final StatsBinding headerBinding;
    @NonNull
    public final LinearLayout tagsContainer;
    @NonNull
    public final FlexboxLayout flexTags;
    @Nullable
    public final ButtonLayoutBinding tagsHeader;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final FlexboxLayout flexInterests;
    @Nullable
    public final ButtonLayoutBinding interestsHeader;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView locationText;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView ageText;
    @NonNull
    public final ViewPager photoPager;
    @NonNull
    public final PageIndicatorView pageIndicator;


    /**
     * Arguments arrive in the same order as the fields are declared, and each is stored under the
     * same name, so a subclass must pass them in exactly this order.
     */
    protected PhotoPagerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView leftImage
        , ImageView rightImage
        , StatsBinding headerBinding
        , LinearLayout tagsContainer
        , FlexboxLayout flexTags
        , ButtonLayoutBinding tagsHeader
        , ConstraintLayout contentLayout
        , FlexboxLayout flexInterests
        , ButtonLayoutBinding interestsHeader
        , RecyclerView recyclerView
        , TextView nameText
        , TextView locationText
        , TextView statusText
        , TextView ageText
        , ViewPager photoPager
        , PageIndicatorView pageIndicator
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.headerBinding = headerBinding;
        this.tagsContainer = tagsContainer;
        this.flexTags = flexTags;
        this.tagsHeader = tagsHeader;
        this.contentLayout = contentLayout;
        this.flexInterests = flexInterests;
        this.interestsHeader = interestsHeader;
        this.recyclerView = recyclerView;
        this.nameText = nameText;
        this.locationText = locationText;
        this.statusText = statusText;
        this.ageText = ageText;
        this.photoPager = photoPager;
        this.pageIndicator = pageIndicator;
    }

}
