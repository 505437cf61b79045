/*
 * Shows a feed user's videos and photos in a ViewPager whose child pages come from
 * FeedMediaPagerAdapter. setFeedUser and setStartIndex must be called before the view is created:
 * onViewCreated counts the media, sets an "n/total" caption, orders the list and attaches the
 * adapter, and without a feed user it finishes the host activity. Child pages are found by a tag
 * made of switcherTagPrefix and a page index, so download-progress events and visibility changes
 * reach the current VideoPlayerFragment. Clicks open a report dialog or, in test mode, a profile
 * dialog, and on destroy a feed user in the current user's blocked ids is deleted from the local
 * database on the io scheduler.
 */
package com.mingle.twine.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.mingle.global.token.ArrayUtils;
import com.mingle.twine.databinding.FeedMultiMediaBinding;
import com.mingle.twine.dialogs.ReportFlagDialog;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.User;
import com.mingle.twine.models.UserMedia;
import com.mingle.twine.models.eventbus.FileDownloadingEvent;
import com.mingle.twine.room.TwineRoomFacade;
import com.mingle.twine.session.UserSession;
import com.mingle.twine.adapters.FeedMediaPagerAdapter;
import com.mingle.twine.utils.DialogUtils;
import com.mingle.twine.utils.SchedulerProvider;

import java.util.ArrayList;
import java.util.Locale;

