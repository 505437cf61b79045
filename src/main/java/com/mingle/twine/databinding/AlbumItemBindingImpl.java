/*
 * Binds one album row: a root frame holding a card-wrapped cover image and a title. The
 * constructor finds the views, clears their tags and marks everything dirty. setAlbum stores the
 * album and sets its dirty bit, and executeBindings later copies the album's thumb and name into
 * the image and title. mDirtyFlags is shared under the object lock between the setters and the
 * bind pass.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.mingle.UKCupid.R;
import com.mingle.twine.utils.ImageUtils;
import com.mingle.twine.utils.facebook.model.Album;

public class AlbumItemBindingImpl extends FacebookAlbumItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Maps the wrapper card's id to slot 3, so mapBindings finds it by id; the image and title
        // in slots 1 and 2 are found by their binding tags.
        sViewsWithIds.put(R.id.imgAlbumWrapper, 3);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // variables
    private long mDirtyFlags = -1L;

    public AlbumItemBindingImpl(@NonNull DataBindingComponent bindingComponent,
                                @NonNull View root) {
        // mapBindings walks the tree into a four-slot array: slot 0 is the root frame, 1 the
        // image, 2 the title and 3 the card.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4,
                sIncludes, sViewsWithIds));
    }

    private AlbumItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes the card, image and title in the superclass's parameter order, with zero
        // observable fields because no bound value is observed.
        super(bindingComponent, root, 0
                , (androidx.cardview.widget.CardView) bindings[3]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
        );
        // Clearing the tags removes the markers mapBindings used to find these views.
        this.image.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Schedules a first pass even if setAlbum is never called, so the placeholder image and a
        // null title are written once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: bit 0x2 alone is enough, because executeBindings acts on
            // either bit of mask 0x3.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setAlbum(@Nullable com.mingle.twine.utils.facebook.model.Album album) {
        // Only stores the album and flags bit 0x1; the views change when the scheduled
        // executeBindings runs, not here.
        this.mAlbum = album;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // property id of album
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes and clears the flags in one locked step, so a change that arrives during this
            // pass sets fresh bits for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String albumName = null;
        String albumThumb = null;
        Album album = this.mAlbum;

        // Example: setAlbum alone leaves 0x1, invalidateAll leaves 0x2; both hit mask 0x3. A null
        // album leaves both strings null, and they are still passed on.
        if ((dirtyFlags & 0x3L) != 0) {
            if (album != null) {
                // read album.name
                albumName = album.getName();
                // read album.thumb
                albumThumb = album.getThumb();
            }
            ImageView image = this.image;
            // The placeholder drawable is fetched again on every pass and passed with the thumb,
            // which may be null.
            ImageUtils.loadImage(image, albumThumb,
                    AppCompatResources.getDrawable(image.getContext(), R.drawable.ic_full_cover_photo));
            TextViewBindingAdapter.setText(this.title, albumName);
        }
    }
    /* flag mapping
        flag 0 (0x1L): album
        flag 1 (0x2L): invalidateAll
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 1 is handled, and the value is cast to Album, so a value of another type throws
        // ClassCastException; other ids return false and change nothing.
        if (1 == variableId) {
            setAlbum((com.mingle.twine.utils.facebook.model.Album) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
