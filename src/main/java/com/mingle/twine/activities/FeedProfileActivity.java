package com.mingle.twine.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.PagerAdapter;

import com.mingle.UKCupid.R;
import com.mingle.twine.databinding.MeetCardBinding;
import com.mingle.twine.databinding.ProfileInfoDialogBinding;
import com.mingle.twine.dialogs.ReportFlagDialog;
import com.mingle.twine.fragments.MeetFragment;
import com.mingle.twine.fragments.ProfileActionDialog;
import com.mingle.twine.fragments.UserActionFragment;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.User;
import com.mingle.twine.models.UserPhoto;
import com.mingle.twine.models.eventbus.FeedUserLoadedEvent;
import com.mingle.twine.net.jobs.LoadUserProfileJob;
import com.mingle.twine.room.TwineRoomFacade;
import com.mingle.twine.session.TwineRepository;
import com.mingle.twine.session.UserSession;
import com.mingle.twine.utils.DialogUtils;
import com.mingle.twine.utils.GlideApp;
import com.mingle.twine.utils.analytics.FlurryEventLogger;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import io.reactivex.Maybe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * A member's profile card: photos, name and age, the profile's details, the like / hi / message actions and
 * the profile actions (report, block). Opened with the FeedUser itself ("feed_user_extra") or with its id
 * ("user_id"), then read from the local database or loaded from the server (LoadUserProfileJob).
 */
public class FeedProfileActivity extends BaseActivity2 implements ProfileActionDialog.ProfileActionListener,
        ReportFlagDialog.ReportFlagListener {
    private static final String USER_ACTIONS_TAG = "user_actions";
    private MeetCardBinding binding;
    private FeedUser feedUser;
    private int profileUserId;
    private String screenName;

    public static boolean canSendMessage(FeedUser feedUser) {
        User user = UserSession.getInstance().getCurrentUser();
        return user != null && feedUser != null
                && (feedUser.isMatched() || user.hasMatchId(feedUser.getId()) || user.canUseChannel());
    }

    public int getProfileUserId() {
        return profileUserId;
    }

    public void onUserMatched(int userId, int inboxUserId) {
        if (feedUser != null && feedUser.getId() == userId) {
            feedUser.setMatched(true);
        }
    }

    private void loadUser() {
        String userId = String.valueOf(profileUserId);
        Maybe.fromCallable(() -> TwineRoomFacade.getFeedUserByUserId(userId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(this::showUser, throwable -> finish(),
                        () -> LoadUserProfileJob.enqueue(Collections.singletonList(userId), null, true, true));
    }

    private void showUser(FeedUser user) {
        feedUser = user;
        profileUserId = user.getId();
        binding.titleText.setText(String.format(Locale.getDefault(), "%s, %d", user.getName(), user.getAge()));
        binding.secondIcon.setVisibility(user.isVerified() ? View.VISIBLE : View.GONE);

        List<String> urls = new ArrayList<>();
        if (user.getPhotos() != null) {
            for (UserPhoto photo : user.getPhotos()) {
                if (photo != null && !TextUtils.isEmpty(photo.getLargeProfileUrl())) {
                    urls.add(photo.getLargeProfileUrl());
                }
            }
        }
        if (urls.isEmpty() && !TextUtils.isEmpty(user.getPrimaryMediaUrl())) {
            urls.add(user.getPrimaryMediaUrl());
        }
        binding.photoPager.setAdapter(new PhotoAdapter(urls));
        showProfileInfo(user);
        FlurryEventLogger.logViewProfile(screenName);
        TwineRepository.getInstance().markViewProfileDetails(user.getId(), screenName);
    }

    /** The profile's details (vsProfileInfo), as the Meet card's profile sheet shows them. */
    private void showProfileInfo(FeedUser user) {
        if (!binding.viewStubProxy.isInflated()) {
            binding.viewStubProxy.getViewStub().inflate();
        }
        ProfileInfoDialogBinding info = (ProfileInfoDialogBinding) binding.viewStubProxy.getBinding();
        MeetFragment.bindProfileInfo(this, info, user);
        info.religionText.setVisibility(View.GONE); // the name and age stand on the card above
        info.blockIcon.setOnClickListener(this::onActionClicked);
    }

    private void showPhoto(int offset) {
        if (binding.photoPager.getAdapter() == null) {
            return;
        }
        int position = binding.photoPager.getCurrentItem() + offset;
        if (position >= 0 && position < binding.photoPager.getAdapter().getCount()) {
            binding.photoPager.setCurrentItem(position);
        }
    }

    private void openConversation() {
        userActions().onMessageClicked(feedUser);
    }

    private void onActionClicked(View view) {
        if (feedUser == null) {
            return;
        }
        if (view == binding.primaryPhoto) {
            sendLike(feedUser, screenName);
        } else if (view == binding.secondaryPhoto) {
            sayHi(feedUser, screenName);
        } else if (view == binding.tertiaryPhoto) {
            openConversation();
        } else if (view == binding.firstIcon || view.getId() == R.id.ivMenu) {
            DialogUtils.showUserDialog(this, feedUser, this);
        } else if (view == binding.dividerTop) {
            showPhoto(-1);
        } else if (view == binding.dividerMiddle) {
            showPhoto(1);
        }
    }

    // the dialog's Report (ProfileActionDialog calls its listener's onBlockToggled for it): the reasons
    @Override
    public void onBlockToggled() {
        DialogUtils.showCustomDialog(this, this);
    }

    // the dialog's Block
    @Override
    public void onReportClicked() {
        userActions().onBlockClicked(feedUser);
    }

    @Override
    public void onOptionSelected(int optionIndex, String reason) {
        if (feedUser != null && reason != null) {
            userActions().reportUser(feedUser, reason);
        }
    }

    private UserActionFragment userActions() {
        return (UserActionFragment) getSupportFragmentManager().findFragmentByTag(USER_ACTIONS_TAG);
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, com.mingle.UKCupid.R.layout.activity_feed_profile);
        screenName = getIntent().getStringExtra(FlurryEventLogger.trackingScreenNameKey);
        binding.primaryPhoto.setOnClickListener(this::onActionClicked);
        binding.secondaryPhoto.setOnClickListener(this::onActionClicked);
        binding.tertiaryPhoto.setOnClickListener(this::onActionClicked);
        binding.firstIcon.setOnClickListener(this::onActionClicked);
        binding.dividerTop.setOnClickListener(this::onActionClicked);
        binding.dividerMiddle.setOnClickListener(this::onActionClicked);

        if (userActions() == null) {
            getSupportFragmentManager().beginTransaction().add(new UserActions(), USER_ACTIONS_TAG).commitNow();
        }

        Object extraUser = getIntent().getSerializableExtra("feed_user_extra");
        if (extraUser instanceof FeedUser) {
            showUser((FeedUser) extraUser);
        } else {
            profileUserId = getIntent().getIntExtra("user_id", 0);
            loadUser();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedUserLoadedEvent event) {
        if (feedUser != null || event.getListUsers() == null) {
            return;
        }
        for (FeedUser user : event.getListUsers()) {
            if (user.getId() == profileUserId) {
                showUser(user);
                return;
            }
        }
    }

    /** Reports and blocks for the profile as the other profile screens do (UserActionFragment); no view of its own. */
    public static class UserActions extends UserActionFragment {
        @Override
        protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return null;
        }
    }

    private static class PhotoAdapter extends PagerAdapter {
        private final List<String> urls;

        PhotoAdapter(List<String> urls) {
            this.urls = urls;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideApp.with(imageView).load(urls.get(position)).into(imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}
