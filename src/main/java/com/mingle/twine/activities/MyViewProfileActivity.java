/*
 * Shows the signed-in user's own profile as others would see it: name and age, location, labels,
 * the verified badge, and a media pager. The static buildFeedUser turns the session user into a
 * FeedUser with only approved media for the pager. bindProfile reads the same session user to fill
 * the header views. A later VerificationPhotoEvent updates the badge without rebinding. Both
 * buildFeedUser and bindProfile stop early when there is no session user.
 */
package com.mingle.twine.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.mingle.UKCupid.R;
import com.mingle.twine.databinding.FlexProfileBinding;
import com.mingle.twine.fragments.UserMediaPagerFragment;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.Label;
import com.mingle.twine.models.User;
import com.mingle.twine.models.UserPhoto;
import com.mingle.twine.models.UserVideo;
import com.mingle.twine.models.eventbus.VerificationPhotoEvent;
import com.mingle.twine.session.AppPreferences2;
import com.mingle.twine.session.UserSession;
import com.mingle.twine.utils.BackgroundLoader;
import com.mingle.twine.utils.CommonUtils;
import com.mingle.twine.views.customviews.LabelChipFactory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class MyViewProfileActivity extends BaseActivity2 implements View.OnClickListener {
    private FlexProfileBinding binding;

    /**
     * Returns null with no session user, and the pager then receives null. Null list entries are
     * skipped. Approval is tested with a case-insensitive match on "approved". The primary photo
     * and video are found by id whatever their status, so a primary can be unapproved and still be
     * absent from the approved list. Flags, counts and the remaining fields are passed as fixed
     * false, 0L or null.
     */
    public static FeedUser buildFeedUser() {
        final User currentUser = UserSession.getInstance().getCurrentUser();
        if (null == currentUser) {
            return null;
        } else {
            ArrayList<UserPhoto> approvedPhotos = new ArrayList<>();
            ArrayList<UserVideo> approvedVideos = new ArrayList<>();
            UserPhoto primaryPhoto = null;
            UserVideo primaryVideo = null;
            if (!CommonUtils.isNullOrEmpty(currentUser.getPhotos())) {
                for (UserPhoto curPhoto : currentUser.getPhotos()) {
                    if (null != curPhoto && "approved".equalsIgnoreCase(curPhoto.getPhotoStatus()))
                        approvedPhotos.add(curPhoto);
                    if (null != curPhoto && curPhoto.getId() == currentUser.getPrimaryPhotoId())
                        primaryPhoto = curPhoto;
                }
            }
            if (!CommonUtils.isNullOrEmpty(currentUser.getVideos())) {
                for (UserVideo curVideo : currentUser.getVideos()) {
                    if (null != curVideo && "approved".equalsIgnoreCase(curVideo.getVideoStatus()))
                        approvedVideos.add(curVideo);
                    if (null != curVideo && curVideo.getId() == currentUser.getPrimaryVideoId())
                        primaryVideo = curVideo;
                }
            }
            FeedUser feedUser = new FeedUser(currentUser.getId(), currentUser.getInboxUserId(), false, false,
                    null, currentUser.getName(), approvedPhotos,
                    currentUser.getPrimaryPhotoId(),currentUser.getPrimaryVideoId(), false, approvedVideos, currentUser.getReligion(),
                    primaryVideo, primaryPhoto, currentUser.getLabels(), currentUser.getUserStatus(),
                    currentUser.getAboutYou(), currentUser.getEducation(), currentUser.getOccupation(),
                    currentUser.getYearOfBirth(), 0L, null, null);
            //Add miss info
            feedUser.setGender(currentUser.getGender());
            feedUser.setEthnicity(currentUser.getEthnicity());
            feedUser.setSpeakLanguages(currentUser.getIspeakLanguages());
            return feedUser;
        }
    }

    /**
     * The age counts whole calendar years only, as the current year minus the birth year, ignoring
     * month and day. Without the public-age setting, only the name is shown.
     */
    private void bindProfile() {
        final User user = UserSession.getInstance().getCurrentUser();
        if (null == user) {
            return;
        }
        if (user.getUserSetting().isPublicProfileShowAge()) {
            int yearBorn = Calendar.getInstance().get(Calendar.YEAR) - user.getYearOfBirth();
            binding.textSecond.setText(String.format(Locale.getDefault(), "%s, %d", user.getName(), yearBorn));

        } else {
            binding.textSecond.setText(user.getName());
        }
        // Location text falls back in order: the stored location preference, the primary video's
        // location, the primary photo's location, then the unknown-location string.
        final String iUserLocationName = AppPreferences2.getInstance().getLocationName(getApplicationContext());
        UserVideo primaryVideo = null;
        UserPhoto primaryPhoto = null;
        // When several items share the primary id, the last one wins.
        if (!CommonUtils.isNullOrEmpty(user.getVideos())) {
            for (UserVideo curVideo : user.getVideos()) {
                if (curVideo.getId() == user.getPrimaryVideoId()) {
                    primaryVideo = curVideo;
                }
            }
        }
        if (!CommonUtils.isNullOrEmpty(user.getPhotos())) {
            for (UserPhoto curPhoto : user.getPhotos()) {
                if (curPhoto.getId() == user.getPrimaryPhotoId()) {
                    primaryPhoto = curPhoto;
                }
            }
        }
        if (!TextUtils.isEmpty(iUserLocationName)) {
            binding.textFirst.setText(iUserLocationName);
        } else {
            if (primaryVideo != null) {
                if (!TextUtils.isEmpty(primaryVideo.getLocation()))
                    binding.textFirst.setText(primaryVideo.getLocation());
                else
                    binding.textFirst.setText(getString(R.string.tw_setting_unknown_location));
            } else if (primaryPhoto != null) {
                if (!TextUtils.isEmpty(primaryPhoto.getLocation()))
                    binding.textFirst.setText(primaryPhoto.getLocation());
                else
                    binding.textFirst.setText(getString(R.string.tw_setting_unknown_location));
            } else {
                binding.textFirst.setText(getString(R.string.tw_setting_unknown_location));
            }
        }
        // Labels appear only when a channel setting exists, labels are enabled and the list is
        // non-empty. Otherwise the row is cleared and made INVISIBLE, which keeps its space.
        // Clearing first also stops a repeat bind from duplicating chips.
        if (null != user.getChannelSetting() && user.getChannelSetting().isLabelEnabled()) {
            if (!CommonUtils.isNullOrEmpty(user.getLabels())) {
                binding.flexboxLayout.removeAllViews();
                binding.flexboxLayout.setVisibility(View.VISIBLE);
                for (final Label curLabel : user.getLabels()) {
                    getActivityContext();
                    binding.flexboxLayout.addView(LabelChipFactory.createChip(
                            this,
                            curLabel,
                            R.drawable.tw_shape_round_primary_color,
                            R.color.tw_whitePrimary));
                }
            } else {
                binding.flexboxLayout.removeAllViews();
                binding.flexboxLayout.setVisibility(View.INVISIBLE);
            }
        } else {
            binding.flexboxLayout.removeAllViews();
            binding.flexboxLayout.setVisibility(View.INVISIBLE);
        }
        binding.imageRight.setVisibility(user.isVerified() ? View.VISIBLE : View.GONE);
    }

    /**
     * Only a view with the id btnClose acts; clicks from any other view are ignored.
     */
    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.btnClose:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Updates the badge straight from the event rather than re-reading the session user.
     */
    @Override
    public void onEvent(final VerificationPhotoEvent event) {
        super.onEvent(event);
        binding.imageRight.setVisibility(event.isVerified() ? View.VISIBLE : View.GONE);
    }

    /**
     * The header must be bound before the pager is attached. The pager gets a freshly built
     * FeedUser and a start index of -1, and the transaction is skipped if the activity is already
     * finishing.
     */
    @Override
    protected void setupContent(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_my_view_profile);
        getActivityContext();
        BackgroundLoader.setBackgroundFromResource(this, binding.viewFirst, R.drawable.tw_bg_gradient_top);
        getActivityContext();
        BackgroundLoader.setBackgroundFromResource(this, binding.viewSecond, R.drawable.tw_bg_gradient_bottom);
        binding.imageLeft.setOnClickListener(this);
        bindProfile();
        final UserMediaPagerFragment userMediaPagerFragment = new UserMediaPagerFragment();
        userMediaPagerFragment.setFeedUser(buildFeedUser());
        userMediaPagerFragment.setStartIndex(-1);
        if (!isFinishing()) {
            getSupportFragmentManager().beginTransaction().replace(R.id.layoutProfileContent, userMediaPagerFragment).commitAllowingStateLoss();
        }
    }
}
