/*
 * Shows the user's media gallery and stacks a MediaPreviewFragment over it when an item is opened.
 * It remembers the opened item so preview actions can delete it or pass it to the gallery as
 * primary. The toolbar's select item toggles the gallery's select mode. It is hidden while a
 * preview is open, and onBackPressed restores it when the gallery has media. onCreateOptionsMenu
 * and onBackPressed use galleryFragment without a null check, so setupContent must create it
 * first.
 */
package com.mingle.twine.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.mingle.UKCupid.R;
import com.mingle.twine.databinding.CoordinatorToolbarBinding;
import com.mingle.twine.fragments.MediaPreviewFragment;
import com.mingle.twine.fragments.ProfileMediaFragment;
import com.mingle.twine.models.UserMedia;
import com.mingle.twine.models.UserPhoto;
import com.mingle.twine.models.UserVideo;

public class MyProfileActivity extends BaseActivity2 {
    private CoordinatorToolbarBinding binding;
    private ProfileMediaFragment galleryFragment;
    private MenuItem selectMenuItem;
    private UserMedia selectedMedia = null;

    private void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        final androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    /**
     * Deletes through the gallery, then calls onBackPressed to pop the preview and refresh the
     * select item.
     */
    public void deleteSelectedMedia() {
        if (!isFinishing() & null != galleryFragment && null != selectedMedia) {
            galleryFragment.deleteMedia(selectedMedia);
            onBackPressed();
        }
    }

    /**
     * Safe to call before the menu is created; it does nothing until onCreateOptionsMenu stores
     * the item.
     */
    public void setSelectVisible(boolean visible) {
        if (null != selectMenuItem) {
            selectMenuItem.setVisible(visible);
        }
    }

    /**
     * Passes the selected item to the gallery's setPrimaryMedia, then pops the preview the same
     * way deleteSelectedMedia does.
     */
    public void hideSelectedMedia() {
        if (!isFinishing() && null != galleryFragment && null != selectedMedia) {
            galleryFragment.setPrimaryMedia(selectedMedia);
            onBackPressed();
        }
    }

    /**
     * Reads "Cancel" while in select mode and "Select" otherwise.
     */
    public void setSelectTitle(boolean isInSelectMode) {
        if (null != selectMenuItem) {
            selectMenuItem.setTitle(getString(isInSelectMode ? R.string.tw_cancel : R.string.tw_select));
        }
    }

    /**
     * Expects media to be a UserVideo or a UserPhoto, because every non-video is cast to
     * UserPhoto. The preview is added on top rather than replacing the gallery, so the gallery
     * keeps its state underneath. The back stack entry lets back remove the preview again.
     */
    public void openMediaDetail(final View view, final UserMedia media) {
        selectedMedia = media;
        Fragment fragment = new MediaPreviewFragment();
        if (media instanceof UserVideo) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("video", media);
            UserVideo video = (UserVideo) media;
            bundle.putString("video_url", UserVideo.nonEmptyFullUrl(video));
            bundle.putString("video_thumb_url", UserVideo.nonEmptyLargeThumbnailUrl(video));
            fragment.setArguments(bundle);
        }
        else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("photo", media);
            bundle.putString("photo_url", UserPhoto.nonEmptyLargeProfileUrl((UserPhoto) media));
            fragment.setArguments(bundle);
        }
        getSupportFragmentManager().beginTransaction().add(R.id.layoutContent, fragment,
                MediaPreviewFragment.class.getSimpleName())
                .addToBackStack(MyProfileActivity.class.getSimpleName())
                .commitAllowingStateLoss();
        setSelectVisible(false);
    }

    @Override
    public void onBackPressed() {
        // With fewer than two entries, popping leaves no preview on screen, so the select item
        // reappears when the gallery has media. Example: one open preview gives a count of 1,
        // which restores it.
        if (getSupportFragmentManager().getBackStackEntryCount() < 2) {
            if (null != selectMenuItem) {
                setSelectVisible(!galleryFragment.isMediaListEmpty());
            }
        }
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.tw_activity_my_profile, menu);
        selectMenuItem = menu.findItem(R.id.action_select);
        // The select item appears only when the gallery is showing and has media.
        if (!galleryFragment.isHidden()) {
            setSelectVisible(!galleryFragment.isMediaListEmpty());
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_select) {
            if (null != galleryFragment) {
                galleryFragment.toggleSelectMode();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a new gallery fragment on every call, replacing whatever the fragment manager may
     * have restored.
     */
    @Override
    protected void setupContent(final Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this,
                R.layout.activity_my_profile);
        setupToolbar();
        galleryFragment = new ProfileMediaFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.layoutContent,
                galleryFragment, ProfileMediaFragment.class.getSimpleName()).commitAllowingStateLoss();
    }
}
