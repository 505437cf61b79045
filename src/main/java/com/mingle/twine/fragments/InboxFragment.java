/*
 * Shows the inbox screen: a list of conversations from the app's inbox service, an optional reward
 * entry used as the list header, a horizontal strip of new members, an empty-state panel and a
 * one-time swipe tutorial. Setup waits for the inbox service LiveData to deliver a service and
 * then builds the layout manager and adapter; until then conversations, adapter and layoutManager
 * stay null. EventBus subscriptions last from view creation to view destruction. They react to
 * network and push events by redrawing single rows or by calling refreshUi, which updates the
 * header, the empty state and the tutorial timer. Row actions such as leave, delete, block and
 * opening a profile go through confirm dialogs to the hosting MainActivity or the inbox service,
 * and their results come back as events.
 */
package com.mingle.twine.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mingle.UKCupid.R;
import com.mingle.global.token.ArrayUtils;
import com.mingle.global.widgets.swipelayout.view.SwipeHorizontalLayout;
import com.mingle.global.widgets.swipelayout.view.SwipeLayout;
import com.mingle.inbox.model.InboxConversation;
import com.mingle.inbox.model.InboxUser;
import com.mingle.inbox.model.eventbus.net.InboxDeleteConversationEvent;
import com.mingle.inbox.model.eventbus.net.InboxGetLatestMessageEvent;
import com.mingle.inbox.model.eventbus.net.InboxGetNewConversationInfoEvent;
import com.mingle.inbox.model.eventbus.net.InboxGetOlderConversationsEvent;
import com.mingle.inbox.model.eventbus.net.InboxSendReadFlashMessageEvent;
import com.mingle.inbox.model.eventbus.net.InboxUnblockUserEvent;
import com.mingle.inbox.model.eventbus.net.InboxUpdateConversationStatusEvent;
import com.mingle.inbox.model.eventbus.net.InboxUpdateProfileForConversationEvent;
import com.mingle.inbox.model.eventbus.net.InboxUpdateProfileForConversationsEvent;
import com.mingle.inbox.model.eventbus.pusher.InboxMessageCreatedEvent;
import com.mingle.inbox.model.eventbus.pusher.InboxMessageDeletedEvent;
import com.mingle.inbox.services.InboxService;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.MainActivity;
import com.mingle.twine.activities.RandomRewardActivity;
import com.mingle.twine.clicks.RateLimiter;
import com.mingle.twine.databinding.InboxConversationsBinding;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.RandomRewardStatus;
import com.mingle.twine.models.User;
import com.mingle.twine.models.eventbus.BlockUserEvent;
import com.mingle.twine.models.eventbus.DiscountPackageUpdateEvent;
import com.mingle.twine.models.eventbus.DiscountRandomRewardUpdateEvent;
import com.mingle.twine.models.eventbus.InboxMessageNewNativeAdEvent;
import com.mingle.twine.models.eventbus.LeaveConversationEvent;
import com.mingle.twine.models.eventbus.OpenWhoOnlineEvent;
import com.mingle.twine.models.eventbus.UnblockUserEvent;
import com.mingle.twine.models.eventbus.UserPowerAccountUpdatedEvent;
import com.mingle.twine.session.AppPreferences2;
import com.mingle.twine.session.TwineRepository;
import com.mingle.twine.session.UserSession;
import com.mingle.twine.tooltip.TooltipOverlayView;
import com.mingle.twine.adapters.InboxAdapter;
import com.mingle.twine.adapters.NewFaceAdapter;
import com.mingle.twine.utils.CommonUtils;
import com.mingle.twine.utils.DialogUtils;
import com.mingle.twine.utils.DimensionUtils;
import com.mingle.twine.utils.GlideApp;
import com.mingle.twine.utils.IntroTooltips;
import com.mingle.twine.utils.SafeClickListener;
import com.mingle.twine.utils.UserFeedManager;
import com.mingle.twine.utils.analytics.FlurryEventLogger;
import com.mingle.twine.views.recyclerview.TwineLinearLayoutManager;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.SingleSubscribeProxy;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class InboxFragment extends UserActionFragment {

  /**
   * The same list reference is handed to the adapter. It is null until the inbox service arrives
   * and is assigned together with layoutManager and adapter.
   */
  private ArrayList<InboxConversation> conversations;
  private InboxAdapter adapter;
  private TwineLinearLayoutManager layoutManager;
  /**
   * A new handler is created on each scheduleAutoSwipe call, after the previous one's pending
   * runnable is removed, so only one tutorial run is queued at a time.
   */
  private Handler handler;

  /**
   * Holds the tooltip shown by the swipe tutorial so that a new schedule or the back button can
   * dismiss it.
   */
  private TooltipOverlayView swipeHelper;

  private NewFaceAdapter newMembersAdapter;

  private InboxConversationsBinding binding;
  /**
   * Header entry for the reward offer, or null when the feed manager has no reward status. It is
   * created at load time or on the first discount package update.
   */
  private RandomRewardConversation rewardConversation;
  /**
   * Set in onAttach; the cast means this fragment can only be attached to a MainActivity.
   */
  private MainActivity mainActivity;

  // Opens the swipe menu of the first visible conversation and shows a hint tooltip on it.
  private final Runnable autoSwipeRunnable = new Runnable() {
    @Override
    public void run() {
      try {
        // Returns early unless the inbox tab is selected and its container currently shows this
        // fragment. It still re-enables the scrolling that scheduleAutoSwipe turned off, so the
        // tutorial does not play while another tab or page is shown.
        if (mainActivity == null || mainActivity.getBottomNav() == null
            || mainActivity.getBottomNav().getSelectedItemId() != R.id.tab_action_inbox
            || mainActivity.getInboxFragment() == null
            || !(mainActivity.getInboxFragment().getCurrentFragment() instanceof InboxFragment)) {
          layoutManager.setScrollEnabled(true);
          return;
        }
        // Bottom navigation is locked while the menu animates open, and it is unlocked again on
        // both the normal path and the exception path.
        mainActivity.getBottomNav().setEnabled(false);
        // Walks the attached child views in order and acts only on the first one that has a swipe
        // layout. The preference is cleared there, so the tutorial is shown once; if no child
        // qualifies, the flag stays set for a later refresh.
        for (int i = 0; i < conversations.size(); i++) {
          View child = binding.rvInboxConversations.getChildAt(i);
          if (child != null) {
            SwipeLayout swipeLayout = (SwipeHorizontalLayout) child.findViewById(R.id.swipe_layout);
            if (swipeLayout != null) {
              swipeLayout.smoothOpenEndMenu();
              swipeHelper = IntroTooltips.createBlockDeleteTooltip(mainActivity, child, null);
              swipeHelper.showWithAnimation();
              AppPreferences2.getInstance().setNeedToShowInboxSwipeMenuTutorial(TwineApplication.getInstance(), false);
              break;
            }
          }
        }
        layoutManager.setScrollEnabled(true);
        mainActivity.getBottomNav().setEnabled(true);
      } catch (Exception e) {
        e.printStackTrace();
        layoutManager.setScrollEnabled(true);
        mainActivity.getBottomNav().setEnabled(true);
      }
    }
  };

  public static InboxFragment newInstance() {
    return new InboxFragment();
  }

  @Override
  public View createContentView(LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {
    // Subscribing here pairs with unregisterEventBus in onDestroyView. The isRegistered guard
    // keeps a recreated view from registering twice.
    registerEventBus();
    binding =
        InboxConversationsBinding.inflate(inflater, container, false);

    // Both setups go through withActivity; the conversation list itself is only built once the
    // inbox service becomes available.
    setupConversationList();

    setupNewMembers();

    setListeners();

    return binding.getRoot();
  }

  /**
   * The unread value is ignored; any notification change just triggers a full refreshUi.
   */
  private void onUnreadChanged(Boolean unread) {
    refreshUi();
  }

  /**
   * Runs only with a non-empty conversation list and the tutorial preference still set. Because
   * conversations and layoutManager are assigned together, the null check also ensures that
   * layoutManager exists. Scrolling is disabled here and re-enabled only by the runnable 900 ms
   * later, so the list cannot move before the runnable picks a visible row.
   */
  public void scheduleAutoSwipe() {
    if (conversations != null && conversations.size() > 0 && AppPreferences2
        .getInstance()
        .isNeedToShowInboxSwipeMenuTutorial(TwineApplication.getInstance())) {
      layoutManager.setScrollEnabled(false);
      if (swipeHelper != null) {
        swipeHelper.dismiss();
      }
      if (handler != null) {
        handler.removeCallbacks(autoSwipeRunnable);
      }
      handler = new Handler();
      handler.postDelayed(autoSwipeRunnable, 900);
    }
  }

  @Override public void onAttach(@NotNull Context context) {
    super.onAttach(context);
    mainActivity = (MainActivity) context;
  }

  @Override
  public void onDestroyView() {
    // Cancels a pending tutorial run so it cannot touch the binding after the view is gone; the
    // EventBus subscription also ends here.
    if (handler != null) {
      handler.removeCallbacks(autoSwipeRunnable);
    }
    unregisterEventBus();
    super.onDestroyView();
  }

  /**
   * Returns true, consuming the back press, only when it dismissed a visible tutorial tooltip;
   * otherwise the caller handles back as usual.
   */
  public boolean handleBackPressed() {
    if (swipeHelper != null && swipeHelper.isShowing()) {
      swipeHelper.dismiss();
      return true;
    }
    return false;
  }

  /**
   * Skipped when no user is logged in; otherwise the adapter reloads the user and the screen
   * refreshes.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void onEvent(UserPowerAccountUpdatedEvent event) {
    if (UserSession.getInstance().getCurrentUser() != null) {
      withActivity(this::onUserPowerUpdated);
    }
  }

  /**
   * Ads are added only once the adapter exists; ads posted before the inbox service arrives are
   * not kept by this fragment.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void onEvent(InboxMessageNewNativeAdEvent event) {
    if (adapter != null) {
      adapter.addAds(event.getNativeAds());
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(InboxUpdateProfileForConversationEvent event) {
    if (event == null) {
      return;
    }

    // Network events report their outcome as a status string, and only "success"
    // (case-insensitive) updates the screen; other statuses are ignored.
    if (event.getStatus().equalsIgnoreCase("success")) {

      refreshUi();

      if (adapter != null) {
        // A position outside the adapter range, as when the conversation is not found, skips the
        // row redraw; refreshUi above has already run.
        final int position = adapter.findPosition(event.getConversation());
        if (position >= 0 && position < adapter.getItemCount()) {
          adapter.notifyItemChanged(position);
        }
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(InboxUpdateProfileForConversationsEvent event) {
    if (event.getStatus().equalsIgnoreCase("success")) {
      refreshUi();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(InboxMessageCreatedEvent event) {
    // Clears any loading indicator left by a pending action before redrawing.
    mainActivity.hideLoading();
    int conversationId = event.getConversationId();
    if (adapter != null) {
      // Every row whose wrapped conversation has the event's id is redrawn, not just the first
      // one; rows without conversation content are skipped.
      for (int i = 0; i < adapter.getItemCount(); i++) {
        final InboxConversation conversation = adapter.getWrapper(i).getItemContent();
        if (conversation != null && conversation.getId() == conversationId) {
          adapter.notifyItemChanged(i);
        }
      }
    }
    refreshUi();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(InboxMessageDeletedEvent event) {
    mainActivity.hideLoading();
    // An id of 0 is treated as no conversation and ignored.
    if (event != null && event.getConversationId() != 0) {
      refreshConversationItem(event.getConversationId());
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(InboxUpdateConversationStatusEvent event) {
    if (event.getStatus().equalsIgnoreCase("success")) {
      refreshUi();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onEvent(InboxSendReadFlashMessageEvent event) {
    refreshUi();
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onEvent(InboxGetNewConversationInfoEvent event) {
    if (event.getStatus().equalsIgnoreCase("success")) {
      refreshUi();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(InboxGetLatestMessageEvent event) {
    if (event == null || event.getConversationId() == 0) {
      return;
    }

    if (event.getStatus().equalsIgnoreCase("success")) {
      refreshConversationItem(event.getConversationId());
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(InboxGetOlderConversationsEvent event) {
    // The pull-to-refresh spinner stops on any result, because refreshConversations leaves it
    // running while the load is pending.
    binding.swipeRefresh.setRefreshing(false);
    if (event.getStatus().equalsIgnoreCase("success")) {
      refreshUi();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(InboxDeleteConversationEvent event) {

    // Hides the loading shown by deleteConversation whether or not the delete succeeded.
    mainActivity.hideLoading();

    if (event.getStatus().equalsIgnoreCase("success")) {
      refreshUi();
      // After a successful delete, the other participants are removed from the current user's
      // reminded ids.
      updateCurrentUserFromConversation(event.getConversation());
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(InboxUnblockUserEvent event) {
    if (event.getStatus().equalsIgnoreCase("success")) {
      refreshUi();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onEvent(BlockUserEvent event) {
    if (event.getStatus().equalsIgnoreCase("block_user_success")) {
      refreshUi();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onEvent(LeaveConversationEvent event) {
    // The constant is compared first, so a null status is simply ignored here.
    if ("leave_conversation_success".equalsIgnoreCase(event.getStatus())) {
      refreshUi();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onEvent(UnblockUserEvent event) {
    if (event.getStatus().equalsIgnoreCase("unblock_user_success")) {
      refreshUi();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onEvent(DiscountPackageUpdateEvent evt) {
    // Only the first discount package update builds the reward header; later updates keep the
    // existing entry and its stored status object.
    if (rewardConversation == null) {
      rewardConversation = createRewardConversation();
      refreshUi();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(DiscountRandomRewardUpdateEvent evt) {
    // Refreshes with the current rewardConversation, so an expired status can switch the empty
    // state on.
    refreshUi();
  }

  private void onUserPowerUpdated(FragmentActivity activity) {
    adapter.refreshUser();
    refreshUi();
  }

  /**
   * Looks up the conversation's other participant through the inbox service and opens that user's
   * feed profile with the "inbox_profile" source. Nothing happens if no other user is found.
   */
  private void openConversationProfile(InboxConversation conversation, FragmentActivity activity) {
    InboxUser inboxUser = TwineApplication.getInstance().getInboxService().getOtherUser(conversation);

    if (inboxUser != null) {
      CommonUtils.openFeedProfile(mainActivity, inboxUser.getId(), "inbox_profile");
      FlurryEventLogger.logViewProfile("inbox_msg");
    }
  }

  /**
   * Pull-to-refresh handler. With a service and at least one conversation, it requests older
   * conversations and leaves the spinner for the InboxGetOlderConversationsEvent handler to stop;
   * otherwise it stops the spinner at once.
   */
  private void refreshConversations() {
    final InboxService inboxService = TwineApplication.getInstance().getInboxService();
    if (inboxService != null && conversations.size() > 0) {
      inboxService.loadOlderConversations();
    } else {
      binding.swipeRefresh.setRefreshing(false);
    }
  }

  private void openConversation(InboxConversation conversation) {
    // Opens the other participant's profile rather than the chat; long clicks use it.
    withActivity((FragmentActivity activity) -> openConversationProfile(conversation, activity));
  }

  private void registerEventBus() {
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  private void setListeners() {
    binding.swipeRefresh.setOnRefreshListener(this::refreshConversations);
    // The explore button only posts OpenWhoOnlineEvent for another component to act on, with 300
    // passed to SafeClickListener.
    binding.btnExplore.setOnClickListener(new SafeClickListener(300) {
      @Override
      public void onViewClicked(@Nullable View view) {
        EventBus.getDefault().post(new OpenWhoOnlineEvent());
      }
    });
  }

  private void unregisterEventBus() {
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }

  /**
   * Redraws the single row with this conversation id; a position out of range, including a
   * not-found result, does nothing.
   */
  private void refreshConversationItem(int conversationId) {
    if (adapter != null) {
      final int position = adapter.findPositionById(conversationId);
      if (position >= 0 && position < adapter.getItemCount()) { // check for UI update
        adapter.notifyItemChanged(position);
      }
    }
  }

  private void updateCurrentUserFromConversation(InboxConversation conversation) {
    User user = UserSession.getInstance().getCurrentUser();

    if (user == null || conversation == null) {
      return;
    }

    // Each participant other than the current user, skipping nulls, is removed from the reminded
    // ids, and the user is saved after every removal, so a two-person conversation saves once.
    for (InboxUser inboxUser : conversation.getUsers()) {
      if (inboxUser == null || (inboxUser.getId() == user.getId())) {
        continue;
      }
      user.setRemindedUserIds(ArrayUtils.remove(user.getRemindedUserIds(), inboxUser.getId()));
      UserSession.getInstance().saveUser(user);
    }
  }

  /**
   * Central redraw used by most events. When the list is already at its top, it is scrolled to
   * position 0 so it stays pinned there as rows change.
   */
  private void refreshUi() {
    if (!binding.rvInboxConversations.canScrollVertically(-1)) {
      binding.rvInboxConversations.scrollToPosition(0);
    }

    // The header is only set outside a layout pass, because RecyclerView does not allow adapter
    // changes while it is computing layout.
    if (adapter != null && !binding.rvInboxConversations.isComputingLayout()) {
      adapter.setHeader(rewardConversation);
    }

    RandomRewardStatus rewardStatus = rewardConversation != null ? rewardConversation.getRewardStatus() : null;

    // The empty panel shows only when there are no conversations and no live reward. For example,
    // an empty list with an expired or missing reward shows it, while an empty list with an
    // unexpired reward hides it. The progress bar is hidden in both cases.
    if (CommonUtils.isNullOrEmpty(conversations) && (rewardStatus == null || rewardStatus.isExpired())) {
      binding.llEmptyMessages.setVisibility(View.VISIBLE);
      binding.progressLoading.setVisibility(View.GONE);
    } else {
      binding.llEmptyMessages.setVisibility(View.GONE);
      binding.progressLoading.setVisibility(View.GONE);
    }

    // Every refresh may re-arm the swipe tutorial, which restarts its 900 ms delay.
    scheduleAutoSwipe();
  }

  /**
   * Returns an adjusted avatar size in pixels. It grows the size by 1 dp until the space left
   * after fitting whole avatar-plus-spacing cells across the screen, minus one spacing, falls
   * between 30% and 70% of the avatar size. Example: width 1080, size 200 and spacing 30 give 1080
   * % 230 = 160, minus 30 = 130. That lies between 60 and 140, so 200 is returned unchanged.
   */
  private int calculateAvatarRows(FragmentActivity activity, int avatarSize, int spacing) {
    int w = DimensionUtils.getScreenWidth(activity);
    boolean isSizeBad;

    int increaseRate = DimensionUtils.dpToPx(activity, 1);
    final double badSize = 0.30;

    do {
      // A negative result, when the leftover is smaller than one spacing, counts as too small and
      // also grows the size.
      double result = w % (avatarSize + spacing) - spacing;
      if (((result < badSize * avatarSize) || (result > (1 - badSize) * avatarSize))) {
        isSizeBad = false;
        avatarSize += increaseRate;
      } else {
        isSizeBad = true;
      }
    } while (!isSizeBad);

    return avatarSize;
  }

  private void updateNewMembers(List<FeedUser> list) {
    // A non-empty list shows the strip and replays the layout animation; a null or empty list
    // hides the whole section.
    if (!CommonUtils.isNullOrEmpty(list)) {
      binding.layoutNewMembers.setVisibility(View.VISIBLE);
      if (newMembersAdapter != null) {
        newMembersAdapter.setMembers(list);
        binding.rcNewMembers.scheduleLayoutAnimation();
      }
    } else {
      binding.layoutNewMembers.setVisibility(View.GONE);
    }
  }

  private void deleteConversation(int conversationId) {
    // The loading indicator stays visible until the InboxDeleteConversationEvent handler hides it.
    mainActivity.showLoading(false);
    TwineApplication.getInstance().getInboxService().deleteConversation(conversationId);
  }

  /**
   * Handles row callbacks from the adapter. Each handler checks the position against the current
   * item count, so a click on a row that has since been removed is ignored. The reward header is
   * told apart from real conversations with instanceof.
   */
  private final InboxAdapter.InboxItemListener itemListener = new InboxAdapter.InboxItemListener() {

    // A plain click asks the user to confirm leaving the conversation; on confirm, MainActivity
    // clears it by id.
    @Override
    public void onItemClicked(View view, final int position, InboxConversation conversation) {
      if (position >= 0 && position < adapter.getItemCount()) {
        final View.OnClickListener listener =
            view1 -> leaveConversationConfirmed(conversation, view1);

        DialogUtils.showConfirmDialog(mainActivity, null,
            getString(R.string.tw_inbox_message_conversation_leave_confirm), listener, null);
      }
    }

    @Override
    public void onItemLongClicked(View view, final int position, InboxConversation conversation) {
      if (position >= 0 && position < adapter.getItemCount()) {
        openConversation(conversation);
      }
    }

    // The reward header opens the reward screen; any other row opens its chat by id through
    // MainActivity.
    @Override public void onAvatarClicked(View view, int position, InboxConversation conversation) {
      if (position >= 0 && position < adapter.getItemCount()) {
        if (conversation instanceof RandomRewardConversation) {
          withActivity(activity -> openRewardActivity(activity));
        } else {
          mainActivity.openConversation(conversation.getId());
        }
      }
    }

    // Acts as a block toggle for the other participant: if their id is in the current user's
    // blocked ids, the dialog offers unblock, and otherwise it offers block.
    @Override public void onLikeClicked(View view, int position, InboxConversation conversation) {
      if (conversation == null || position < 0 || position >= adapter.getItemCount()) {
        return;
      }

      InboxUser inboxUser = TwineApplication.getInstance().getInboxService().getOtherUser(conversation);
      if (inboxUser == null) {
        return;
      }

      final User user = UserSession.getInstance().getCurrentUser();
      if (ArrayUtils.contains(user.getBlockedUserIds(), inboxUser.getId())) {
        final View.OnClickListener listener =
            view1 -> unblockUser(inboxUser, view1);

        DialogUtils.showConfirmDialog(mainActivity, null, getString(R.string.tw_confirm_unblock_user), listener, null);
      } else {
        final View.OnClickListener listener =
            view1 -> blockUser(inboxUser, view1);
        DialogUtils.showConfirmDialog(mainActivity, null,
            getString(R.string.inbox_message_conversation_block_confirm), listener, null);
      }
    }

    private void unblockUser(final InboxUser inboxUser, View view1) {
      mainActivity.unblockUser(inboxUser.getId());
      mainActivity.updateBlockStatus(inboxUser.getId(), inboxUser.getInboxUserId());
    }

    private void blockUser(final InboxUser inboxUser, View view1) {
      // If the inbox service still has this inbox user, MainActivity removes that user from the
      // conversation; otherwise the user is blocked and its state is cleared.
      if (TwineApplication.getInstance().getInboxService().findUser(inboxUser.getInboxUserId()) != null) {
        mainActivity.removeConversationUser(inboxUser.getId(), inboxUser.getInboxUserId());
      } else {
        mainActivity.blockUser(inboxUser.getId(), inboxUser.getInboxUserId());
        mainActivity.clearUserState(inboxUser.getId(), inboxUser.getInboxUserId());
      }
    }

    @Override
    public void onDeleteClicked(View view, int position, InboxConversation conversation) {
      // On the reward header, the delete action claims the reward; real conversations ask for
      // confirmation before deleting.
      if (position >= 0 && position < adapter.getItemCount()) {
        if (conversation instanceof RandomRewardConversation) {
          withActivity(activity -> claimReward(activity));
        } else {
          final View.OnClickListener listener =
              view1 -> deleteConversationConfirmed(conversation, view1);

          DialogUtils.showConfirmDialog(mainActivity, null, getString(R.string.inbox_message_conversation_delete_confirm), listener,
              null);
        }
      }
    }

    private void claimReward(final FragmentActivity activity) {
      if (rewardConversation != null) {
        // Marks the reward as claimed only while a reward header exists.
        UserFeedManager.getInstance().markRandomRewardClaimed();
      }
    }

    private void deleteConversationConfirmed(InboxConversation conversation, View view) {
      if (conversation != null) {
        deleteConversation(conversation.getId());
      }
    }

    private void openRewardActivity(final FragmentActivity activity) {
      if (rewardConversation != null) {
        // Starts the reward screen and records the reward as shown.
        startActivity(new Intent(activity, RandomRewardActivity.class));
        UserFeedManager.getInstance().markRandomRewardShown();
      }
    }

    private void leaveConversationConfirmed(InboxConversation conversation, View view) {
      if (conversation != null) {
        mainActivity.clearConversation(conversation.getId());
      }
    }
  };

  /**
   * Returns null when the feed manager has no reward status, which leaves the list without a
   * header.
   */
  private RandomRewardConversation createRewardConversation() {
    return UserFeedManager.getInstance().getRandomRewardStatus() != null ?
        new RandomRewardConversation(UserFeedManager.getInstance().getRandomRewardStatus()) : null;
  }

  private void setupNewMembers() {
    withActivity(this::configureNewMembers);
  }

  private void setupConversationList() {
    withActivity(this::loadConversations);
  }

  /**
   * Builds the new members strip. Spacing is 10 dp, and the strip height is the adjusted avatar
   * size plus top and bottom spacing, which matches the vertical offsets SpacingItemDecoration
   * adds to each item.
   */
  private void configureNewMembers(FragmentActivity activity) {
    int spacing = DimensionUtils.dpToPx(activity, 10);
    int newMemberSize = getResources().getDimensionPixelSize(R.dimen.new_faces_avatar_size);

    int height = calculateAvatarRows(activity, newMemberSize, spacing);

    CommonUtils.applyLayoutParams(binding.rcNewMembers, params -> params.height = height + (spacing * 2));
    binding.rcNewMembers.setHasFixedSize(true);
    binding.rcNewMembers.setLayoutManager(
        new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    binding.rcNewMembers.addItemDecoration(new SpacingItemDecoration(spacing));

    binding.rcNewMembers.setLayoutAnimation(
        AnimationUtils.loadLayoutAnimation(activity, R.anim.new_member_layout_anim));

    // Clicks go through NewMemberClickListener, built with an interval of 300 ms, which ignores
    // throttled taps.
    newMembersAdapter = new NewFaceAdapter(GlideApp.with(this));
    newMembersAdapter.setListener(new NewMemberClickListener(300));
    binding.rcNewMembers.setAdapter(newMembersAdapter);

    // The users LiveData feeds onConversationsChanged, which fills the strip or fetches new
    // members when the value is null.
    UserFeedManager.getInstance().getUsersLiveData().observe(this, this::onConversationsChanged);
  }

  private void loadConversations(final FragmentActivity activity) {
    // Without a session user nothing is set up, so the adapter, layout manager and conversation
    // list stay null.
    if (UserSession.getInstance().isUserMissing()) {
      return;
    }

    final User user = UserSession.getInstance().getCurrentUser();

    // Waits for the inbox service to exist; null values are skipped.
    TwineApplication.getInstance().getInboxServiceLiveData().observe(this, new Observer<InboxService>() {
      @Override public void onChanged(InboxService inboxService) {
        if (inboxService == null) {
          return;
        }

        // The observer removes itself on the first non-null service, so the list and adapter are
        // built only once for this observation.
        TwineApplication.getInstance().getInboxServiceLiveData().removeObserver(this);

        // conversations, the layout manager and the adapter are assigned together here, and
        // scheduleAutoSwipe relies on that.
        conversations = TwineApplication.getInstance().getInboxService().getConversations();

        layoutManager = new TwineLinearLayoutManager(activity);
        binding.rvInboxConversations.setLayoutManager(layoutManager);
        adapter = new InboxAdapter(user, conversations, itemListener);
        binding.rvInboxConversations.setAdapter(adapter);

        rewardConversation = createRewardConversation();
        adapter.setHeader(rewardConversation);

        // The progress bar is hidden here only for a non-empty list; for an empty one, refreshUi
        // hides it later.
        if (!CommonUtils.isNullOrEmpty(conversations)) {
          binding.progressLoading.setVisibility(View.GONE);
        }
      }
    });

    // Any change in notification data triggers refreshUi through onUnreadChanged.
    TwineApplication.getInstance().getNotificationLiveData().observe(this, this::onUnreadChanged);
  }

  /**
   * Gives every item a full spacing above and below. Horizontally, the first item gets a full left
   * and half right offset, the last a half left and full right offset, and middle items half on
   * each side, so neighbours are separated by one full spacing. A single item is treated as first.
   * With spacing 30, middle items get 15 px on each side.
   */
  private static class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    SpacingItemDecoration(int spacing) {
      this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      // No offsets are set for other layout managers or when there is no adapter.
      if (parent.getLayoutManager() instanceof LinearLayoutManager && parent.getAdapter() != null) {
        final int index = parent.getChildAdapterPosition(view);
        // first item
        if (index == 0) {
          outRect.set(spacing, spacing, spacing / 2, spacing);
          // last item
        } else if (index == parent.getAdapter().getItemCount() - 1) {
          outRect.set(spacing / 2, spacing, spacing, spacing);
        } else {
          outRect.set(spacing / 2, spacing, spacing / 2, spacing);
        }
      }
    }
  }

  /**
   * Rate-limited click handler for the new members strip; a throttled tap is ignored without
   * logging.
   */
  private class NewMemberClickListener extends RateLimiter
      implements NewFaceAdapter.OnNewFaceClickListener {

    NewMemberClickListener(long intervalMillis) {
      super(intervalMillis);
    }

    @Override
    public void onMemberClick(@NotNull View view, @NotNull FeedUser user) {
      if(!isThrottled()) {
        FlurryEventLogger.logViewNewFace();
        // Opens the tapped member's profile with the "new_faces" and "new_members" tracking
        // values.
        withActivity(activity -> CommonUtils.openFeedProfileTracked(activity, user.getId(), "new_faces", "new_members"));
      }
    }
  }

  /**
   * Receives the new members list from the users LiveData. A null value triggers a fetch from
   * TwineRepository whose result goes to updateNewMembers. The subscription is disposed on
   * ON_DESTROY, and errors are swallowed, leaving the strip as it was.
   */
  private void onConversationsChanged(List list) {
    if (list != null) {
      updateNewMembers(list);
    } else {
      ((SingleSubscribeProxy) TwineRepository.getInstance().fetchNewMembers().as(
          AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this,
              Lifecycle.Event.ON_DESTROY)))).subscribe(
          (Consumer<ArrayList>) this::updateNewMembers, (Consumer<Throwable>) throwable -> { });
    }
  }

  /**
   * InboxConversation subtype that carries a reward status so the reward offer can sit in the
   * adapter as a header row; the click handlers detect it with instanceof.
   */
  public static class RandomRewardConversation extends InboxConversation {
    private final RandomRewardStatus status;

    RandomRewardConversation(RandomRewardStatus status) {
      this.status = status;
    }

    public RandomRewardStatus getRewardStatus() {
      return status;
    }
  }
}
