/*
 * Pages through a feed user's media, creating a VideoPlayerFragment for each page that carries the
 * page position, the feed row index, that page's media item and the shared UserMediaPagerFragment
 * callback. The page count comes from the user's video and photo lists, while the media for each
 * page is looked up in the separately supplied mediaList.
 */
package com.mingle.twine.adapters;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.mingle.twine.fragments.UserMediaPagerFragment;
import com.mingle.twine.fragments.VideoPlayerFragment;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.UserMedia;
import com.mingle.twine.models.UserVideo;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class FeedMediaPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
    private FragmentManager fragmentManager;
    private FeedUser user;
    private ArrayList<UserMedia> mediaList;
    private int rowIndex;

    private UserMediaPagerFragment callback;

    public FeedMediaPagerAdapter(FragmentManager fm, FeedUser user, ArrayList<UserMedia> mediaList, int rowIndex, UserMediaPagerFragment callback) {
        super(fm);

        this.fragmentManager = fm;
        this.user = user;
        this.mediaList = mediaList;
        this.rowIndex = rowIndex;
        this.callback = callback;
    }

    @NotNull
    @Override
    public Fragment getItem(int position) {
        VideoPlayerFragment fragment = new VideoPlayerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("EXTRA_POSITION_DATA", position);
        bundle.putInt("EXTRA_ROW_DATA", rowIndex);
        // Pages past the end of mediaList get only the position and row extras; a UserVideo goes
        // under the video key and any other media under the photo key.
        if (position < mediaList.size()) {
            UserMedia media = mediaList.get(position);
            if (media instanceof UserVideo) {
                bundle.putSerializable("EXTRA_VIDEO_DATA", media);
            } else {
                bundle.putSerializable("EXTRA_PHOTO_DATA", media);
            }
        }
        fragment.setArguments(bundle);
        fragment.setFeedUser(user);
        fragment.setMediaViewer(callback);
        // Each new fragment starts in the not-selected state.
        fragment.onPageSelected(false);
        return fragment;
    }

    @Override
    public void destroyItem(@NotNull ViewGroup container, int position, @NotNull Object object) {
        // Instead of the base class behaviour, the page's fragment is removed in its own
        // transaction, so returning to that page builds a new fragment through getItem;
        // commitAllowingStateLoss lets this run even after state has been saved.
        if (position < getCount()) {
            FragmentTransaction trans = fragmentManager.beginTransaction();
            trans.remove((Fragment) object);
            trans.commitAllowingStateLoss();
        }
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so 2 videos and no photo list give 2 pages.
        int count = 0;
        if (user.getVideos() != null) {
            count += user.getVideos().size();
        }
        if (user.getPhotos() != null) {
            count += user.getPhotos().size();
        }

        return count;
    }
}
