/*
 * Supplies one VideoPlayerFragment per media item to a ViewPager. The item, its position and the
 * row index reach the fragment through its arguments.
 */
package com.mingle.twine.adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.mingle.twine.fragments.VideoPlayerFragment;
import com.mingle.twine.models.UserMedia;
import com.mingle.twine.models.UserVideo;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class MediaPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

    private ArrayList<UserMedia> mediaList = new ArrayList<>();
    private int rowIndex;

    /**
     * The caller's items are copied into this adapter's own list, so later changes to the caller's
     * list are not seen. A null list throws.
     */
    public MediaPagerAdapter(FragmentManager fm, ArrayList<UserMedia> mediaList, int rowIndex) {
        // behavior flag: resume only the current fragment
        super(fm, 1);
        this.mediaList.addAll(mediaList);
        this.rowIndex = rowIndex;
    }

    @NotNull
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new VideoPlayerFragment();

        Bundle params = new Bundle();
        params.putInt("EXTRA_POSITION_DATA", position);
        params.putInt("EXTRA_ROW_DATA", rowIndex);
        // A position past the end of the list still gets a fragment with position and row, but no
        // media.
        if(position < mediaList.size()) {
            UserMedia userMedia = mediaList.get(position);

            // Videos and all other media go under different keys, so the fragment can tell which
            // kind it received.
            if(userMedia instanceof UserVideo){
                params.putSerializable("EXTRA_VIDEO_DATA", userMedia);
            } else{
                params.putSerializable("EXTRA_PHOTO_DATA", userMedia);
            }


        }

        fragment.setArguments(params);
        return fragment;
    }

    @Override
    public int getCount() {
        return mediaList != null ? mediaList.size() : 0;
    }

    @Override
    public int getItemPosition(Object object) {
        // Makes the pager drop and rebuild every fragment on notifyDataSetChanged instead of
        // keeping the old ones.
        return POSITION_NONE;
    }
}
