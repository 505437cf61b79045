/*
 * Runs a swipeable card feed of other members. Cards come first from the local Room cache, then
 * from pages fetched through the repository; liked users are filtered out and each page is stored
 * in Room before cards are appended to the SwipePlaceHolderView. Promo cards or native ads are
 * interleaved at a fixed interval, tracked by position, lastAdPosition, adIndex and the shown
 * flags, which reloadFeed and resetFeed reset. Card gestures arrive as EventBus events while the
 * view exists and are routed to like, say-hi, message, swipe-out and a lazily inflated profile
 * bottom sheet. On view creation a popup chain runs in order: sale event check, coins/tutorial
 * check, pulse dialog, then the lucky-spin eligibility check.
 */
package com.mingle.twine.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.appodeal.ads.NativeAd;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.mindorks.placeholderview.SwipeDecor;
import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.mindorks.placeholderview.SwipeViewBuilder;
import com.mingle.UKCupid.R;
import com.mingle.global.token.ArrayUtils;
import com.mingle.global.token.ErrorLogger;
import com.mingle.global.token.date.DateFormatter;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.BaseActivity2;
import com.mingle.twine.activities.FeedFilterActivity;
import com.mingle.twine.activities.FeedProfileActivity;
import com.mingle.twine.activities.GetCoinsActivity;
import com.mingle.twine.activities.InboxConversationActivity;
import com.mingle.twine.activities.PlusActivity;
import com.mingle.twine.databinding.MeetNewBinding;
import com.mingle.twine.databinding.ProfileInfoDialogBinding;
import com.mingle.twine.dialogs.LuckySpinDialog;
import com.mingle.twine.dialogs.PulseDialog;
import com.mingle.twine.dialogs.ReportFlagDialog;
import com.mingle.twine.dialogs.SaleEventDialog;
import com.mingle.twine.dialogs.SayHiConfirmDialog;
import com.mingle.twine.models.AvailableItem;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.Label;
import com.mingle.twine.models.MeetCardPlayableEvent;
import com.mingle.twine.models.SaleEventCampaign;
import com.mingle.twine.models.User;
import com.mingle.twine.models.eventbus.BlockUserEvent;
import com.mingle.twine.models.eventbus.FeedSearchHiddenChanged;
import com.mingle.twine.models.eventbus.InteractedUserEvent;
import com.mingle.twine.models.eventbus.UpdateMeetScreen;
import com.mingle.twine.models.eventbus.UserPowerAccountUpdatedEvent;
import com.mingle.twine.models.eventbus.UserReloadedEvent;
import com.mingle.twine.room.TwineRoomDatabase;
import com.mingle.twine.room.TwineRoomFacade;
import com.mingle.twine.session.AppPreferences2;
import com.mingle.twine.session.TwineRepository;
import com.mingle.twine.session.UserSession;
import com.mingle.twine.utils.analytics.FlurryEventLogger;
import com.mingle.twine.utils.CommonUtils;
import com.mingle.twine.utils.DialogUtils;
import com.mingle.twine.utils.LocaleUtils;
import com.mingle.twine.utils.NativeAdManager;
import com.mingle.twine.utils.NavigationQueue;
import com.mingle.twine.utils.SafeClickListener;
import com.mingle.twine.utils.SchedulerProvider;
import com.mingle.twine.utils.UserFeedManager;
import com.mingle.twine.views.adapters.viewholder.meetcard.MeetCardCallback;
import com.mingle.twine.views.adapters.viewholder.meetcard.MeetFeedUserCard;
import com.mingle.twine.views.adapters.viewholder.meetcard.MeetNativeCard;
import com.mingle.twine.views.adapters.viewholder.meetcard.RewardVideoMeetCard;
import com.mingle.twine.views.adapters.viewholder.meetcard.SaleEventCampaignMeetCard;
import com.mingle.twine.views.adapters.viewholder.meetcard.UpgradeAccountMeetCard;
import com.mingle.twine.views.customviews.AnimationUtils2;
import com.mingle.twine.views.customviews.LabelChipFactory;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import io.reactivex.Completable;
import io.reactivex.Single;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.Nullable;

public class MeetFragment extends UserActionFragment implements ProfileActionDialog.ProfileActionListener, ReportFlagDialog.ReportFlagListener {

    /**
     * Next page number passed to fetchFeeds; onFeedLoaded increments it after each successful page
     * and reloadFeed sets it back to 1.
     */
    private int page = 1;
    /**
     * Makes checkCoinsReward start the tutorial/pulse chain at most once per fragment instance; it
     * is set true there and never cleared.
     */
    private boolean coinsChecked;
    /**
     * True while a page fetch is in flight; loadFeedPage returns early while it is set, so
     * repeated onCardsRemaining calls start no parallel fetches. onFeedLoaded, onLoadError and
     * resetFeed clear it.
     */
    private boolean loadingFeed;
    /**
     * Each of these three flags lets its promo card be inserted at most once until reloadFeed
     * clears them; UserReloadedEvent clears the upgrade and sale flags.
     */
    private boolean rewardShown;
    private boolean upgradeShown;
    private boolean saleShown;
    /**
     * Number of feed-user cards added since the last reset; insertNativeAd receives it before the
     * increment, so the first card is position 0.
     */
    private int position = 0;
    /**
     * Running counter into the native ad list, used modulo the list size so it can grow past the
     * list's end.
     */
    private int adIndex = 0;
    /**
     * Position of the card after which the last promo or ad was inserted; 0 means nothing has been
     * inserted yet, which selects the first-slot threshold in insertNativeAd.
     */
    private int lastAdPosition = 0;
    /**
     * Feed cards between inserted cards. Example with 5: the first promo or ad follows position 4,
     * the next follows position 9.
     */
    private final int adInterval = NativeAdManager.getAdCount(NativeAdManager.AdSlot.MEET);

    /**
     * Null until the profile ViewStub is inflated on the first NAMEANDAGE event; the sheet methods
     * null-check it or are only reached after inflation.
     */
    private ProfileInfoDialogBinding profileBinding;
    /**
     * Assigned in createContentView; most methods dereference it without a check and so need the
     * view to exist.
     */
    private MeetNewBinding meetBinding;
    /**
     * Last user reported by a card through cardCallback; block, report and the InteractedUserEvent
     * and BlockUserEvent handlers act on this user.
     */
    private FeedUser selectedUser;
    /**
     * Kept so showProfileSheet can remove the previous callback before adding a new one; without
     * that, each showing would leave another callback on the behavior.
     */
    private BottomSheetBehavior.BottomSheetCallback sheetCallback;

