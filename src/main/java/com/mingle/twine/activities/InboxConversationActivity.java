/*
 * Shows a single inbox conversation and hosts InboxConversationFragment in layoutContent. The
 * conversation comes from the intent extras, either by conversation id or by the recipient's inbox
 * user id. loadConversation waits for the inbox service and looks the conversation up off the main
 * thread. It then either fetches the recipient's profile and checks its status, or builds a
 * FeedUser from the extras when no conversation exists yet. The fields conversation, inboxUser and
 * targetUser are shared by the header, the flag menu and the block and report dialogs, and
 * EventBus handlers update the conversation or close the screen.
 */
package com.mingle.twine.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;

import com.mingle.UKCupid.R;
import com.mingle.inbox.model.InboxConversation;
import com.mingle.inbox.model.InboxUser;
import com.mingle.inbox.model.eventbus.net.InboxDeleteConversationEvent;
import com.mingle.inbox.model.eventbus.net.InboxGetConversationEvent;
import com.mingle.inbox.model.eventbus.net.NewConversationEvent;
import com.mingle.inbox.services.InboxService;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.databinding.ProfileHeaderBinding;
import com.mingle.twine.fragments.InboxConversationFragment;
import com.mingle.twine.fragments.ProfileActionDialog;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.UserPhoto;
import com.mingle.twine.models.eventbus.BlockUserEvent;
import com.mingle.twine.session.TwineRepository;
import com.mingle.twine.session.UserSession;
import com.mingle.twine.utils.CommonUtils;
import com.mingle.twine.utils.DialogUtils;
import com.mingle.twine.utils.DimensionUtils;
import com.mingle.twine.utils.GlideApp;
import com.mingle.twine.utils.SafeClickListener;
import com.mingle.twine.utils.SchedulerProvider;
import com.mingle.twine.utils.UserFeedManager;
import com.mingle.twine.utils.analytics.FlurryEventLogger;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Receives ProfileActionDialog callbacks (onBlockToggled, onReportClicked) for the user shown in
 * the header.
 */
