/*
 * Binds one feed user to a recycled list row and turns the row's taps into callbacks on a shared
 * action listener. bind stores the user and blurred flag, and every later handler reads them, so
 * bind must run before any click, touch or animation method. A blurred row shows obscured text and
 * icons, disables its buttons and sends every click to the prompt callback. An unblurred row picks
 * like, message or remind controls from the user's liked, reminded and matched flags and the
 * inbox. The say-hi image uses raw touch handling that also posts motion events on the default
 * event bus.
 */
package com.mingle.twine.conversation.reward;

import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.graphics.BlurMaskFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.GlideException;
import com.mingle.UKCupid.R;
import com.mingle.global.token.ArrayUtils;
import com.mingle.global.token.TintUtils;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.User;
import com.mingle.twine.models.eventbus.SayHiUpEvent;
import com.mingle.twine.session.UserSession;
import com.mingle.twine.adapters.FeedAdapter;
import com.mingle.twine.inbox.binding.ItemViewHolder;
import com.mingle.twine.utils.DebouncedClickListener;
import com.mingle.twine.utils.UserFeedManager;
import com.mingle.twine.utils.analytics.FlurryEventLogger;

import java.util.Locale;

/**
 * Feed item view holder with the like, say-hi and remind controls and their animations.
 */
public abstract class FeedViewHolder extends RecyclerView.ViewHolder {

    /**
     * Set by bind. When true, the click listener skips its per-view switch entirely.
     */
    boolean blurred;
    /**
     * The last user given to bind, possibly null. The click, tap and animation methods all act on
     * this value.
     */
    FeedUser feedUser;
    /**
     * Loaded once per holder and shared by showIcon and showBadge, which both start it on a view
     * just before making that view visible.
     */
    private final Animation sayHiAnimation;
    private ItemViewHolder views;
    private final FeedAdapter.FeedActionListener listener;
    private GestureDetector gestureDetector;

    @SuppressLint("ClickableViewAccessibility")
    FeedViewHolder(final ItemViewHolder views, FeedAdapter.FeedActionListener listener) {
        super(views.root);
        this.views = views;
        this.listener = listener;
        this.sayHiAnimation = AnimationUtils.loadAnimation(this.itemView.getContext(), R.anim.sayhi_anim);

        // taps on the say-hi image
        gestureDetector = new GestureDetector(TwineApplication.getInstance(), new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A single tap on the say-hi image asks the listener to open a message. Disabling
                // the image in blurred mode stops its touch listener from being called, so this
                // path is not reached for blurred rows.
                FeedViewHolder.this.listener.onMessageClick(feedUser, FeedViewHolder.this);
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        });
        // With long press enabled, releasing after a long-press timeout does not produce
        // onSingleTapUp, so a held press on the say-hi image sends no message click.
        gestureDetector.setIsLongpressEnabled(true);