    private boolean pendingResume;
    /**
     * Handler on the looper of the thread that builds the fragment; the delayed rewind and the
     * pending-flow runnable are posted here.
     */
    private final Handler handler = new Handler();
    /**
     * Held as a field so sendLike posts the same Runnable instance each time.
     */
    private final Runnable resumeRunnable = this::handlePendingFlow;

    /**
     * Shared by every card this fragment creates; whichever card reports last sets selectedUser,
     * possibly to null.
     */
    private final MeetCardCallback cardCallback = new MeetCardCallback() {
        @Override
        public void onCardEvent(@Nullable FeedUser feedUser) { selectedUser = feedUser; }
    };

    /**
     * Runs sendLike with the host activity; likeRight becomes sendLike's likeImageView while
     * likeLeft keeps its role.
     */
    private void performLike(FeedUser feedUser, ImageView likeLeft, ImageView likeRight) { runWithActivity(activity -> sendLike(likeRight, feedUser, likeLeft, activity)); }

    /**
     * Clears the stack and the position and ad counters, then refills from the Room cache instead
     * of the network; page and the promo flags are kept. Does nothing before the view is created.
     */
    private void resetFeed() {
        if (meetBinding != null) {
            meetBinding.placeHolderView.removeAllViews();
            loadingFeed = false;
            position = 0;
            adIndex = 0;
            lastAdPosition = 0;
            loadSavedUsers();
        }
    }

    /**
     * Success end of loadFeedPage; result is the filtered list already saved to Room. The empty
     * state is judged from the child count after adding, so an empty page leaves the feed visible
     * while cards remain, e.g. 3 cards left plus 0 new gives count 3.
     */
    private void onFeedLoaded(List result) throws Exception {
        page++;
        meetBinding.shimmerLayout.setVisibility(View.GONE);
        addFeedUsers(result);
        boolean empty = meetBinding.placeHolderView.getChildCount() <= 0;
        setEmptyState(empty);
        loadingFeed = false;
    }

