/*
 * Runs one chat thread: it finds the conversation in the InboxService, by id or by the partner's
 * inbox user id, then shows its messages in a MessageAdapter and sends text, media, GIPHY,
 * ice-breaker and wave messages back through the service. Service results come back as main-thread
 * EventBus events, registered in createContentView and unregistered in onDestroyView; these
 * refresh the list, set the pagination flags and reshape the input UI. A SendPermission wrapper
 * around the server's can-send response decides which notices, banners and disabled input states
 * appear. List refreshes are merged through one Handler runnable, and the chat adapter is built
 * only once a conversation or a can-send result is known.
 */
package com.mingle.twine.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mingle.UKCupid.R;
import com.mingle.global.token.ErrorLogger;
import com.mingle.global.token.KeyboardUtils;
import com.mingle.global.token.UriPathResolver;
import com.mingle.global.token.date.DateFormatter;
import com.mingle.inbox.model.InboxConversation;
import com.mingle.inbox.model.InboxGiphyContent;
import com.mingle.inbox.model.InboxMediaInfo;
import com.mingle.inbox.model.InboxMessage;
import com.mingle.inbox.model.InboxPhotoInfo;
import com.mingle.inbox.model.InboxSeenTime;
import com.mingle.inbox.model.InboxUser;
import com.mingle.inbox.model.eventbus.net.InboxCanSendMessageEvent;
import com.mingle.inbox.model.eventbus.net.InboxDeleteMessageEvent;
import com.mingle.inbox.model.eventbus.net.InboxGetConversationEvent;
import com.mingle.inbox.model.eventbus.net.InboxGetLatestMessageEvent;
import com.mingle.inbox.model.eventbus.net.InboxGetMoreMessageEvent;
import com.mingle.inbox.model.eventbus.net.InboxSendMessageEvent;
import com.mingle.inbox.model.eventbus.net.InboxUpdateProfileForConversationEvent;
import com.mingle.inbox.model.eventbus.net.InboxUploadAudioEvent;
import com.mingle.inbox.model.eventbus.net.InboxUploadPhotosEvent;
import com.mingle.inbox.model.eventbus.net.InboxUploadVideoEvent;
import com.mingle.inbox.model.eventbus.net.NewConversationEvent;
import com.mingle.inbox.model.eventbus.pusher.InboxConversationSeenEvent;
import com.mingle.inbox.model.eventbus.pusher.InboxMessageCreatedEvent;
import com.mingle.inbox.model.eventbus.pusher.InboxMessageDeletedEvent;
import com.mingle.inbox.model.response.CanSendMessageResponse;
import com.mingle.inbox.services.InboxService;
import com.mingle.inbox.util.InboxUtils;
import com.mingle.sticker.callbacks.StickerCallback;
import com.mingle.sticker.models.GiphyData;
import com.mingle.sticker.models.InputBarData;
import com.mingle.sticker.ui.fragments.StickerFragment;
import com.mingle.sticker.widget.StickerInputBar;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.BaseActivity2;
import com.mingle.twine.activities.InboxConversationActivity;
import com.mingle.twine.activities.MainActivity;
import com.mingle.twine.activities.PlusActivity;
import com.mingle.twine.activities.VerifyPhotoActivity;
import com.mingle.twine.databinding.ConstraintTextBinding;
import com.mingle.twine.databinding.ConversationBinding;
import com.mingle.twine.databinding.LottieAvatarBinding;
import com.mingle.twine.fragments.dialogs.MessagePreviewDialog;
import com.mingle.twine.dialogs.SayHiConfirmDialog;
import com.mingle.twine.gallery.ui.MediaPreviewActivity;
import com.mingle.twine.gallery.ui.PhotoFragment;
import com.mingle.twine.gallery.ui.media.model.MediaSelection;
import com.mingle.twine.models.AudioMessageModel;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.IceBreakMessage;
import com.mingle.twine.models.PlayerStateModel;
import com.mingle.twine.models.User;
import com.mingle.twine.models.UserPhoto;
import com.mingle.twine.models.UserVideo;
import com.mingle.twine.models.eventbus.OpenMeetEvent;
import com.mingle.twine.models.eventbus.UnblockUserEvent;
import com.mingle.twine.models.eventbus.VerificationPhotoEvent;
import com.mingle.twine.net.config.ApiConfig;
import com.mingle.twine.session.AppPreferences;
import com.mingle.twine.session.AppPreferences2;
import com.mingle.twine.session.TwineRepository;
import com.mingle.twine.session.UserSession;
import com.mingle.twine.adapters.EndlessScrollListener;
import com.mingle.twine.adapters.IceBreakAdapter;
import com.mingle.twine.adapters.MessageAdapter;
import com.mingle.twine.conversation.reward.InboxHolderMarker;
import com.mingle.twine.utils.CommonUtils;
import com.mingle.twine.utils.DialogUtils;
import com.mingle.twine.utils.GlideApp;
import com.mingle.twine.utils.IntroTooltips;
import com.mingle.twine.utils.SafeClickListener;
import com.mingle.twine.utils.UserFeedManager;
import com.mingle.twine.utils.analytics.FlurryEventLogger;
import com.mingle.twine.utils.audio.AudioPlayer;
import com.mingle.twine.utils.audio.AudioPlayerImpl;
import com.mingle.twine.utils.SchedulerProvider;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.reactivex.Single;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Serves as the sticker input host, which receives the StickerInputBar, as the ice-breaker click
 * listener and as the photo panel's media listener, so all input arrives through callbacks on this
 * fragment.
 */
public class InboxConversationFragment extends UserActionFragment implements InboxHolderMarker, StickerFragment.StickerInputHost, IceBreakAdapter.OnIceBreakClickListener, PhotoFragment.MediaListener {

    /**
     * Partner as resolved by service.getInboxUser(conversation); outgoing messages built here are
     * given this user when a conversation exists.
     */
    private InboxUser partnerInboxUser;
    private ConversationBinding binding;
    private InboxConversation conversation;
    /**
     * Partner id from the "target_inbox_user_id" argument, 0 when absent; used when no
     * conversation exists yet, and to match InboxGetConversationEvent.
     */
    private int targetInboxUserId;
    /**
     * Starts from the "conversation_id" argument; replaced after a successful direct send, in
     * applyConversation and on InboxGetConversationEvent, so onNewConversation can match the
     * created conversation.
     */
    private int conversationId;
    private PhotoFragment photoFragment;
    private EndlessScrollListener paginationListener;
    private MessageAdapter messageAdapter;
    private StickerInputBar stickerInputBar;
    private User currentUser;
    /**
     * Set when a load-more event returns no messages; from then on maybeLoadMore requests nothing.
     */
    private boolean noMoreMessages = false;
    /**
     * Copied from each event's isStopLoadMore(); while true, maybeLoadMore does not request older
     * messages.
     */
    private boolean loadingLatest = false;
    /**
     * Blocks toggleIceBreakPanel from starting a second animation; cleared only by the message
     * list animation's end listener.
     */
    private boolean iceBreakAnimating = false;
    /**
     * Last preview dialog opened from a message; refreshItemAt and the message-created handler
     * check whether it is still visible.
     */
    private MessagePreviewDialog messageActionSheet;
    private FeedUser partnerFeedUser;
    private IceBreakAdapter iceBreakAdapter;
    /**
     * Null until a can-send response or a failed send arrives; while null, isMessagingAllowed is
     * false for a user who is missing or has an inactive power account.
     */
    private SendPermission sendPermission;
    private String targetName;
    /**
     * Element 0 is used as the partner everywhere in this class (name, ids, unblocking).
     */
    private ArrayList<InboxUser> partnerInboxUsers;
    /**
     * Created with the looper of the thread that constructs the fragment; it carries the merged
     * refresh runnable and the delayed item refresh.
     */
    private final Handler handler = new Handler();
    /**
     * Holds the seen message id from findLastSeenTime, not a clock time, so the seen handler can
     * rebind the previous indicator.
     */
    private long lastSeenTime = 0L;
    private AudioPlayer audioPlayer;

    /**
     * Wraps the server's can-send response; the reason strings in its list decide the UI, and the
     * clear methods change the wrapped response in place and recompute its permit flag.
     */
    private static class SendPermission {

        private final CanSendMessageResponse response;

        SendPermission(CanSendMessageResponse response) {
            this.response = response;
        }

        /**
         * False when there is no response at all.
         */
        private boolean canSendNow() {
            return response != null && response.isPermit();
        }

        /**
         * Builds a SendPermission from a single restriction reason.
         */
        static SendPermission fromReason(String reason) {
            // Only the three reminder and verification reasons are recorded, each with permit set
            // to false; any other reason, including null, yields an empty reason list and leaves
            // permit unset. Example: "need_to_reply_reminded_request" gives reasons [that string]
            // and permit false, so needsReply() is true.
            CanSendMessageResponse r = new CanSendMessageResponse();
            ArrayList<String> reasons = new ArrayList<>();
            if ("already_sent_reminded_request".equalsIgnoreCase(reason)
                    || "need_to_reply_reminded_request".equalsIgnoreCase(reason)
                    || "require_verified_partner".equalsIgnoreCase(reason)) {
                r.setPermit(false);
                reasons.add(reason);
            }
            r.setReasons(reasons);
            return new SendPermission(r);
        }

        private boolean needsReply() {
            return response != null
                    && response.getReasons() != null
                    && response.getReasons().contains("need_to_reply_reminded_request");
        }

        private boolean needsVerifiedPartner() {
            return response != null
                    && response.getReasons() != null
                    && response.getReasons().contains("require_verified_partner");
        }

        private boolean alreadySentReminded() {
            return response != null
                    && response.getReasons() != null
                    && response.getReasons().contains("already_sent_reminded_request");
        }

        /**
         * Clears the reminder reasons and recomputes the permit flag.
         */
        private void clearReminders() {
            if (response != null) {
                ArrayList<String> reasons = response.getReasons();
                if (reasons != null) {
                    reasons.remove("already_sent_reminded_request");
                    reasons.remove("need_to_reply_reminded_request");
                }
                // Permit becomes true only when no reason is left. Example: reasons
                // [already_sent_reminded_request, require_verified_partner] shrink to
                // [require_verified_partner], so permit stays false.
                response.setPermit(CommonUtils.isNullOrEmpty(reasons));
            }
        }

