/*
 * Feeds an asymmetric grid of Facebook photos and marks at most one of them as selected with a
 * border. It keeps the photos alongside a list of AsymmetricItem entries that the grid library
 * asks for through getItem. setPhotos replaces the photos and rebuilds that list for the new
 * count, so the two lists stay in step.
 */
package com.mingle.twine.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.felipecsl.asymmetricgridview.AsymmetricItem;
import com.felipecsl.asymmetricgridview.AGVRecyclerViewAdapter;
import com.mingle.UKCupid.R;
import com.mingle.twine.databinding.ViewFacebookPhotoItemBinding;
import com.mingle.twine.models.FacebookPhotoAsymmetric;
import com.mingle.twine.utils.facebook.model.Photo;

import java.util.ArrayList;
import java.util.List;

public final class PhotoGridAdapter extends AGVRecyclerViewAdapter<PhotoGridAdapter.PhotoViewHolder> {

    private List<Photo> photos;
    private List<FacebookPhotoAsymmetric> mItems;
    /**
     * -1 means no photo is selected.
     */
    private int selectedPosition;

    public PhotoGridAdapter() {

        photos = new ArrayList<>();

        mItems = FacebookPhotoAsymmetric.createRandomList(0, 0);
        selectedPosition = -1;
    }

    public Photo getSelectedPhoto() {

        // Returns null while no position is selected; otherwise returns the photo at that index in
        // the current list.
        return selectedPosition != -1 ? photos.get(selectedPosition) : null;
    }

    public Photo getPhoto(int position) {

        return photos.get(position);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {

        Photo photo = photos.get(position);
        holder.binding.setPhoto(photo);
        //show border around image
        holder.binding.imageFirst.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);
    }

    @Override
    public AsymmetricItem getItem(int position) {

        if (mItems != null && mItems.size() > 0) {
            // Returns null until the entry list has been built with a non-zero count.
            return mItems.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {

        return photos != null ? photos.size() : 0;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.view_facebook_photo_item, parent, false);

        return new PhotoViewHolder(itemView);
    }

    /**
     * Does not redraw anything; the old and new rows show the change only when they are rebound.
     */
    public void setSelectedPosition(int position) {

        selectedPosition = position;
    }

    public void setPhotos(List<Photo> photos) {

        this.photos.clear();
        // The entries are copied into this adapter's own list; a null argument throws.
        this.photos.addAll(photos);
        mItems = FacebookPhotoAsymmetric.createRandomList(this.photos.size(), 0);
        notifyDataSetChanged();
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {

        ViewFacebookPhotoItemBinding binding;

        public PhotoViewHolder(View itemView) {

            super(itemView);
            binding = ViewFacebookPhotoItemBinding.bind(itemView);
        }
    }
}