    /**
     * Restarts the feed from page 1 over the network and clears the promo flags so those cards can
     * appear again; it also hides the profile sheet and its dim frame.
     */
    private void reloadFeed() {
        page = 1;
        position = 0;
        adIndex = 0;
        lastAdPosition = 0;
        rewardShown = false;
        upgradeShown = false;
        saleShown = false;
        setEmptyState(false);
        // Removing the cards before loadFeedPage matters: the shimmer appears only when page is 1
        // and the stack has no children.
        meetBinding.placeHolderView.removeAllViews();
        loadFeedPage();

        if (profileBinding != null) {
            meetBinding.layoutFrame.setVisibility(View.GONE);
            BottomSheetBehavior behavior = findBottomSheetBehavior(profileBinding.scrollView);
            if (behavior != null) behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
    }

    /**
     * Clears the unviewed flag on this user and persists it through UserFeedManager; null is
     * ignored.
     */
    private void markUserSeen(FeedUser user) {
        if (user != null) {
            user.setUnviewFeed(false);
            UserFeedManager.getInstance().updateUserInDb(user, false);
        }
    }

    /**
     * The error itself is dropped; clearing loadingFeed lets the next onCardsRemaining call retry,
     * and the empty state appears only if no cards remain.
     */
    private void onLoadError(Throwable ignored) throws Exception{
        loadingFeed = false;
        meetBinding.shimmerLayout.setVisibility(View.GONE);
        setEmptyState(meetBinding.placeHolderView.getChildCount() <= 0);
    }

    /**
     * Configures the card stack: three cards visible, undo enabled (rewindCardWithActivity depends
     * on it) and the swipe decor. The decor takes the view's current width and height, so this
     * must run after layout; onViewCreated waits for the first layout and onResume reruns it when
     * pendingResume is set.
     */
    private void setupSwipeAnimations() {
        meetBinding.placeHolderView.enableTouchSwipe();
        SwipeViewBuilder builder = meetBinding.placeHolderView.getBuilder();
        builder.setDisplayViewCount(3);
        builder.setIsUndoEnabled(true);
        builder.setWidthSwipeDistFactor(15);
        builder.setHeightSwipeDistFactor(15);

        SwipeDecor animationIn = new SwipeDecor();
        animationIn.setViewWidth(meetBinding.placeHolderView.getWidth());
        animationIn.setViewHeight(meetBinding.placeHolderView.getHeight());
        animationIn.setViewGravity(Gravity.TOP);
        animationIn.setSwipeAnimTime(350);
        animationIn.setSwipeMaxChangeAngle(1);
        animationIn.setSwipeRotationAngle(15);
        animationIn.setRelativeScale(0);
        animationIn.setSwipeOutMsgLayoutId(R.layout.meet_card_swipe_out);
        animationIn.setSwipeInMsgLayoutId(R.layout.meet_card_swipe_in);

        builder.setSwipeDecor(animationIn);
    }

    /**
     * Posted 400 ms after a say-hi. When the multi-say-hi preference is set, it shows the spinner
     * and clears the preference, so this happens once per time the preference is set.
     */
    private void handlePendingFlow() {
        runWithActivity(activity -> {
            boolean showMulti = AppPreferences2.getInstance().isDisplayMultiSayHiDialog(activity);
            if (showMulti) {
                DialogUtils.showSpinner();
                AppPreferences2.getInstance().setDisplayMultiSayHiDialog(activity, false);
            }
        });
    }

    /**
     * The card stack and the empty layout are always given opposite visibility.
     */
    private void setEmptyState(boolean show) {
        meetBinding.placeHolderView.setVisibility(show ? View.GONE : View.VISIBLE);
        meetBinding.layoutLinear.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Hides the sheet if it has been inflated, then swipes the top card; liked true is the same
     * value the like paths pass to doSwipe, false the value used after swipe-out and block.
     */
    private void closeProfileSheet(boolean liked) {
        if (profileBinding != null) {
            BottomSheetBehavior behavior = findBottomSheetBehavior(profileBinding.scrollView);
            if (behavior != null) behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
        meetBinding.placeHolderView.doSwipe(liked);
    }

    /**
     * Used when a swipe-in gesture cannot become a like (blocked target or no primary photo); 600
     * ms later the last swipe is undone so the card comes back.
     */
    private void scheduleRewind() {
        handler.postDelayed(this::rewindCard, 600L);
    }

    /**
     * Opens the Plus screen tagged "sale_event_popup"; dismissAllowingStateLoss avoids an
     * exception if the activity state has already been saved.
     */
    private void onSaleEventPlusClick(FragmentActivity activity, SaleEventDialog dialog, View v) {
        Intent intent = PlusActivity.createIntent(activity, "sale_event_popup");
        startActivity(intent);
        dialog.dismissAllowingStateLoss();
    }

    /**
     * First step of the popup chain after checkSaleEvent. Either queues the sale dialog, whose
     * callback continues with checkCoinsPrompt, or calls checkCoinsPrompt directly, so the chain
     * goes on in both cases.
     */
    private void onSaleEventResult(SaleEventCampaign campaign, FragmentActivity activity, User user, Boolean show) throws Exception{
        if (show) {
            SaleEventDialog dialog = SaleEventDialog.newInstance(campaign.getTitle(), campaign.getDescription(), campaign.getEndDate());
            dialog.setGetNowListener(v -> onSaleEventPlusClick(activity, dialog, v));
            dialog.setShowTomorrowListener(v -> {
                // The reminder is stored under the current user's id before the dialog closes.
                UserFeedManager.getInstance().setTomorrowReminder(activity, user.getId());
                dialog.dismissAllowingStateLoss();
            });
            dialog.setCallback(this::checkCoinsPrompt);
            NavigationQueue.getInstance().push(dialog);
        } else {
            checkCoinsPrompt();
        }
    }

    /**
     * If the tutorial flag was set, shows PulseDialog and runs markSaleEventSeen when it is
     * dismissed; otherwise runs it at once, so the lucky-spin check always follows.
     */
    private void onRewardCheckResult(FragmentActivity activity, Boolean show) throws Exception {
        if (show) {
            PulseDialog pulseDialog = new PulseDialog();
            pulseDialog.show(activity.getSupportFragmentManager(), null);
            pulseDialog.setDismissListener(MeetFragment.this::markSaleEventSeen);
        } else {
            markSaleEventSeen();
        }
    }

    private void rewindCardWithActivity(FragmentActivity activity) {
        // Relies on undo having been enabled in setupSwipeAnimations.
        meetBinding.placeHolderView.undoLastSwipe();
    }

    /**
     * Adds one card per user, each followed by an insertion check at the running position; a null
     * list adds nothing. Example with adInterval 5 and an ad or promo available: adding 10 users
     * to an empty stack inserts after the 5th card (position 4) and after the 10th (position 9).
     */
    private void addFeedUsers(List<FeedUser> feeds) {
        if (feeds != null) {
            for (FeedUser feedUser : feeds) {
                MeetFeedUserCard card = new MeetFeedUserCard(meetBinding.placeHolderView, feedUser, cardCallback);
                meetBinding.placeHolderView.addView(card);
                insertNativeAd(position);
                position++;
            }
        }
    }

    // Marks the users as unviewed and stores them with increasing timestamps so they keep their order.
    static List saveFeedUsers(List list) throws Exception {
        // Adding i gives each user a distinct time: three users saved at T get T, T+1 and T+2.
        int i = 0;
        for (FeedUser user : (List<FeedUser>) list) {
            user.setUnviewFeed(true);
            long time = System.currentTimeMillis() + i;
            user.setLoadedTime(time);
            user.setCacheTime(time);
            i++;
        }
        // The same list instance is returned so the Rx chain passes it to onFeedLoaded; a failing
        // insert ends in onLoadError.
        TwineRoomDatabase.getDatabase(TwineApplication.getInstance()).getTwineDao().insertFeedUsers(list);
        return list;
    }

    /**
     * Needs profileBinding to be set; the NAMEANDAGE handler inflates it first. Shows the dim
     * frame, swaps in a fresh hide callback, animates the sheet in, then binds the user's details
     * and records the view with source "meet".
     */
    private void showProfileSheet(FeedUser feedUser) {
        FragmentActivity activity = getActivity();
        if (feedUser == null || activity == null) return;

        meetBinding.layoutFrame.setVisibility(View.VISIBLE);
        BottomSheetBehavior profileBehavior = findBottomSheetBehavior(profileBinding.scrollView);
        if (profileBehavior != null) {
            if (sheetCallback != null) profileBehavior.removeBottomSheetCallback(sheetCallback);
            sheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
                // On hide the sheet scrolls back to the top so the next user starts at the top,
                // and the dim frame goes away.
                @Override public void onStateChanged(View bottomSheet, int newState) {
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        profileBinding.scrollView.scrollTo(0, 0);
                        meetBinding.layoutFrame.setVisibility(View.GONE);
                        // Posts the closing event with the id captured when the sheet was opened,
                        // but only while selectedUser is non-null.
                        if (selectedUser != null) EventBus.getDefault().post(new MeetFeedUserCard.MeetCardProfileInfoEvent(feedUser.getId(), false));
                    }
                }
                @Override public void onSlide(View view, float v) { }
            };
            profileBehavior.addBottomSheetCallback(sheetCallback);

            // The expanded state and the opening event wait until the coordinator's entry
            // animation finishes.
            AnimationUtils2.animateIn(profileBinding.coordinatorLayout, () -> {
                EventBus.getDefault().post(new MeetFeedUserCard.MeetCardProfileInfoEvent(feedUser.getId(), true));
                profileBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            });

            // Tapping the root area hides the sheet, which triggers the hide callback above.
            profileBinding.rootLayout.setOnClickListener(v -> profileBehavior.setState(BottomSheetBehavior.STATE_HIDDEN));
        }

        // The icon acts on selectedUser, not on the feedUser passed in here.
        profileBinding.blockIcon.setOnClickListener(v -> openUserProfile(activity, v));
        bindProfileInfo(activity, profileBinding, feedUser);
        TwineRepository.getInstance().markViewProfileDetails(feedUser.getId(), "meet");
    }

    /** A member's details in the profile sheet (vsProfileInfo): each one the member has, the others hidden. */
    public static void bindProfileInfo(FragmentActivity activity, ProfileInfoDialogBinding profileBinding, FeedUser feedUser) {
        // Age is shown only when the member's setting allows it, with the name trimmed: name "Ann
        // " and age 30 give "Ann, 30". Locale.US keeps the digits ASCII.
        if (feedUser.getUserSetting() != null && feedUser.getUserSetting().isPublicProfileShowAge()) {
            profileBinding.religionText.setText(String.format(Locale.US, "%s, %d", feedUser.getName().trim(), feedUser.getAge()));
        } else {
            profileBinding.religionText.setText(feedUser.getName());
        }
        // The string resource is the fallback when the member has no displayable location.
        String location = feedUser.getDisplayLocation(activity.getString(R.string.tw_setting_unknown_location));
        profileBinding.lookingForText.setText(location);

        // Education, occupation and about-you each follow the same rule: non-empty text fills the
        // value view and shows it with its two companion views; otherwise all three are hidden.
        if (!TextUtils.isEmpty(feedUser.getEducation())) {
            profileBinding.heightText.setText(feedUser.getEducation());
            profileBinding.coverImage.setVisibility(View.VISIBLE);
            profileBinding.jobText.setVisibility(View.VISIBLE);
            profileBinding.heightText.setVisibility(View.VISIBLE);
        } else {
            profileBinding.coverImage.setVisibility(View.GONE);
            profileBinding.jobText.setVisibility(View.GONE);
            profileBinding.heightText.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(feedUser.getOccupation())) {
            profileBinding.drinkingText.setText(feedUser.getOccupation());
            profileBinding.closeIcon.setVisibility(View.VISIBLE);
            profileBinding.smokingText.setVisibility(View.VISIBLE);
            profileBinding.drinkingText.setVisibility(View.VISIBLE);
        } else {
            profileBinding.closeIcon.setVisibility(View.GONE);
            profileBinding.smokingText.setVisibility(View.GONE);
            profileBinding.drinkingText.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(feedUser.getAboutYou())) {
            profileBinding.nameText.setText(feedUser.getAboutYou());
            profileBinding.profileImage.setVisibility(View.VISIBLE);
            profileBinding.ageText.setVisibility(View.VISIBLE);
            profileBinding.nameText.setVisibility(View.VISIBLE);
        } else {
            profileBinding.profileImage.setVisibility(View.GONE);
            profileBinding.ageText.setVisibility(View.GONE);
            profileBinding.nameText.setVisibility(View.GONE);
        }

        // The current user's channel settings supply the display labels for religion and ethnicity
        // codes.
        User user = UserSession.getInstance().getCurrentUser();
        // Shown when the member has a religion and the channel offers at least one of the two
        // lists. Each lookup is case-insensitive and stops at the first match; a match in both
        // lists gives "A B", and only a seriousness match gives just its label.
        if (!TextUtils.isEmpty(feedUser.getReligion()) && user != null && user.getChannelSetting() != null &&
                (!CommonUtils.isNullOrEmpty(user.getChannelSetting().getAvailableReligions()) || !CommonUtils.isNullOrEmpty(user.getChannelSetting().getAvailableReligionSeriousnesses()))) {
            StringBuilder sb = new StringBuilder();
            if (!CommonUtils.isNullOrEmpty(user.getChannelSetting().getAvailableReligions())) {
                for (AvailableItem availableItem : user.getChannelSetting().getAvailableReligions()) {
                    if (availableItem.getValue().equalsIgnoreCase(feedUser.getReligion())) {
                        sb.append(availableItem.getDisplayValue()).append(" ");
                        break;
                    }
                }
            }
            if (!CommonUtils.isNullOrEmpty(user.getChannelSetting().getAvailableReligionSeriousnesses())) {
                for (AvailableItem availableItem : user.getChannelSetting().getAvailableReligionSeriousnesses()) {
                    // equalsIgnoreCase returns false for a null argument, so a missing seriousness
                    // matches nothing.
                    if (availableItem.getValue().equalsIgnoreCase(feedUser.getReligionSeriousness())) {
                        sb.append(availableItem.getDisplayValue());
                        break;
                    }
                }
            }
            profileBinding.childrenText.setText(sb.toString());
            profileBinding.shareIcon.setVisibility(View.VISIBLE);
            profileBinding.zodiacText.setVisibility(View.VISIBLE);
            profileBinding.childrenText.setVisibility(View.VISIBLE);
        } else {
            profileBinding.shareIcon.setVisibility(View.GONE);
            profileBinding.zodiacText.setVisibility(View.GONE);
            profileBinding.childrenText.setVisibility(View.GONE);
        }

        // Each language code is mapped to a display name; a code whose display name is empty is
        // shown as given. The results are joined with ", ".
        if (!CommonUtils.isNullOrEmpty(feedUser.getSpeakLanguages())) {
            List<String> languages = new ArrayList<>(feedUser.getSpeakLanguages().size());
            for (String language : feedUser.getSpeakLanguages()) {
                String displayName = LocaleUtils.getDisplayName(language);
                languages.add(TextUtils.isEmpty(displayName) ? language : displayName);
            }
            profileBinding.bioText.setText(TextUtils.join(", ", languages));
            profileBinding.likeIcon.setVisibility(View.VISIBLE);
            profileBinding.interestsText.setVisibility(View.VISIBLE);
            profileBinding.bioText.setVisibility(View.VISIBLE);
        } else {
            profileBinding.likeIcon.setVisibility(View.GONE);
            profileBinding.interestsText.setVisibility(View.GONE);
            profileBinding.bioText.setVisibility(View.GONE);
        }

        // The list of ethnicities takes precedence over the single field; every code that matches
        // a channel item contributes its label, in the member's order, joined with ", ".
        if (!CommonUtils.isNullOrEmpty(feedUser.getEthnicities())) {
            if (user != null && user.getChannelSetting() != null) {
                List<String> userList = new ArrayList<>();
                for (String ethnicity : feedUser.getEthnicities()) {
                    for (AvailableItem availableItem : user.getChannelSetting().getAvailableEthnicities()) {
                        if (availableItem.getValue().equalsIgnoreCase(ethnicity)) {
                            userList.add(availableItem.getDisplayValue());
                            break;
                        }
                    }
                }
                if (!userList.isEmpty()) {
                    profileBinding.educationText.setText(TextUtils.join(", ", userList));
                    profileBinding.verifiedIcon.setVisibility(View.VISIBLE);
                    profileBinding.locationText.setVisibility(View.VISIBLE);
                    profileBinding.educationText.setVisibility(View.VISIBLE);
                }
            }
        } else if (!TextUtils.isEmpty(feedUser.getEthnicity()) && user != null &&
                user.getChannelSetting() != null && !CommonUtils.isNullOrEmpty(user.getChannelSetting().getAvailableEthnicities())) {
            for (AvailableItem availableItem : user.getChannelSetting().getAvailableEthnicities()) {
                if (availableItem.getValue().equalsIgnoreCase(feedUser.getEthnicity())) {
                    profileBinding.educationText.setText(availableItem.getDisplayValue());
                    profileBinding.verifiedIcon.setVisibility(View.VISIBLE);
                    profileBinding.locationText.setVisibility(View.VISIBLE);
                    profileBinding.educationText.setVisibility(View.VISIBLE);
                    break;
                }
            }
        } else {
            profileBinding.verifiedIcon.setVisibility(View.GONE);
            profileBinding.locationText.setVisibility(View.GONE);
            profileBinding.educationText.setVisibility(View.GONE);
        }

        if (!CommonUtils.isNullOrEmpty(feedUser.getLabels())) {
            profileBinding.reportIcon.setVisibility(View.VISIBLE);
            profileBinding.languageText.setVisibility(View.VISIBLE);
            profileBinding.tagsLayout.setVisibility(View.VISIBLE);
            // The binding is reused between members, so old chips are removed before the new ones
            // are added.
            profileBinding.tagsLayout.removeAllViews();
            for (Label label : feedUser.getLabels()) {
                View chip = LabelChipFactory.createChip(activity, label, 0, R.color.tw_whitePrimary);
                profileBinding.tagsLayout.addView(chip);
            }
        } else {
            profileBinding.reportIcon.setVisibility(View.GONE);
            profileBinding.languageText.setVisibility(View.GONE);
            profileBinding.tagsLayout.setVisibility(View.GONE);
            profileBinding.tagsLayout.removeAllViews();
        }
    }
    /**
     * Called after each feed card with that card's position. Nothing is inserted without a current
     * user. A promo card takes precedence; a native ad is used only when the ad list is non-empty
     * and the user's power account is inactive.
     */
    private void insertNativeAd(int pos) {
        NativeAdManager adManager = NativeAdManager.getInstance();
        List<NativeAd> nativeAdList = adManager.getAds(NativeAdManager.AdSlot.MEET);
        User user = UserSession.getInstance().getCurrentUser();
        if (user == null) return;

        // First slot: nothing inserted yet and at least adInterval cards added (pos is
        // zero-based). If nothing is inserted here, the general check below still runs.
        if (lastAdPosition == 0 && pos >= adInterval - 1) {
            if (maybeInsertPromoCard()) {
                lastAdPosition = pos;
                return;
            }

            if (!CommonUtils.isNullOrEmpty(nativeAdList) && user.isPowerAccountInactive()) {
                lastAdPosition = pos;
                // The first ad is always list entry 0; with a one-ad list that is already the last
                // entry, so a refill of 10 is requested. adIndex then becomes 1 for the next slot.
                adIndex = 0;
                MeetNativeCard nativeCard = new MeetNativeCard(meetBinding.placeHolderView, nativeAdList.get(adIndex), cardCallback);
                meetBinding.placeHolderView.addView(nativeCard);

                if (adIndex >= nativeAdList.size() - 1) {
                    NativeAdManager.getInstance().requestAdsAsync(10, NativeAdManager.AdSlot.MEET);
                }
                adIndex = 1;
                return;
            }

        }
        // Later slots come once adInterval more cards have been added: lastAdPosition 4 with
        // interval 5 gives the next slot at position 9.
        if (pos >= lastAdPosition + adInterval) {
            if (maybeInsertPromoCard()) {
                lastAdPosition = pos;
                return;
            }

            if (!CommonUtils.isNullOrEmpty(nativeAdList) && user.isPowerAccountInactive()) {
                lastAdPosition = pos;
                // Modulo lets the ads cycle: with 3 ads, adIndex 4 picks entry 1.
                int index = adIndex % nativeAdList.size();
                MeetNativeCard adCard = new MeetNativeCard(meetBinding.placeHolderView, nativeAdList.get(index), cardCallback);
                meetBinding.placeHolderView.addView(adCard);
                // A refill is requested once adIndex reaches the last entry, and at every later
                // insertion too, since adIndex only grows until a reset.
                if (adIndex >= nativeAdList.size() -1) {
                    NativeAdManager.getInstance().requestAdsAsync(10, NativeAdManager.AdSlot.MEET);
                }
                adIndex++;
            }
        }
    }

    /**
     * Tries reward video, then sale event, then upgrade, inserting at most one card per call; true
     * tells insertNativeAd the slot is taken. Each kind appears at most once until its flag is
     * cleared.
     */
    private boolean maybeInsertPromoCard() {
        User user = UserSession.getInstance().getCurrentUser();
        if (user == null || user.getChannelSetting() == null) return false;

        // Account age in whole hours is (now - created) / 3,600,000: created 50 hours ago against
        // a 48-hour setting is eligible. An empty createdAt returns false; an unparseable one
        // leaves the start at 0, measuring from the epoch.
        long currentTime = Calendar.getInstance().getTime().getTime();
        long length = 0;
        if (TextUtils.isEmpty(user.getCreatedAt())) return false;
        Date createdDate = DateFormatter.parse(user.getCreatedAt(), "yyyy-MM-dd'T'HH:mm:ssZZZZZ");
        if (createdDate != null) length = createdDate.getTime();

        boolean eligibleReward = ((currentTime - length)/3600000L) >= user.getChannelSetting().getRewardUpgradeAdHoursAfterRegistration();

        // The reward card also needs a positive credit amount and the three UserFeedManager
        // conditions on the next line.
        if (eligibleReward && !rewardShown && UserFeedManager.getInstance().getCreditAmount() > 0) {
            if (!UserFeedManager.getInstance().isSessionSynced() && GetCoinsActivity.canClaimVideo() && !UserFeedManager.getInstance().canRedeemCredit()) {
                RewardVideoMeetCard rewardCard = new RewardVideoMeetCard(meetBinding.placeHolderView, UserFeedManager.getInstance().getCreditAmount(), cardCallback);
                meetBinding.placeHolderView.addView(rewardCard);
                rewardShown = true;
                return true;
            }
        }
        // The sale card does not depend on account age, only on an inactive power account, an
        // active sale and no active membership.
        if (!saleShown && user.isPowerAccountInactive() && UserFeedManager.getInstance().isSaleEventActive() &&
                !UserFeedManager.getInstance().isMembershipActive()) {
            SaleEventCampaign campaignPromo = UserFeedManager.getInstance().getSaleEventCampaign();
            SaleEventCampaignMeetCard saleCard = new SaleEventCampaignMeetCard(meetBinding.placeHolderView, campaignPromo, cardCallback);
            meetBinding.placeHolderView.addView(saleCard);
            saleShown = true;
            return true;
        }
        // The upgrade card is skipped while a sale is active or the session is paused.
        if (eligibleReward && !upgradeShown && user.isPowerAccountInactive() && !UserFeedManager.getInstance().isSaleEventActive() &&
                !UserFeedManager.getInstance().isSessionPaused()) {
            UpgradeAccountMeetCard promoCard = new UpgradeAccountMeetCard(meetBinding.placeHolderView, cardCallback);
            meetBinding.placeHolderView.addView(promoCard);
            upgradeShown = true;
            return true;
        }
        return false;
    }

    /**
     * Runs once when the stub inflates. The sheet starts hideable and hidden, so it stays
     * off-screen until showProfileSheet expands it. On the first layout with non-zero size, the
     * peek height is set to the sheet's full measured height and the listener removes itself.
     */
    private void inflateProfileSheet(MeetFeedUserCard.MeetCardInteractEvent event, ViewStub stub, View inflated) {
        profileBinding = ProfileInfoDialogBinding.bind(inflated);
        BottomSheetBehavior behavior = findBottomSheetBehavior(profileBinding.scrollView);
        if (behavior != null) {
            behavior.setHideable(true);
            behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
        profileBinding.scrollView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (v.getMeasuredWidth() > 0 && v.getMeasuredHeight() > 0) {
                    profileBinding.scrollView.removeOnLayoutChangeListener(this);
                    BottomSheetBehavior behavior1 = findBottomSheetBehavior(profileBinding.scrollView);
                    if (behavior1 != null) behavior1.setPeekHeight(v.getMeasuredHeight());
                }
            }
        });
        showProfileSheet(event.getFeedUser());
    }

    /**
     * Last step of the popup chain. When checkSaleEventEligible is true, it queues LuckySpinDialog
     * and clears the session-ready flag; the subscription is disposed on destroy and errors are
     * only printed.
     */
    private void markSaleEventSeen() {
        Single.fromCallable(this::checkSaleEventEligible)
                .compose(SchedulerProvider.ioToMain())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(success -> {
                    if (success) {
                        NavigationQueue.getInstance().push(new LuckySpinDialog());
                        UserFeedManager.getInstance().setSessionReady(false);
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * Entry point of the popup chain, started from onViewCreated.
     */
    private void checkSaleEventPopup() {
        runWithActivity(this::checkSaleEvent);
    }

    /**
     * performSwipe is true from the like button, so this method swipes the card itself; it is
     * false from a swipe-in gesture, where the card is already gone and a failed like is undone
     * via scheduleRewind. An already-liked user is only swiped (button case) with no new request.
     */
    private void handleLikeAction(FeedUser feedUser, boolean performSwipe, ImageView likeImageView, FragmentActivity activity) {
        User user = UserSession.getInstance().getCurrentUser();
        if (user == null || feedUser == null) return;
        if (!feedUser.isLiked()) {
            if (user.hasPrimaryMedia()) {
                if (ArrayUtils.contains(user.getBlockedUserIds(), feedUser.getId())) {
                    // Confirming only unblocks and updates block status; no like is sent, so the
                    // user has to like again.
                    DialogUtils.showUnblockDialog(activity, "", getString(R.string.tw_unblock_required), v -> {
                        BaseActivity2 baseActivity = (BaseActivity2) activity;
                        baseActivity.unblockUser(feedUser.getId());
                        baseActivity.updateBlockStatus(feedUser.getId(), feedUser.getInboxUserId());
                    }, null);
                    if (!performSwipe) scheduleRewind();
                } else {
                    if (performSwipe) meetBinding.placeHolderView.doSwipe(true);
                    markUserSeen(feedUser);
                    FlurryEventLogger.screenName = "meet";
                    ((BaseActivity2) activity).likeUser(feedUser, true, "ALL_SCREEN");
                    // The heart icon changes right after the like request is handed to the
                    // activity.
                    likeImageView.setImageResource(R.drawable.ic_favorite_white_24_px);
                }
            }  else {
                if (!performSwipe) scheduleRewind();
                showUpgradeDialog();
            }
        } else {
            if (performSwipe) meetBinding.placeHolderView.doSwipe(true);
        }
    }


    /**
     * Second step of the popup chain; FeedSearchHiddenChanged also calls it, and coinsChecked
     * keeps it to one run.
     */
    private void checkCoinsPrompt() {
        runWithActivity(this::checkCoinsReward);
    }

    /**
     * Clears all Room data off the main thread, then reloadFeed fetches page 1 again; a failure is
     * only logged and the feed is left as it was.
     */
    private void reloadFromRoom() {
        Completable.fromAction(TwineRoomFacade::clearAllData)
                .compose(SchedulerProvider.ioToMain())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(MeetFragment.this::reloadFeed, ErrorLogger::log);
    }

    /**
     * Shows the cached users before any network fetch; onInitialLoad decides whether to fetch
     * more.
     */
    private void loadSavedUsers() {
        TwineRoomFacade.loadAllFeedUsers()
                .compose(SchedulerProvider.ioToMain())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(feedUsers -> onInitialLoad(feedUsers));
    }

    /**
     * The dialog is given this fragment as its listener.
     */
    private void showInfoPrompt(FragmentActivity activity) { DialogUtils.showCustomDialog(activity, this); }

    /**
     * Requires a primary photo, then enough credits for the send-charm rule: with a cost of 10,
     * exactly 10 credits are enough. A blocked target gets the unblock dialog, the first say-hi
     * ever gets a confirmation, later ones go straight through; too few credits posts the "say_hi"
     * notice.
     */
    private void handleHiAction(FeedUser feedUser, ImageView likeImageView, ImageView likeLeft, FragmentActivity activity) {
        User user = UserSession.getInstance().getCurrentUser();
        if (user == null || feedUser == null) return;

        if (user.hasPrimaryMedia()) {
            if (user.getCredits() >= user.getChannelSetting().getSpendCreditRules().getSendCharm()) {
                if (ArrayUtils.contains(user.getBlockedUserIds(), feedUser.getId())) {
                    DialogUtils.showUnblockDialog(activity, "", getString(R.string.tw_unblock_required), v -> {
                        BaseActivity2 baseActivity = (BaseActivity2) activity;
                        baseActivity.unblockUser(feedUser.getId());
                        baseActivity.updateBlockStatus(feedUser.getId(), feedUser.getInboxUserId());
                    }, null);
                } else if (AppPreferences2.getInstance().getDisplaySayHiConfirmDialogTime(activity) < 1) {
                    // The counter is raised before the dialog is shown, so the confirmation
                    // appears only once even if it is cancelled.
                    AppPreferences2.getInstance().setDisplaySayHiConfirmDialogTime(activity, AppPreferences2.getInstance().getDisplaySayHiConfirmDialogTime(activity) + 1);
                    DialogUtils.showUserActionDialog(activity, feedUser, new SayHiConfirmDialog.SayHiCallback() {
                        @Override public void onCancel() { }
                        @Override public void onConfirm() { performLike(feedUser, likeImageView, likeLeft); }
                    });
                } else {
                    performLike(feedUser, likeImageView, likeLeft);
                }
            } else {
                DialogUtils.postNotice(activity, "say_hi");
            }
        } else {
            showUpgradeDialog();
        }
    }

    /**
     * Acts on selectedUser; nothing happens when none is set.
     */
    private void openUserProfile(FragmentActivity activity, View v) { if (selectedUser != null) DialogUtils.showUserDialog(activity, selectedUser, this); }

    /**
     * Does nothing unless the host is a BaseActivity2. Otherwise it schedules the pending flow,
     * swipes the card in, marks the user seen and sends the say-hi through the activity; the left
     * icon changes only while the user is below the limit for this target.
     */
    private void sendLike(ImageView likeImageView, FeedUser feedUser, ImageView likeLeft, FragmentActivity activity) {
         if (activity instanceof BaseActivity2) {
            handler.postDelayed(resumeRunnable, 400L);
            if (likeImageView != null) likeImageView.setImageResource(R.drawable.ic_send_cover);
            meetBinding.placeHolderView.doSwipe(true);
            markUserSeen(feedUser);
            FlurryEventLogger.screenName = "meet";
            ((BaseActivity2) activity).sayHi(feedUser, "ALL_SCREEN");
            if (UserSession.getInstance().isBelowLimit(feedUser.getId())) likeLeft.setImageResource(R.drawable.ic_favorite_white_24_px);
        }
    }

    /**
     * Read and cleared by onResume, which then rebuilds the swipe configuration once.
     */
    public void setPendingResume(boolean pendingResume) { this.pendingResume = pendingResume; }

    /**
     * False without a current user; otherwise true when a discount is due and the user's
     * notification is not snoozed or the session is ready.
     */
    private Boolean checkSaleEventEligible() throws Exception {
        User user = UserSession.getInstance().getCurrentUser();
        return user != null && UserFeedManager.getInstance().isDiscountDue() &&
                (!UserFeedManager.getInstance().isNotificationSnoozed(getContext(), user.getId()) ||
                        UserFeedManager.getInstance().isSessionReady());
    }

    /**
     * Called by the stack with the cards left. Eight or fewer starts a fetch, e.g. going from 9 to
     * 8; loadingFeed stops repeats. At zero the shimmer shows if a fetch is running, otherwise the
     * empty state.
     */
    private void onCardsRemaining(int remaining) {
        if (remaining <= 8) loadFeedPage();
        if (remaining <= 0) {
            if (loadingFeed) meetBinding.shimmerLayout.setVisibility(View.VISIBLE);
            else setEmptyState(true);
        }
    }

    /**
     * The campaign is read once and captured, so the dialog shows the same campaign the check
     * used. A null campaign yields false and the chain goes straight to the coins step.
     */
    private void checkSaleEvent(FragmentActivity activity) {
        User user = UserSession.getInstance().getCurrentUser();
        if (user == null) return;

        final SaleEventCampaign campaign = UserFeedManager.getInstance().getSaleEventCampaign();
        Single.fromCallable(() -> campaign != null && campaign.isActive() && UserFeedManager.getInstance().getFeedEnabled() &&
                                !UserFeedManager.getInstance().isReminderScheduled(activity, user.getId()))
                .compose(SchedulerProvider.ioToMain())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(show -> onSaleEventResult(campaign, activity, user, show), Throwable::printStackTrace);
    }

    private void rewindCard() {
        runWithActivity(this::rewindCardWithActivity);
    }

    /**
     * Skips when already checked, without a user or while hidden from search. coinsChecked is set
     * only after these checks pass, so a hidden user gets another run when FeedSearchHiddenChanged
     * reports visibility. The tutorial flag is read and cleared in one callable, so it is reported
     * true once.
     */
    private void checkCoinsReward(FragmentActivity activity) {
        User user = UserSession.getInstance().getCurrentUser();
        if (coinsChecked || user == null || user.isFeedSearchHidden()) return;

        coinsChecked = true;
        Single.fromCallable(() -> {
            boolean show = AppPreferences2.getInstance().isNeedToShowMeetTutorial(activity);
            if (show) AppPreferences2.getInstance().setNeedToShowMeetTutorial(activity, false);
            return show;
        }).compose(SchedulerProvider.ioToMain())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(showReward -> onRewardCheckResult(activity, showReward), Throwable::printStackTrace);
    }

    /**
     * Guarded by loadingFeed; the shimmer appears only for page 1 on an empty stack. Users whose
     * interaction info says liked are dropped: a page of 20 with 3 liked yields 17 cards. The rest
     * are saved to Room before onFeedLoaded adds them.
     */
    private void loadFeedPage() {
        if (loadingFeed) return;
        loadingFeed = true;
        if (page == 1 && meetBinding.placeHolderView.getChildCount() <= 0) meetBinding.shimmerLayout.setVisibility(View.VISIBLE);

        TwineRepository.getInstance().fetchFeeds(page)
                .compose(SchedulerProvider.ioToMain())
                .map(feedUsers -> {
                    List<FeedUser> availFeeds = new ArrayList<>();
                    for (FeedUser feedUser : feedUsers)
                        if (!(feedUser.getInteractionInfo() != null && feedUser.getInteractionInfo().getLiked())) availFeeds.add(feedUser);
                    return availFeeds;
                })
                .flatMap(availFeeds -> Single.fromCallable(() -> saveFeedUsers(availFeeds)).compose(SchedulerProvider.ioToMain()))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(result -> onFeedLoaded(result), Throwable -> onLoadError(Throwable));
    }

    /**
     * Returns null unless the view's parent is a CoordinatorLayout and its behavior is a
     * BottomSheetBehavior; every caller null-checks the result.
     */
    private BottomSheetBehavior findBottomSheetBehavior(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof CoordinatorLayout.LayoutParams) {
            CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) layoutParams).getBehavior();
            if (behavior instanceof BottomSheetBehavior)
                return (BottomSheetBehavior) behavior;
        }
        return null;
    }

    private void handleLikeSwipe(FeedUser feedUser, ImageView likeImageView, boolean performSwipe) { runWithActivity(activity -> handleLikeAction(feedUser, performSwipe, likeImageView, activity)); }

    /**
     * An empty cache fetches the current page; otherwise the cached users are shown and, with 8 or
     * fewer, more are fetched. Example: 5 cached users give 5 cards plus a fetch.
     */
    private void onInitialLoad(List feedUsers) throws Exception {
        if (CommonUtils.isNullOrEmpty(feedUsers)) {
            loadFeedPage();
        } else {
            addFeedUsers(feedUsers);
            if (feedUsers.size() <= 8) {
                loadFeedPage();
            }
        }
    }

    private void handleMessage(FeedUser feedUser) { runWithActivity(activity -> handleMessageAction(feedUser, activity)); }

    private void handleHi(FeedUser feedUser, ImageView likeImageView, ImageView likeLeft) { runWithActivity(activity -> handleHiAction(feedUser, likeImageView, likeLeft, activity)); }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registering here and unregistering in onDestroyView means card events are handled only
        // while the view exists.
        meetBinding = MeetNewBinding.inflate(inflater, container, false);
        EventBus.getDefault().register(this);
        return meetBinding.getRoot();
    }

    @Override
    public void onBlockToggled() {
        // Shows the custom dialog with this fragment as its listener.
        runWithActivity(this::showInfoPrompt);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The registration check guards against unregistering twice.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MeetFeedUserCard.MeetCardInteractEvent event) {
        if (event == null || event.getFeedUser() == null) return;
        if (event.action == MeetFeedUserCard.MeetCardInteractEvent.ACTION.HI) handleHi(event.getFeedUser(), event.getActionView(), event.swipeLikeImage);
        if (event.action == MeetFeedUserCard.MeetCardInteractEvent.ACTION.LIKE) handleLikeSwipe(event.getFeedUser(), event.getActionView(), true);
        if (event.action == MeetFeedUserCard.MeetCardInteractEvent.ACTION.MESSAGE) handleMessage(event.getFeedUser());
        if (event.action == MeetFeedUserCard.MeetCardInteractEvent.ACTION.NAMEANDAGE) {
            // On the first request the stub is inflated and inflateProfileSheet shows the user;
            // afterwards the existing binding is reused.
            if (profileBinding == null) {
                ViewStub stub = meetBinding.viewStubProxy.getViewStub();
                if (stub != null) {
                    stub.setOnInflateListener((viewStub, inflated) -> inflateProfileSheet(event, viewStub, inflated));
                    stub.inflate();
                }
            } else {
                showProfileSheet(event.getFeedUser());
            }
        }
        // A swiped-out user is marked seen and the sheet is closed.
        if (event.action == MeetFeedUserCard.MeetCardInteractEvent.ACTION.SWIPEDOUT) {
            markUserSeen(event.getFeedUser());
            closeProfileSheet(false);
        }
        // Swipe-in is a like without a further swipe, so a failed like rewinds the card.
        if (event.action == MeetFeedUserCard.MeetCardInteractEvent.ACTION.SWIPEDIN) handleLikeSwipe(event.getFeedUser(), event.getActionView(), false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before setupSwipeAnimations so the rebuild runs once per
        // setPendingResume(true).
        if (pendingResume) {
            pendingResume = false;
            setupSwipeAnimations();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Tells the cards the screen is visible; onStop posts false.
        EventBus.getDefault().post(new MeetCardPlayableEvent(true));
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().post(new MeetCardPlayableEvent(false));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Swipe setup waits for the first layout because the decor needs the stack's measured
        // size. Cached users load next, then the popup chain starts.
        CommonUtils.whenLaidOutOnce(meetBinding.placeHolderView, this::setupSwipeAnimations);
        meetBinding.placeHolderView.addItemRemoveListener(this::onCardsRemaining);
        loadSavedUsers();
        checkSaleEventPopup();
        meetBinding.btnMeet.setOnClickListener(new SafeClickListener(300L) {
            private void openFeedFilter(FragmentActivity activity) {
                Intent intent = new Intent(activity, FeedFilterActivity.class);
                startActivity(intent);
            }

            @Override
            public void onViewClicked(@Nullable View view) { MeetFragment.this.runWithActivity(this::openFeedFilter); }
        });
    }

    @Override
    public void onReportClicked() {
        // Reporting is delegated to onBlockClicked for the selected user.
        if (selectedUser != null) onBlockClicked(selectedUser);
    }

    @Override
    public void onOptionSelected(int option, @Nullable String reason) {
        // Both a selected user and a non-null reason are required.
        if (selectedUser != null && reason != null) reportUser(selectedUser, reason);
    }

    void refreshCards() {
        // Turns off touch swiping only; the cards stay in place.
        if (meetBinding != null) meetBinding.placeHolderView.disableTouchSwipe();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateMeetScreen event) {
        // A screen update clears the Room cache and refetches from page 1.
        reloadFromRoom();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserPowerAccountUpdatedEvent event) {
        // Power account changes affect which ads and promos apply, so the stack is rebuilt from
        // the cache.
        resetFeed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserReloadedEvent event) {
        boolean active = UserFeedManager.getInstance().isSaleEventActive();
        // Rebuilds only when the shown promo no longer fits the sale state: an upgrade card shown
        // while a sale is now active, or a sale card shown after the sale ended. Both flags are
        // cleared so the fitting card can be inserted.
        if ((active && upgradeShown) || (!active && saleShown)) {
            upgradeShown = false;
            saleShown = false;
            resetFeed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedSearchHiddenChanged event) {
        // Only the change to visible restarts the coins step.
        if (!event.isFeedSearchHidden()) {
            checkCoinsPrompt();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InteractedUserEvent event) {
        if (selectedUser != null && selectedUser.getId() == event.getFeedId()) {
            // When the selected user was liked or greeted elsewhere, the sheet closes and the card
            // is swiped in.
            if (event.getInteractionInfo().getLiked() || event.getInteractionInfo().getSaidHi()) {
                closeProfileSheet(true);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BlockUserEvent event) {
        // The status is compared case-insensitively; a block of the selected user hides the sheet
        // and swipes the card out.
        if ("block_user_success".equalsIgnoreCase(event.getStatus())) {
            if (selectedUser != null && selectedUser.getId() == event.getUserId())
                closeProfileSheet(false);
        }
    }
}