        /**
         * Clears the verified-partner reason and recomputes the permit flag.
         */
        private void clearVerifiedPartner() {
            if (response != null) {
                ArrayList<String> reasons = response.getReasons();
                if (reasons != null) {
                    reasons.remove("require_verified_partner");
                }
                // Same rule as clearReminders: removing the verification reason grants permission
                // only if the list is now empty.
                response.setPermit(CommonUtils.isNullOrEmpty(reasons));
            }
        }
    }
    /**
     * Action handler installed on the StickerInputBar in setupInputBar; each callback that needs
     * an activity runs through runWithActivity.
     */
    private final StickerCallback inputBarHandler = new StickerCallback() {
        @Override
        public void onRootClick(View view) {
            // A tap on the bar's root may show the one-time auto-delete tooltip anchored to the
            // tapped view.
            InboxConversationFragment.this.runWithActivity(activity -> showAutoDeleteTooltip(view, activity));
        }

        @Override
        public void onEmojiClick() {

        }

        @Override
        public void onStickerClose() {
            // Closing the sticker panel opens the photo panel, unless the storage permission
            // request says it must wait.
            InboxConversationFragment.this.runWithActivity(activity -> showPhotoPanel(activity));
        }

        @Override
        public void onKeyboardOpen() {
            // Opens the camera for input; onRequestStickerInput also routes here.
            InboxConversationFragment.this.runWithActivity(activity -> openCameraForInput(activity));
        }

        @Override
        public boolean isSearchMode() {
            if (getActivity() != null) {
                // Hides the photo panel and reports whether it was visible before the hide;
                // without an activity it returns false.
                return togglePhotoFragment(getActivity(), false);
            }
            return false;
        }

        @Override
        public void onGifSelected(GiphyData data) {
            // buildGiphyMessage returns null when the data or its images are missing, and then
            // nothing is sent or logged.
            InboxMessage message = buildGiphyMessage(data);
            if (message != null) {
                sendMessage(message);
                clearInputText();
                FlurryEventLogger.logDirectMsgSent("giphy");
            }
        }

        @Override
        public void onSearchQuery(String query) {
            InboxConversationFragment.this.runWithActivity(activity -> Toast.makeText(activity, query, Toast.LENGTH_LONG).show());
        }

        @Override
        public void onInputBarUpdate(InputBarData d) {
            if (d != null) {
                // buildInputMessage logs the analytics event itself, so no logging is needed here.
                InboxMessage message = buildInputMessage(d);
                sendMessage(message);
                clearInputText();
                // Photo and video inputs come from the photo panel, so it is closed after sending.
                if (InputBarData.Type.PHOTO == d.getType()
                        || InputBarData.Type.VIDEO == d.getType()) {
                    dismissPhotoFragment();
                }
            }
        }

        @Override
        public void onVisibilityChanged(boolean show) {
            // When the bar appears while the reply panel is open, the panels are hidden; when the
            // bar hides and ice breakers were set up before, the ice breakers and buttons are
            // recomputed.
            if (show && binding.layoutReply.getVisibility() == View.VISIBLE) {
                hideInputBarPanels();
            } else if (!show && iceBreakAdapter != null) {
                loadIceBreaks();
                updateSayHiButton();
                updateAutoDelete();
            }
            binding.imgAttach.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    };

    /**
     * Listener for the sticker keyboard's show state; it relays out the reply panel only while
     * that panel is visible.
     */
    private void requestPanelLayout(boolean shown) {
        if (shown && binding.layoutReply.getVisibility() == View.VISIBLE) {
            binding.layoutReply.requestLayout();
        }
    }



    /**
     * Needs both the session user and a target; the credit check and confirmation happen in
     * handleSayHi.
     */
    private void sayHi(FeedUser targetUser) {
        User user = UserSession.getInstance().getCurrentUser();
        if (user != null && targetUser != null) {
            runWithActivity(activity -> handleSayHi(user, targetUser, activity));
        }
    }

    /**
     * Two paths: with a conversation the message is shown at once and sent, and the result comes
     * back as InboxSendMessageEvent; without one the service creates the conversation with the
     * target and sends, and the answer comes back as a direct-message send event and a
     * NewConversationEvent.
     */
    private void sendMessage(InboxMessage message) {
        InboxService service = TwineApplication.getInstance().getInboxService();
        if (service != null) {
            if (conversation != null) {
                // Appending before the service call keeps the local message visible while it is
                // uploading; failed uploads later remove this same object.
                appendMessage(message);
                refreshSubscriptionState();
                service.sendMessage(conversation, message);
                updateSayHiButton();
                hideInputBarPanels();
            } else {
                User user = UserSession.getInstance().getCurrentUser();
                if (user != null) {
                    // No conversation yet: show progress while the conversation is created together with the message.
                    runWithActivity(activity -> ((BaseActivity2) activity).showProgress(false));
                    // Records user interaction before the send, the same as the path with a
                    // conversation.
                    refreshSubscriptionState();
                    service.createConversationAndSend(message, targetInboxUserId, user.getName());
                    hideInputBarPanels();
                }
            }
        }
    }

    /**
     * Builds the message list UI for the current conversation; it runs each time showConversation
     * is called, after a can-send response, applyConversation or a fetched conversation.
     */
    private void setupChatAdapter(FragmentActivity activity) {
        InboxService service = TwineApplication.getInstance().getInboxService();
        if (service != null) {
            // Drops pending messages in the service before the adapter reads the conversation.
            service.clearPendingMessages(conversation);
        }
        // Audio callbacks need audioPlayer, which createContentView creates only when a context
        // exists.
        setupAudioCallbacks();
        messageAdapter = new MessageAdapter(audioPlayer, activity, currentUser,
                conversation, messageListener, messageActionListener, this, mediaListener);
        binding.rvMessages.setAdapter(messageAdapter);
        binding.rvMessages.addOnScrollListener(scrollListener);
        refreshMessages();
        fetchStaleUsers();
        // When partner data is present, tvTime shows a notice with the partner's name highlighted.
        if (!CommonUtils.isNullOrEmpty(partnerInboxUsers)
                && !TextUtils.isEmpty(partnerInboxUsers.get(0).getName())) {
            String notice = String.format(Locale.US,
                    getString(R.string.tw_plus_power_account_conversation), partnerInboxUsers.get(0).getName());
            if (isAdded()) {
                SpannableStringBuilder builder = CommonUtils.highlightText(notice, null, partnerInboxUsers.get(0).getName());
                binding.tvTime.setText(builder, TextView.BufferType.SPANNABLE);
            }
        }
        // Click, pagination and layout listeners are attached only after the adapter and layout
        // manager exist, because the pagination listener casts the list's layout manager.
        setupListeners();
        scrollToLatest();
        updateSendPermissionUi();
        loadIceBreaks();
        updateSayHiButton();
        updateAutoDelete();
    }

    /**
     * Marks the conversation seen in the service, then saves it.
     */
    private void syncConversation() {
        InboxService service = TwineApplication.getInstance().getInboxService();
        if (service != null) {
            service.markConversationSeen(conversation);
            service.saveConversation(conversation);
        }
    }

    /**
     * Marks the conversation as seen when it is unread.
     */
    private void maybeMarkSeen() {
        // The flag set here makes onStop save and update the conversation again.
        if (TwineApplication.getInstance().getInboxService() != null && InboxUtils.isUnread(conversation)) {
            syncConversation();
            conversation.setShouldMarkConversationAsSeen(true);
        }
    }

    /**
     * Waits for the inbox service LiveData to hold a service, removes its own observer so the
     * lookup runs once, then resolves the conversation on an IO thread and continues on the main
     * thread.
     */
    private void loadConversation(final FragmentActivity activity) {
        TwineApplication.getInstance().getInboxServiceLiveData()
                .observe(this, new Observer<InboxService>() {
                    @Override
                    public void onChanged(InboxService service) {
                        if (service == null) {
                            return;
                        }
                        TwineApplication.getInstance().getInboxServiceLiveData().removeObserver(this);
                        currentUser = UserSession.getInstance().getCurrentUser();
                        addDisposable(Single.fromCallable(() -> resolveConversation(service))
                                .compose(SchedulerProvider.ioToMain())
                                .subscribe(
                                        conv -> {
                                            // resolveConversation returns a new InboxConversation
                                            // when no lookup matches; an id of 0 is treated as no
                                            // conversation, which selects the new-chat path with
                                            // targetInboxUserId.
                                            conversation = conv.getId() == 0 ? null : conv;
                                            partnerInboxUser = service.getInboxUser(conversation);
                                            partnerInboxUsers = service.getPartnerUsers(conversation);
                                            // The activity closes when there is no session user,
                                            // or when an existing conversation has no partner
                                            // data, since later code reads
                                            // partnerInboxUsers.get(0).
                                            if (currentUser == null
                                                    || (conversation != null && (partnerInboxUser == null
                                                    || CommonUtils.isNullOrEmpty(partnerInboxUsers)
                                                    || partnerInboxUsers.get(0) == null))
                                            ) {
                                                activity.finish();
                                                return;
                                            }
                                            int me = currentUser.getInboxUserId();
                                            // The can-send check runs against the partner of the
                                            // existing conversation or, for a new chat, the target
                                            // id; its result arrives as InboxCanSendMessageEvent.
                                            int other = conversation == null ? targetInboxUserId : partnerInboxUsers.get(0).getInboxUserId();
                                            if (activity instanceof InboxConversationActivity) {
                                                partnerFeedUser = ((InboxConversationActivity) activity).getTargetUser();
                                            }
                                            updateSendPermissionUi();
                                            ((BaseActivity2) activity).showProgress(false);
                                            service.checkCanSendMessage(me, other);
                                            // If the input bar is already bound its state is
                                            // applied now; otherwise setupInputBar applies it when
                                            // the bar arrives, so the order of the two does not
                                            // matter.
                                            if (stickerInputBar != null) {
                                                refreshConversationState();
                                            }
                                        },
                                        ErrorLogger::log
                                )
                        );
                    }

                    // Looks up by conversation id first and falls back to the conversation with
                    // the target user.
                    private InboxConversation resolveConversation(InboxService service) throws Exception {
                        InboxConversation conv = service.getConversation(conversationId);
                        if (conv == null) {
                            conv = service.getConversationWithUser(targetInboxUserId);
                        }
                        return conv == null ? new InboxConversation() : conv;
                    }
                });
    }

    /**
     * Shared click listener for the panel views, plus pagination; cardPreview gets the same
     * listener in createContentView.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupListeners() {
        binding.btnSend.setOnClickListener(panelClickListener);
        binding.tvName.setOnClickListener(panelClickListener);
        binding.cardInput.setOnClickListener(panelClickListener);
        binding.layoutTop.setOnClickListener(panelClickListener);
        binding.fabScrollDown.setOnClickListener(panelClickListener);
        // The endless-scroll callback ignores its page and count and defers to maybeLoadMore,
        // which applies its own guards.
        paginationListener = new EndlessScrollListener(((LinearLayoutManager) binding.rvMessages.getLayoutManager())) {

            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                maybeLoadMore();
            }
        };
        binding.rvMessages.addOnScrollListener(paginationListener);
        // Layout changes feed a zero scroll into the pagination listener so it checks again when
        // the list resizes without scrolling.
        binding.rvMessages.addOnLayoutChangeListener(layoutChangeListener);
    }

    /**
     * True enables the bar with its default hint; false disables it with an empty hint.
     */
    private void setInputBarFocused(boolean isError) {
        if (isError) {
            if (stickerInputBar != null) {
                stickerInputBar.enableWithDefaultHint();
            }
        } else {
            if (stickerInputBar != null) {
                stickerInputBar.disableWithHint("");
            }
        }
    }

    private void onToggleIceBreaks(View view) {
        toggleIceBreakPanel();
    }

    /**
     * Shows or hides the reminder-sent notice; the ViewStub is inflated on first use only.
     */
    private void setSayHiNotice(boolean isError) {
        if (isError) {
            if (!binding.includeError.isInflated()
                    && binding.includeError.getViewStub() != null) {
                binding.includeError.getViewStub().inflate();
            }
            binding.includeError.getRoot().setVisibility(View.VISIBLE);
            ConstraintTextBinding noticeBinding = (ConstraintTextBinding) binding.includeError.getBinding();
            if (noticeBinding != null && partnerFeedUser != null) {
                // Only the gender "male", case-insensitive, picks the he strings; any other value,
                // including null, picks the she strings.
                if ("male".equalsIgnoreCase(partnerFeedUser.getGender())) {
                    noticeBinding.titleView.setText(String.format(Locale.US, getString(R.string.tw_remind_inbox_notice_sent),
                            getString(R.string.tw_say_hi_confirm_dialog_he),
                            getString(R.string.tw_gender_he)
                    ));
                } else {
                    noticeBinding.titleView.setText(String.format(Locale.US, getString(R.string.tw_remind_inbox_notice_sent),
                            getString(R.string.tw_say_hi_confirm_dialog_she),
                            getString(R.string.tw_gender_she)
                    ));
                }
            }
        } else {
            // Hiding never inflates the stub; if it was never shown there is nothing to hide.
            if (binding.includeError.isInflated()) {
                binding.includeError.getRoot().setVisibility(View.GONE);
            }
        }
    }

    /**
     * True shows the bottom layout with the notice that the partner sent a reminder and disables
     * the input bar; false hides it and re-enables the bar.
     */
    private void setRemindNotice(boolean isError) {
        if (isError) {
            if (partnerFeedUser != null) {
                // Any gender but "male" uses the she string, as in setSayHiNotice.
                String gender = "male".equalsIgnoreCase(partnerFeedUser.getGender())
                        ? getString(R.string.tw_say_hi_confirm_dialog_he) : getString(R.string.tw_say_hi_confirm_dialog_she);
                binding.tvStatus.setText(
                        String.format(Locale.US, getString(R.string.tw_remind_inbox_notice_received), getPartnerName(), gender));
            }
            binding.layoutBottom.setVisibility(View.VISIBLE);
            setInputBarFocused(false);
        } else {
            binding.layoutBottom.setVisibility(View.GONE);
            setInputBarFocused(true);
        }
    }

    /**
     * Slides the reply panel and the message list down by the ice-breaker list height over 300 ms;
     * unlike toggleIceBreakPanel it does not touch iceBreakAnimating.
     */
    private void hideIceBreaks(View view) {
        if (binding.layoutReply.getVisibility() == View.VISIBLE) {
            binding.layoutReply.animate().translationY(binding.recyclerIceBreaker.getHeight())
                    .setDuration(300).start();
            binding.imgEmoji.animate().rotation(0)
                    .setDuration(300).start();
            binding.rvMessages
                    .animate().translationY(binding.recyclerIceBreaker.getHeight())
                    .setDuration(300).start();
        }
    }

    /**
     * Showing the banner logs an analytics event each time, disables the input bar and hides the
     * ice-breaker panels.
     */
    private void setVerifyPhotoBanner(boolean isError) {
        if (isError) {
            FlurryEventLogger.logNeedVerifyByPhoto("conversation");
            binding.cardPreview.setVisibility(View.VISIBLE);
            binding.tvHint.setText(getString(R.string.tw_verify_photo_chat_title));
            if (stickerInputBar != null) {
                stickerInputBar.disableWithHint("");
            }
            hideInputBarPanels();
        } else {
            binding.cardPreview.setVisibility(View.GONE);
            if (stickerInputBar != null) {
                stickerInputBar.enableWithDefaultHint();
            }
        }
    }

    /**
     * Works out which view was clicked by comparing it with the binding's views.
     */
    private final View.OnClickListener panelClickListener = new SafeClickListener(300L) {
        @Override
        public void onViewClicked(@Nullable View v) {
            // The send button here unblocks the partner.
            if (v == binding.btnSend) {
                InboxConversationFragment.this.runWithActivity(activity -> unblockPartner(activity));
            } else if (v == binding.tvName || v == binding.fabScrollDown) {
                scrollToLatest();
            } else if (v == binding.cardInput) {
                InboxConversationFragment.this.runWithActivity(activity -> openReadReceiptPlus(activity));
            } else if (v == binding.cardPreview) {
                FlurryEventLogger.logVerifyByPhotoOpenVerifiedChat();
                InboxConversationFragment.this.runWithActivity(activity -> openVerifyPhotoScreen(activity));
            } else if (v == binding.layoutTop) {
                sayHi(partnerFeedUser);
            }

        }

        // Does nothing without a conversation or partner; otherwise unblocks the first partner and
        // refreshes block status with both of its ids.
        private void unblockPartner(FragmentActivity activity) {
            if (conversation == null || CommonUtils.isNullOrEmpty(partnerInboxUsers)) {
                return;
            }
            BaseActivity2 baseActivity = (BaseActivity2) activity;
            baseActivity.unblockUser(partnerInboxUsers.get(0).getId());
            baseActivity.updateBlockStatus(partnerInboxUsers.get(0).getId(), partnerInboxUsers.get(0).getInboxUserId());
        }

        private void openReadReceiptPlus(FragmentActivity activity) {
            Intent intent = PlusActivity.createIntent(activity, "read_receipt");
            startActivity(intent);
        }

        private void openVerifyPhotoScreen(FragmentActivity activity) {
            Intent intent = VerifyPhotoActivity.newIntent(activity, VerifyPhotoActivity.Source.CONVERSATION);
            startActivity(intent);
        }

    };

    /**
     * True shows layoutInput; updateSayHiButton reads this visibility, so it must be set before
     * that button is recomputed.
     */
    private void setInputLayoutVisible(boolean loading) {
        if (binding != null) {
            binding.layoutInput.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Returns an empty conversation instead of null so the Single emits a value rather than
     * failing; applyConversation ignores it by its id of 0.
     */
    private InboxConversation fetchConversation(InboxService service) throws Exception {
        InboxConversation conv = service.getConversation(conversationId);
        if (conv == null) {
            conv = new InboxConversation();
        }
        return conv;
    }

    /**
     * Opens the ice-breaker area; hideInputBarPanels reverses this.
     */
    private void showPanelViews() {
        binding.divider.setVisibility(View.VISIBLE);
        binding.layoutReply.setVisibility(View.VISIBLE);
    }

    /**
     * Menu clicks are resolved by the label text in handleMessageMenuClick, not by index.
     */
    private void showMessageMenu(Context context, InboxMessage message, String[] menu) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        builder.setTitle(null);
        builder.setItems(menu,
                (dialog, which) -> handleMessageMenuClick(context, menu, message, dialog, which));
        builder.show();
    }

    /**
     * Adds the photo panel hidden up front, so later toggles only show or hide it.
     */
    private void preloadPhotoFragment() {
        runWithActivity(activity -> addHiddenPhotoFragment(activity));
    }

    /**
     * Ignores null and the empty result with id 0; otherwise adopts the conversation, builds the
     * chat UI and shows the list.
     */
    private void applyConversation(InboxService service, InboxConversation conv) throws Exception {
        if (conv != null && conv.getId() != 0) {
            conversation = conv;
            conversationId = conv.getId();
            partnerInboxUser = service.getInboxUser(conversation);
            partnerInboxUsers = service.getPartnerUsers(conversation);
            showConversation();
            updateInputState();
            binding.rvMessages.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Once the list cannot scroll further down, the new-message label is hidden, then the
     * scroll-down button is recomputed.
     */
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(@NotNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (!recyclerView.canScrollVertically(1)) {
                binding.tvName.setVisibility(View.INVISIBLE);
            }
            updateScrollToBottomButton();
        }
    };

    /**
     * Runs the pagination check after each layout pass; it does nothing until setupListeners has
     * created paginationListener.
     */
    private final View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            if (paginationListener != null
                    && binding != null) {
                paginationListener.onScrolled(binding.rvMessages, 0, 0);
            }
        }
    };

    /**
     * Needs a non-null conversation, which sendMessage checks.
     */
    private void appendMessage(InboxMessage message) {
        conversation.getMessages().add(message);
        conversation.setLastMessageCreatedAt(message.getCreatedAt());
        // Refreshing while the RecyclerView computes its layout would throw
        if (!binding.rvMessages.isComputingLayout()) {
            refreshMessages();
            scrollToLatest();
        } else {
            scrollToLatest();
        }
    }

    /**
     * Finds the panel by its tag in the activity's fragment manager, creating one if absent;
     * show=true adds or shows it and returns true, show=false hides it and returns whether it was
     * visible.
     */
    private boolean togglePhotoFragment(FragmentActivity activity, boolean show) {
        FragmentManager fm = activity.getSupportFragmentManager();
        photoFragment = (PhotoFragment) fm.findFragmentByTag(PhotoFragment.class.getName());
        if (photoFragment == null) {
            photoFragment = PhotoFragment.newInstance();
        }

        // The listener is set on each call because the found fragment may have been created
        // elsewhere.
        photoFragment.setListener(InboxConversationFragment.this);
        if (show) { // show photo panel
            if (!photoFragment.isAdded()) {
                fm.beginTransaction().add(R.id.photo_fragment, photoFragment, PhotoFragment.class.getName())
                        .show(photoFragment)
                        .commitAllowingStateLoss();
            } else {
                fm.beginTransaction().show(photoFragment).commitAllowingStateLoss();
            }
            return true;
        } // dismiss photo panel
        // Visibility is read before the hide transaction is committed.
        boolean isPhotoFragmentVisible = photoFragment.isVisible();
        if (photoFragment.isAdded()) {
            fm.beginTransaction().hide(photoFragment).commitAllowingStateLoss();
        }
        return isPhotoFragmentVisible;
    }

    /**
     * Needs a bound input bar whenever a conversation exists, which both callers check; a "left"
     * conversation gets a disabled bar with the left hint, otherwise the bar follows the
     * permission and the latest messages are requested.
     */
    private void refreshConversationState() {
        if (conversation != null) {
            if ("left".equalsIgnoreCase(conversation.getStatus())) {
                stickerInputBar.disableWithHint(getString(R.string.tw_inbox_conversation_has_left));
                refreshMessages();
                binding.rvMessages.setVisibility(View.VISIBLE);
            } else {
                if (isMessagingAllowed()) {
                    stickerInputBar.enableWithDefaultHint();
                } else {
                    stickerInputBar.disableWithHint("");
                }
                InboxService service = TwineApplication.getInstance().getInboxService();
                if (service != null) {
                    // The answer comes back as InboxGetLatestMessageEvent, which refreshes the
                    // list and shows it.
                    service.fetchLatestMessages(conversation.getId());
                }
            }
        }
        // Seen marking and input visibility run even without a conversation.
        maybeMarkSeen();
        updateInputState();
    }

    /**
     * A reply panel at translation 0 counts as open, so it slides down by the list height and the
     * emoji icon turns to 0; otherwise both return to 0 and the icon turns to 180. Example: list
     * height 120 px and panel at 120 gives a move to 0.
     */
    private void toggleIceBreakPanel() {
        if (iceBreakAnimating) {
            return; // reject while animating
        }
        iceBreakAnimating = true;
        binding.recyclerIceBreaker.setVisibility(View.VISIBLE);
        int toggle = 0;
        int angle = 180;
        if (binding.layoutReply.getTranslationY() == 0) {
            toggle = binding.recyclerIceBreaker.getHeight();
            angle = 0;
        }
        binding.layoutReply.animate().translationY(toggle)
                .setDuration(300).start();
        binding.imgEmoji.animate().rotation(angle)
                .setDuration(300).start();

        // Only this animation has the end listener, so the flag clears when the message list
        // finishes moving.
        binding.rvMessages
                .animate().translationY(toggle)
                .setDuration(300).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                iceBreakAnimating = false;
            }
        }).start();
    }

    /**
     * Direct messages are sends that create the conversation: on success only the new id is
     * stored, so onNewConversation can match it; on failure progress is hidden, the error shown
     * and the permission rebuilt from the error type.
     */
    private void onSendResult(InboxSendMessageEvent event, FragmentActivity activity) {
        if (event.isDirectMessage()) {
            if ("success".equalsIgnoreCase(event.getStatus())) {
                conversationId = event.getConversationId();
                return;
            }
            ((BaseActivity2) activity).hideProgress();
            Throwable throwable = event.getThrowable();
            if (throwable != null) {
                DialogUtils.showOkDialog(activity, throwable.getMessage(), null);
            }
            sendPermission = SendPermission.fromReason(event.getErrorType());
            updateSendPermissionUi();
            updateSayHiButton();
            return;
        }
        // For the open conversation the list is refreshed; the two refresh calls merge into one,
        // because refreshMessages removes any pending runnable before posting.
        if (conversation != null
                && event.getConversationId() == conversation.getId()) {
            // If there is a matching conversation, we should refresh the messages
            refreshMessages();
            scrollToLatest();
            refreshMessages();
            if ("failed".equalsIgnoreCase(event.getStatus())) {
                ((BaseActivity2) activity).hideProgress();
                Throwable throwable = event.getThrowable();
                if (throwable != null
                        && !TextUtils.isEmpty(throwable.getMessage())) {
                    DialogUtils.showOkDialog(activity, throwable.getMessage(), null);
                }
                // A failed send turns its error type into the new permission, which can block the
                // input bar or show a reminder notice.
                sendPermission = SendPermission.fromReason(event.getErrorType());
                updateSendPermissionUi();
                updateSayHiButton();
            }
        }
    }

    private void updateInputState() {
        runWithActivity(activity -> updateInputBarVisibility(activity));
    }

    /**
     * Users who are present and not inactive power accounts may always send; others need a
     * permitting response.
     */
    private boolean isMessagingAllowed() {
        if (currentUser == null || currentUser.isPowerAccountInactive()) {
            return sendPermission != null && sendPermission.canSendNow();
        }
        return true;
    }

    /**
     * Refreshes partner data when any conversation user was cached more than 30 minutes ago (30 *
     * 60 * 1000 = 1,800,000 ms) or has no profile photo URL.
     */
    @SuppressLint("CheckResult")
    private void fetchStaleUsers() {
        if (conversation != null) {
            boolean shouldRefresh = false;
            for (int i = 0; i < conversation.getUsers().size(); i++) {
                if (System.currentTimeMillis() - conversation.getUsers().get(i).getCacheTime() > 30 * 60 * 1000L
                        || TextUtils.isEmpty(conversation.getUsers().get(i).getProfilePhotoUrl())) {
                    shouldRefresh = true;
                    break;
                }
            }
            if (shouldRefresh) {
                // Outdated users are fetched on an IO thread and handed to cacheMessages on the
                // main thread; the subscription ends with ON_DESTROY.
                Single.fromCallable(this::fetchMessages)
                        .compose(SchedulerProvider.ioToMain())
                        .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                        .subscribe(this::cacheMessages, ErrorLogger::log);
            }
        }
    }



    /**
     * Needs both a permission and the partner's feed user. The sent reminder takes priority, then
     * the reply request, else all notices clear. Example: reasons [already_sent_reminded_request,
     * require_verified_partner] with an unmatched partner disable the bar and show the say-hi
     * notice and the verify banner.
     */
    private void updateSendPermissionUi() {
        if (sendPermission != null && partnerFeedUser != null) {
            boolean canReply = sendPermission.needsReply();
            if (sendPermission.alreadySentReminded()) {
                setInputBarFocused(false);
                boolean matched = partnerFeedUser.isMatched() || currentUser.hasMatchId(partnerFeedUser.getId());
                setSayHiNotice(!matched);
                if (sendPermission.needsVerifiedPartner()) {
                    setVerifyPhotoBanner(true);
                }
            } else if (canReply) {
                setRemindNotice(true);
            } else {
                setSayHiNotice(false);
                setRemindNotice(false);
                setVerifyPhotoBanner(sendPermission.needsVerifiedPartner());
            }
        }
    }



    /**
     * Removes the same local message that sendMessage appended, so the failed upload leaves the
     * list.
     */
    private void onVideoUploadFailed(InboxUploadVideoEvent event, FragmentActivity activity) {
        Toast.makeText(activity, activity.getString(R.string.inbox_message_send_failed), Toast.LENGTH_SHORT).show();
        conversation.getMessages().remove(event.getInboxMessage());
        refreshMessages();
    }

    /**
     * Requests older messages only when nothing is loading, more may exist, the list is not empty
     * and its first item's view type is not 0.
     */
    private void maybeLoadMore() {
        if (!loadingLatest && !noMoreMessages && messageAdapter != null
                && messageAdapter.getItemCount() > 0 && messageAdapter.getItemViewType(0) != 0) {
            setLoadingIndicator(true);
        }
    }

    /**
     * Auto-delete follows canSendInConversation.
     */
    private void updateAutoDelete() {
        if (stickerInputBar != null) {
            stickerInputBar.setEnableAutoDelete(canSendInConversation());
        }
    }

    /**
     * Same removal as for video, for a failed photo upload.
     */
    private void onPhotoUploadFailed(InboxUploadPhotosEvent event, FragmentActivity activity) {
        Toast.makeText(activity, activity.getString(R.string.inbox_message_send_failed), Toast.LENGTH_SHORT).show();
        conversation.getMessages().remove(event.getInboxMessage());
        refreshMessages();
    }

    /**
     * Always collapses the panels first; ice breakers are then shown only when allowed and the
     * GIPHY view is closed, using the cached list if it has items, otherwise fetching it and
     * showing the result.
     */
    private void loadIceBreaks() {
        hideInputBarPanels();
        if (shouldLoadIceBreaks()) {
            if (stickerInputBar == null || !stickerInputBar.isGiphyVisible()) {
                if (UserFeedManager.getInstance().getIceBreakMessages().size() > 0) {
                    showIceBreaks(UserFeedManager.getInstance().getIceBreakMessages());
                } else {
                    TwineRepository.getInstance().fetchIceBreakerMessages()
                            .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                            .subscribe(this::showIceBreaks, ErrorLogger::log);
                }
            }
        }
    }

    /**
     * Same removal as for video, for a failed audio upload.
     */
    private void onAudioUploadFailed(InboxUploadAudioEvent event, FragmentActivity activity) {
        Toast.makeText(activity, activity.getString(R.string.inbox_message_send_failed), Toast.LENGTH_SHORT).show();
        conversation.getMessages().remove(event.getInboxMessage());
        refreshMessages();
    }

    /**
     * The two-avatar view is shown only when the conversation reports no unread messages and the
     * partner is matched, by flag or by match id; in every other case it is hidden if it was
     * inflated.
     */
    private void bindPartnerAvatar() {
        if (conversation.hasUnreadMessages() || partnerFeedUser == null
                || (!partnerFeedUser.isMatched() && !currentUser.hasMatchId(partnerFeedUser.getId()))
                ) {
            if (binding.includeLoading.isInflated()) {
                binding.includeLoading.getRoot().setVisibility(View.GONE);
            }
            return;
        }
        if (!binding.includeLoading.isInflated()
                && binding.includeLoading.getViewStub() != null) {
            binding.includeLoading.getViewStub().inflate();
        }
        binding.includeLoading.getRoot().setVisibility(View.VISIBLE);
        LottieAvatarBinding lottieAvatarBinding = (LottieAvatarBinding) binding.includeLoading.getBinding();
        if (lottieAvatarBinding != null) {
            GlideApp.with(this).load(currentUser.getPrimaryMediaUrl())
                    .placeholder(R.drawable.tw_img_placeholder).error(R.drawable.tw_img_placeholder).circleCrop()
                    .into(lottieAvatarBinding.secondAvatar);

            // The partner's photo wins over the video thumbnail; with neither, the first avatar
            // keeps its previous image.
            if (partnerFeedUser.getPrimaryPhoto() != null) {
                GlideApp.with(this).load(UserPhoto.nonEmptySmallProfileUrl(partnerFeedUser.getPrimaryPhoto()))
                        .placeholder(R.drawable.tw_img_placeholder).error(R.drawable.tw_img_placeholder).circleCrop()
                        .into(lottieAvatarBinding.firstAvatar);
            } else if (partnerFeedUser.getPrimaryVideo() != null) {
                GlideApp.with(this).load(UserVideo.nonEmptyLargeThumbnailUrl(partnerFeedUser.getPrimaryVideo()))
                        .placeholder(R.drawable.tw_img_placeholder).error(R.drawable.tw_img_placeholder).circleCrop()
                        .into(lottieAvatarBinding.firstAvatar);
            }
        }
    }

    /**
     * cardInput shows only for an inactive power account user whose input layout is hidden and who
     * sent the last message, and only when no reply or verification is required. Example: last
     * message mine and reasons [need_to_reply_reminded_request] keep it hidden.
     */
    private void updateSayHiButton() {
        boolean active;
        if (currentUser != null
                && currentUser.isPowerAccountInactive()
                && binding != null
                && binding.layoutInput.getVisibility() != View.VISIBLE) {
            active = false;
            if (conversation != null
                    && !CommonUtils.isNullOrEmpty(conversation.getMessages())) {
                InboxMessage message = conversation.getMessages().get(conversation.getMessages().size() - 1);
                if (message != null
                        && message.getUser() != null
                        && message.getUser().getInboxUserId() == currentUser.getInboxUserId()) {
                    active = true;
                }
            }
            if (sendPermission != null) {
                if (sendPermission.needsReply() || sendPermission.needsVerifiedPartner()) {
                    active = false;
                }
            }
        } else {
            active = false;
        }
        View view;
        if (binding != null) {
            view = binding.cardInput;
            view.setVisibility(active ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Records that the user interacted and asks the activity to schedule a banner hide when
     * feedback is due.
     */
    private void refreshSubscriptionState() {
        AppPreferences.getInstance().setUserInteracted(TwineApplication.getInstance(), true);
        if (AppPreferences.getInstance().shouldShowFeedback(TwineApplication.getInstance())
                && getActivity() instanceof BaseActivity2) {
            ((BaseActivity2) getActivity()).scheduleBannerHide();
        }
    }

    /**
     * With a conversation, a matching id only refreshes the list; without one, an event for the
     * stored conversationId (set by a successful direct send) loads the conversation on success
     * and closes the activity otherwise.
     */
    private void onNewConversation(NewConversationEvent event, FragmentActivity activity) {
        ((BaseActivity2) activity).hideProgress();
        if (conversation != null) {
            if (conversation.getId() == event.getConversationId()) {
                // If there is a matching conversation, we should refresh the messages
                refreshMessages();
            }
        } else if (event.getConversationId() == conversationId) {
            InboxService service = TwineApplication.getInstance().getInboxService();
            if (service != null
                    && "success".equalsIgnoreCase(event.getStatus())) {
                Single.fromCallable(() -> fetchConversation(service))
                        .compose(SchedulerProvider.ioToMain())
                        .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                        .subscribe(conv -> applyConversation(service, conv), ErrorLogger::log);
            } else {
                activity.finish();
            }
        }
    }

    /**
     * Hidden while the new-message label shows; otherwise visible when more than 10 items lie
     * below the last visible one. Example: 50 items and last visible 35 is below 40, so it shows;
     * last visible 42 hides it.
     */
    private void updateScrollToBottomButton() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) binding.rvMessages.getLayoutManager();
        if (layoutManager == null || binding.tvName.getVisibility() == View.VISIBLE) {
            binding.fabScrollDown.setVisibility(View.GONE);
            return;
        }

        if (layoutManager.findLastVisibleItemPosition() < layoutManager.getItemCount() - 10) {
            binding.fabScrollDown.setVisibility(View.VISIBLE);
        } else {
            binding.fabScrollDown.setVisibility(View.GONE);
        }
    }

    /**
     * Clears only when the bar and its edit text exist.
     */
    private void clearInputText() {
        if (stickerInputBar != null
                && stickerInputBar.getEditTextMessage() != null) {
            stickerInputBar.clearInput();
        }
    }

    /**
     * Shows the auto-delete tooltip once and clears the preference flag so it stays hidden after
     * that.
     */
    private void showAutoDeleteTooltip(View view, FragmentActivity activity) {
        if (AppPreferences2.getInstance().isNeedToShowAutoDeleteTutorial(activity)
                && canSendInConversation()) {
            IntroTooltips.createAutoDeleteTooltip(activity, view, null).showWithAnimation();
            AppPreferences2.getInstance().setNeedToShowAutoDeleteTutorial(activity, false);
        }
    }

    /**
     * Needs the host to be an InboxConversationActivity; request code 0 is the code that
     * onActivityResult forwards to the input bar.
     */
    private void openCameraForInput(FragmentActivity activity) {
        BaseActivity2 inboxActivity = (InboxConversationActivity) activity;
        inboxActivity.setCameraRequestCode(0);
        inboxActivity.setTargetFragment(this);
        inboxActivity.openCamera(canSendInConversation());
    }

    /**
     * The panel opens only when requestStoragePermission returns false.
     */
    private void showPhotoPanel(FragmentActivity activity) {
        if (!((BaseActivity2) activity).requestStoragePermission()) {
            togglePhotoFragment(activity, true);
        }
    }

    /**
     * Runs once per fragment, because onStickerInputBound ignores later bars; it applies
     * enter-to-send from the user's settings, colours and enabled modes, then the conversation
     * state if one is loaded.
     */
    private void setupInputBar(StickerInputBar bar, FragmentActivity activity) {
        stickerInputBar = bar;
        stickerInputBar.setFragmentManager(getChildFragmentManager());
        stickerInputBar.setInputBarActionHandler(inputBarHandler);
        currentUser = UserSession.getInstance().getCurrentUser();
        if (currentUser != null
                && currentUser.getUserSetting() != null) {
            stickerInputBar.setEnterKeyToSend(currentUser.getUserSetting().isEnterToSend());
        }
        stickerInputBar.setFlashColor(ContextCompat.getColor(activity, R.color.colorStickerFlash));
        stickerInputBar.setIconColor(ContextCompat.getColor(activity, R.color.tw_inputbar_color_unselected));
        stickerInputBar.setActiveColor(ContextCompat.getColor(activity, R.color.tw_primaryColor));
        stickerInputBar.setEnabled(true);
        stickerInputBar.setEnableText(true);
        stickerInputBar.setEnableAudio(true);
        stickerInputBar.setEnablePhotoAndVideo(true);
        if (conversation != null) {
            refreshConversationState();
        }
    }

    /**
     * Handles taps on message views and their position changes from the adapter.
     */
    private final MessageAdapter.ViewEventListener messageListener = new MessageAdapter.ViewEventListener() {

        // Rebinds the item; for a message not eligible for contact, it returns to the existing
        // MainActivity (clear-top, single-top) and posts OpenMeetEvent.
        private void openMeetIfMatched(int position, FragmentActivity activity) {
            if (messageAdapter != null) {
                messageAdapter.notifyItemChanged(position);
                InboxMessage message = messageAdapter.getMessage(position);
                if (message != null && message.isNotEligibleForContact()) {
                    Intent intent = new Intent(activity, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("source", InboxConversationFragment.class.getSimpleName());
                    startActivity(intent);
                    EventBus.getDefault().post(new OpenMeetEvent());
                }
            }
        }

        @Override
        public void onViewAction(View view, int position) {
            if (messageAdapter != null) {
                InboxMessage message = messageAdapter.getMessage(position);
                if (message != null
                        && message.getUser() != null) {
                    // Opens the feed profile of the message's user and logs the view.
                    openUserProfile(message.getUser());
                }
            }
        }

        @Override
        public void onPositionChanged(int position) {
            InboxConversationFragment.this.runWithActivity(activity -> openMeetIfMatched(position, activity));
        }
    };

    /**
     * The delete result arrives as InboxDeleteMessageEvent, which refreshes the list.
     */
    private void confirmDeleteMessage(Context context, InboxMessage message) {
        DialogUtils.showConfirmDialog(context, "",
                getString(R.string.inbox_message_delete), view -> deleteMessage(message, view), null);
    }

    private final MessageAdapter.MessageInteractionListener messageActionListener = new MessageAdapter.MessageInteractionListener() {

        // Both flags give a Copy/Delete menu, communication alone gives a Copy menu, and
        // management alone goes straight to the delete confirmation.
        private void openMessageActions(int position, boolean communication, boolean management, FragmentActivity activity) {
            InboxMessage message = messageAdapter.getMessage(position);
            if (message == null) {
                return;
            }

            if (communication && management) {
                String[] options = {getString(R.string.tw_copy), getString(R.string.tw_delete)};
                showMessageMenu(activity, message, options);
            } else if (communication) {
                String[] options = {getString(R.string.tw_copy)};
                showMessageMenu(activity, message, options);
            } else if (management) {
                confirmDeleteMessage(activity, message);
            }
        }

        @Override
        public void onMessageInteract(View view, int position, boolean communication, boolean management) {
            InboxConversationFragment.this.runWithActivity(activity -> openMessageActions(position, communication, management, activity));
        }

        @Override
        public void onMessageExpand(View view, int position, boolean userCreated) {
            InboxService service = TwineApplication.getInstance().getInboxService();
            InboxMessage message = messageAdapter != null ? messageAdapter.getMessage(position) : null;
            if (service != null && message != null) {
                if (message.getGiphyContent() != null
                        && !TextUtils.isEmpty(message.getGiphyContent().getMobileUrl())) {
                    messageActionSheet = MessagePreviewDialog.newPhotoInstance(message.getGiphyContent().getMobileUrl());
                } else if (!TextUtils.isEmpty(message.getContent())
                        && !message.getContent().contains("Sticker")) {
                    messageActionSheet = MessagePreviewDialog.newTextInstance(message.getContent());
                } else if (message.getAttachedPhoto() != null && (!TextUtils.isEmpty(message.getPhotoPath()) || !TextUtils.isEmpty(message.getAttachedPhoto().getPhotoUrl()))
                        && !"sticker".equals(message.getMessageType())) {
                    String data = message.getAttachedPhoto().getPhotoUrl();
                    if (message.isLocal() && message.getPhotoPath() != null
                            && !TextUtils.isEmpty(message.getPhotoPath())
                            && new File(message.getPhotoPath()).exists()) {
                        data = "file://" + message.getPhotoPath();
                    }
                    messageActionSheet = MessagePreviewDialog.newPhotoInstance(data);
                } else if (message.getAttachedAudio() != null
                        && (!TextUtils.isEmpty(message.getAudioPath()) || !TextUtils.isEmpty(message.getAttachedAudio().getAudioUrl()))) {
                    String data = message.getAttachedAudio().getAudioUrl();
                    if (message.isLocal() && !TextUtils.isEmpty(message.getAudioPath())
                            && new File(message.getAudioPath()).exists()) {
                        data = message.getAudioPath();
                    }
                    // The stored duration string is parsed back into a duration for the audio
                    // preview.
                    messageActionSheet = MessagePreviewDialog.newAudioInstance(data, DateFormatter.parseDuration(message.getAttachedAudio().getDuration()), position);
                } else if (message.getAttachedVideo() != null
                        && (!TextUtils.isEmpty(message.getVideoPath()) || !TextUtils.isEmpty(message.getAttachedVideo().getVideoUrl()))) {
                    String preview = message.getAttachedVideo().getThumbnailUrl();
                    String video = message.getAttachedVideo().getVideoUrl();
                    if (message.isLocal() && !TextUtils.isEmpty(message.getVideoPath())
                            && new File(message.getVideoPath()).exists()) {
                        preview = message.getVideoPath();
                        video = message.getVideoPath();
                    }
                    messageActionSheet = MessagePreviewDialog.newVideoInstance(message.getFlashDuration(), message.getCreatedAt(),
                            preview, video);
                } else if (!TextUtils.isEmpty(message.getStickerUrl())) {
                    messageActionSheet = MessagePreviewDialog.newPhotoInstance(message.getStickerUrl());
                }
                if (messageActionSheet != null) {
                    // When the preview reports the message viewed, the view time is saved and the
                    // item refreshed later.
                    messageActionSheet.setOnViewedListener(() -> saveAndRefreshLater(userCreated, message, position));
                    messageActionSheet.show(getParentFragmentManager(), MessagePreviewDialog.class.getSimpleName());
                }
            }
        }

        // Only for user-created messages: the first view is saved, then the item is rebound 1000
        // ms later through refreshItemAt, which skips while a preview is visible.
        private void saveAndRefreshLater(boolean userCreated, InboxMessage message, int position) {
            if (userCreated) {
                saveNewMessage(message);
                handler.postDelayed(() -> refreshAt(position), 1000);
            }
        }

        private void refreshAt(int position) {
            InboxConversationFragment.this.refreshItemAt(position);
        }
    };

    /**
     * A match is a system message with no user whose text equals the match sentence, ignoring
     * case.
     */
    private boolean hasMatchMessage() {
        ArrayList<InboxMessage> messages = conversation.getMessages();
        if (!CommonUtils.isNullOrEmpty(messages)) {
            for (InboxMessage m : messages) {
                if (m.getUser() == null
                        && "You two have been matched!".equalsIgnoreCase(m.getContent())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Resends a message the adapter hands back, through the service.
     */
    private final MessageAdapter.MessageListener mediaListener = message -> InboxConversationFragment.this.pushMessage(message);

    /**
     * Runs only while the fragment is attached, its activity is not finishing and the views exist;
     * during layout it posts itself again through refreshMessages instead of touching the adapter.
     */
    private final Runnable refreshRunnable = new Runnable() {

        @Override
        public void run() {
            if (getActivity() != null && !getActivity().isFinishing()
                    && isAdded() && !isDetached() && !isRemoving()
                    && binding != null && messageAdapter != null) {
                if (!binding.rvMessages.isComputingLayout()) {
                    messageAdapter.refreshSortedMessages();
                    bindPartnerAvatar();
                } else {
                    refreshMessages();
                }
            }
        }
    };

    /**
     * targetInboxUserId stays 0, so loading finds the conversation by this id.
     */
    public static InboxConversationFragment newInstance(int conversationId) {
        InboxConversationFragment fragment = new InboxConversationFragment();
        Bundle args = new Bundle();
        args.putInt("conversation_id", conversationId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Passes a path only for the matching media type; auto-delete defaults to true without a bar,
     * and request code 0 brings the result back to the input bar.
     */
    private void openMediaPreview(@NotNull MediaSelection media, FragmentActivity activity) {
        if (media.item == null || media.item.uri == null) {
            return;
        }
        Intent intent = new Intent(activity, MediaPreviewActivity.class);
        intent.putExtra("photo_path", media.item.isImage() ? UriPathResolver.getPath(activity, media.item.getContentUri()) : null);
        intent.putExtra("video_path", media.item.isVideo() ? UriPathResolver.getPath(activity, media.item.getContentUri()) : null);
        intent.putExtra("enable_auto_delete", stickerInputBar == null || stickerInputBar.getEnableAutoDelete());
        startActivityForResult(intent, 0);
    }

    /**
     * Ice breakers need messaging to be allowed and either no conversation or one without unread
     * messages.
     */
    private boolean shouldLoadIceBreaks() {
        boolean nullOrEmpty = conversation != null ? !conversation.hasUnreadMessages() : true;
        return isMessagingAllowed() && nullOrEmpty;
    }

    /**
     * conversationId stays 0, so loading falls back to the conversation with this user.
     */
    public static InboxConversationFragment newInstanceWithTarget(int targetInboxUserId, String targetName) {
        InboxConversationFragment fragment = new InboxConversationFragment();
        Bundle args = new Bundle();
        args.putInt("target_inbox_user_id", targetInboxUserId);
        args.putString("target_name", targetName);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * GIPHY stickers become sticker messages using the fixed-height URL and no flash duration;
     * other GIPHY items carry fixed-height and original URLs plus the bar's flash duration.
     */
    private InboxMessage buildGiphyMessage(GiphyData data) {
        if (data == null
                || data.getImages() == null) {
            return null;
        }
        InboxMessage message = new InboxMessage();
        if (conversation != null) {
            message.setConversationId(conversation.getId());
            message.setUserId(currentUser.getInboxUserId());
            message.setUser(partnerInboxUser);
        } else {
            User user = UserSession.getInstance().getCurrentUser();
            if (user != null) {
                message.setUserId(user.getInboxUserId());
            }
        }
        message.setLocal(true);
        // a GIPHY sticker goes as a sticker, its picture as the sticker's
        if ("sticker".equals(data.getType())) {
            message.setMessageType("sticker");
            message.setStickerUrl(data.getImages().getFixedHeight() != null ? data.getImages().getFixedHeight().getUrl() : null);
            return message;
        }
        message.setMessageType("giphy");

        InboxGiphyContent giphy = new InboxGiphyContent();
        giphy.setId(data.getId());
        if (data.getImages().getFixedHeight() != null) {
            giphy.setMobileUrl(data.getImages().getFixedHeight().getUrl());
        }
        if (data.getImages().getOriginal() != null) {
            giphy.setDesktopUrl(data.getImages().getOriginal().getUrl());
        }
        message.setGiphyContent(giphy);
        if (stickerInputBar != null) {
            message.setFlashDuration(stickerInputBar.getFlashChatDuration());
        }
        return message;
    }

    /**
     * Transform input to message for display
     *
     * @param   d The InputBarData to transform
     * @return  InboxMessage
     */
    private InboxMessage buildInputMessage(InputBarData d) {
        // With a conversation the message is bound to it; otherwise it carries only the sender id,
        // and createConversationAndSend supplies the target.
        InboxMessage message = new InboxMessage();
        if (conversation != null) {
            message.setConversationId(conversation.getId());
            message.setUserId(currentUser.getInboxUserId());
            message.setUser(partnerInboxUser);
        } else {
            User user = UserSession.getInstance().getCurrentUser();
            if (user != null) {
                message.setUserId(user.getInboxUserId());
            }
        }
        message.setFlashDuration(d.getFlashDuration());
        message.setLocal(true);
        String msgContentType = null;
        if (d.getType() == InputBarData.Type.TEXT) {
            message.setContent(d.getTextContent());
            msgContentType = "text";
        } else if (d.getType() == InputBarData.Type.AUDIO) {
            InboxMediaInfo audioInfo = new InboxMediaInfo();
            audioInfo.setName(d.getAudioName());
            // Integer division drops the milliseconds before formatting. Example: 65,400 ms
            // becomes 65 seconds.
            audioInfo.setDuration(DateFormatter.formatDuration(d.getAudioDurationInMillisecond() / 1000));
            message.setAttachedAudio(audioInfo);
            message.setAudioPath(d.getAudioPath());
            msgContentType = "audio";
        } else if (d.getType() == InputBarData.Type.PHOTO) {
            InboxPhotoInfo photoInfo = new InboxPhotoInfo();
            photoInfo.setName(d.getPhotoName());
            message.setAttachedPhoto(photoInfo);
            message.setPhotoPath(d.getPhotoPath());
            msgContentType = "img";
        } else if (d.getType() == InputBarData.Type.VIDEO) {
            InboxMediaInfo videoInfo = new InboxMediaInfo();
            videoInfo.setName(d.getVideoName());
            message.setVideoPath(d.getVideoPath());
            message.setAttachedVideo(videoInfo);
            msgContentType = "video";
        }
        // Log for analytics
        FlurryEventLogger.logDirectMsgSent(msgContentType);
        return message;
    }

    /**
     * Only the message-created handler uses this, after a need-to-reply reminder is cleared.
     */
    private InboxMessage buildWaveMessage() {
        InboxMessage message = new InboxMessage();
        if (conversation != null) {
            message.setConversationId(conversation.getId());
            message.setUserId(currentUser.getInboxUserId());
            message.setUser(partnerInboxUser);
        } else {
            User user = UserSession.getInstance().getCurrentUser();
            if (user != null) {
                message.setUserId(user.getInboxUserId());
            }
        }
        message.setLocal(true);
        message.setMessageType("text");
        // Set the wave emoji as the wave message
        message.setContent("\uD83D\uDC4B");
        if (stickerInputBar != null) {
            message.setFlashDuration(stickerInputBar.getFlashChatDuration());
        }
        return message;
    }

    /**
     * Say-hi needs credits at least the send-charm cost, otherwise a "say_hi" notice shows.
     * Example: 5 credits against a cost of 10 shows the notice.
     */
    private void handleSayHi(User user, FeedUser targetUser, FragmentActivity fragmentActivity) {
        if (user.getCredits() >= user.getChannelSetting().getSpendCreditRules().getSendCharm()) {
            // Show the confirm dialog only the first time
            if (AppPreferences2.getInstance().getDisplaySayHiConfirmDialogTime(fragmentActivity) < 1) {
                // The counter is raised before the dialog shows, so a cancel still stops the
                // dialog from showing again.
                AppPreferences2.getInstance().setDisplaySayHiConfirmDialogTime(fragmentActivity, AppPreferences2.getInstance().getDisplaySayHiConfirmDialogTime(fragmentActivity) + 1);
                DialogUtils.showUserActionDialog(fragmentActivity, targetUser, new SayHiConfirmDialog.SayHiCallback() {
                    @Override
                    public void onConfirm() {
                        if (fragmentActivity instanceof BaseActivity2) {
                            ((BaseActivity2) fragmentActivity).sayHi(targetUser, getClass().getName());
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            } else {
                if (fragmentActivity instanceof BaseActivity2) {
                    ((BaseActivity2) fragmentActivity).sayHi(targetUser, getClass().getName());
                }
            }
        } else {
            DialogUtils.postNotice(fragmentActivity, "say_hi");
        }
    }

    /**
     * Read receipts: returns the seen message id of the first entry from someone other than the
     * user, or 0 for an inactive power account or missing data.
     */
    private long findLastSeenTime() {
        User user = UserSession.getInstance().getCurrentUser();
        if (user != null && !user.isPowerAccountInactive()
                && conversation != null && conversation.getSeenTimestamp() != null) {
            for (InboxSeenTime seenTime : conversation.getSeenTimestamp()) {
                if (seenTime != null
                        && seenTime.getUserId() != user.getInboxUserId()) {
                    return seenTime.getSeenMessageId();
                }
            }
        }
        return 0L;
    }

    /**
     * Prefers the service's partner name and falls back to the target name from the arguments.
     */
    private String getPartnerName() {
        InboxService service = TwineApplication.getInstance().getInboxService();
        String name = "";
        if (service != null) {
            InboxUser user = service.getPartner(conversation);
            if (user != null) {
                name = user.getName();
            }
        }
        if (TextUtils.isEmpty(name) && !TextUtils.isEmpty(targetName)) {
            name = targetName;
        }
        return name;
    }

    /**
     * Copy is matched with the passed context's string and Delete with the fragment's, both by
     * label text.
     */
    private void handleMessageMenuClick(Context context, String[] menu, InboxMessage message, DialogInterface dialog, int which) {
        if (context.getString(R.string.tw_copy).equalsIgnoreCase(menu[which])) {
            CommonUtils.copyToClipboard(context, message.getContent());
        } else if (getString(R.string.tw_delete).equalsIgnoreCase(menu[which])) {
            confirmDeleteMessage(context, message);
        }
    }

    /**
     * A response replaces the permission; with a conversation the chat UI is built, otherwise the
     * conversation is requested and comes back as InboxGetConversationEvent. An error with no
     * response closes the activity.
     */
    private void onCanSendResult(int inboxUserId, CanSendMessageResponse response, Throwable throwable) {
        if (response != null) {
            sendPermission = new SendPermission(response);
            if (conversation != null) {
                FragmentActivity activity = getActivity();
                if (activity instanceof BaseActivity2) {
                    ((BaseActivity2) activity).hideProgress();
                }
                showConversation();
                updateInputState();
            } else {
                InboxService service = TwineApplication.getInstance().getInboxService();
                if (service != null) {
                    service.requestConversation(inboxUserId);
                }
            }
        } else if (throwable != null) {
            runWithActivity(Activity::finish);
        }
    }

    /**
     * The input layout shows when the partner is not in the session's absent list, after the bar
     * loses focus and the keyboard closes; it hides otherwise, and nothing happens without a
     * conversation or bar.
     */
    private void updateInputBarVisibility(FragmentActivity activity) {
        if (conversation != null) {
            if (!CommonUtils.isNullOrEmpty(partnerInboxUsers)
                    && !UserSession.getInstance().isAbsentFromList(partnerInboxUsers.get(0).getId())
                    && stickerInputBar != null) {
                stickerInputBar.clearFocus();
                KeyboardUtils.hideKeyboard(activity, stickerInputBar.getWindowToken());
                setInputLayoutVisible(true);
            } else if (stickerInputBar != null) {
                setInputLayoutVisible(false);
            }
        }
    }

    /**
     * Resets the list's translation so it is not left shifted by an ice-breaker animation.
     */
    private void hideInputBarPanels() {
        binding.divider.setVisibility(View.GONE);
        binding.layoutReply.setVisibility(View.GONE);
        binding.rvMessages.setTranslationY(0);
    }

    /**
     * Registers for events before loading starts so no result is missed; the sticker fragment is
     * committed at once so the input bar can bind, the photo panel is added hidden and the
     * conversation lookup begins.
     */
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        registerEventBus();
        if (getContext() != null) {
            audioPlayer = new AudioPlayerImpl(getContext());
        }
        binding = ConversationBinding.inflate(inflater, container, false);
        setupStickerFragment();
        preloadPhotoFragment();
        loadConversationAsync();
        binding.cardPreview.setOnClickListener(panelClickListener);
        return binding.getRoot();
    }

    /**
     * Returns the service's outdated users for this conversation, or an empty list without a
     * service.
     */
    private ArrayList fetchMessages() throws Exception {
        InboxService service = TwineApplication.getInstance().getInboxService();
        return service != null ? service.getOutdatedUsers(conversation.getId()) : new ArrayList<>(0);
    }

    private void showIceBreaks(final List<IceBreakMessage> iceBreaks) {
        runWithActivity(activity -> setupIceBreakPanel(iceBreaks, activity));
    }

    /**
     * executePendingTransactions runs the replace at once rather than on a later main-thread turn.
     */
    private void setupStickerFragment() {
        StickerFragment stickerFragment = StickerFragment.newInstance(this, ApiConfig.STICKER_API_KEY);
        FragmentManager fm = getChildFragmentManager();
        fm.beginTransaction()
                .replace(R.id.inputbar_holder_frame, stickerFragment)
                .commitAllowingStateLoss();
        fm.executePendingTransactions();

        binding.stickersKeyboard.setListener(shown -> requestPanelLayout(shown));
    }

    /**
     * Hands a non-empty user list to the application to reload for this conversation.
     */
    private void cacheMessages(ArrayList messages) throws Exception {
        if (!CommonUtils.isNullOrEmpty(messages)) {
            TwineApplication.getInstance().loadUsers(conversation.getId(), messages, false);
        }
    }

    private void showConversation() {
        runWithActivity(activity -> setupChatAdapter(activity));
    }

    @SuppressLint("CheckResult")
    private void loadConversationAsync() {
        runWithActivity(activity -> loadConversation(activity));
    }

    /**
     * Asks for older messages when the list is not empty and fades layoutEmpty in; the load-more
     * event fades it out again.
     */
    private void setLoadingIndicator(boolean visible) {
        InboxService service = TwineApplication.getInstance().getInboxService();
        if (service != null
                && conversation != null
                && conversation.getMessages().size() > 0) {
            service.loadMoreMessages(conversation.getId());
        }
        binding.layoutEmpty.animate().alpha(visible ? 1F : 0F)
                .setDuration(200).start();
    }

    /**
     * For a missing user or an inactive power account, sending also needs a conversation that
     * reports unread messages.
     */
    private boolean canSendInConversation() {
        if (currentUser == null || currentUser.isPowerAccountInactive()) {
            return isMessagingAllowed() && conversation != null && conversation.hasUnreadMessages();
        }
        return true;
    }

    private void openUserProfile(InboxUser user) {
        runWithActivity(activity -> {
            CommonUtils.openFeedProfile(activity, user.getId(), "conversation_profile");
            FlurryEventLogger.logViewProfile("conversation");
        });
    }

    /**
     * Reuses a tagged panel if one exists and adds it hidden only when it is not yet added.
     */
    private void addHiddenPhotoFragment(FragmentActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        photoFragment = (PhotoFragment) fm.findFragmentByTag(PhotoFragment.class.getName());
        if (photoFragment == null) {
            photoFragment = PhotoFragment.newInstance();
        }
        if (!photoFragment.isAdded()) {
            fm.beginTransaction()
                    .add(R.id.photo_fragment, photoFragment, PhotoFragment.class.getName())
                    .hide(photoFragment)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Drops any pending refresh before posting, so several calls in one main-thread turn run the
     * refresh once; lastSeenTime is updated at once.
     */
    private void refreshMessages() {
        handler.removeCallbacks(refreshRunnable);
        handler.post(refreshRunnable);
        lastSeenTime = findLastSeenTime();
    }

    private void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * The outcome is reported by InboxDeleteMessageEvent.
     */
    private void deleteMessage(InboxMessage message, View v) {
        InboxService service = TwineApplication.getInstance().getInboxService();
        if (service != null) {
            service.deleteMessage(conversation.getId(), message);
        }
    }

    /**
     * Only flash messages (flash duration above 0) are rebound, together with the nearest earlier
     * item whose view type is not 3. Example: position 7 with types 3 at 6 and 1 at 5 rebinds
     * items 7 and 5.
     */
    private void refreshMessageItem(int position) {
        if (messageAdapter != null
                && position >= 0
                && position < messageAdapter.getItemCount()) {
            InboxMessage message = messageAdapter.getMessage(position);
            if (message != null
                    && conversation != null
                    && conversation.getMessages() != null
                    && message.getFlashDuration() > 0
            ) {
                messageAdapter.notifyItemChanged(position);
                for (int j = position - 1; j >= 0; j--) {
                    if (messageAdapter.getItemViewType(j) != 3) {
                        messageAdapter.notifyItemChanged(j);
                        break;
                    }
                }
            }
        }
        // The buttons and ice breakers are recomputed even when the position is out of range.
        updateSayHiButton();
        loadIceBreaks();
        updateAutoDelete();
    }

    /**
     * Resends through the service without adding the message to the list again.
     */
    private void pushMessage(InboxMessage message) {
        InboxService service = TwineApplication.getInstance().getInboxService();
        if (service != null) {
            service.sendMessage(conversation, message);
        }
    }

    /**
     * Mirrors player progress and state into each audio message's media info and rebinds the item
     * with that message as the payload.
     */
    private void setupAudioCallbacks() {
        audioPlayer.addListener2(new AudioPlayer.PlayerListener() {
            @Override
            public void onTrackChanged(AudioMessageModel previous, AudioMessageModel current) {
                // The previous track is reset to progress 0 and state 0, so only one item shows
                // playback.
                if (previous != null) {
                    int position = messageAdapter.findPositionById(previous.getId());
                    if (position != -1) {
                        InboxMessage message = messageAdapter.getMessage(position);
                        if (message != null) {
                            InboxMediaInfo info = message.getAttachedAudio();
                            info.setProgress(0F);
                            info.setState(0);
                            messageAdapter.notifyItemChanged(position, message);
                        }
                    }
                }
                int position = messageAdapter.findPositionById(current.getId());
                if (position != -1) {
                    InboxMessage message = messageAdapter.getMessage(position);
                    if (message != null) {
                        InboxMediaInfo info = message.getAttachedAudio();
                        info.setProgress(current.getProgress());
                        info.setState(current.getState());
                        messageAdapter.notifyItemChanged(position, message);
                    }
                }
            }

            @Override
            public void onTrackStarted(AudioMessageModel model) {
                int position = messageAdapter.findPositionById(model.getId());
                if (position != -1) {
                    InboxMessage message = messageAdapter.getMessage(position);
                    if (message != null) {
                        InboxMediaInfo info = message.getAttachedAudio();
                        info.setProgress(0F);
                        info.setState(0);
                        messageAdapter.notifyItemChanged(position, message);
                    }
                }
            }

            @Override
            public void onStateChanged(PlayerStateModel state) {
                int position = messageAdapter.findPositionById(state.getAudioMessageModel().getId());
                if (position != -1) {
                    InboxMessage message = messageAdapter.getMessage(position);
                    if (message != null) {
                        InboxMediaInfo info = message.getAttachedAudio();
                        info.setProgress(state.getAudioMessageModel().getProgress());
                        info.setState(state.getPlayerState());
                        messageAdapter.notifyItemChanged(position, message);
                    }
                }
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    /**
     * The adapter, layout manager, title and panel click handlers are set up once; each call still
     * waits for a non-zero list height, moves the panel down by that height and toggles it open.
     * Example: height 120 sets translation 120, then it animates to 0.
     */
    private void setupIceBreakPanel(List<IceBreakMessage> iceBreaks, FragmentActivity activity) {
        if (iceBreakAdapter == null) {
            User user = UserSession.getInstance().getCurrentUser();
            if (user != null) {
                String partnerName = getPartnerName();
                iceBreakAdapter = new IceBreakAdapter(partnerName);
                iceBreakAdapter.setListener(this);
                LinearLayoutManager manager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                binding.recyclerIceBreaker.setLayoutManager(manager);
                binding.recyclerIceBreaker.setAdapter(iceBreakAdapter);
                iceBreakAdapter.setItems(iceBreaks);
                String name = user.getName();
                String rawName = String.format(Locale.US, getString(R.string.tw_ice_break_name), name);
                SpannableStringBuilder builder = CommonUtils.highlightText(rawName, Typeface.DEFAULT_BOLD, name);
                binding.tvStatus.setText(builder, TextView.BufferType.SPANNABLE);
                binding.layoutConstraint.setOnClickListener(v -> onToggleIceBreaks(v));
                binding.divider.setOnClickListener(v -> hideIceBreaks(v));
            }
        }
        binding.recyclerIceBreaker.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        if (binding.recyclerIceBreaker.getHeight() != 0) {
                            binding.recyclerIceBreaker.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            binding.layoutReply.setTranslationY(binding.recyclerIceBreaker.getHeight());
                            toggleIceBreakPanel();
                        }
                    }
                }
        );
        showPanelViews();
    }

    /**
     * Hides the new-message label and scroll button, then jumps without animation to the last item
     * when there is one.
     */
    private void scrollToLatest() {
        binding.tvName.setVisibility(View.INVISIBLE);
        binding.fabScrollDown.setVisibility(View.GONE);
        if (messageAdapter != null
                && binding.rvMessages.getLayoutManager() != null
                && messageAdapter.getItemCount() > 0) {
            binding.rvMessages.scrollToPosition(messageAdapter.getItemCount() - 1);
        }
    }

    /**
     * Only the first view is recorded, while viewedAt is still 0.
     */
    private void saveNewMessage(InboxMessage message) {
        InboxService service = TwineApplication.getInstance().getInboxService();
        if (service != null && message.getViewedAt() == 0) {
            // Record when the message was viewed together with the viewed flag
            message.setViewedAt(System.currentTimeMillis());
            message.setViewingFlashMessage(true);
            service.updateMessage(message);
        }
    }

    @Override
    public void onMessageClick(@NotNull IceBreakMessage message, String label) {
        // The tapped label is sent as the message text, with no flash duration.
        InboxMessage m = new InboxMessage();
        if (conversation != null) {
            m.setConversationId(conversation.getId());
            if (currentUser != null) {
                m.setUserId(currentUser.getInboxUserId());
            }
            m.setUser(partnerInboxUser);
        } else {
            User user = UserSession.getInstance().getCurrentUser();
            if (user != null) {
                m.setUserId(user.getInboxUserId());
            }
        }
        m.setLocal(true);
        m.setContent(label);
        sendMessage(m);
        FlurryEventLogger.logIceBreakerSent(message.getId());
        hideInputBarPanels();
        binding.rvMessages.setTranslationY(0F);
    }

    public StickerInputBar getStickerInputBar() {
        return stickerInputBar;
    }

    /**
     * Returns true when it hid a visible panel, false when there was nothing to hide.
     */
    public boolean dismissPhotoFragment() {
        if (photoFragment != null
                && photoFragment.isAdded()
                && !photoFragment.isPanelHidden()) {
            photoFragment.hidePanel();
            return true;
        }
        return false;
    }

    @Override
    public void onRequestStickerInput() {
        // The host's sticker input request takes the same path as opening the keyboard.
        inputBarHandler.onKeyboardOpen();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 0 with a successful result is forwarded to the bar.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            if (stickerInputBar != null) {
                stickerInputBar.handleActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            conversationId = args.getInt("conversation_id", 0);
            targetInboxUserId = args.getInt("target_inbox_user_id", 0);
            targetName = args.getString("target_name");
        }
    }

    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        audioPlayer.release();
        handler.removeCallbacks(refreshRunnable);
        if (binding != null) {
            binding.rvMessages.removeOnLayoutChangeListener(layoutChangeListener);
        }
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InboxCanSendMessageEvent event) {
        onCanSendResult(event.getReceiverInboxUserId(), event.getResponse(), event.getThrowable());
    }

    @Override
    public void onResume() {
        super.onResume();
        updateInputState();
        maybeMarkSeen();
    }

    @Override
    public void onStop() {
        InboxService service = TwineApplication.getInstance().getInboxService();
        if (service != null
                && conversation != null
                && conversation.shouldMarkConversationAsSeen()) {
            service.saveConversation(conversation);
            service.updateConversation(conversation);
        }
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStickerInputBound(StickerInputBar bar) {
        if (stickerInputBar == null) {
            runWithActivity(activity -> setupInputBar(bar, activity));
        }
    }

    // Refreshes a message item after its media was viewed
    public void refreshItemAt(int position) {
        // Try to avoid IllegalStateException
        if (!binding.rvMessages.isComputingLayout()) {
            // Skip refreshing while the preview dialog is visible
            if (messageActionSheet == null || !messageActionSheet.isVisible()) {
                // The range and flash checks are inside refreshMessageItem.
                refreshMessageItem(position);
            }
        }
    }

    @Override
    public void onMediaSelected(@NotNull MediaSelection media) {
        runWithActivity(activity -> openMediaPreview(media, activity));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final InboxSendMessageEvent event) {
        runWithActivity(activity -> onSendResult(event, activity));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InboxDeleteMessageEvent event) {
        if (conversation != null
                && event.getConversationId() == conversation.getId()
                && event.getStatus().equalsIgnoreCase("success")) {
            if (!binding.rvMessages.isComputingLayout()) {
                refreshMessages();
            }
            updateSayHiButton();
            loadIceBreaks();
            updateAutoDelete();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final InboxMessageCreatedEvent event) {
        if (conversation == null
                || event.getConversationId() != conversation.getId()) {
            return;
        }
        if (InboxUtils.isUnread(conversation)
                && TwineApplication.getInstance().isAppForeground()
        ) {
            syncConversation();
            conversation.setShouldMarkConversationAsSeen(true);
        }
        // Try to avoid IllegalStateException
        if (!binding.rvMessages.isComputingLayout()) {
            refreshMessages();
        }

        LinearLayoutManager lm = (LinearLayoutManager) binding.rvMessages.getLayoutManager();
        if (lm != null && messageAdapter != null) {
            // Items below the view are counted before the refresh is posted. Example: 40 items
            // with last visible 38 gives 2, which counts as near the bottom.
            int delta = lm.getItemCount() - lm.findLastVisibleItemPosition();
            int itemCounts = messageAdapter.getItemCount();
            binding.rvMessages.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The refresh is posted, so the listener waits for a draw where the item count
                    // has grown; it lets every draw go ahead.
                    if (messageAdapter.getItemCount() > itemCounts) {
                        binding.rvMessages.getViewTreeObserver().removeOnPreDrawListener(this);
                        if (messageActionSheet != null && messageActionSheet.isVisible()) {
                            binding.tvName.setVisibility(View.VISIBLE);
                            binding.fabScrollDown.setVisibility(View.GONE);
                        } else if (delta <= 3) {
                            if (binding.rvMessages.canScrollVertically(1)) {
                                binding.rvMessages.smoothScrollToPosition(messageAdapter.getItemCount() - 1);
                            }
                        } else {
                            binding.fabScrollDown.setVisibility(View.GONE);
                            binding.tvName.setVisibility(View.VISIBLE);
                        }
                        return true;
                    } else {
                        return true;
                    }
                }
            });
        }
        updateSayHiButton();
        loadIceBreaks();
        updateAutoDelete();

        // A match message removes reminder restrictions, and if a reply was required and sending
        // is now allowed, a wave message is sent.
        if (sendPermission != null
                && (sendPermission.needsReply() || sendPermission.alreadySentReminded())
                && hasMatchMessage()) {
            // Clear the reminder restrictions once the conversation contains the match message
            boolean needToReply = sendPermission.needsReply();
            sendPermission.clearReminders();
            if (needToReply && sendPermission.canSendNow()) {
                InboxMessage message = buildWaveMessage();
                sendMessage(message);
            }
        }
        updateSendPermissionUi();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InboxMessageDeletedEvent event) {
        if (conversation != null && event.getConversationId() == conversation.getId()) {
            if (!binding.rvMessages.isComputingLayout()) {
                refreshMessages();
            }
            updateSayHiButton();
            loadIceBreaks();
            updateAutoDelete();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final InboxUploadVideoEvent event) {
        if (conversation != null
                && conversation.getId() == event.getConversationId()
                && event.getInboxMessage() != null
                && event.getStatus().equalsIgnoreCase("failed")) {
            runWithActivity(activity -> onVideoUploadFailed(event, activity));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final InboxUploadPhotosEvent event) {
        if (conversation != null
                && conversation.getId() == event.getConversationId()
                && event.getInboxMessage() != null
                && event.getStatus().equalsIgnoreCase("failed")) {
            runWithActivity(activity -> onPhotoUploadFailed(event, activity));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InboxUploadAudioEvent event) {
        if (conversation != null
                && conversation.getId() == event.getConversationId()
                && event.getInboxMessage() != null
                && event.getStatus().equalsIgnoreCase("failed")) {
            runWithActivity(activity -> onAudioUploadFailed(event, activity));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InboxGetLatestMessageEvent event) {
        if (conversation != null
                && conversation.getId() == event.getConversationId()) {
            if (event.getStatus().equalsIgnoreCase("success")) {
                refreshMessages();
            }
            loadingLatest = event.isStopLoadMore();
            loadIceBreaks();
            updateSayHiButton();
            updateAutoDelete();
            binding.rvMessages.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InboxGetMoreMessageEvent event) {
        if (conversation != null
                && event.getConversationId() == conversation.getId()) {
            if (event.getStatus().equalsIgnoreCase("success")) {
                refreshMessages();
            }
            loadingLatest = event.isStopLoadMore();
            noMoreMessages = CommonUtils.isNullOrEmpty(event.getMessages());
        }
        // The loading fade-out runs for every load-more event, whatever conversation it is for.
        if (binding != null) {
            binding.layoutEmpty.animate().alpha(0).setDuration(200).start();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InboxUpdateProfileForConversationEvent event) {
        if (event.getStatus().equalsIgnoreCase("success")) {
            refreshMessages();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UnblockUserEvent event) {
        if (event.getStatus().equalsIgnoreCase("unblock_user_success")) {
            updateInputState();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InboxConversationSeenEvent event) {
        if (conversation == null
                || conversation.getId() != event.getConversationId()
                || messageAdapter == null
                || conversation.getSeenTimestamp() == null) {
            return;
        }
        long time = findLastSeenTime();
        if (time <= 0) {
            return;
        }
        // Only the last 2 indicators have changed
        int changes = 1 + (lastSeenTime > 0 ? 1 : 0);
        for (int j = messageAdapter.getItemCount() - 1; j >= 0; j--) {
            InboxMessage message = messageAdapter.getMessage(j);
            if (message != null
                    && (message.getId() == time
                    || message.getId() == lastSeenTime)
            ) {
                messageAdapter.notifyItemChanged(j);
                if (--changes <= 0) {
                    break;
                }
            }
        }
        lastSeenTime = time;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final InboxGetConversationEvent event) {
        runWithActivity(activity -> ((BaseActivity2) activity).hideProgress());
        InboxService service = TwineApplication.getInstance().getInboxService();
        if (service != null && event.getTargetInboxUserId() == targetInboxUserId) {
            if ("success".equals(event.getStatus())) {
                // refresh the whole conversation
                conversationId = (conversation = event.getInboxConversation()).getId();
                partnerInboxUser = service.getInboxUser(conversation);
                partnerInboxUsers = service.getPartnerUsers(conversation);
                showConversation();
                binding.rvMessages.setVisibility(View.VISIBLE);
            } else {
                updateSendPermissionUi();
                loadIceBreaks();
                updateSayHiButton();
                updateAutoDelete();
            }
            updateInputState();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("CheckResult")
    public void onEvent(NewConversationEvent event) {
        runWithActivity(activity -> onNewConversation(event, activity));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VerificationPhotoEvent event) {
        if (!isMessagingAllowed()) {
            if (event.getVerificationResult() != null
                    && event.getVerificationResult().isApproved()) {
                if (sendPermission != null) {
                    sendPermission.clearVerifiedPartner();
                }
                updateSendPermissionUi();
                loadIceBreaks();
                updateAutoDelete();
                updateSayHiButton();
            }
        }
    }

}