import io.reactivex.Completable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserMediaPagerFragment extends UserActionFragment implements ViewPager.OnPageChangeListener, View.OnClickListener,
		ProfileActionDialog.ProfileActionListener,
		ReportFlagDialog.ReportFlagListener {

	/**
	 * The prefix is joined with a page index to look up child fragments the pager adapter has
	 * added.
	 */
	private String switcherTagPrefix = "android:switcher:2131362680:";
	private FeedMediaPagerAdapter pagerAdapter;
	private FeedUser feedUser;
	private User currentUser;
	private FeedMultiMediaBinding binding;
	private ArrayList<UserMedia> mediaList;
	private int totalCount;
	/**
	 * A startIndex of -1 marks it invalid, which setUserVisibleHint uses to pick thumbnail rather
	 * than pause.
	 */
	private int startIndex, currentPosition;


	@SuppressLint("CheckResult")
	private void onDeleteRequested() {
		withActivity(activity -> deleteUserInBackground(activity));
	}

	private void deleteUserInBackground(FragmentActivity activity) {
		if (feedUser != null) {
			// Runs the Room delete off the main thread; both callbacks are empty, so completion
			// and errors lead to no further action.
			Completable.fromCallable(() -> deleteFeedUserFromDb())
					.compose(SchedulerProvider.io())
					.subscribe(() -> {
					}, error -> {});
		}
	}

	private Void deleteFeedUserFromDb() throws Exception {
		TwineRoomFacade.deleteFeedUser(feedUser);
		return null;
	}


	@Override
	public View createContentView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		binding = FeedMultiMediaBinding.inflate(inflater, container, false);
		registerEventBus();
		currentPosition = 0;
		binding.divider.setOnClickListener(this);
		binding.feedImage.setOnClickListener(this);
		// Hides the report icon when the profile belongs to the signed-in user; skipped when the
		// session has no user.
		if (feedUser != null && !UserSession.getInstance().isUserMissing()) {
			User user = UserSession.getInstance().getCurrentUser();
			if (feedUser.getId() == user.getId()) {
				binding.feedImage.setVisibility(View.GONE);
			}
		}
		return binding.getRoot();
	}

	private void reportFeedUser(FragmentActivity activity) {
		if (feedUser != null) {
			DialogUtils.showUserDialog(activity, feedUser, this);
		}
	}

	private void blockFeedUser(FragmentActivity activity) {
		if (feedUser != null) {
			DialogUtils.showProfileDialog(activity, feedUser);
		}
	}

	public int getCurrentPosition() {
		return currentPosition;
	}

	public boolean isStartIndexInvalid() {
		return startIndex == -1;
	}

	@Override
	public void onBlockToggled() {
		withActivity(activity -> showSharePrompt(activity));
	}

	@Override
	public void onClick(View v) {
		if (v == binding.feedImage) {
			withActivity(activity -> reportFeedUser(activity));
		} else if (v == binding.divider) {
			User user = UserSession.getInstance().getCurrentUser();
			// The divider acts only for a current user in test mode.
			if (null != user && user.isTestModeEnabled()) {
				withActivity(activity -> blockFeedUser(activity));
			}
		}
	}

	@Override
	public void onDestroy() {
		if (null == feedUser) {
			super.onDestroy();
			return;
		}

		// currentUser is captured in onViewCreated, so the block check uses that snapshot of
		// blocked ids.
		if (currentUser != null && ArrayUtils.contains(currentUser.getBlockedUserIds(), feedUser.getId())) {
			onDeleteRequested();
		}
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		unregisterEventBus();
		super.onDestroyView();
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(FileDownloadingEvent event) {
		withActivity(activity -> forwardDownloadProgress(event, activity));
	}

	@Override
	public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(final int state) {

	}

	@Override
	public void onPageSelected(final int position) {
		// A position equal to totalCount is past the media items, so the caption is hidden; with
		// one or no items it is left as onViewCreated set it. For example, 3 items at position 1
		// shows "2/3".
		if (position == totalCount) {
			binding.captionText.setVisibility(View.GONE);
		} else if (totalCount > 1) {
			binding.captionText.setVisibility(View.VISIBLE);
			binding.captionText.setText(String.format(Locale.US, "%d/%d", position + 1, totalCount));
		}
		currentPosition = position;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		totalCount = 0;
		currentUser = UserSession.getInstance().getCurrentUser();
		// Without a feed user there is nothing to show, so the host activity is closed before any
		// media is read.
		if (null == feedUser) {
			if (null != getActivity()) {
				getActivity().finish();
			}
			return;
		}
		if (feedUser.getVideos() != null) {
			totalCount += feedUser.getVideos().size();
		}
		if (feedUser.getPhotos() != null) {
			totalCount += feedUser.getPhotos().size();
		}
		// The counter appears only with two or more items and starts at 1.
		if (totalCount > 1) {
			binding.captionText.setVisibility(View.VISIBLE);
			binding.captionText.setText(String.format(Locale.US, "%d/%d", 1, totalCount));
		} else {
			binding.captionText.setVisibility(View.GONE);
		}
		
		// Must run before setupMediaPager, which hands mediaList to the adapter.
		buildMediaList();
		withActivity(activity -> setupMediaPager(activity));
	}


	private void forwardDownloadProgress(FileDownloadingEvent event, FragmentActivity activity) {
		if (null != binding.mediaPager) {
			// Only the page currently shown receives progress, and only when it is a
			// VideoPlayerFragment still attached and not being removed.
			Fragment fragment = getChildFragmentManager().findFragmentByTag(switcherTagPrefix + binding.mediaPager.getCurrentItem());
			if (fragment instanceof VideoPlayerFragment) {
				VideoPlayerFragment playerFragment = ((VideoPlayerFragment) fragment);
				if (playerFragment.isCurrentPage() && !fragment.isRemoving() && !fragment.isDetached()) {
					playerFragment.updateDownloadProgress(event.getData().getDownloadId(), event.getProgress());
				}
			}
		}
	}

	private void showSharePrompt(FragmentActivity activity) {
		DialogUtils.showCustomDialog(activity,
				UserMediaPagerFragment.this);
	}

	@Override
	public void onReportClicked() {
		onBlockClicked(feedUser);
	}

	@Override
	public void onOptionSelected(int position, String text) {
		if (feedUser != null && text != null) {
			reportUser(feedUser, text);
		}
	}

	public void setFeedUser(FeedUser otherUserFeed) {
		this.feedUser = otherUserFeed;
	}

	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The hint can arrive before the fragment is added, when no child manager lookup is
		// possible.
		if (!isAdded()) {
			return;
		}
		Fragment fragment = null;
		if (null != binding && null != binding.mediaPager) {
			// Uses currentPosition from onPageSelected, so it targets the last selected page.
			String tag = String.format(Locale.getDefault(),
					"%s%d", switcherTagPrefix, currentPosition);
			fragment = getChildFragmentManager().findFragmentByTag(tag);
		}

		if (isStartIndexInvalid()) {
			if (fragment instanceof VideoPlayerFragment) {
				((VideoPlayerFragment) fragment).transitionToThumbnail();
			}
		} else {
			if (fragment instanceof VideoPlayerFragment) {
				((VideoPlayerFragment) fragment).pausePlayer();
			}
		}
	}

	private void setupMediaPager(FragmentActivity activity) {
		pagerAdapter = new FeedMediaPagerAdapter(getChildFragmentManager(), feedUser, mediaList, startIndex, UserMediaPagerFragment.this);
		binding.mediaPager.addOnPageChangeListener(this);
		binding.mediaPager.setAdapter(pagerAdapter);
	}

	/**
	 * Videos go first with the primary first, then the primary photo is inserted at index 0 and
	 * other photos appended. With videos V1,V2 (primary V2) and photos P1,P2 (primary P1), the
	 * result is P1,V2,V1,P2; items sharing the primary's id are skipped.
	 */
	private void buildMediaList() {
		mediaList = new ArrayList<>();
		int size;

		if (feedUser.getVideos() != null) {
			size = feedUser.getVideos().size();
			UserMedia primaryVideo = feedUser.getPrimaryVideo();
			if (primaryVideo != null) {
				mediaList.add(0, primaryVideo);
				for (int i = 0; i < size; i++) {
					if (feedUser.getVideos().get(i).getId() != primaryVideo.getId()) {
						mediaList.add(feedUser.getVideos().get(i));
					}
				}
			} else {
				mediaList.addAll(feedUser.getVideos());
			}
		}

		if (feedUser.getPhotos() != null) {
			size = feedUser.getPhotos().size();
			UserMedia primaryPhoto = feedUser.getPrimaryPhoto();
			if (primaryPhoto != null) {
				mediaList.add(0, primaryPhoto);
				for (int i = 0; i < size; i++) {
					if (feedUser.getPhotos().get(i).getId() != primaryPhoto.getId()) {
						mediaList.add(feedUser.getPhotos().get(i));
					}
				}
			} else {
				mediaList.addAll(feedUser.getPhotos());
			}
		}
	}
	
	private void registerEventBus() {
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}
	
	private void unregisterEventBus() {
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}
}