public class InboxConversationActivity extends BaseActivity2 implements ProfileActionDialog
        .ProfileActionListener {

    /**
     * Created during loading and committed by showConversationFragment; it stays null until a
     * conversation or target is resolved.
     */
    private InboxConversationFragment conversationFragment;
    /**
     * Recipient of the loaded conversation; when set with a non-zero id it takes priority in
     * getTargetUserId.
     */
    private InboxUser inboxUser;
    /**
     * Either the fetched profile of the recipient or a FeedUser built from intent extras when no
     * conversation exists yet.
     */
    private FeedUser targetUser;
    private ProfileHeaderBinding binding;
    /**
     * Null until onCreateOptionsMenu runs, so visibility updates before then are skipped and
     * reapplied when the menu is created.
     */
    private MenuItem flagMenuItem;
    /**
     * Null when no stored conversation matched; a lookup result with id 0 is stored as null.
     */
    private InboxConversation conversation;


    /**
     * Builds an intent for chatting with a user who may not have a conversation yet; the name,
     * photo and verified extras fill the header and the placeholder FeedUser in that case.
     */
    public static Intent createUserIntent(Context context, int userId, int inboxUserId, String
            name, String photo, boolean verified) {
        Intent intent = new Intent(context, InboxConversationActivity.class);
        intent.putExtra("target_user_id", userId);
        intent.putExtra("target_inbox_user_id", inboxUserId);
        intent.putExtra("target_name", name);
        intent.putExtra("target_photo", photo);
        intent.putExtra("target_verified", verified);
        return intent;
    }

    /**
     * Builds an intent for an existing conversation; loadConversation prefers conversation_id over
     * target_inbox_user_id when both are present.
     */
    public static Intent createConversationIntent(Context context, int conversationId) {
        Intent intent = new Intent(context, InboxConversationActivity.class);
        intent.putExtra("conversation_id", conversationId);
        return intent;
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(InboxConversationActivity.this, R.layout
                .activity_inbox_conversation);
        setupToolbar();
        // Loading starts after the binding exists, because the callbacks write into the header
        // views and progressBar.
        loadConversation();
    }

    private void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    /**
     * An empty URL skips Glide, so the avatar view keeps whatever it showed before. The cover view
     * doubles as the verified marker, shown only when isVerified is true.
     */
    private void bindUserHeader(String imageUrl, String userName, boolean isVerified) {
        if (!TextUtils.isEmpty(imageUrl)) {
            GlideApp
                    .with(InboxConversationActivity.this)
                    .load(imageUrl)
                    .placeholder(R.drawable.img_grey_no_photo)
                    .error(R.drawable.img_grey_no_photo)
                    .circleCrop()
                    .into(binding.avatarView);

        }
        binding.nameView.setText(userName);
        binding.coverView.setVisibility(isVerified ? View.VISIBLE : View.GONE);
        // SafeClickListener with 300L limits repeated taps. The profile opens only once
        // getTargetUserId resolves an id other than -1.
        binding.infoLayout.setOnClickListener(new SafeClickListener(300L) {
            @Override
            public void onViewClicked(View view) {
                int userId = getTargetUserId();
                if (userId == -1) {
                    return;
                }
                CommonUtils.openFeedProfile(InboxConversationActivity.this, userId, "conversation_profile");
                FlurryEventLogger.logViewProfile("conversation");
            }
        });
    }

    @SuppressLint("CheckResult")
    private void loadConversation() {
        // Observes with this activity as lifecycle owner, so delivery only happens while the
        // activity is active and stops when it is destroyed.
        TwineApplication.getInstance().getInboxServiceLiveData().observe(this, new Observer<InboxService>() {
            @Override
            public void onChanged(final InboxService inboxService) {
                if (inboxService == null) {
                    return;
                }
                // only the first available service is used
                TwineApplication.getInstance().getInboxServiceLiveData().removeObserver(this);

                final Intent intent = getIntent();
                // The -1 defaults mark a missing extra, and every later branch compares against
                // -1.
                int tempConversationId = -1;
                int tempTareInboxUserId = -1;
                int tempTargetUserId = -1;
                if (intent != null) {
                    tempConversationId = intent.getIntExtra("conversation_id", -1);
                    tempTargetUserId = intent.getIntExtra("target_user_id", -1);
                    tempTareInboxUserId = intent.getIntExtra("target_inbox_user_id", -1);
                }

                final int conversationId = tempConversationId;
                final int targetInboxUserId = tempTareInboxUserId;
                final int targetUserId = tempTargetUserId;

                // The lookup runs inside fromCallable so the service calls happen on the scheduler
                // chosen by applySchedulers. The result is tracked through addDisposable.
                addDisposable(io.reactivex.Single.fromCallable(() -> {
                            InboxConversation inboxConversation = null;
                            // conversation_id wins; the inbox user id is only searched when no
                            // conversation id was passed.
                            if (conversationId != -1) {
                                inboxConversation = inboxService.getConversation(conversationId);
                            } else if (targetInboxUserId != -1) {
                                inboxConversation = inboxService.findConversation(targetInboxUserId);
                            }
                            // RxJava 2 Single may not emit null, so an empty InboxConversation (id
                            // 0) stands for "not found" and is turned back into null after
                            // subscribe.
                            if (inboxConversation == null) {
                                inboxConversation = new InboxConversation();
                            }
                            return inboxConversation;
                        })
                        .compose(SchedulerProvider.applySchedulers())
                        .subscribe(inboxConversation -> {
                            conversation = inboxConversation;
                            // Example: createUserIntent(ctx, 42, 7, ...) with no stored chat.
                            // findConversation(7) finds nothing and the placeholder has id 0, so
                            // conversation becomes null. The later branch then builds targetUser
                            // 42 from the extras.
                            if (conversation != null && conversation.getId() == 0) {
                                conversation = null;
                            }
                            if (conversation != null) {
                                // If the conversation has no resolvable recipient, nothing below
                                // runs and the progress bar stays visible.
                                inboxUser = inboxService.getRecipient(conversation);
                                if (inboxUser != null) {
                                    refreshConversationUser();
                                    // Set before the id check, so the id-0 branch below still has
                                    // a fragment to show when the intent extras are missing.
                                    conversationFragment = InboxConversationFragment.newInstance(conversation.getId());
                                    // A known recipient id is checked against the server profile
                                    // before the chat is shown.
                                    if (inboxUser.getId() != 0) {
                                        String userId = String.valueOf(inboxUser.getId());
                                        List<String> ids = Collections.singletonList(userId);
                                        addDisposable(TwineRepository.getInstance().fetchUserProfilesByIds(ids, true).compose(SchedulerProvider.applySchedulers())
                                                .subscribe(feedUsers -> {
                                                    // An empty result list leaves the screen unchanged.
                                                    // Fetch errors are only printed.
                                                    if (!feedUsers.isEmpty()) {
                                                        FeedUser feedUser = feedUsers.get
                                                                (0);
                                                        // Only a non-null profile whose status is not
                                                        // "deleted" becomes targetUser and opens the chat;
                                                        // otherwise an OK dialog explains the profile is
                                                        // invalid and closes the screen.
                                                        if (feedUser != null && !"deleted"
                                                                .equals(feedUser
                                                                        .getUserStatus())) {
                                                            targetUser = feedUser;
                                                            showConversationFragment();
                                                            return;
                                                        }
                                                        asActivity();
                                                        DialogUtils.showOkDialog
                                                                (InboxConversationActivity
                                                                                .this,
                                                                        getString(R
                                                                                .string
                                                                                .tw_profile_invalid)
                                                                        , view -> finish());
                                                    }
                                                }, Throwable::printStackTrace));

                                    } else {
                                        // no user id: build the target from the intent extras
                                        if (targetInboxUserId != -1 && targetUserId != -1) {
                                            String targetUserName = intent.getStringExtra("target_name");
                                            String targetUserPhoto = intent.getStringExtra
                                                    ("target_photo");
                                            boolean isTargetVerified = intent.getBooleanExtra
                                                    ("target_verified", false);
                                            bindUserHeader(targetUserPhoto, targetUserName,
                                                    isTargetVerified);
                                            // Replaces the fragment created from
                                            // conversation.getId() with one keyed on the target
                                            // inbox user and name.
                                            conversationFragment = InboxConversationFragment
                                                    .newInstanceWithTarget
                                                            (targetInboxUserId,
                                                                    targetUserName);

                                            targetUser = new FeedUser();
                                            targetUser.setId(targetUserId);
                                            targetUser.setInboxUserId(targetInboxUserId);
                                            targetUser.setName(targetUserName);
                                            targetUser.setVerified(isTargetVerified);
                                            UserPhoto userPhoto = new UserPhoto();
                                            userPhoto.setSmallProfileUrl(targetUserPhoto);
                                            targetUser.setPrimaryPhoto(userPhoto);

                                        }
                                        // Runs even when the extras are missing, in which case it
                                        // commits the fragment created for the conversation id.
                                        showConversationFragment();
                                    }
                                }
                            } else if (targetInboxUserId != -1 && targetUserId != -1) {
                                String targetUserName = intent.getStringExtra
                                        ("target_name");
                                String targetUserPhoto = intent.getStringExtra
                                        ("target_photo");
                                boolean isTargetVerified = intent.getBooleanExtra
                                        ("target_verified", false);
                                bindUserHeader(targetUserPhoto, targetUserName,
                                        isTargetVerified);
                                conversationFragment = InboxConversationFragment
                                        .newInstanceWithTarget
                                                (targetInboxUserId, targetUserName);

                                targetUser = new FeedUser();
                                targetUser.setId(targetUserId);
                                targetUser.setInboxUserId(targetInboxUserId);
                                targetUser.setName(targetUserName);
                                targetUser.setVerified(isTargetVerified);
                                UserPhoto userPhoto = new UserPhoto();
                                userPhoto.setSmallProfileUrl(targetUserPhoto);
                                targetUser.setPrimaryPhoto(userPhoto);
                                // This branch never calls refreshConversationUser, so the menu
                                // visibility is updated here directly for the new targetUser.
                                updateFlagMenuVisibility();
                                showConversationFragment();
                            }
                        }));
            }
        });
    }

    /**
     * The progress bar is hidden even when no fragment was created. replace with the class-name
     * tag swaps out any fragment from an earlier intent, and commitAllowingStateLoss lets the
     * async callback commit after state is saved.
     */
    private void showConversationFragment() {
        binding.progressBar.setVisibility(View.GONE);
        if (conversationFragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.layoutContent,
                    conversationFragment,
                    InboxConversationFragment.class.getName())
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Exposes the loaded conversation; it returns null until loading finds a stored conversation
     * with a non-zero id.
     */
    public InboxConversation getConversation() {
        return conversation;
    }

    /**
     * Exposes the resolved peer; it returns null until a profile is fetched or built from the
     * extras.
     */
    public FeedUser getTargetUser() {
        return targetUser;
    }

    /**
     * The fragment consumes back first, by closing its photo fragment or letting the sticker bar
     * handle it; only when both return false does the activity go back. Any Throwable is printed
     * instead of rethrown.
     */
    @Override
    public void onBackPressed() {
        try {
            if (conversationFragment != null && conversationFragment.getStickerInputBar() !=
                    null) {
                if ((conversationFragment.dismissPhotoFragment()) || (conversationFragment
                        .getStickerInputBar().handleBackPressed())) {
                    return;
                }
                super.onBackPressed();
            } else {
                super.onBackPressed();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * The flag action is given the overflow icon, and its visibility follows the loading state.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tw_activity_inbox_conversation_menu, menu);
        flagMenuItem = menu.findItem(R.id.action_flag_user);
        if (flagMenuItem != null) {
            flagMenuItem.setIcon(R.drawable.tw_ic_action_more);
        }
        // The menu may be created before or after loading finishes, so visibility is applied here
        // as well as after each load.
        updateFlagMenuVisibility();
        return true;
    }

    /**
     * Closes the screen when the shown conversation was deleted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InboxDeleteConversationEvent event) {
        // Closes only on a "success" status (case-insensitive) for the conversation currently
        // shown; a null conversation never matches.
        if (event.getStatus().equalsIgnoreCase("success") && conversation != null
                && conversation.getId() == event.getConversationId()) {
            finish();
        }
    }

    /**
     * Reuses this instance for a different chat. The sticker bar gets a back press first so any
     * open input panel is closed before the content changes.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (conversationFragment != null && conversationFragment.getStickerInputBar() != null) {
            conversationFragment.getStickerInputBar().handleBackPressed();
        }

        // setIntent must come before loadConversation because the loader and the event handlers
        // read their ids from getIntent.
        setIntent(intent);
        setupToolbar();
        // The earlier observer removed itself, so this registers a fresh one that loads the new
        // extras.
        loadConversation();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The dialog opens only for a resolved user id for which UserSession.isAbsentFromList
        // returns true. The item is consumed either way.
        if (itemId == R.id.action_flag_user) {
            int userId = getTargetUserId();
            if (userId != -1 && UserSession.getInstance().isAbsentFromList(userId)) {
                FeedUser user = new FeedUser();
                user.setId(userId);
                DialogUtils.showUserDialog
                        (InboxConversationActivity.this, user, InboxConversationActivity
                                .this);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The flag item is shown once either a stored conversation or a target user is known.
     */
    private void updateFlagMenuVisibility() {
        if (flagMenuItem != null) {
            flagMenuItem.setVisible(conversation != null || targetUser != null);
        }
    }

    /**
     * An id of 0 counts as unset. The recipient's id is preferred over targetUser's, and -1 means
     * neither is known.
     */
    private int getTargetUserId() {
        if (inboxUser != null && inboxUser.getId() != 0) {
            return inboxUser.getId();
        }
        if (targetUser != null && targetUser.getId() != 0) {
            return targetUser.getId();
        }
        return -1;
    }

    /**
     * If checkPermission returns true for the user, an "already flagged" message is shown;
     * otherwise a custom dialog collects reason and comment and passes them to reportUser.
     */
    @Override
    public void onBlockToggled() {
        int userId = getTargetUserId();
        if (userId == -1) {
            return;
        }
        if (UserSession.getInstance().checkPermission(userId)) {
            DialogUtils.showOkDialog(this, getString(R.string.tw_already_flagged_user), null);
        } else {
            DialogUtils.showCustomDialog(InboxConversationActivity.this,
                    (reason, comment) -> reportUser
                            (userId, reason,
                                    comment));
        }
    }

    /**
     * The recipient of a stored conversation takes priority over the target built from the intent.
     */
    @Override
    public void onReportClicked() {
        if (inboxUser != null) {
            showBlockUserDialog(inboxUser.getName(), inboxUser.getId(), inboxUser
                    .getInboxUserId());

        } else if (targetUser != null) {
            showBlockUserDialog(targetUser.getName(), targetUser.getId(), targetUser
                    .getInboxUserId());
        }
    }

    private void showBlockUserDialog(final String userName, final int userId, final int
            inboxUserId) {
        // The listener captures both ids, so the choice between removing and blocking is made when
        // the user confirms, not when the dialog opens.
        final View.OnClickListener blockListener = view -> toggleBlock(inboxUserId, userId, view);
        // Without a name the confirm text uses the plain string resource, without the formatted
        // name.
        if (!TextUtils.isEmpty(userName)) {
            DialogUtils.showConfirmDialog
                    (InboxConversationActivity.this, "", getString(R.string
                            .tw_confirm_block_user, userName), blockListener, null);
        } else {
            DialogUtils.showConfirmDialog
                    (InboxConversationActivity.this, "", getString(R.string
                            .tw_confirm_block_user), blockListener, null);
        }

    }

    /**
     * Nothing happens while the inbox service is null. An existing conversation with the inbox
     * user leads to removeConversationUser; otherwise the user is blocked and clearUserState runs.
     */
    private void toggleBlock(int inboxUserId, int userId, View v) {
        InboxService inboxService = TwineApplication.getInstance().getInboxService();
        if (inboxService != null) {
            InboxConversation conversation = inboxService.findConversation(inboxUserId);
            if (conversation != null) {
                removeConversationUser(userId, inboxUserId);
            } else {
                blockUser(userId, inboxUserId);
                clearUserState(userId, inboxUserId);
            }
        }
    }

    /**
     * A null reason becomes "none" for both the analytics event and the request. The progress
     * shown on subscribe is hidden in doFinally on success and on error. AutoDispose cancels the
     * request at ON_DESTROY.
     */
    public void sendReport(int userId, String reason) {
        FlurryEventLogger.logFlag(reason != null ? reason : "none");
        TwineRepository.getInstance().flagUser(userId, reason == null ? "none" : reason)
                .doOnSubscribe(InboxConversationActivity.this::onBlockStarted)
                .doFinally(InboxConversationActivity.this::hideProgress)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider
                        .from(InboxConversationActivity.this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(() -> submitFlag(userId), error ->
                        onFlagError(userId, error));
    }

    private void onBlockStarted(io.reactivex.disposables.Disposable disposable) throws Exception {
        showProgress(false);
    }


    /**
     * Only the comment text is forwarded as the reason string; the numeric reason is not passed
     * on.
     */
    private void reportUser(int userId, int reason, String comment) {
        sendReport(userId, comment);
    }

    /**
     * On success a toast confirms the flag, offset 80dp vertically; the FeedUser carries only the
     * id for updateCountry.
     */
    private void submitFlag(int userId) throws Exception {
        FeedUser feedUser = new FeedUser();
        feedUser.setId(userId);
        UserSession.getInstance().updateCountry(feedUser);
        DialogUtils.showToast((InboxConversationActivity.this), getString(R.string
                .tw_flag_success), DimensionUtils.dpToPx(InboxConversationActivity.this, 80), 0);
    }

    /**
     * Only HTTP errors with a response are handed to UserFeedManager with the error body; any
     * other failure is dropped silently.
     */
    private void onFlagError(int userId, Throwable throwable) throws Exception {
        if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            Response response = httpException.response();
            if (response != null) {
                FeedUser feedUser = new FeedUser();
                feedUser.setId(userId);
                UserFeedManager
                        .getInstance()
                        .handleFlagError
                                (InboxConversationActivity.this, response.errorBody(), feedUser);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BlockUserEvent event) {
        // Closes the screen when a "block_user_success" event (case-insensitive) arrives for the
        // current targetUser.
        if (targetUser != null && event.getUserId() == targetUser.getId() && event.getStatus()
                .equalsIgnoreCase("block_user_success")) {
            finish();
        }
    }

    /**
     * Needs the intent, the inbox service and a "success" status. An event matches if its
     * conversation id equals conversation_id or its target inbox user id equals
     * target_inbox_user_id from the intent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InboxGetConversationEvent event) {
        final Intent intent = getIntent();
        InboxService inboxService = TwineApplication.getInstance().getInboxService();
        if (intent != null && inboxService != null && "success".equals(event.getStatus())) {
            InboxConversation eventInboxConversation = event.getInboxConversation();
            if (eventInboxConversation != null) {
                int conversationId = intent.getIntExtra("conversation_id", -1);
                int targetUserInboxId = intent.getIntExtra("target_inbox_user_id", -1);
                boolean isTargetConversation = eventInboxConversation.getId() == conversationId
                        || event.getTargetInboxUserId() == targetUserInboxId;
                if (isTargetConversation) {
                    conversation = eventInboxConversation;
                    refreshConversationUser();
                }
            }
        }
    }

    /**
     * Handles a newly created conversation by loading it off the main thread and applying it only
     * if it belongs to this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("CheckResult")
    public void onEvent(NewConversationEvent event) {
        // The same empty-placeholder pattern as in loadConversation is used here, because a Single
        // cannot emit null; applyConversation then rejects id 0.
        io.reactivex.Single.fromCallable(() -> {
            InboxService inboxService = TwineApplication.getInstance().getInboxService();
            InboxConversation inboxConversation = null;
            if (inboxService != null) {
                inboxConversation = inboxService.getConversation(event.getConversationId());
            }
            if (inboxConversation == null) {
                inboxConversation = new InboxConversation();
            }
            return inboxConversation;
        }).compose(SchedulerProvider.applySchedulers())
                .as(AutoDispose.autoDisposable
                        (AndroidLifecycleScopeProvider.from(this,
                                Lifecycle.Event.ON_DESTROY)))
                .subscribe(inboxConversation -> applyConversation(inboxConversation));
    }

    /**
     * Re-reads the recipient from the current conversation and rebinds the header and menu; it
     * does nothing while the service or conversation is null.
     */
    @SuppressLint("CheckResult")
    private void refreshConversationUser() {
        InboxService inboxService = TwineApplication.getInstance().getInboxService();
        if (inboxService != null && conversation != null) {
            inboxUser = inboxService.getRecipient(conversation);
            if (inboxUser != null) {
                bindUserHeader(inboxUser.getProfilePhotoUrl(), inboxUser.getName(), inboxUser
                        .isVerified());
            }
            updateFlagMenuVisibility();
        }
    }

    /**
     * Accepts the conversation if its id equals conversation_id, or if its recipient's inbox user
     * id equals target_inbox_user_id. This lets a chat started from createUserIntent pick up its
     * new conversation id.
     */
    private void applyConversation(InboxConversation inboxConversation) throws Exception {
        Intent intent = getIntent();
        InboxService inboxService = TwineApplication.getInstance().getInboxService();
        // Id 0 is the "not found" placeholder from onEvent, so it never replaces the current
        // conversation.
        if (inboxConversation == null || inboxConversation.getId() == 0 || intent == null || inboxService == null) {
            return;
        }
        int conversationId = intent.getIntExtra("conversation_id", -1);
        int targetUserInboxId = intent.getIntExtra("target_inbox_user_id", -1);
        InboxUser user = inboxService.getRecipient(inboxConversation);
        boolean isTargetConversation = inboxConversation.getId() == conversationId
                || (user != null && user.getInboxUserId() == targetUserInboxId);
        if (isTargetConversation) {
            conversation = inboxConversation;
            refreshConversationUser();
        }
    }

}
