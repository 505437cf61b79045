/*
 * Holds typed references to a search screen's back image, search input and its container, toolbar,
 * progress bar, recycler view and empty text view. A concrete subclass maps the layout and passes
 * the seven views to the protected constructor.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SearchListBinding extends ViewDataBinding {

    @NonNull
    public final ImageView backImage;
    @NonNull
    public final AppCompatEditText searchInput;
    @NonNull
    public final LinearLayout searchContainer;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView emptyText;


    /**
     * Arguments are stored one to one, in declaration order, so a subclass must pass them in this
     * order; each lands in the final field of the same name.
     */
    protected SearchListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView backImage
        , AppCompatEditText searchInput
        , LinearLayout searchContainer
        , Toolbar toolbar
        , ProgressBar progressBar
        , RecyclerView recyclerView
        , TextView emptyText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backImage = backImage;
        this.searchInput = searchInput;
        this.searchContainer = searchContainer;
        this.toolbar = toolbar;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
    }

}