        // One debounced instance serves the item view, the like and message images and the like
        // card, and it chooses the action from the clicked view's id. An id outside the switch
        // does nothing.
        DebouncedClickListener clickListener = new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (FeedViewHolder.this.blurred) {
                    if (FeedViewHolder.this.listener != null) {
                        FeedViewHolder.this.listener.onPromptClick();
                    }
                    return;
                }
                switch (v.getId()) {
                    case R.id.card_view:
                        // ignore clicks while the holder has no adapter position
                        if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                            FeedViewHolder.this.listener.onSuperLikeClick(feedUser, FeedViewHolder.this);
                        }
                        break;
                    case R.id.layoutPeopleILike:
                        FeedViewHolder.this.listener.onProfileClick(feedUser, FeedViewHolder.this);
                        break;
                    case R.id.imgLike:
                        FeedViewHolder.this.listener.onLikeClick(feedUser, FeedViewHolder.this);
                        break;
                    case R.id.imgMessage:
                        // Unlike the other cases, this passes the like image view instead of the
                        // holder.
                        FeedViewHolder.this.listener.onMoreClick(feedUser, FeedViewHolder.this.views.likeImage);
                        break;
                }
            }
        };

        this.itemView.setOnClickListener(clickListener);
        this.views.likeImage.setOnClickListener(clickListener);
        this.views.messageImage.setOnClickListener(clickListener);
        this.views.likeCard.setOnClickListener(clickListener);
        // The say-hi image gets a touch listener instead of the click listener, so its taps arrive
        // only through the gesture detector above.
        this.views.sayHiImage.setOnTouchListener((view, motionEvent) -> handleTouch(view, motionEvent));
    }

    private boolean isFavorited() {
        // True only when a user is bound, the inbox service exists and it finds an entry for the
        // user's inbox id. resetIcon and the feed-mode button choice both rely on it.
        return feedUser != null && TwineApplication.getInstance().getInboxService() != null && TwineApplication.getInstance().getInboxService().findUserByInboxId(feedUser.getInboxUserId()) != null;
    }

    /**
     * Passes every event to the gesture detector first and then always returns true. This consumes
     * the whole gesture, so the image keeps receiving MOVE and UP events and the detector's own
     * return value is ignored.
     */
    private boolean handleTouch(View view, MotionEvent motionEvent) {
        gestureDetector.onTouchEvent(motionEvent);
        if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            // let the parent scroll again once the press ends
            if (itemView.getParent() != null) {
                itemView.getParent().requestDisallowInterceptTouchEvent(false);
            }
            // UP and CANCEL both post a SayHiUpEvent wrapping the final event, so subscribers get
            // an end signal even when the press is interrupted.
            org.greenrobot.eventbus.EventBus.getDefault().post(new SayHiUpEvent(motionEvent));
        } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            // Each MOVE is posted as a sticky event, so a subscriber that registers later still
            // receives the most recent move.
            org.greenrobot.eventbus.EventBus.getDefault().postSticky(motionEvent);
        }
        return true;
    }

    private void showIcon() {
        // Only a GONE parent is animated, so repeated calls do not restart the animation on a
        // parent that is already showing. An INVISIBLE parent is left alone.
        if (views.hiAnimationParent != null
                && views.hiAnimationParent.getVisibility() == View.GONE) {
            views.hiAnimationParent.startAnimation(sayHiAnimation);
            views.hiAnimationParent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs in a fixed order: store the user and blur flag, set styling for blurred or clear mode,
     * then fill in text, match percent and the verified badge, and finally call updateExtras. The
     * clear branch and the null-user check can return early, which skips everything after them.
     */
    public void bind(FeedUser feedUser, boolean isOnline, boolean blurred, boolean showMatchPercent, boolean isLikeList) {
        final int sdk = Build.VERSION.SDK_INT;
        this.feedUser = feedUser;

        if (this.views.nameView != null) {
            // BlurMaskFilter is not drawn by hardware-accelerated canvases, so the name and
            // location views use software layers for the blur to appear.
            this.views.nameView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        if (this.views.locationView != null) {
            this.views.locationView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }


        this.blurred = blurred;
        TextView locationView = this.views.locationView;

        if (this.views.meetScoreView != null && feedUser != null && feedUser.getTestModeInfo() != null) {
            this.views.meetScoreView.setVisibility(View.VISIBLE);
            this.views.meetScoreView.bringToFront();
            // For example, a meet score of 0.123456 is shown as "Score : 0.12346".
            this.views.meetScoreView.setText(String.format(Locale.US, "Score : %2.5f", feedUser.getTestModeInfo().getMeetPageScore()));
        }

        if (this.blurred) {
            this.views.likeImage.setImageResource(R.drawable.tw_heart_selected_blur);
            TintUtils.applyTint(this.views.sayHiImage, R.drawable.tw_say_hi_blur, R.color.tw_primaryColor, false);
            this.views.verifiedImage.setImageResource(R.drawable.verify_photo_check_verified_blur);

            this.views.likeImage.setEnabled(false);
            this.views.sayHiImage.setEnabled(false);
            this.views.messageImage.setEnabled(false);
            this.views.onlineView.setVisibility(View.GONE);

            // The same radius-14 filter object is put on both paints. The clear branch removes it
            // by setting the filter to null.
            BlurMaskFilter maskFilter = new BlurMaskFilter(14, BlurMaskFilter.Blur.NORMAL);
            this.views.nameView.getPaint().setMaskFilter(maskFilter);
            this.views.locationView.getPaint().setMaskFilter(maskFilter);

            // The setTextAppearance(int) overload exists only from API 23 (M). Older devices use
            // the overload that takes a Context.
            if (sdk < Build.VERSION_CODES.M) {
                this.views.locationView.setTextAppearance(this.views.locationView.getContext(), R.style.Twine_Text_Feed_Location_Blurry);
                this.views.nameView.setTextAppearance(this.views.locationView.getContext(), R.style.Twine_Text_Feed_Name_Blurry);
            } else {
                this.views.locationView.setTextAppearance(R.style.Twine_Text_Feed_Location_Blurry);
                this.views.nameView.setTextAppearance(R.style.Twine_Text_Feed_Name_Blurry);
            }
        } else {
            User currentUser = UserSession.getInstance().getCurrentUser();

            // In clear mode the row is left as it was when there is no signed-in user or no bound
            // user, and text, badges and updateExtras are skipped.
            if (currentUser == null || this.feedUser == null) {
                return;
            }

            this.views.sayHiImage.setImageResource(R.drawable.tw_new_say_hi_icon);
            this.views.verifiedImage.setImageResource(R.drawable.verify_photo_check_verified);
            this.views.likeImage.setEnabled(true);
            this.views.sayHiImage.setEnabled(true);
            this.views.messageImage.setEnabled(true);

            // show remind for like list.
            if (isLikeList) {
                this.views.feedBottomLayout.setVisibility(View.GONE);
                this.views.likeCard.setVisibility(View.VISIBLE);

                // A matched user gets the matched badge, and the like card becomes INVISIBLE,
                // which keeps its layout space. Otherwise the card shows a reminded or a remind
                // state, depending on whether the user's id is in the current user's reminded ids.
                if (this.feedUser.isMatched()) {
                    this.views.matchedAnimationParent.setVisibility(View.VISIBLE);
                    this.views.likeCard.setVisibility(View.INVISIBLE);
                } else if (currentUser.getRemindedUserIds() != null && ArrayUtils.contains(currentUser.getRemindedUserIds(), this.feedUser.getId())) {
                    this.views.matchedAnimationParent.setVisibility(View.GONE);
                    this.views.statusView.setText(this.itemView.getContext().getString(R.string.tw_me_people_i_like_reminded));
                    this.views.likeCard.setCardBackgroundColor(ContextCompat.getColor(this.itemView.getContext(), R.color.tw_gray_color_lighter));
                    this.views.remindImage.setVisibility(View.GONE);
                } else {
                    this.views.matchedAnimationParent.setVisibility(View.GONE);
                    this.views.statusView.setText(this.itemView.getContext().getString(R.string.tw_me_people_i_like_remind));
                    this.views.likeCard.setCardBackgroundColor(ContextCompat.getColor(this.itemView.getContext(), R.color.gb_blue_color));
                    this.views.remindImage.setVisibility(View.VISIBLE);
                }

            } else {
                // a liked or reminded user who is matched or in the inbox gets the message button, otherwise the like button
                boolean userFavorited = this.feedUser.isLiked() || this.feedUser.isReminded();

                // For example, a liked user who is not matched but is found in the inbox gets the
                // message button. A user who is neither liked nor reminded also gets it if the
                // current user has a match id for them.
                if ((userFavorited && (this.feedUser.isMatched() || isFavorited())) || currentUser.hasMatchId(this.feedUser.getId())) {
                    this.views.likeImage.setVisibility(View.GONE);
                    this.views.messageImage.setVisibility(View.VISIBLE);
                    this.views.messageImage.setImageResource(R.drawable.tw_ic_message);
                } else if (userFavorited) {
                    this.views.likeImage.setImageResource(R.drawable.tw_feed_like_heart);
                    this.views.likeImage.setVisibility(View.VISIBLE);
                    this.views.messageImage.setVisibility(View.GONE);
                } else {
                    this.views.likeImage.setImageResource(R.drawable.tw_feed_like_heart_stroke);
                    this.views.likeImage.setVisibility(View.VISIBLE);
                    this.views.messageImage.setVisibility(View.GONE);
                }

                // A reminded user always ends up with the filled heart, overriding the image
                // chosen above, and the say-hi parent is shown at once without animation.
                if (this.feedUser.isReminded()) {
                    this.views.likeImage.setImageResource(R.drawable.tw_feed_like_heart);
                    this.views.hiAnimationParent.setVisibility(View.VISIBLE);
                } else {
                    this.views.hiAnimationParent.setVisibility(View.GONE);
                }
            }

            this.views.onlineView.setVisibility(isOnline ? View.VISIBLE : View.GONE);
            this.views.nameView.getPaint().setMaskFilter(null);
            this.views.locationView.getPaint().setMaskFilter(null);

            if (sdk < Build.VERSION_CODES.M) {
                this.views.locationView.setTextAppearance(this.views.locationView.getContext(), R.style.Twine_Text_Feed_Location);
                this.views.nameView.setTextAppearance(this.views.nameView.getContext(), R.style.Twine_Text_Feed_Name);
            } else {
                this.views.locationView.setTextAppearance(R.style.Twine_Text_Feed_Location);
                this.views.nameView.setTextAppearance(R.style.Twine_Text_Feed_Name);
            }
        }

        // Only the blurred branch can reach here with a null user, and such a row stops before any
        // text is set.
        if (this.feedUser == null) {
            return;
        }

        if (this.feedUser != null
                && this.feedUser.getUserSetting() != null
                && this.feedUser.getUserSetting().isPublicProfileShowAge()) {
            // When the user's setting allows it, the age is appended, so an age of 29 gives the
            // name followed by ", 29".
            this.views.nameView.setText(String.format(Locale.US, "%s, %d", this.feedUser.getName(), this.feedUser.getAge()));
        } else {
            this.views.nameView.setText(this.feedUser.getName());
        }
        // Hidden on every bind so that a like animation shown for an earlier user does not carry
        // over to a recycled holder.
        this.views.hiAnimation.setVisibility(View.GONE);

        // The localized unknown-location string is passed to the user as the text to use when no
        // location is available.
        locationView.setText(this.feedUser.getDisplayLocation(locationView.getContext().getString(R.string.tw_setting_unknown_location)));

        if (showMatchPercent) {
            this.views.matchPercentView.setVisibility(View.VISIBLE);
            // For example, a match percent of 75 is shown as "75%".
            this.views.percentView.setText(String.format(Locale.US, "%d%%", feedUser.getMatchPercent()));
        } else {
            this.views.matchPercentView.setVisibility(View.GONE);
        }

        this.views.verifiedImage.setVisibility(this.feedUser.isVerified() ? View.VISIBLE : View.GONE);

        // Subclass hook, called last and only when a user is bound, so subclasses can rely on the
        // fields bind has just set.
        this.updateExtras();
    }

    protected abstract void updateExtras();

    /**
     * Reads the id of the user from the last bind.
     */
    public int getUserId() {
        return this.feedUser.getId();
    }

    /**
     * Play like animation
     */
    public void playLikeAnimation() {
        // A user who is neither liked nor reminded gets resetIcon first, so the row changes to the
        // message button or the filled heart before the animation plays.
        if (!(this.feedUser.isLiked() || this.feedUser.isReminded())) {
            resetIcon();
        }
        if (this.views.hiAnimation != null) {
            this.views.hiAnimation.setVisibility(View.VISIBLE);
            this.views.hiAnimation.playAnimation();
        }
        showIcon();
    }

    /**
     * Show the matched badge while the bottom layout is hidden
     */
    public void showBadge() {
        // Shows the badge only on a like-list row, where bind hid the bottom layout, and only
        // while the badge is still GONE. This keeps the shared animation from replaying.
        if (this.views.feedBottomLayout != null
                && this.views.feedBottomLayout.getVisibility() == View.GONE
                && this.views.matchedAnimationParent != null
                && this.views.matchedAnimationParent.getVisibility() == View.GONE) {
            this.views.matchedAnimationParent.startAnimation(sayHiAnimation);
            this.views.matchedAnimationParent.setVisibility(View.VISIBLE);
        }
    }

    public void cancelAnimation() {
        if (this.views.hiAnimation != null) {
            this.views.hiAnimation.cancelAnimation();
        }
    }

    public void addAnimatorListener(AnimatorListenerAdapter animatorListener) {
        if (this.views.hiAnimation != null) {
            this.views.hiAnimation.addAnimatorListener(animatorListener);
        }
    }

    /**
     * Applies the same reminded styling as the like-list branch of bind, without touching the
     * matched badge.
     */
    public void showRemindedState() {
        this.views.statusView.setText(this.itemView.getContext().getString(R.string.tw_me_people_i_like_reminded));
        this.views.likeCard.setCardBackgroundColor(ContextCompat.getColor(this.itemView.getContext(), R.color.tw_gray_color_lighter));
        this.views.remindImage.setVisibility(View.GONE);
    }

    public void resetIcon() {
        // Switches to the message button when the user is in the inbox. Otherwise it only changes
        // the like image to the filled heart and leaves visibility unchanged.
        if (isFavorited() && this.views.likeImage != null && this.views.messageImage != null) {
            this.views.likeImage.setVisibility(View.GONE);
            this.views.messageImage.setVisibility(View.VISIBLE);
            this.views.messageImage.setImageResource(R.drawable.tw_ic_message);
        } else if (this.views.likeImage != null) {
            this.views.likeImage.setImageResource(R.drawable.tw_feed_like_heart);
        }
    }

    @Override
    public String toString() {
        // Returns an empty string when either text view is null. Otherwise it appends the name and
        // location text to the default description.
        return this.views.nameView != null && this.views.locationView != null
            ? super.toString() + " '" + this.views.nameView.getText() + "'" + this.views.locationView.getText() + "'"
            : "";
    }

    /**
     * Glide request listener that only reports image failures. Both callbacks return false, so
     * Glide still does its normal handling of the target.
     */
    public static class ImageLoadListener implements com.bumptech.glide.request.RequestListener<Drawable> {

        @Override
        public boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
            // Logs the failure together with the carrier name from the feed manager and the Glide
            // exception.
            FlurryEventLogger.logLoadMediaFailed(UserFeedManager.getInstance().getCarrierName(), e);
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
            return false;
        }
    }
}
