package com.mingle.twine.views.adapters.viewholder.meetcard;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.mindorks.placeholderview.annotations.Click;
import com.mindorks.placeholderview.annotations.Layout;
import com.mindorks.placeholderview.annotations.Resolve;
import com.mindorks.placeholderview.annotations.View;
import com.mindorks.placeholderview.annotations.swipe.SwipeHead;
import com.mindorks.placeholderview.annotations.swipe.SwipeIn;
import com.mindorks.placeholderview.annotations.swipe.SwipeOut;
import com.mingle.UKCupid.R;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.UserPhoto;
import com.mingle.twine.views.customviews.ImagePagerAdapter;
import com.mingle.twine.views.customviews.MeetCardPageIndicator;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A member's card in the Meet stack: their photos (tap the left or right side to page), name and age, and
 * the message / hi / like buttons. What is done on the card is posted as a MeetCardInteractEvent.
 */
@Layout(R.layout.activity_feed_profile)
public class MeetFeedUserCard {

    /** Something done on a member's card: a button, or the card swiped away. */
    public static class MeetCardInteractEvent {
        public enum ACTION {
            HI, LIKE, MESSAGE, NAMEANDAGE, SWIPEDIN, SWIPEDOUT
        }

        public final ACTION action;
        public final ImageView swipeLikeImage;
        private final FeedUser feedUser;
        private final ImageView actionView;

        public MeetCardInteractEvent(ACTION action, FeedUser feedUser, ImageView actionView, ImageView swipeLikeImage) {
            this.action = action;
            this.feedUser = feedUser;
            this.actionView = actionView;
            this.swipeLikeImage = swipeLikeImage;
        }

        public FeedUser getFeedUser() {
            return feedUser;
        }

        /** The button the action is shown on. */
        public ImageView getActionView() {
            return actionView;
        }
    }

    /** The profile details of a member opened (shown) or closed over the Meet stack. */
    public static class MeetCardProfileInfoEvent {
        public final int userId;
        public final boolean shown;

        public MeetCardProfileInfoEvent(int userId, boolean shown) {
            this.userId = userId;
            this.shown = shown;
        }
    }

    @View(R.id.viewPager)
    ViewPager viewPager;

    @View(R.id.pageIndicator)
    MeetCardPageIndicator pageIndicator;

    @View(R.id.textNameAndAge)
    TextView textNameAndAge;

    @View(R.id.imgVerified)
    ImageView imgVerified;

    @View(R.id.btnMsg)
    ImageView btnMsg;

    @View(R.id.btnHi)
    ImageView btnHi;

    @View(R.id.btnHeart)
    ImageView btnHeart;

    private final SwipePlaceHolderView swipeView;
    private final FeedUser feedUser;
    private final MeetCardCallback callback;
    // the card leaves the stack because of a button (hi / like), whose event is posted already
    private boolean swipedByAction;

    public MeetFeedUserCard(SwipePlaceHolderView swipeView, FeedUser feedUser, MeetCardCallback callback) {
        this.swipeView = swipeView;
        this.feedUser = feedUser;
        this.callback = callback;
    }

    @Resolve
    void onResolve() {
        if (feedUser.getUserSetting() != null && feedUser.getUserSetting().isPublicProfileShowAge()) {
            textNameAndAge.setText(String.format(Locale.US, "%s, %d", feedUser.getName().trim(), feedUser.getAge()));
        } else {
            textNameAndAge.setText(feedUser.getName());
        }
        imgVerified.setVisibility(feedUser.isVerified() ? android.view.View.VISIBLE : android.view.View.GONE);
        if (feedUser.isLiked()) btnHeart.setImageResource(R.drawable.ic_favorite_white_24_px);

        List<String> urls = new ArrayList<>();
        if (feedUser.getPhotos() != null) {
            for (UserPhoto photo : feedUser.getPhotos()) {
                if (photo != null && !TextUtils.isEmpty(photo.getLargeProfileUrl())) urls.add(photo.getLargeProfileUrl());
            }
        }
        if (urls.isEmpty() && !TextUtils.isEmpty(feedUser.getPrimaryMediaUrl())) urls.add(feedUser.getPrimaryMediaUrl());
        viewPager.setAdapter(new ImagePagerAdapter(viewPager.getContext(), urls, "", null, null,
                ImageView.ScaleType.CENTER_CROP));
        pageIndicator.setCount(urls.size());
        pageIndicator.setSelection(0);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                pageIndicator.setSelection(position);
            }
        });
    }

    @Click(R.id.leftClickView)
    void onLeftClick() {
        if (viewPager.getCurrentItem() > 0) viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
    }

    @Click(R.id.rightClickView)
    void onRightClick() {
        if (viewPager.getAdapter() != null && viewPager.getCurrentItem() < viewPager.getAdapter().getCount() - 1) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        }
    }

    @Click(R.id.btnHi)
    void onHiClick() {
        swipedByAction = true;
        post(MeetCardInteractEvent.ACTION.HI, btnHi);
    }

    @Click(R.id.btnHeart)
    void onLikeClick() {
        swipedByAction = true;
        post(MeetCardInteractEvent.ACTION.LIKE, btnHeart);
    }

    @Click(R.id.btnMsg)
    void onMessageClick() {
        post(MeetCardInteractEvent.ACTION.MESSAGE, btnMsg);
    }

    @Click(R.id.layoutNameAndAge)
    void onNameAndAgeClick() {
        post(MeetCardInteractEvent.ACTION.NAMEANDAGE, null);
    }

    @Click(R.id.imgInfo)
    void onInfoClick() {
        post(MeetCardInteractEvent.ACTION.NAMEANDAGE, null);
    }

    @SwipeHead
    void onSwipeHead() {
        if (callback != null) callback.onCardEvent(feedUser);
    }

    @SwipeIn
    void onSwipeIn() {
        if (!swipedByAction) post(MeetCardInteractEvent.ACTION.SWIPEDIN, btnHeart);
        swipedByAction = false;
    }

    @SwipeOut
    void onSwipeOut() {
        if (!swipedByAction) post(MeetCardInteractEvent.ACTION.SWIPEDOUT, null);
        swipedByAction = false;
    }

    private void post(MeetCardInteractEvent.ACTION action, ImageView actionView) {
        EventBus.getDefault().post(new MeetCardInteractEvent(action, feedUser, actionView, btnHeart));
    }
}
