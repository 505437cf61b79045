/*
 * Base for grid feed screens that turns taps on feed cards into profile, message, like and more
 * actions on the hosting BaseActivity2. Each action first checks the session user (primary media,
 * credits against channel spend rules, blocked list, stored dialog preferences), then shows a
 * prompt, notice or dialog, or sends the action and updates the tapped holder. EventBus handlers
 * on the main thread find the matching feed item and call notifyItemChanged, and a shimmer
 * skeleton covers the list while loading. Subclasses supply the adapter through getAdapter and a
 * tag through getSourceTag, and most paths expect that adapter to be a FeedAdapter.
 */
package com.mingle.twine.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.Shimmer;
import com.mingle.UKCupid.R;
import com.mingle.global.model.eventbus.OutOfMemoryEvent;
import com.mingle.global.token.ArrayUtils;
import com.mingle.inbox.model.InboxConversation;
import com.mingle.inbox.model.InboxUser;
import com.mingle.inbox.model.eventbus.net.InboxDeleteConversationEvent;
import com.mingle.inbox.model.eventbus.net.InboxUnblockUserEvent;
import com.mingle.inbox.model.eventbus.net.NewConversationEvent;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.BaseActivity2;
import com.mingle.twine.activities.InboxConversationActivity;
import com.mingle.twine.dialogs.RemindInfoDialog;
import com.mingle.twine.dialogs.SayHiConfirmDialog;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.NativeAdWrapper;
import com.mingle.twine.models.User;
import com.mingle.twine.models.eventbus.FeedUserChangeEvent;
import com.mingle.twine.models.eventbus.NewMatchEvent;
import com.mingle.twine.session.AppPreferences;
import com.mingle.twine.session.UserSession;
import com.mingle.twine.adapters.FeedAdapter;
import com.mingle.twine.conversation.reward.FeedViewHolder;
import com.mingle.twine.conversation.reward.PhotoViewHolder;
import com.mingle.twine.conversation.reward.VideoViewHolder;
import com.mingle.twine.ui.skeleton.SkeletonBuilderFactory;
import com.mingle.twine.ui.skeleton.SkeletonLoader;
import com.mingle.twine.ui.skeleton.builder.SkeletonBuilder;
import com.mingle.twine.utils.DialogUtils;
import com.mingle.twine.utils.analytics.FlurryEventLogger;
import com.mingle.twine.utils.transition.ExitSharedElementCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFeedFragment extends ApiFragment implements FeedAdapter.FeedActionListener {
    protected GridLayoutManager layoutManager;
    protected RecyclerView recyclerView;
    /**
     * Default number of grid columns, two.
     */
    protected int spanCount = 2;
    protected Shimmer shimmer;
    protected SkeletonLoader skeletonLoader;
    /**
     * Data index of the card the shared element transition starts from;
     * prepareSharedElementTransition maps it through getAdjustedPosition before looking up the
     * holder.
     */
    protected int anchorPosition;

    /**
     * Builds the skeleton over the recycler with the real adapter, eight placeholder rows and the
     * shimmer from onCreate, so recyclerView and shimmer must already be set.
     */
    private SkeletonLoader createSkeletonLoader() {
        SkeletonBuilder skeletonBuilder = SkeletonBuilderFactory.bind(recyclerView, R.layout.meet_skeleton_view);
        skeletonBuilder.setAdapter(getAdapter());
        skeletonBuilder.setShimmer(shimmer);
        skeletonBuilder.setItemCount(8);
        return skeletonBuilder.build();
    }

    /**
     * Sends the like and switches the holder to its reminded state; the view argument is unused,
     * and the holder cast assumes the caller already checked for FeedViewHolder.
     */
    private void sendAndOpenChat(BaseActivity2 activity, FeedUser user, RecyclerView.ViewHolder holder, View view) {
        activity.sendLike(user, getClass().getName());
        ((FeedViewHolder) holder).showRemindedState();
    }

    /**
     * Plays the like animation only for a FeedViewHolder whose user is below the session limit.
     * While the multi say-hi preference is still set, a listener runs when the animation ends and
     * clears that preference, so this happens once; otherwise any running animation is cancelled
     * before playing.
     */
    private void handleSendAnimation(RecyclerView.ViewHolder holder, FeedUser user, FragmentActivity activity) {
        resetHolder(holder);
        if (holder instanceof FeedViewHolder && UserSession.getInstance().isBelowLimit(user.getId())) {
            final boolean isDisplayDialog = AppPreferences.getInstance().isDisplayMultiSayHiDialog(activity);
            if (isDisplayDialog) {
                ((FeedViewHolder) holder).addAnimatorListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The fragment may have detached while the animation ran, so the activity
                        // is checked again.
                        if (getActivity() != null) {
                            DialogUtils.showSpinner();
                            AppPreferences.getInstance().setDisplayMultiSayHiDialog(getActivity(), false);
                        }
                    }
                });
            } else {
                ((FeedViewHolder) holder).cancelAnimation();
            }
            ((FeedViewHolder) holder).playLikeAnimation();
        }
    }

    private void resetHolder(RecyclerView.ViewHolder holder) {
        if (holder instanceof FeedViewHolder) {
            ((FeedViewHolder) holder).resetIcon();
        }
    }

    /**
     * Scans only the visible range for the first item whose user id matches and redraws it. An
     * empty grid reports -1 for both ends: first is raised to 0, and since last (-1) is below
     * first it becomes itemCount-1, so with 10 items positions 0 to 9 are checked. Items that are
     * not visible are not refreshed here.
     */
    private void refreshItemByUserId(int userId) {
        final FeedAdapter adapter = (FeedAdapter) getAdapter();
        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        int firstVisible, lastVisible;
        if (layoutManager != null) {
            lastVisible = layoutManager.findLastVisibleItemPosition();
            firstVisible = Math.max(layoutManager.findFirstVisibleItemPosition(), 0);
            if (lastVisible > adapter.getItemCount() - 1 || lastVisible < firstVisible) {
                lastVisible = adapter.getItemCount() - 1;
            }
            for (int i = firstVisible; i <= lastVisible; i++) {
                NativeAdWrapper<FeedUser> wrapper = adapter.getWrapperAt(i);
                if (wrapper.hasItemContent() && wrapper.getItemContent().getId() == userId) {
                    adapter.notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    /**
     * Hands the animation to runWithActivity so it runs with the host activity rather than one
     * captured earlier.
     */
    private void animateThenSend(RecyclerView.ViewHolder holder, FeedUser user) {
        runWithActivity(activity -> handleSendAnimation(holder, user, activity));
    }

    /**
     * When a skeleton exists, hiding it ends the loading state; with no skeleton the real adapter
     * is attached directly.
     */
    protected void refreshAdapter() {
        if (skeletonLoader != null) {
            skeletonLoader.hide();
        } else {
            if (recyclerView != null) {
                recyclerView.setAdapter(getAdapter());
            }
        }
    }

    /**
     * Postpones the activity's enter transition until the recycler is about to draw, then gives
     * the exit callback the anchor card's image and container views.
     */
    @TargetApi(21)
    public void prepareSharedElementTransition() {
        if (getActivity() == null || !(getAdapter() instanceof FeedAdapter)) return;
        final Activity activity = getActivity();
        activity.postponeEnterTransition();
        recyclerView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                try {
                    if (getActivity() != null) {
                        // Removing the listener first makes the transition resume on the first
                        // pre-draw only; returning true lets that frame draw.
                        recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
                        getActivity().startPostponedEnterTransition();
                    }
                } catch (OutOfMemoryError outOfMemoryError) {
                    EventBus.getDefault().post(new OutOfMemoryEvent());
                }

                return true;
            }
        });
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(((FeedAdapter) getAdapter()).getAdjustedPosition(anchorPosition));
        // If the anchor card is not bound, no exit callback is set, but the pre-draw listener
        // still resumes the transition.
        if (holder == null) return;
        final View thumbnail;
        final View container;
        if (holder instanceof PhotoViewHolder) {
            PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
            thumbnail = photoViewHolder.getImageView();
            container = photoViewHolder.getContainerView();
        } else if (holder instanceof VideoViewHolder) {
            VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
            thumbnail = videoViewHolder.getThumbnailView();
            container = videoViewHolder.getVideoContainer();
        } else {
            thumbnail = null;
            container = null;
        }
        activity.setExitSharedElementCallback(new ExitSharedElementCallback(thumbnail, container));
    }

    /**
     * Shows the list and creates the skeleton on first use, so repeated calls reuse one loader.
     */
    protected void showSkeleton() {
        recyclerView.setVisibility(View.VISIBLE);
        if (skeletonLoader == null) {
            skeletonLoader = createSkeletonLoader();
        }
        skeletonLoader.show();
    }

    protected abstract String getSourceTag();

    @Override
    public void onPromptClick() {

    }

    /**
     * Sends a reminder like for a card; a user already in the reminded list is ignored. The path
     * needs a FeedViewHolder, then primary media, then credits at least the remind cost; a blocked
     * user gets an unblock dialog first. The info dialog appears until the user picks don't ask,
     * after which the like is sent directly.
     */
    @Override
    public void onProfileClick(final FeedUser user, final RecyclerView.ViewHolder holder) {
        User currentUser = UserSession.getInstance().getCurrentUser();
        if (currentUser != null && user != null && getActivity() != null && getActivity() instanceof BaseActivity2) {
            final BaseActivity2 activity = (BaseActivity2) getActivity();
            if (ArrayUtils.contains(currentUser.getRemindedUserIds(), user.getId())) {
                return;
            }
            if (holder instanceof FeedViewHolder) {
                if (currentUser.hasPrimaryMedia()) {
                    if (currentUser.getCredits() >= currentUser.getChannelSetting().getSpendCreditRules().getRemindUser()) {
                        if (ArrayUtils.contains(currentUser.getBlockedUserIds(), user.getId())) {
                            DialogUtils.showUnblockDialog(activity, "", getString(R.string.tw_unblock_required), v -> {
                                activity.unblockUser(user.getId());
                                activity.updateBlockStatus(user.getId(), user.getInboxUserId());
                            }, null);
                        } else if (!AppPreferences.getInstance().isRemindInfoDontAsk(activity)) {
                            RemindInfoDialog dialog = RemindInfoDialog.newInstance(user.getName());
                            dialog.setConfirmListener(view -> sendAndOpenChat(activity, user, holder, view));
                            dialog.show(activity.getSupportFragmentManager(), RemindInfoDialog.class.getSimpleName());
                        } else {
                            activity.sendLike(user, getClass().getName());
                            ((FeedViewHolder) holder).showRemindedState();
                        }
                    } else {
                        // Not enough credits shows the say_hi notice.
                        DialogUtils.postNotice(activity, "say_hi");
                    }
                } else {
                    activity.showUploadPrompt();
                }
            }
        }
    }

    /**
     * Says hi to a card's user. The upload prompt appears only when the user lacks primary media
     * and the channel forces it; otherwise credits must cover the charm cost and a blocked user
     * must be unblocked first.
     */
    @Override
    public void onMessageClick(final FeedUser user, final RecyclerView.ViewHolder holder) {
        User currentUser = UserSession.getInstance().getCurrentUser();
        if (currentUser == null) return;
        if (user != null && getActivity() != null && getActivity() instanceof BaseActivity2) {
            final BaseActivity2 activity = (BaseActivity2) getActivity();
            if (!currentUser.hasPrimaryMedia() && currentUser.getChannelSetting().isForcePrimaryMediaToLike()) {
                activity.showUploadPrompt();
            } else {
                if (currentUser.getCredits() >= currentUser.getChannelSetting().getSpendCreditRules().getSendCharm()) {
                    if (ArrayUtils.contains(currentUser.getBlockedUserIds(), user.getId())) {
                        DialogUtils.showUnblockDialog(activity, "", getString(R.string.tw_unblock_required), v -> {
                            activity.unblockUser(user.getId());
                            activity.updateBlockStatus(user.getId(), user.getInboxUserId());
                        }, null);
                    } else {
                        // The confirm dialog count is bumped before showing, so it appears only
                        // once: at 0 it is stored as 1 and the dialog shows; on the next tap 1 is
                        // not below 1 and hi is sent directly.
                        if (AppPreferences.getInstance().getDisplaySayHiConfirmDialogTime(activity) < 1) {
                            AppPreferences.getInstance().setDisplaySayHiConfirmDialogTime(activity, AppPreferences.getInstance().getDisplaySayHiConfirmDialogTime(activity) + 1);
                            DialogUtils.showUserActionDialog(activity, user, new SayHiConfirmDialog.SayHiCallback() {
                                @Override
                                public void onConfirm() {
                                    activity.sayHi(user, getClass().getName());
                                    animateThenSend(holder, user);
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        } else {
                            activity.sayHi(user, getClass().getName());
                            animateThenSend(holder, user);
                        }
                    }
                } else {
                    DialogUtils.postNotice(activity, "say_hi");
                }
            }
            // Set after every branch, including prompts and notices, once the user and activity
            // checks pass.
            FlurryEventLogger.screenName = getSourceTag();
        }
    }

    /**
     * Likes a user who is not already liked; unlike messaging there is no credit check, only the
     * forced primary media rule and the blocked list.
     */
    @Override
    public void onLikeClick(final FeedUser user, final RecyclerView.ViewHolder holder) {
        if (user != null && getActivity() != null && getActivity() instanceof BaseActivity2) {
            final BaseActivity2 activity = (BaseActivity2) getActivity();
            User currentUser = UserSession.getInstance().getCurrentUser();
            if (currentUser == null) return;
            if (user.isLiked()) {
                return;
            }
            if (!currentUser.hasPrimaryMedia() && currentUser.getChannelSetting().isForcePrimaryMediaToLike()) {
                activity.showUploadPrompt();
            } else {
                if (ArrayUtils.contains(currentUser.getBlockedUserIds(), user.getId())) {
                    DialogUtils.showUnblockDialog(activity, "", getString(R.string.tw_unblock_required), v -> {
                        activity.unblockUser(user.getId());
                        activity.updateBlockStatus(user.getId(), user.getInboxUserId());
                    }, null);
                } else {
                    activity.likeUser(user, true, getClass().getName());
                    if (holder instanceof FeedViewHolder)
                        ((FeedViewHolder) holder).resetIcon();
                }
            }
            FlurryEventLogger.screenName = getSourceTag();
        }
    }

    /**
     * Hides the tapped view before any check, so it stays hidden even when the session user is
     * missing. A blocked user must be unblocked; otherwise a user with primary media opens a
     * conversation with this card's user, and others get the upload prompt.
     */
    @Override
    public void onMoreClick(final FeedUser user, View view) {
        if (user != null && getActivity() != null && getActivity() instanceof BaseActivity2) {
            if (view != null) view.setVisibility(View.GONE);
            final BaseActivity2 activity = (BaseActivity2) getActivity();
            User currentUser = UserSession.getInstance().getCurrentUser();
            if (currentUser == null) return;
            if (ArrayUtils.contains(currentUser.getBlockedUserIds(), user.getId())) {
                DialogUtils.showUnblockDialog(activity, "", getString(R.string.tw_unblock_required), v -> {
                    activity.unblockUser(user.getId());
                    activity.updateBlockStatus(user.getId(), user.getInboxUserId());
                }, null);
            } else {
                if (currentUser.hasPrimaryMedia()) {
                    startActivity(InboxConversationActivity.createUserIntent(activity, user.getId(), user.getInboxUserId(), user.getName(), user.getPrimaryMediaUrl(), user.isVerified()));
                } else {
                    activity.showUploadPrompt();
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shimmer that repeats for ever in 1500 ms cycles; built here so it exists before
        // showSkeleton creates the loader.
        shimmer = new Shimmer.AlphaHighlightBuilder()
                .setDuration(1500)
                .setRepeatMode(ValueAnimator.INFINITE)
                .build();
    }

    @Override
    protected void showLabelsResult(boolean success, String data) {

    }

    @Override
    protected void showUpdateFeedSearchHiddenResult(boolean success, String error) {

    }

    @Override
    protected void showSaveUserResult(boolean success, String data) {

    }

    @Override
    protected void showUpdateUserSettingResult(boolean success, String data) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedUserChangeEvent event) {
        // Refreshes only when the event says it applies to this fragment and a non-empty
        // FeedAdapter is attached.
        if (event.shouldHandle(this) && getAdapter() instanceof FeedAdapter && getAdapter().getItemCount() > 0) {
            refreshItemByUserId(event.getFeedId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InboxUnblockUserEvent event) {
        refreshItemByUserId(event.getUserId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InboxDeleteConversationEvent event) {
        // Refreshes the card of the first participant who is not the current user.
        InboxConversation conversation = event.getConversation();
        User current = UserSession.getInstance().getCurrentUser();
        if (current != null && conversation != null && conversation.getUsers() != null) {
            for (InboxUser inboxUser : conversation.getUsers()) {
                if (inboxUser != null && inboxUser.getId() != current.getId()) {
                    refreshItemByUserId(inboxUser.getId());
                    return;
                }
            }
        }
    }

    /**
     * On a successful new conversation, scans every item (not just visible ones), looks up each
     * user's conversation through the inbox service, and redraws the first whose conversation id
     * matches.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NewConversationEvent event) {
        if ("success".equalsIgnoreCase(event.getStatus()) && getAdapter() instanceof FeedAdapter) {
            int conversationId = event.getConversationId();
            FeedAdapter adapter = (FeedAdapter) getAdapter();
            if (adapter == null) return;
            int itemCount = adapter.getItemCount();
            for (int i = 0; i < itemCount; i++) {
                NativeAdWrapper<FeedUser> wrapper = adapter.getWrapperAt(i);
                if (wrapper != null && wrapper.getItemContent() != null) {
                    InboxConversation conversation = TwineApplication.getInstance().getInboxService() != null ?
                            TwineApplication.getInstance().getInboxService().getConversationByUserId(wrapper.getItemContent().getInboxUserId()) : null;
                    if (conversation != null && conversation.getId() == conversationId) {
                        getAdapter().notifyItemChanged(i);
                        return;
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NewMatchEvent event) {
        // The current user id falls back to 0 with no session. Each side of the match is compared
        // only if it is not the current user, so for current 5, from 5 and to 9 only the card of
        // user 9 matches. The first match is marked matched and redrawn, and its bound holder
        // shows the badge only if it still holds that same user, since holders are recycled.
        int toUserId = event.getToUserId(), fromUserId = event.getFromUserId();
        // find item and update
        if (getAdapter() instanceof FeedAdapter) {
            FeedAdapter adapter = (FeedAdapter) getAdapter();
            if (adapter == null) return;
            int itemCount = adapter.getItemCount(), userId = UserSession.getInstance().getCurrentUser() != null ? UserSession.getInstance().getCurrentUser().getId() : 0;
            for (int i = 0; i < itemCount; i++) {
                NativeAdWrapper<FeedUser> wrapper = adapter.getWrapperAt(i);
                if (wrapper != null && wrapper.getItemContent() != null && ((userId != toUserId && wrapper.getItemContent().getId() == toUserId) || (userId != fromUserId && wrapper.getItemContent().getId() == fromUserId))) {
                    wrapper.getItemContent().setMatched(true);
                    getAdapter().notifyItemChanged(i);
                    RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(((FeedAdapter) getAdapter()).getAdjustedPosition(i));
                    if (viewHolder instanceof FeedViewHolder) {
                        FeedViewHolder feedViewHolder = (FeedViewHolder) viewHolder;
                        if (feedViewHolder.getUserId() == wrapper.getItemContent().getId()) {
                            feedViewHolder.showBadge();
                        }
                    }
                    return;
                }
            }
        }
    }

    /**
     * Returns null here; subclasses supply their adapter, and callers check it is a FeedAdapter
     * before casting, except refreshItemByUserId and the unblock handler.
     */
    protected RecyclerView.Adapter getAdapter() {
        // template adapter
        return null;
    }
}
