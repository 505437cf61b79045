/*
 * Keeps the inbox state in memory: one shared, sorted list of conversations, mirrored into a local
 * cache and kept in step with the server over REST calls and with realtime push events. Callers
 * get the singleton with getInstance and must then call init, which builds the REST connector,
 * connects the push client and loads the cache. Loading the cache starts a sync that fetches newer
 * conversations and then pages through all older ones. Work runs on RxJava io and computation
 * threads, and results reach callers only as events on the default EventBus, usually with a status
 * of "success", "failed" or "null". Incoming push messages are placed into their conversation by
 * insertMessage, counted into the unread total and saved to the cache. A conversation that is not
 * known yet is fetched first, and the pending-id list ensures only one fetch per id runs at a
 * time.
 */
package com.mingle.inbox.conversation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.google.android.gms.common.util.CollectionUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mingle.global.crypto.CryptoUtils;
import com.mingle.global.token.FileChecker;
import com.mingle.global.token.FileUploader;
import com.mingle.global.token.date.DateFormatter;
import com.mingle.inbox.listener.ConversationListener;
import com.mingle.inbox.model.InboxConversation;
import com.mingle.inbox.model.InboxMessage;
import com.mingle.inbox.model.InboxSeenTime;
import com.mingle.inbox.model.InboxUser;
import com.mingle.inbox.model.credentials.InboxCredentials;
import com.mingle.inbox.model.eventbus.InboxLocalConversationsLoaded;
import com.mingle.inbox.model.eventbus.InboxNullEvent;
import com.mingle.inbox.model.eventbus.InboxRecordExceptionEvent;
import com.mingle.inbox.model.eventbus.InboxRequestUpdateUserProfileEvent;
import com.mingle.inbox.model.eventbus.InboxUnreadMessagesCountChangedEvent;
import com.mingle.inbox.model.eventbus.net.InboxBaseEvent;
import com.mingle.inbox.model.eventbus.net.InboxBlockUserEvent;
import com.mingle.inbox.model.eventbus.net.InboxCanSendMessageEvent;
import com.mingle.inbox.model.eventbus.net.InboxDeleteConversationEvent;
import com.mingle.inbox.model.eventbus.net.InboxDeleteMessageEvent;
import com.mingle.inbox.model.eventbus.net.InboxGetAllOlderConversationsEvent;
import com.mingle.inbox.model.eventbus.net.InboxGetConversationEvent;
import com.mingle.inbox.model.eventbus.net.InboxGetLatestMessageEvent;
import com.mingle.inbox.model.eventbus.net.InboxGetMoreMessageEvent;
import com.mingle.inbox.model.eventbus.net.InboxGetOlderConversationsEvent;
import com.mingle.inbox.model.eventbus.net.InboxLeaveConversationEvent;
import com.mingle.inbox.model.eventbus.net.InboxMarkConversationAsSeenEvent;
import com.mingle.inbox.model.eventbus.net.InboxSendMessageEvent;
import com.mingle.inbox.model.eventbus.net.InboxSendReadFlashMessageEvent;
import com.mingle.inbox.model.eventbus.net.InboxUnblockUserEvent;
import com.mingle.inbox.model.eventbus.net.InboxUpdateConversationStatusEvent;
import com.mingle.inbox.model.eventbus.net.InboxUpdateProfileForConversationEvent;
import com.mingle.inbox.model.eventbus.net.InboxUpdateProfileForConversationsEvent;
import com.mingle.inbox.model.eventbus.net.InboxUploadAudioEvent;
import com.mingle.inbox.model.eventbus.net.InboxUploadPhotosEvent;
import com.mingle.inbox.model.eventbus.net.InboxUploadVideoEvent;
import com.mingle.inbox.model.eventbus.net.NewConversationEvent;
import com.mingle.inbox.model.eventbus.pusher.InboxConversationSeenEvent;
import com.mingle.inbox.model.eventbus.pusher.InboxMessageCreatedEvent;
import com.mingle.inbox.model.eventbus.pusher.InboxMessageDeletedEvent;
import com.mingle.inbox.model.request.BaseRequest;
import com.mingle.inbox.model.request.DeleteMessages;
import com.mingle.inbox.model.request.GetAllOlderConversations;
import com.mingle.inbox.model.request.GetLatestMessages;
import com.mingle.inbox.model.request.GetMoreMessages;
import com.mingle.inbox.model.request.GetNewConversations;
import com.mingle.inbox.model.request.GetOlderConversations;
import com.mingle.inbox.model.request.SendMessage;
import com.mingle.inbox.model.request.UpdateConversationStatus;
import com.mingle.inbox.model.request.UpdateConversationViewedCount;
import com.mingle.inbox.model.response.GetMessagesResponse;
import com.mingle.inbox.net.RetrofitConnector;
import com.mingle.inbox.util.InboxUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.ScopeProvider;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

import org.reactivestreams.Publisher;

import retrofit2.Response;

/**
 * Only getConversations and a few blocks below synchronize, so most fields are read and written
 * from whichever io or computation thread runs the current callback.
 */
public class ConversationManager {

    /**
     * Set by the first getInstance call; every later call returns this same object.
     */
    private static ConversationManager instance;
    /**
     * Created by connectPusher during init, so it stays null until then; getPusherState and
     * disconnectPusher check for that.
     */
    private PusherClient pusherClient;
    /**
     * Holds the constructor's configuration values and is passed to the push client, the REST
     * connector and the media upload helpers; each upload decrypts the storage secret from it.
     */
    private final InboxCredentials credentials;

    /**
     * Created lazily by getConversations and set to null again by clear2. Merges, inserts and
     * removals change it in place, and most of them call InboxUtils.sortConversations afterwards
     * to restore the order.
     */
    private ArrayList<InboxConversation> conversations;
    /**
     * Held weakly so the manager does not keep the Context alive; most public calls stop and post
     * InboxNullEvent once it has been collected.
     */
    private final WeakReference<Context> contextRef;
    /**
     * Local persistence for conversations, written after most changes; findConversation reads it
     * only when the in-memory list is empty.
     */
    private final ConversationCache localStore;

    /**
     * Built in init, so init must run before any method that reaches connector.getApi().
     */
    private RetrofitConnector connector;
    /**
     * This token and the four fields below it, set in init or by the setters, are copied into
     * every request object as it is built.
     */
    private String accessToken;
    private String deviceToken;
    /**
     * Id of the current user. Most operations treat a value of zero or below as "not initialised",
     * post InboxNullEvent and stop.
     */
    private int userId;
    private String locale;
    private String appVersion;

    /**
     * Count of conversations that InboxUtils.isUnread reports as unread. updateUnreadCount
     * rebuilds it from scratch, while the message, leave and read paths raise or lower it by one.
     */
    private int unreadCount;

    /**
     * Cursor sent by the previous all-older-conversations request;
     * buildAllOlderConversationsRequest compares the next cursor against it to detect paging that
     * no longer moves.
     */
    private String lastMessageCreatedAt;

    /**
     * Private so that getInstance controls creation. It only stores configuration and creates the
     * cache; no network work starts before init.
     */
    private ConversationManager(Context context, boolean isProduction, String pusherAppKey,
                               String amazonS3BucketAccessKey, String amazonS3Bucket,
                               String amazonS3AccessSecret, String encryptKey,
                               String encryptSalt, String encryptToken,
                               String productionAuthenticationPassword, String productionAuthenticationUser,
                               String stagingServerDomain) {
        this.contextRef = new WeakReference<>(context);
        this.credentials = new InboxCredentials(isProduction, pusherAppKey, amazonS3BucketAccessKey,
                amazonS3Bucket, amazonS3AccessSecret, encryptKey, encryptSalt, encryptToken,
                productionAuthenticationPassword, productionAuthenticationUser, stagingServerDomain);
        // The cache receives the Context read back from the weak reference just created, which at
        // this point is still the Context passed in.
        this.localStore = new ConversationCache(contextRef.get());
    }

    /**
     * Ids of conversations being fetched because a message arrived for a conversation not held
     * locally. While an id is listed, notifyMessageCreated stays silent for it and further
     * messages do not start a second fetch. Entries are removed by updateConversationProfiles or
     * onNewConversation.
     */
    private final List<Integer> pendingConversationIds = new ArrayList<>();

    /**
     * Finds the current user among the conversation's participants by the stored userId.
     */
    public InboxUser getCurrentUser(InboxConversation conversation) {
        return InboxUtils.findUserById(conversation, userId);
    }

    /**
     * For each other participant who has a seen time, records the newest non-flash message sent by
     * the current user that was created at or before that time as the last message they saw.
     */
    public void refreshSeenTimes(InboxConversation conversation) {
        // Without any seen entries there is nothing to mark.
        if (conversation == null || conversation.getSeenTimestamp() == null || conversation.getSeenTimestamp().size() <= 0) {
            return;
        }

        // getUsers leaves out the current user, so seen entries that belong to the current user
        // are never matched and get no message id.
        ArrayList<InboxUser> users = getUsers(conversation);

        for (InboxSeenTime seenTime : conversation.getSeenTimestamp()) {
            for (InboxUser user : users) {
                if (seenTime.getUserId() == user.getInboxUserId()) {
                    // The seen time as a string in the same timestamp pattern that DateFormatter
                    // parses below.
                    String lastSeenAt = conversation.getSeenTime(user);

                    // newest own non-flash message created before the user's seen time
                    for (int i = conversation.getMessages().size() - 1; i >= 0; i--) {
                        InboxMessage message = conversation.getMessages().get(i);
                        // Messages whose creation time does not parse to a positive value are
                        // skipped. For example, if the peer saw the conversation at 10:05 and the
                        // current user's messages are from 10:00 and 10:10, the scan from the end
                        // passes 10:10 and marks 10:00. This relies on messages being sorted,
                        // which callers do before calling this method.
                        if (message != null && message.getUser() != null &&
                                message.getUser().getInboxUserId() == userId && message.getFlashDuration() == 0 &&
                                DateFormatter.toMillis(message.getCreatedAt(), "yyyy-MM-dd'T'HH:mm:ssZZZZZ") > 0 &&
                                DateFormatter.toMillis(message.getCreatedAt(), "yyyy-MM-dd'T'HH:mm:ssZZZZZ") <=
                                DateFormatter.toMillis(lastSeenAt, "yyyy-MM-dd'T'HH:mm:ssZZZZZ")) {
                            // Only the newest qualifying message is recorded; older ones get no
                            // mark.
                            seenTime.setSeenMessageId(message.getId());
                            break;
                        }
                    }
                    // A seen entry belongs to one user, so the user loop ends at the first id
                    // match.
                    break;
                }
            }
        }
    }

    /**
     * Fetches conversations that changed since the newest known message. The request cursor is
     * built from the first conversation in the list, so the list must not be empty.
     */
    public void loadNewConversations() {
        // Without local conversations there is no cursor. Callers get InboxNullEvent, and the
        // startup flow uses loadAllOlderConversations alone in that case.
        if (contextRef.get() == null || userId <= 0 || getConversations() == null || getConversations().size() <= 0) {
            EventBus.getDefault().post(new InboxNullEvent());
            return;
        }
        // Building the request, calling the network and merging the result all run off the calling
        // thread, and onNewConversations merges the returned page. Errors are dropped here, so a
        // failed fetch posts no event.
        Flowable.fromCallable(this::buildNewConversationsRequest)
                .flatMap(this::fetchNewConversations)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .as(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                .subscribe(this::onNewConversations,
                        error -> {
                            // no-op
                        });
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    /**
     * Applies fresh profiles to the users of one conversation and its message senders. It then
     * posts a success event carrying the conversation, or a failed event carrying the given users
     * when the conversation is unknown.
     */
    public void updateConversationProfiles(int id, ArrayList<InboxUser> users, boolean isSilent) {
        // Keyed by the user id as a string. If the same id appears twice, the first user in the
        // list is kept.
        HashMap<String, InboxUser> userMap = new HashMap<>();

        // Locks the caller's list while it is copied into the map.
        synchronized (users) {
            for (int ui = 0; ui < users.size(); ui++) {
                InboxUser user = users.get(ui);
                if (!userMap.containsKey(String.valueOf(user.getId()))) {
                    userMap.put(String.valueOf(user.getId()), user);
                }
            }
        }

        // Looks in memory first and falls back to the cache only when the list is empty.
        InboxConversation conversation = findConversation(id);

        if (conversation != null) {
            ArrayList<InboxMessage> messages = conversation.getMessages();

            // Replaces each message's sender with the profile object from the map, so the changed
            // messages share the caller's user objects.
            for (int mi = 0; mi < messages.size(); mi++) {
                InboxMessage message = messages.get(mi);
                if (message != null && message.getUser() != null) {
                    InboxUser user = userMap.get(String.valueOf(message.getUser().getId()));
                    if (user != null) {
                        message.setUser(user);
                    }
                }
            }

            // Participant objects are updated in place, so other references to them keep their
            // identity. Only the name, avatar, id, photo URL and cache time change.
            for (int ui = 0; ui < conversation.getUsers().size(); ui++) {
                InboxUser user = conversation.getUsers().get(ui);

                InboxUser newUser = userMap.get(String.valueOf(user.getId()));

                if (newUser != null) {
                    user.setName(newUser.getName());
                    user.setAvatarId(newUser.getAvatarId());
                    user.setId(newUser.getId());
                    user.setProfilePhotoUrl(newUser.getProfilePhotoUrl());
                    user.setCacheTime(System.currentTimeMillis());

                    conversation.getUsers().set(ui, user);

                    // Copies the profile fields onto every message sender that has an entry in the
                    // map.
                    if (conversation.getMessages() != null) {
                        for (InboxMessage message : conversation.getMessages()) {
                            if (message.getUser() != null) {
                                InboxUser mUser = userMap.get(String.valueOf(message.getUser().getId()));

                                if (mUser != null) {
                                    message.getUser().setName(mUser.getName());
                                    message.getUser().setAvatarId(mUser.getAvatarId());
                                    message.getUser().setId(mUser.getId());
                                    message.getUser().setProfilePhotoUrl(mUser.getProfilePhotoUrl());
                                }
                            }
                        }
                    }

                    // Refreshes every participant that has a map entry, not only the one matched
                    // by the outer loop.
                    for (int cu = 0; cu < conversation.getUsers().size(); cu++) {
                        InboxUser cUser = conversation.getUsers().get(cu);
                        InboxUser mUser = userMap.get(String.valueOf(cUser.getId()));
                        if (mUser != null) {
                            cUser.setName(mUser.getName());
                            cUser.setAvatarId(mUser.getAvatarId());
                            cUser.setId(mUser.getId());
                            cUser.setProfilePhotoUrl(mUser.getProfilePhotoUrl());
                        }
                    }
                }
            }

            // Saves the refreshed profiles.
            if (localStore != null) {
                localStore.update(conversation);
            }

            // A conversation fetched for an unknown-conversation message held back its
            // message-created event. That event is posted now, after the profiles are in place,
            // and the id leaves the pending list.
            if (pendingConversationIds.contains(id)) {
                InboxMessageCreatedEvent messageCreatedEvent = new InboxMessageCreatedEvent();
                messageCreatedEvent.setConversationId(id);
                messageCreatedEvent.setSystemMessage(isSilent);

                EventBus.getDefault().post(messageCreatedEvent);

                // The cast selects remove(Object). remove(int) would treat the id as a list index
                // and remove the wrong element or throw.
                pendingConversationIds.remove((Integer) id);
            }

            // Posted for every known conversation, whether or not it was pending.
            InboxUpdateProfileForConversationEvent event = new InboxUpdateProfileForConversationEvent();
            event.setStatus("success");
            event.setConversation(conversation);

            EventBus.getDefault().post(event);
        } else {
            // The conversation is in neither memory nor the cache, so the event returns the users
            // for the caller to handle.
            InboxUpdateProfileForConversationEvent event = new InboxUpdateProfileForConversationEvent();
            event.setStatus("failed");
            event.setListInboxUser(users);

            EventBus.getDefault().post(event);
        }
    }

    /**
     * Fetches one page of conversations older than the last conversation in the list that has a
     * last-message time.
     */
    public void loadOlderConversations() {
        if (contextRef.get() == null || userId <= 0) {
            EventBus.getDefault().post(new InboxNullEvent());
            return;
        }
        // Unlike loadNewConversations, a failure here posts a failed
        // InboxGetOlderConversationsEvent that carries the error.
        Flowable.fromCallable(this::buildOlderConversationsRequest)
                .flatMap(this::fetchOlderConversations)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .as(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                .subscribe(this::onOlderConversations,
                        error -> {
                            InboxBaseEvent event = new InboxGetOlderConversationsEvent();
                            event.setStatus("failed");
                            event.setThrowable(error);

                            EventBus.getDefault().post(event);
                        });
    }

    /**
     * Batch version of updateConversationProfiles for several conversations. Unknown ids are
     * skipped, no pending-id handling takes place, and a single success event follows.
     */
    public void updateUsersInConversations(ArrayList<Integer> conversationIds,
                                           ArrayList<InboxUser> users, boolean isSilent) {
        // Unlike updateConversationProfiles, a later duplicate id replaces an earlier one in this
        // map.
        HashMap<String, InboxUser> userMap = new HashMap<>();

        synchronized (users) {
            for (int ui = 0; ui < users.size(); ui++) {
                InboxUser user = users.get(ui);
                userMap.put(String.valueOf(user.getId()), user);
            }
        }

        // Holds the lock on the caller's id list for the whole pass, including the cache writes.
        synchronized (conversationIds) {
            for (int ci = 0; ci < conversationIds.size(); ci++) {

                InboxConversation conversation = findConversation(conversationIds.get(ci));

                if (conversation != null) {
                    ArrayList<InboxMessage> messages = conversation.getMessages();

                    // Swaps each message sender for the matching profile object from the map.
                    for (int mi = 0; mi < messages.size(); mi++) {
                        InboxMessage message = messages.get(mi);
                        if (message.getUser() != null) {
                            InboxUser user = userMap.get(String.valueOf(message.getUser().getId()));
                            if (user != null) {
                                message.setUser(user);
                            }
                        }
                    }

                    for (int ui = 0; ui < conversation.getUsers().size(); ui++) {
                        InboxUser user = conversation.getUsers().get(ui);

                        // Null participants are skipped.
                        if (user == null)
                            continue;

                        InboxUser newUser = userMap.get(String.valueOf(user.getId()));

                        if (newUser != null) {
                            user.setName(newUser.getName());
                            user.setAvatarId(newUser.getAvatarId());
                            user.setId(newUser.getId());
                            user.setProfilePhotoUrl(newUser.getProfilePhotoUrl());
                            user.setCacheTime(System.currentTimeMillis());

                            conversation.getUsers().set(ui, user);

                            if (conversation.getMessages() != null) {
                                for (InboxMessage message : conversation.getMessages()) {
                                    if (message.getUser() != null) {
                                        InboxUser mUser = userMap.get(String.valueOf(message.getUser().getId()));

                                        if (mUser != null) {
                                            message.getUser().setName(mUser.getName());
                                            message.getUser().setAvatarId(mUser.getAvatarId());
                                            message.getUser().setId(mUser.getId());
                                            message.getUser().setProfilePhotoUrl(mUser.getProfilePhotoUrl());
                                        }
                                    }
                                }
                            }

                            for (int cu = 0; cu < conversation.getUsers().size(); cu++) {
                                InboxUser cUser = conversation.getUsers().get(cu);
                                InboxUser mUser = userMap.get(String.valueOf(cUser.getId()));
                                if (mUser != null) {
                                    cUser.setName(mUser.getName());
                                    cUser.setAvatarId(mUser.getAvatarId());
                                    cUser.setId(mUser.getId());
                                    cUser.setProfilePhotoUrl(mUser.getProfilePhotoUrl());
                                }
                            }
                        }
                    }

                    // Each changed conversation is saved to the cache separately.
                    if (localStore != null) {
                        localStore.update(conversation);
                    }
                }
            }
        }

        // Posted as success even when none of the ids matched a conversation.
        InboxBaseEvent event = new InboxUpdateProfileForConversationsEvent();
        event.setStatus("success");

        EventBus.getDefault().post(event);
    }

    /**
     * Returns the push connection state, or ConnectionState.ALL when no client has been created
     * yet.
     */
    public com.pusher.client.connection.ConnectionState getPusherState() {
        if (pusherClient != null) {
            return pusherClient.getConnectionState();
        }
        return com.pusher.client.connection.ConnectionState.ALL;
    }

    /**
     * Must run before any network call. It stores the session values, builds the REST connector,
     * connects the push client and starts loading the cache. Calling it again replaces the
     * connector and creates a new push client.
     */
    public void init(String authorization, String deviceToken, int currentUserId, String locale,
                     String productionBaseUrl, String versionName) {
        this.accessToken = authorization;
        this.deviceToken = deviceToken;
        this.userId = currentUserId;
        this.locale = locale;
        this.appVersion = versionName;

        // The connector takes the current Context, the stored credentials and the production base
        // URL.
        this.connector = new RetrofitConnector(contextRef.get(), credentials, productionBaseUrl);

        // The push client is created with the userId assigned just above, so the session fields
        // must be set before this call.
        connectPusher();

        // The cache loads on an io thread. onLocalConversationsLoaded then starts syncing with the
        // server; if loading fails, the error is dropped and no sync starts from here.
        if (localStore != null) {
            localStore.loadAll()
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation())
                    .as(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                    .subscribe(
                            this::onLocalConversationsLoaded,
                            error -> {
                                // no-op
                            }
                    );
        }
    }

    /**
     * Takes effect on the next request, because each request copies the field when it is built.
     */
    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    /**
     * Leave a InboxConversation
     */
    public void leaveConversation2(int id) {
        if (contextRef.get() == null || userId <= 0) {
            EventBus.getDefault().post(new InboxNullEvent());
            return;
        }

        // Uses findConversation, so the conversation may come from the cache when the list is
        // empty.
        InboxConversation conversation = findConversation(id);

        if (conversation != null) {
            BaseRequest post = new BaseRequest(accessToken, userId, deviceToken, locale, appVersion);

            // On success the conversation is only marked "left" through markLeft; it stays in the
            // list and in the cache.
            connector.getApi().leaveConversation(conversation.getId(), post.toParams())
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation())
                    .as(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                    .subscribe(
                            () -> onLeaveSuccess(conversation),
                            error -> onLeaveFailed(id, error)
                    );
        } else {
            // An unknown id is reported as a failure without any server call, with zero for both
            // user ids.
            broadcastLeaveFailed(id, 0, 0);
        }
    }

    /**
     * Leaves the conversation shared with otherUserId. The userId argument is only echoed back in
     * the resulting event; this.userId is the one that authenticates the request.
     */
    public void leaveConversationForUser(int userId, int otherUserId) {
        if (contextRef.get() == null || this.userId <= 0) {
            EventBus.getDefault().post(new InboxNullEvent());
            return;
        }

        // findLocalConversation searches only the in-memory list, never the cache.
        InboxConversation conversation = findLocalConversation(otherUserId);

        if (conversation != null) {
            BaseRequest post = new BaseRequest(accessToken, this.userId, deviceToken, locale, appVersion);

            connector.getApi().leaveConversation(conversation.getId(), post.toParams())
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation())
                    .as(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                    .subscribe(
                            () -> leaveConversationLocally(conversation, userId, otherUserId),
                            error -> onLeaveError(conversation, userId, otherUserId, error)
                    );
        } else {
            // Conversation id zero in the failure event means no local conversation with that user
            // was found.
            broadcastLeaveFailed(0, userId, otherUserId);
        }
    }

    /**
     * Marks a InboxConversation as seen
     */
    public void markAsSeen(InboxConversation conversation) {
        if (contextRef.get() == null || userId <= 0 || conversation == null) {
            EventBus.getDefault().post(new InboxNullEvent());
            return;
        }

        BaseRequest post = new BaseRequest(accessToken, userId, deviceToken, locale, appVersion);

        // Marks the conversation as seen on the server. On success the flag on the caller's
        // conversation object is cleared, on a computation thread, before the event is posted.
        connector.getApi().markConversationAsSeen(conversation.getId(), post.toParams())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .as(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                .subscribe(
                        () -> {
                            conversation.setShouldMarkConversationAsSeen(false);

                            InboxMarkConversationAsSeenEvent event = new InboxMarkConversationAsSeenEvent();
                            event.setStatus("success");
                            event.setConversationId(conversation.getId());

                            EventBus.getDefault().post(event);
                        },
                        error -> {
                            InboxMarkConversationAsSeenEvent event = new InboxMarkConversationAsSeenEvent();
                            event.setStatus("failed");
                            event.setConversationId(conversation.getId());
                            event.setThrowable(error);

                            EventBus.getDefault().post(event);
                        }
                );
    }

    /**
     * Blocks otherUserId on the server, which returns the shared conversation, and onUserBlocked
     * then removes it locally. When the context or user is missing, this method reports status
     * "null" on InboxBlockUserEvent instead of posting InboxNullEvent.
     */
    public void blockUser2(int userId, int otherUserId) {
        if (contextRef.get() == null || this.userId <= 0) {
            InboxBaseEvent event = new InboxBlockUserEvent();
            event.setStatus("null");

            EventBus.getDefault().post(event);
            return;
        }

        BaseRequest baseRequest = new BaseRequest(accessToken, this.userId, deviceToken, locale, appVersion);

        // The userId argument is only echoed in the events; the request is authenticated with
        // this.userId.
        connector.getApi().blockUser(otherUserId, baseRequest.toParams())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .as(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                .subscribe(
                        conversation -> onUserBlocked(userId, otherUserId, conversation),
                        error -> {
                            InboxBlockUserEvent event = new InboxBlockUserEvent();
                            event.setStatus("failed");
                            event.setUserId(userId);
                            event.setInboxUserId(otherUserId);

                            EventBus.getDefault().post(event);
                        }
                );
    }

    /**
     * Asks the server whether a message may be sent to userBId; otherUserId is passed as the API's
     * first argument. There is no context or user check here, so init must already have run.
     */
    public void canSendMessage2(int otherUserId, int userBId) {
        BaseRequest baseRequest = new BaseRequest(accessToken, userId, deviceToken, locale, appVersion);
        Map<String, Object> post = baseRequest.toParams();
        post.put("receiver_id", userBId);
        post.put("support_remind_user", true);

        // The conversation id is added only when a conversation with userBId exists in memory.
        InboxConversation conversation = findLocalConversation(userBId);
        if (conversation != null) {
            post.put("conversation_id", conversation.getId());
        }

        connector.getApi().canSendMessage(otherUserId, post)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .as(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                .subscribe(
                        response -> {
                            // Both outcomes post the same event type: success fills in the
                            // response and failure fills in the throwable.
                            InboxCanSendMessageEvent event = new InboxCanSendMessageEvent();
                            event.setReceiverInboxUserId(userBId);
                            event.setResponse(response);

                            EventBus.getDefault().post(event);
                        },
                        error -> {
                            InboxCanSendMessageEvent event = new InboxCanSendMessageEvent();
                            event.setReceiverInboxUserId(userBId);
                            event.setThrowable(error);

                            EventBus.getDefault().post(event);
                        }
                );
    }

    /**
     * Disconnects push and drops the in-memory list, and the next getConversations call starts a
     * new empty list. The cache is left as it is; release clears it as well.
     */
    public void clear2() {
        disconnectPusher();

        conversations = null;
    }

    @SuppressLint("CheckResult")
    public void deleteMessages2(int conversationId) {
        if (contextRef.get() == null || userId <= 0) {
            EventBus.getDefault().post(new InboxNullEvent());
            return;
        }
        Completable.fromAction(() -> deleteMessagesFromServer(conversationId))
                .subscribe();
    }

    /**
     * Removes the conversation from memory and the cache on an io thread, then posts a success
     * InboxDeleteConversationEvent.
     */
    public void removeConversation(int conversationId) {
        Completable.fromAction(() -> removeConversationFromList(conversationId))
                .subscribeOn(Schedulers.io())
                .as(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                .subscribe();
    }

    /**
     * Deletes one message on the server, then removes it from the local conversation and the
     * cache.
     */
    public void deleteMessage2(int conversationId, InboxMessage message) {
        if (contextRef.get() == null || userId <= 0) {
            EventBus.getDefault().post(new InboxNullEvent());
            return;
        }

        // Invalid arguments return without posting any event.
        if (conversationId <= 0 || message == null) {
            return;
        }

        // A GetNewConversations with no latest message id set provides the base parameters for
        // this request.
        BaseRequest baseRequest = new GetNewConversations(accessToken, userId, deviceToken, locale, appVersion);

        connector.getApi().deleteMessage(message.getId(), baseRequest.toParams())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .as(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                .subscribe(
                        () -> removeMessageLocally(conversationId, message),
                        error -> {
                            InboxDeleteMessageEvent event = new InboxDeleteMessageEvent();
                            event.setStatus("failed");
                            event.setConversationId(conversationId);
                            event.setInboxMessage(message);
                            EventBus.getDefault().post(event);
                        }
                );
    }

    /**
     * Clears the cache first, then disconnects push and drops the in-memory list, so nothing from
     * this session survives.
     */
    public void release() {
        localStore.clear();
        clear2();
    }

    /**
     * Only saves the conversation to the cache; no network request is made.
     */
    public void sendConversationMessage(InboxConversation conversation) {
        if (conversation == null) {
            return;
        }
        localStore.update(conversation);
    }

    /**
     * Pages through all older conversations. Each page that changed something calls this method
     * again, and paging ends when a page is empty, changes nothing or repeats the previous cursor.
     */
    public void loadAllOlderConversations() {
        if (contextRef.get() == null || userId <= 0) {
            EventBus.getDefault().post(new InboxNullEvent());
            return;
        }
        // A repeated cursor makes buildAllOlderConversationsRequest throw, and that ends in the
        // failed event below.
        Flowable.fromCallable(this::buildAllOlderConversationsRequest)
                .flatMap(this::fetchAllOlderConversations)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .as(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                .subscribe(
                        this::onAllOlderConversations,
                        error -> {
                            InboxBaseEvent event = new InboxGetAllOlderConversationsEvent();
                            event.setStatus("failed");
                            event.setThrowable(error);

                            EventBus.getDefault().post(event);
                        });
    }

    /**
     * Sends a direct message to userId by listing both users instead of naming a conversation. The
     * conversation id comes back on the server's message.
     */
    public void sendMessage2(InboxMessage message, int userId, String displayName) {
        // This list is kept for the later broadcast; the request body gets an equal list from
        // Arrays.asList.
        ArrayList<Integer> userIds = new ArrayList<>();
        userIds.add(this.userId);
        userIds.add(userId);

        SendMessage body = new SendMessage(accessToken, this.userId, deviceToken, locale, appVersion);
        body.setMessage(message);
        body.setUserIds(Arrays.asList(this.userId, userId));
        body.setSupportRemindUser(true);

        // The same object is sent both as the request body and as parameters through toParams.
        connector.getApi().sendMessage(body, body.toParams())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .as(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                .subscribe(
                        response -> onSendMessageResponse(message, displayName, userIds, response),
                        error -> {
                            // A failed direct message carries no conversation id, only the error
                            // and the direct-message flag.
                            InboxSendMessageEvent event2 = new InboxSendMessageEvent();
                            event2.setStatus("failed");
                            event2.setThrowable(error);
                            event2.setDirectMessage(true);

                            EventBus.getDefault().post(event2);
                        }
                );
    }

    /**
     * Loads the conversation with the given inbox user. It is added locally only when it has
     * messages, but the success event always carries it.
     */
    public void fetchConversationByUser(int id) {
        // The id must be positive; otherwise status "null" is posted together with the target id.
        if (contextRef.get() == null || userId <= 0 || id <= 0) {
            InboxGetConversationEvent event = new InboxGetConversationEvent();
            event.setStatus("null");
            event.setTargetInboxUserId(id);

            EventBus.getDefault().post(event);
            return;
        }

        BaseRequest post = new BaseRequest(accessToken, userId, deviceToken, locale, appVersion);

        connector.getApi().getConversationByInboxUserId(id, post.toParams())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .as(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                .subscribe(
                        conversation -> onConversationFetched(id, conversation),
                        error -> {
                            InboxGetConversationEvent event = new InboxGetConversationEvent();
                            event.setStatus("failed");
                            event.setTargetInboxUserId(id);

                            EventBus.getDefault().post(event);
                        });
    }

    /**
     * Sends a message into an existing conversation. Text messages are broadcast right after the
     * server accepts them, while messages with a media path are uploaded first.
     */
    public void sendMessageToConversation(InboxConversation conversation, InboxMessage message) {
        if (contextRef.get() == null || userId <= 0) {
            EventBus.getDefault().post(new InboxNullEvent());
            return;
        }

        // Missing arguments return silently.
        if (conversation == null || message == null) {
            return;
        }

        SendMessage body = new SendMessage(accessToken, userId, deviceToken, locale, appVersion);
        body.setConversationId(conversation.getId());
        body.setMessage(message);
        body.setUserIds(InboxUtils.getUserIds(conversation));
        body.setSupportRemindUser(true);

        connector.getApi().sendMessage(body, body.toParams())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .as(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                .subscribe(
                        response -> onConversationMessageSent(message, conversation, response),
                        error -> {
                            // The caller's message object is marked failed as well as the event,
                            // so whoever holds the message can see the outcome.
                            message.setStatus("failed");

                            InboxSendMessageEvent event = new InboxSendMessageEvent();
                            event.setStatus("failed");
                            event.setConversationId(conversation.getId());
                            event.setThrowable(error);

                            EventBus.getDefault().post(event);
                        }
                );
    }

    /**
     * Tells the server that a flash message has been read. Success and failure both post the
     * message back.
     */
    public void sendReadFlashMessage2(InboxMessage message) {
        if (contextRef.get() == null || userId <= 0 || message == null) {
            EventBus.getDefault().post(new InboxNullEvent());
            return;
        }

        BaseRequest post = new BaseRequest(accessToken, userId, deviceToken, locale, appVersion);

        connector.getApi().sendReadFlashMessage(message.getId(), post.toParams())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .as(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                .subscribe(
                        () -> {
                            InboxSendReadFlashMessageEvent event = new InboxSendReadFlashMessageEvent();
                            event.setStatus("success");
                            event.setInboxMessage(message);

                            EventBus.getDefault().post(event);
                        },
                        error -> {
                            InboxSendReadFlashMessageEvent event = new InboxSendReadFlashMessageEvent();
                            event.setStatus("failed");
                            event.setInboxMessage(message);

                            EventBus.getDefault().post(event);
                        }
                );
    }

    /**
     * Synchronized lazy creation. Callers receive the live list rather than a copy and iterate or
     * change it without holding this lock.
     */
    public synchronized ArrayList<InboxConversation> getConversations() {
        if (conversations == null) {
            conversations = new ArrayList<>();
        }

        return conversations;
    }

    /**
     * Only conversations that InboxUtils.isUnread reports start a request. The Completable has no
     * scheduler, so the local status change and the request setup run on the caller's thread.
     */
    public void markReadIfUnread(InboxConversation conversation) {
        if (contextRef.get() == null || userId <= 0) {
            EventBus.getDefault().post(new InboxNullEvent());
            return;
        }

        if (!InboxUtils.isUnread(conversation)) {
            return;
        }
        Completable.fromAction(() -> markConversationRead(conversation))
                .subscribe();
    }

    /**
     * Resolved by InboxUtils from the stored current user id.
     */
    public InboxUser getOtherUser(InboxConversation conversation) {
        return InboxUtils.getOtherUser(conversation, userId);
    }

    /**
     * The participants other than the current user, as returned by InboxUtils.getOtherUsers.
     */
    public ArrayList<InboxUser> getUsers(InboxConversation conversation) {
        return InboxUtils.getOtherUsers(conversation, userId);
    }

    /**
     * Distinct participant ids in list order. The list is empty when the conversation is unknown.
     */
    public ArrayList<Integer> getUserIdsForConversation(int conversationId) {
        ArrayList<Integer> result = new ArrayList<>();

        InboxConversation conversation = findConversation(conversationId);

        if (conversation != null) {
            for (int i = 0; i < conversation.getUsers().size(); i++) {
                // contains compares boxed values, so each id is added once. For example, users
                // with ids 7, 9, 7 give [7, 9].
                if (!result.contains(conversation.getUsers().get(i).getId())) {
                    result.add(conversation.getUsers().get(i).getId());
                }
            }
        }

        return result;
    }

    /**
     * Unblocks otherUserId on the server, and onUserUnblocked adds the returned conversation back.
     * The userId argument is only echoed in the events.
     */
    public void unblockUser2(int userId, int otherUserId) {
        if (contextRef.get() == null || this.userId <= 0) {
            InboxBaseEvent event = new InboxUnblockUserEvent();
            event.setStatus("null");

            EventBus.getDefault().post(event);
            return;
        }

        BaseRequest baseRequest = new BaseRequest(accessToken, this.userId, deviceToken, locale, appVersion);

        connector.getApi().unblockUser(otherUserId, baseRequest.toParams())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .as(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                .subscribe(
                        conversation -> onUserUnblocked(userId, otherUserId, conversation),
                        error -> {
                            InboxUnblockUserEvent event = new InboxUnblockUserEvent();
                            event.setStatus("failed");
                            event.setUserId(userId);
                            event.setInboxUserId(otherUserId);

                            EventBus.getDefault().post(event);
                        });
    }

    @SuppressLint("CheckResult")
    public void fetchLatestMessages(int conversationId) {
        if (contextRef.get() == null || userId <= 0) {
            EventBus.getDefault().post(new InboxNullEvent());
            return;
        }

        // Carries only the conversation id, so the server returns its newest messages.
        GetLatestMessages post = new GetLatestMessages(accessToken, userId, deviceToken, locale, appVersion);
        post.setConversationId(String.valueOf(conversationId));

        connector.getApi().getMessages(post.toParams())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .as(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                .subscribe(
                        response -> onLatestMessages(conversationId, response),
                        error -> {
                            InboxGetLatestMessageEvent event = new InboxGetLatestMessageEvent();
                            event.setStatus("failed");
                            event.setConversationId(conversationId);
                            event.setThrowable(error);

                            EventBus.getDefault().post(event);
                        }
                );
    }

    /**
     * Searches memory first. The cache is consulted only when the in-memory list is empty; with a
     * non-empty list the result is whatever findConversationById returns, even if the cache holds
     * the conversation.
     */
    public InboxConversation findConversation(int id) {
        if (getConversations() != null && getConversations().size() > 0) {
            return InboxUtils.findConversationById(id, getConversations());
        }

        if (localStore != null) {
            return localStore.find(id);
        }

        return null;
    }

    /**
     * Searches the in-memory list for the conversation that includes otherUserId.
     */
    public InboxConversation findLocalConversation(int otherUserId) {
        return InboxUtils.findConversationByUserId(otherUserId, getConversations());
    }

    /**
     * Sends the current user's unread count to the server as the new viewed count, then sets that
     * user's seen time to now. The Completable has no scheduler, so the request setup runs on the
     * caller's thread.
     */
    public void refreshViewedCount(InboxConversation conversation) {
        if (contextRef.get() == null || userId <= 0 || conversation == null) {
            EventBus.getDefault().post(new InboxNullEvent());
            return;
        }
        Completable.fromAction(() -> markConversationViewed(conversation))
                .subscribe();
    }

    /**
     * Retries while the counter is below 3. With the first call at 0, that allows at most four
     * attempts (0, 1, 2, 3), after which the error is dropped.
     */
    private void retryGetConversation(int i, InboxMessage message, int userId, Throwable throwable) throws Exception {
        if (i < 3) {
            fetchConversationForMessage(message, userId, i+1);
        }
    }

    /**
     * The conversation the server returned is removed through removeConversation, which runs on
     * io. Its delete event and the block event posted here therefore reach listeners in no fixed
     * order.
     */
    private void onUserBlocked(int userId, int targetUserId, InboxConversation serverConversation) throws Exception {
        removeConversation(serverConversation.getId());

        InboxBlockUserEvent event = new InboxBlockUserEvent();
        event.setStatus("success");
        event.setUserId(userId);
        event.setInboxUserId(targetUserId);

        EventBus.getDefault().post(event);
    }

    /**
     * Error message and type parsed from a failed send response; both stay as empty strings when
     * they are missing or cannot be parsed.
     */
    private static class ErrorBody {
        private String error = "";
        private String errorType = "";
    }

    /**
     * Hands the raw push payload to handleSeenEvent on an io thread, off the push client's
     * callback thread.
     */
    private void onConversationSeenEvent(final String data) {
        Completable.fromAction(() -> handleSeenEvent(data))
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * An id of zero means the server returned no real conversation; in that case only the success
     * event is posted.
     */
    private void onUserUnblocked(int userId, int targetUserId, InboxConversation serverConversation) throws Exception {
        if (serverConversation.getId() != 0) {

            // contains relies on InboxConversation.equals, so an equal conversation already in the
            // list is not added again.
            if (!getConversations().contains(serverConversation)) {
                getConversations().add(serverConversation);
                InboxUtils.sortMessages(serverConversation.getMessages());
            }

            // Participant profiles are requested asynchronously; updateConversationProfiles is the
            // entry point that applies profile data.
            requestProfileUpdateAsync(serverConversation.getId(), false);

            if (localStore != null) {
                localStore.save(serverConversation);
            }

            InboxUtils.sortConversations(getConversations());

            updateUnreadCount();
        }

        InboxUnblockUserEvent event = new InboxUnblockUserEvent();
        event.setStatus("success");
        event.setUserId(userId);
        event.setInboxUserId(targetUserId);

        EventBus.getDefault().post(event);
    }

    /**
     * Recounts the whole list, which corrects any drift left by the paths that only add or
     * subtract one, then notifies listeners.
     */
    private void updateUnreadCount() {
        unreadCount = 0;

        for (InboxConversation conversation : getConversations()) {
            if (InboxUtils.isUnread(conversation)) {
                unreadCount++;
            }
        }

        EventBus.getDefault().post(new InboxUnreadMessagesCountChangedEvent());
    }

    /**
     * Startup sync. The cached list replaces memory, the unread count is rebuilt and listeners
     * learn that the cache has loaded. Then new conversations are fetched (only when any were
     * cached) and paging through older ones begins.
     */
    private void onLocalConversationsLoaded(List<InboxConversation> list) throws Exception {
        setConversations(list);

        updateUnreadCount();

        EventBus.getDefault().post(new InboxLocalConversationsLoaded());

        // loadNewConversations needs a first conversation to build its cursor.
        if (getConversations().size() > 0) {
            loadNewConversations();
        }

        loadAllOlderConversations();
    }

    /**
     * Copies name, presence and location from the server's users into our user objects with the
     * same id. Users known only to the server are not added.
     */
    private void mergeUsers(InboxConversation conversation, ArrayList<InboxUser> ours, ArrayList<InboxUser> theirs) {
        if (theirs == null) {
            return;
        }

        // With no local list at all, the server's list is adopted as it is.
        if (ours == null) {
            conversation.setUsers(theirs);
        } else {
            for (int i = 0; i < ours.size(); i++) {
                for (int ii = 0; ii < theirs.size(); ii++) {
                    final InboxUser ourUser = ours.get(i);
                    final InboxUser theirUser = theirs.get(ii);

                    if (ourUser != null && theirUser != null && ourUser.getId() == theirUser.getId()) {
                        ourUser.setName(theirUser.getName());
                        ourUser.setOnlineStatus(theirUser.getOnlineStatus());
                        ourUser.setLastOnlineAt(theirUser.getLastOnlineAt());
                        ourUser.setLocation(theirUser.getLocation());

                        // keep our avatar unless we have none yet
                        if (ourUser.getAvatarId() == 0 && TextUtils.isEmpty(ourUser.getProfilePhotoUrl())) {
                            ourUser.setAvatarId(theirUser.getAvatarId());
                            ourUser.setProfilePhotoUrl(theirUser.getProfilePhotoUrl());
                        }
                    }
                }
            }
        }
    }

    /**
     * Merges a refetched conversation into the one already known, recomputes the seen marks, saves
     * it and requests fresh profiles. Conversations that are not known locally are ignored.
     */
    private void applyConversationUpdate(InboxConversation updatedConversation) throws Exception {
        InboxConversation oldConversation = findConversation(updatedConversation.getId());

        if (oldConversation == null || oldConversation.getId() == 0) {
            return;
        }

        copyConversationFields(oldConversation, updatedConversation);

        // Sorting must come before refreshSeenTimes, which scans messages from the end.
        InboxUtils.sortMessages(oldConversation.getMessages());

        refreshSeenTimes(oldConversation);

        if (localStore != null) {
            localStore.save(oldConversation);
        }

        requestProfileUpdateAsync(oldConversation.getId(), false);
    }

    /**
     * The userId and otherUserId arguments only end up in the success event posted by markLeft.
     */
    private void leaveConversationLocally(InboxConversation conversation, int userId,
                                          int otherUserId) throws Exception {
        markLeft(conversation, userId, otherUserId);
    }

    private void onLeaveError(InboxConversation conversation, int userId,
                              int otherUserId, Throwable error) throws Exception {
        broadcastLeaveFailed(conversation.getId(), userId, otherUserId);
    }

    /**
     * Uploads the audio file on io, then passes the upload's result string to onAudioUploaded,
     * which broadcasts the message on "successful".
     */
    private void uploadAudioMessage(final int id, final InboxMessage message, final boolean isSystemMessage) {
        if (contextRef.get() == null || userId <= 0) {
            EventBus.getDefault().post(new InboxNullEvent());
            return;
        }

        Single.fromCallable(() -> buildAudioUploadPath(id, message))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .as(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                .subscribe(
                        result -> onAudioUploaded(id, isSystemMessage, message, result),
                        error -> {
                            InboxUploadAudioEvent uploadedEvent = new InboxUploadAudioEvent();
                            uploadedEvent.setStatus("failed");
                            uploadedEvent.setConversationId(id);
                            uploadedEvent.setInboxMessage(message);
                            EventBus.getDefault().post(uploadedEvent);
                        });

    }

    /**
     * The shared listener field sends the three push event types back into this manager. The
     * stored userId is passed in, so init sets it before this call.
     */
    private void connectPusher() {
        pusherClient = PusherClient.create(contextRef.get(), credentials, userId, listener);

        pusherClient.connect();
    }

    private void onLeaveSuccess(InboxConversation conversation) throws Exception {
        markLeft(conversation, 0, 0);
    }

    /**
     * Uses the current user's unread count; nothing is sent when it is zero or below, and network
     * errors are dropped.
     */
    private void markConversationViewed(InboxConversation conversation) throws Exception {
        int unreadViewCount = conversation.getUnreadCount(getCurrentUser(conversation));

        if (unreadViewCount > 0) {
            UpdateConversationViewedCount post = new UpdateConversationViewedCount(accessToken, userId, deviceToken, locale, appVersion);
            post.setNewViewedCount(String.valueOf(unreadViewCount));

            connector.getApi().updateConversationViewedCount(conversation.getId(), post.toParams())
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation())
                    .as(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                    .subscribe(() -> updateSeenTimes(conversation),
                            error -> {
                                // no-op
                            });
        }
    }

    /**
     * Resizes and uploads the photo on io, then passes the upload's result string to
     * onPhotoUploaded.
     */
    private void uploadPhotoMessage(final int id, final InboxMessage message, final boolean isSystemMessage) {
        if (contextRef.get() == null || userId <= 0) {
            EventBus.getDefault().post(new InboxNullEvent());
            return;
        }

        Single.fromCallable(() -> buildPhotoUploadPath(message, id))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .as(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                .subscribe(
                        result -> onPhotoUploaded(id, isSystemMessage, message, result),
                        error -> {
                            InboxUploadPhotosEvent uploadedEvent = new InboxUploadPhotosEvent();
                            uploadedEvent.setStatus("failed");
                            uploadedEvent.setConversationId(id);
                            uploadedEvent.setInboxMessage(message);
                            EventBus.getDefault().post(uploadedEvent);
                        });
    }

    /**
     * Uploads the video and its thumbnail on io, then passes the upload's result string to
     * onVideoUploaded.
     */
    private void uploadVideoMessage(final int id, final InboxMessage message, final boolean isSystemMessage) {
        if (contextRef.get() == null || userId <= 0) {
            EventBus.getDefault().post(new InboxNullEvent());
            return;
        }

        Single.fromCallable(() -> buildVideoUploadPath(id, message))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .as(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                .subscribe(
                        result -> onVideoUploaded(id, isSystemMessage, message, result),
                        error -> {
                            InboxUploadVideoEvent uploadedEvent = new InboxUploadVideoEvent();
                            uploadedEvent.setStatus("failed");
                            uploadedEvent.setConversationId(id);
                            uploadedEvent.setInboxMessage(message);
                            EventBus.getDefault().post(uploadedEvent);
                        });
    }

    /**
     * Adds unknown conversations and merges known ones in place. It returns the ones added or
     * changed so they can be saved. While the in-memory list is still null it does nothing and
     * returns an empty list.
     */
    private ArrayList<InboxConversation> mergeConversations(ArrayList<InboxConversation> newConversations) {
        final ArrayList<InboxConversation> updated = new ArrayList<>();

        if (newConversations != null && conversations != null) {
            for (InboxConversation conversation : newConversations) {
                // Membership uses equals, while the merge loop below matches by id. A known
                // conversation whose incoming copy has null messages is neither merged nor
                // returned.
                if (!conversations.contains(conversation)) {
                    conversations.add(conversation);
                    InboxUtils.sortMessages(conversation.getMessages());

                    updated.add(conversation);
                } else {
                    for (InboxConversation oldConversation : conversations) {
                        if (oldConversation.getId() == conversation.getId() && conversation.getMessages() != null) {
                            copyConversationFields(oldConversation, conversation);

                            InboxUtils.sortMessages(oldConversation.getMessages());

                            updated.add(oldConversation);
                            break;
                        }
                    }
                }
            }
        }

        return updated;
    }

    private void onLeaveFailed(int conversationId, Throwable throwable) throws Exception {
        broadcastLeaveFailed(conversationId, 0, 0);
    }

    /**
     * A result of "successful" sends the broadcast and reports success, and "error" reports
     * failure. Any other result string posts nothing.
     */
    private void onAudioUploaded(int id, boolean isSystemMessage, InboxMessage message, String result) throws Exception {
        if (result.equalsIgnoreCase("successful")) {
            sendMediaMessage(id, isSystemMessage, message);

            InboxUploadAudioEvent uploadedEvent = new InboxUploadAudioEvent();
            uploadedEvent.setStatus("success");
            uploadedEvent.setConversationId(id);
            uploadedEvent.setInboxMessage(message);
            EventBus.getDefault().post(uploadedEvent);
        } else if (result.equalsIgnoreCase("error")) {
            InboxUploadAudioEvent uploadedEvent = new InboxUploadAudioEvent();
            uploadedEvent.setStatus("failed");
            uploadedEvent.setConversationId(id);
            uploadedEvent.setInboxMessage(message);
            EventBus.getDefault().post(uploadedEvent);
        }
    }

    /**
     * Called after a media upload to ask the server to broadcast the message to the conversation's
     * other participants, starting with retry counter 0.
     */
    private void broadcastConversationMessage(int id, InboxMessage message, boolean isSystemMessage)
            throws Exception {

        final InboxConversation updated = findConversation(id);

        final ArrayList<Integer> userIds = InboxUtils.getOtherUserIds(updated, userId);

        broadcastNewMessage(id, userIds, message, isSystemMessage, 0);
    }

    /**
     * The remote folder is conversation_<id>/user_<userId>; conversation 42 and user 7, for
     * example, give conversation_42/user_7. FileUploader's result string is returned as is.
     */
    private String buildAudioUploadPath(int id, InboxMessage message) throws Exception {
        String path = "conversation_" + id + "/user_" + userId;

        String localAudioPath = message.getAudioPath();

        String audioName = message.getAttachedAudio().getName();

        return FileUploader.uploadAudio(credentials.getStorageBucket(), localAudioPath, audioName, path,
                CryptoUtils.decrypt(credentials.getEncryptedStorageSecret(), credentials.getEncryptKey()));
    }

    /**
     * Sets the current user's seen time to now in the class's timestamp pattern. Only the first
     * matching entry changes, and nothing is added when there is none.
     */
    private void updateSeenTimes(InboxConversation conversation) throws Exception {
        ArrayList<InboxSeenTime> seenTimes = conversation.getSeenTimestamp();

        if (seenTimes != null) {
            for (int i = 0; i < seenTimes.size(); i++) {
                if (seenTimes.get(i).getUserId() == userId) {
                    String seenAt = DateFormatter.format(DateFormatter.now(), "yyyy-MM-dd'T'HH:mm:ssZZZZZ");
                    seenTimes.get(i).setSeenAt(seenAt);
                    break;
                }
            }
        }
    }

    /**
     * Resizes the photo with a limit of 800 when a Context is available. If resizing is skipped or
     * returns null, the original path is uploaded instead.
     */
    private String buildPhotoUploadPath(InboxMessage message, int id) throws Exception {
        String localResizedPath = null;

        if (contextRef.get() != null) {
            localResizedPath = FileChecker.resizeImage(contextRef.get(),
                    message.getPhotoPath(), 800);
        }

        String uploadedServerPath = FileUploader.uploadPhoto(credentials.getStorageBucket(),
                localResizedPath != null ? localResizedPath : message.getPhotoPath(),
                message.getAttachedPhoto().getName(), "conversation_" + id + "/user_" + userId,
                CryptoUtils.decrypt(credentials.getEncryptedStorageSecret(),
                        credentials.getEncryptKey()));

        return uploadedServerPath;
    }

    private void removeConversationLocally(int conversationId) throws Exception {
        removeConversation(conversationId);
    }

    private void onPhotoUploaded(int id, boolean isSystemMessage, InboxMessage message,
                                 String result) throws Exception {
        if (result.equalsIgnoreCase("successful")) {
            sendMediaMessage(id, isSystemMessage, message);

            InboxUploadPhotosEvent uploadedEvent = new InboxUploadPhotosEvent();
            uploadedEvent.setStatus("success");
            uploadedEvent.setConversationId(id);
            uploadedEvent.setInboxMessage(message);
            EventBus.getDefault().post(uploadedEvent);
        } else if (result.equalsIgnoreCase("error")) {
            InboxUploadPhotosEvent uploadedEvent = new InboxUploadPhotosEvent();
            uploadedEvent.setStatus("failed");
            uploadedEvent.setConversationId(id);
            uploadedEvent.setInboxMessage(message);
            EventBus.getDefault().post(uploadedEvent);
        }
    }

    /**
     * Uses the id of the last message as the cutoff; messages with ids 10, 11 and 12, for example,
     * send 12. An empty conversation is only removed locally, and an unknown one is left alone.
     */
    private void deleteMessagesFromServer(int conversationId) throws Exception {
        InboxConversation conversation = findConversation(conversationId);

        if (conversation != null) {
            if (conversation.getMessages().size() > 0) {
                // Messages are kept sorted by id, so the last element is the newest one.
                long messageId = conversation.getMessages().get(conversation.getMessages().size() - 1).getId();

                DeleteMessages post = new DeleteMessages(accessToken, userId, deviceToken, locale, appVersion);
                post.setLastDeletedMessageId(String.valueOf(messageId));

                connector.getApi().deleteMessages(conversationId, post.toParams())
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.computation())
                        .as(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                        .subscribe(
                                () -> removeConversationLocally(conversationId),
                                error -> {
                                    InboxDeleteConversationEvent event = new InboxDeleteConversationEvent();
                                    event.setStatus("failed");
                                    event.setConversationId(conversationId);
                                    event.setThrowable(error);

                                    EventBus.getDefault().post(event);

                                }
                        );
            } else {
                removeConversation(conversationId);
            }
        }
    }

    /**
     * Uploads a thumbnail named <name>.jpg first, then the video as <name>.mp4 into the same
     * folder. Only the video upload's result is returned.
     */
    private String buildVideoUploadPath(int id, InboxMessage message) throws Exception {
        String uploadedServerPath;

        String path = "conversation_" + id + "/user_" + userId;

        String localVideoPath = message.getVideoPath();

        String originalVideoName = message.getAttachedVideo().getName();

        Bitmap previewBitmap = ThumbnailUtils.createVideoThumbnail(localVideoPath, MediaStore.Video.Thumbnails.MINI_KIND);

        FileUploader.uploadImage(credentials.getStorageBucket(), previewBitmap, originalVideoName + ".jpg", path,
                CryptoUtils.decrypt(credentials.getEncryptedStorageSecret(), credentials.getEncryptKey()));

        uploadedServerPath = FileUploader.uploadVideo(
                contextRef.get(),
                credentials.getStorageBucket(),
                localVideoPath,
                originalVideoName + ".mp4",
                path,
                CryptoUtils.decrypt(credentials.getEncryptedStorageSecret(), credentials.getEncryptKey())
        );
        return uploadedServerPath;
    }

    /**
     * If the conversation is unknown, removing null leaves the list unchanged, but the cache
     * delete and the success event still run, the event with a null conversation.
     */
    private void removeConversationFromList(int conversationId) throws Exception {
        final InboxConversation conversation = findConversation(conversationId);

        getConversations().remove(conversation);

        updateUnreadCount();

        if (localStore != null) {
            localStore.delete(conversationId);
        }

        InboxDeleteConversationEvent event = new InboxDeleteConversationEvent();
        event.setStatus("success");
        event.setConversationId(conversationId);
        event.setConversation(conversation);
        EventBus.getDefault().post(event);
    }

    /**
     * Lowers the count by one, matching the isUnread check made before the request, then marks the
     * stored copy read with zero new messages.
     */
    private void onReadStatusUpdated(InboxConversation conversation) throws Exception {
        unreadCount--;

        int conversationId = conversation.getId();

        InboxConversation conv = findConversation(conversationId);

        if (conv != null) {
            conv.setStatus("read");
            conv.setNewMessagesCount(0);

            if (localStore != null) {
                localStore.save(conv);
            }
        }

        EventBus.getDefault().post(new InboxUnreadMessagesCountChangedEvent());

        InboxUpdateConversationStatusEvent event = new InboxUpdateConversationStatusEvent();
        event.setStatus("success");
        event.setConversationId(conversationId);

        EventBus.getDefault().post(event);
    }

    private void onVideoUploaded(int id, boolean isSystemMessage, InboxMessage message, String result) throws Exception {
        if (result.equalsIgnoreCase("successful")) {
            sendMediaMessage(id, isSystemMessage, message);

            InboxUploadVideoEvent uploadedEvent = new InboxUploadVideoEvent();
            uploadedEvent.setStatus("success");
            uploadedEvent.setConversationId(id);
            uploadedEvent.setInboxMessage(message);
            EventBus.getDefault().post(uploadedEvent);
        } else if (result.equalsIgnoreCase("error")) {
            InboxUploadVideoEvent uploadedEvent = new InboxUploadVideoEvent();
            uploadedEvent.setStatus("failed");
            uploadedEvent.setConversationId(id);
            uploadedEvent.setInboxMessage(message);
            EventBus.getDefault().post(uploadedEvent);
        }
    }

    /**
     * Removes the message from whichever conversation findConversation returns, then posts success
     * with the original message object.
     */
    private void removeMessageLocally(int conversationId, InboxMessage message) throws Exception {
        deleteMessage(findConversation(conversationId), message.getId());

        InboxDeleteMessageEvent event = new InboxDeleteMessageEvent();
        event.setStatus("success");
        event.setConversationId(conversationId);
        event.setInboxMessage(message);

        EventBus.getDefault().post(event);
    }

    /**
     * Handles a conversation fetched for an id that was unknown or pending. A new one goes to the
     * front and its deferred message event follows from updateConversationProfiles. A known one is
     * merged, leaves the pending list and gets its message event here.
     */
    private void onNewConversation(int conversationId, boolean isSilent, InboxConversation conversation) throws Exception {
        if (conversation != null) {

            InboxUtils.sortMessages(conversation.getMessages());

            InboxConversation oldConversation = findConversation(conversationId);

            if (oldConversation == null || oldConversation.getId() == 0) {
                // Inserted at index 0, but the sort below sets the final position.
                getConversations().add(0, conversation);

                requestProfileUpdateAsync(conversation.getId(), isSilent);

                if (InboxUtils.isUnread(conversation)) {
                    unreadCount++;
                    EventBus.getDefault().post(new InboxUnreadMessagesCountChangedEvent());
                }

                if (localStore != null) {
                    localStore.save(conversation);
                }

            } else {
                boolean wasUnread = InboxUtils.isUnread(oldConversation);

                copyConversationFields(oldConversation, conversation);

                InboxUtils.sortMessages(oldConversation.getMessages());

                // Counts only a change from not unread to unread, judged by the old copy before
                // the merge and the fetched copy after it.
                if (!wasUnread && InboxUtils.isUnread(conversation)) {
                    unreadCount++;

                    EventBus.getDefault().post(new InboxUnreadMessagesCountChangedEvent());
                }

                if (localStore != null) {
                    localStore.save(oldConversation);
                }

                // Removed before notifyMessageCreated so that the event is not suppressed.
                pendingConversationIds.remove((Integer) oldConversation.getId());

                notifyMessageCreated(conversationId, isSilent);
            }

            InboxUtils.sortConversations(getConversations());
            InboxBaseEvent event = new NewConversationEvent(conversationId);
            event.setStatus("success");

            EventBus.getDefault().post(event);
        }
    }

    /**
     * The cursor is the last-message time of the last conversation in the list that has one. If it
     * is missing on both this and the previous call, or equals the previous cursor, the request is
     * refused so that paging ends.
     */
    private GetAllOlderConversations buildAllOlderConversationsRequest() throws Exception {
        GetAllOlderConversations post = new GetAllOlderConversations(accessToken, userId,
                deviceToken, locale, appVersion);

        // With an empty list no cursor is set and the stored cursor is left unchanged.
        if (!CollectionUtils.isEmpty(getConversations())) {
            final InboxConversation conversationWithBody = findLastConversationWithBody(getConversations());
            String lastCreatedAt = conversationWithBody != null ? conversationWithBody.getLastMessageCreatedAt() : null;

            // the same cursor as the previous request would page endlessly
            if ((lastCreatedAt == null && lastMessageCreatedAt == null) ||
                    (lastCreatedAt != null && lastCreatedAt.equalsIgnoreCase(lastMessageCreatedAt))) {
                // The stuck cursor and the request parameters are posted for exception recording
                // before the request is refused.
                InboxRecordExceptionEvent event = new InboxRecordExceptionEvent();
                event.setException(
                        new Exception(
                                "Inbox GetAllOlderConversations failed with request: " +
                                        post.toParams().toString() + ", conversationId: " +
                                        (conversationWithBody != null ? conversationWithBody.getId() : null) +
                                        ", lastMessageCreatedAt: " + lastCreatedAt
                        )
                );
                EventBus.getDefault().post(event);

                // The throw ends the Flowable, so loadAllOlderConversations posts its failed
                // event.
                throw new IllegalStateException();
            }
            post.setLastMessageCreatedAt(lastCreatedAt);

            // Remembered so the next call can tell whether paging has moved.
            lastMessageCreatedAt = lastCreatedAt;
        }

        return post;
    }

    /**
     * Retries fetchConversation while the counter is below 3, then reports failure. The id stays
     * in pendingConversationIds after the final failure.
     */
    private void onNewConversationFailed(int i, int conversationId, boolean isSilent, Throwable throwable) throws Exception {
        if (i < 3) {
            fetchConversation(conversationId, isSilent, i+1);
        } else {
            InboxBaseEvent event = new NewConversationEvent(conversationId);
            event.setStatus("failed");

            EventBus.getDefault().post(event);
        }
    }

    private Publisher<ArrayList<InboxConversation>> fetchAllOlderConversations(GetAllOlderConversations post) throws Exception {
        return connector.getApi().getAllOlderConversations(post.toParams());
    }

    /**
     * Runs after a successful broadcast. Only broadcasts flagged isSilent (direct and media sends)
     * refetch the conversation, once per id while it is pending.
     */
    private void maybeFetchConversation(boolean isSilent, int conversationId, InboxMessage message) throws Exception {
        if (!isSilent) {
            return;
        }

        if (pendingConversationIds.contains(conversationId)) {
            return;
        }

        pendingConversationIds.add((Integer) conversationId);

        fetchConversation(message.getConversationId(), false, 0);
    }

    /**
     * A zero in any argument means that value was not known to the caller.
     */
    private void broadcastLeaveFailed(int conversationId, int userId, int otherUserId) {
        InboxLeaveConversationEvent event = new InboxLeaveConversationEvent();
        event.setStatus("failed");
        event.setUserId(userId);
        event.setInboxUserId(otherUserId);
        event.setConversationId(conversationId);

        EventBus.getDefault().post(event);
    }

    /**
     * The conversation stays in the list with status "left" and is saved. The unread count drops
     * by one if it was unread.
     */
    private void markLeft(InboxConversation conversation, int userId, int otherUserId) {
        if (InboxUtils.isUnread(conversation)) {
            unreadCount--;

            EventBus.getDefault().post(new InboxUnreadMessagesCountChangedEvent());
        }

        conversation.setStatus("left");
        if (localStore != null) {
            localStore.save(conversation);
        }

        InboxLeaveConversationEvent event = new InboxLeaveConversationEvent();
        event.setStatus("success");
        event.setUserId(userId);
        event.setInboxUserId(otherUserId);
        event.setConversationId(conversation.getId());

        EventBus.getDefault().post(event);
    }

    /**
     * An empty page posts failed, which ends the paging. A page that changed nothing posts no
     * event and does not request another page.
     */
    private void onAllOlderConversations(ArrayList conversations) throws Exception {
        if (!CollectionUtils.isEmpty(conversations)) {
            final ArrayList<InboxConversation> updated = mergeConversations(conversations);

            InboxUtils.sortConversations(getConversations());

            // Profiles are requested only for the conversations that changed.
            requestProfileUpdates(updated);

            if (!CollectionUtils.isEmpty(updated)) {
                if (localStore != null) {
                    localStore.saveAll(updated);
                }

                updateUnreadCount();

                // Requests the next page. buildAllOlderConversationsRequest stops the chain when
                // the cursor stops moving.
                loadAllOlderConversations();

                InboxBaseEvent event = new InboxGetAllOlderConversationsEvent();
                event.setStatus("success");

                EventBus.getDefault().post(event);
            }

        } else {
            InboxBaseEvent event = new InboxGetAllOlderConversationsEvent();
            event.setStatus("failed");

            EventBus.getDefault().post(event);
        }
    }

    /**
     * Retries the broadcast while the counter is below 3, for at most four attempts in all; after
     * that the error is dropped.
     */
    private void retryBroadcast(int i, int conversationId, ArrayList<Integer> userIds,
                                InboxMessage message, final boolean isSilent,
                                Throwable throwable) throws Exception {
        if (i < 3) {
            broadcastNewMessage(conversationId, userIds, message, isSilent, i+1);
        }
    }

    /**
     * Reads the error body once as JSON. Any failure, including a body that is not a JSON object,
     * leaves both fields empty.
     */
    private static ErrorBody parseErrorBody(ResponseBody body) {
        ErrorBody errorBody = new ErrorBody();
        try {
            JsonObject error = JsonParser.parseString(body.string()).getAsJsonObject();

            if (error != null && error.has("error_type")) {
                errorBody.errorType = error.get("error_type").getAsString();
            }

            if (error != null && error.has("error")) {
                errorBody.error = error.get("error").getAsString();
            }

        } catch (Throwable t) {
            t.printStackTrace();
        }

        return errorBody;
    }

    /**
     * Applies an incoming message that has a sender. A message for an unknown conversation
     * triggers a single fetch through the pending list and is not stored here; it is expected to
     * arrive again with the fetched conversation.
     */
    private void handleMessageWithConversation(InboxMessage message,
                                               InboxConversation conversation) {
        if (contextRef.get() == null || userId <= 0) {
            EventBus.getDefault().post(new InboxNullEvent());
            return;
        }
        if (conversation != null) {
            // True when someone other than the current user sent the message.
            boolean isNew = message.getUser().getInboxUserId() != userId;

            if (isNew) {
                // The sender's seen time moves to the message's creation time. If the list exists
                // but has no entry for the sender, it is left unchanged.
                ArrayList<InboxSeenTime> seenTimes = conversation.getSeenTimestamp();
                if (seenTimes != null) {
                    for (int i = 0; i < seenTimes.size(); i++) {
                        if (seenTimes.get(i).getUserId() == message.getUser().getInboxUserId()) {
                            seenTimes.get(i).setSeenAt(message.getCreatedAt());
                            break;
                        }
                    }
                } else {
                    seenTimes = new ArrayList<>();

                    InboxSeenTime seenTime = new InboxSeenTime();
                    seenTime.setUserId(message.getUser().getInboxUserId());
                    seenTime.setSeenAt(message.getCreatedAt());

                    seenTimes.add(seenTime);
                }

                conversation.setSeenTimestamp(seenTimes);

                refreshSeenTimes(conversation);

                conversation.setLastMessageCreatedAt(message.getCreatedAt());
            }

            // A result of -1 means the message was already present, so the counts below do not
            // change for duplicates.
            int messageIndex = insertMessage(conversation, message);

            if (messageIndex != -1) {
                conversation.setNewMessagesCount(conversation.getNewMessagesCount() + 1);
                // The unread count grows only when the conversation changes state, not for every
                // new message.
                if (isNew && !InboxUtils.isUnread(conversation)) {
                    conversation.setStatus("unread");

                    unreadCount++;

                    EventBus.getDefault().post(new InboxUnreadMessagesCountChangedEvent());
                }
            }

            if (localStore != null) {
                localStore.save(conversation);
            }

            InboxUtils.sortConversations(getConversations());
            // The event is suppressed while this conversation id is pending.
            notifyMessageCreated(message.getConversationId(), false);
        } else {
            int id = message.getConversationId();
            if (pendingConversationIds.contains(id)) {
                return;
            }
            pendingConversationIds.add((Integer) id);
            fetchConversation(message.getConversationId(), false, 0);

        }
    }

    /**
     * Runs the broadcast on io after a successful media upload.
     */
    private void sendMediaMessage(final int id, final boolean isSystemMessage, final InboxMessage message) {
        Completable.fromAction(() -> broadcastConversationMessage(id, message, isSystemMessage))
                .subscribeOn(Schedulers.io())
                .as(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                .subscribe();
    }

    /**
     * Posts a request event with the conversation's distinct participant ids. Nothing is posted
     * when the conversation is unknown or has no users.
     */
    private void requestProfileUpdate(int id, boolean isSilent) throws Exception {
        ArrayList<Integer> userIds = getUserIdsForConversation(id);

        if (userIds != null && userIds.size() > 0) {
            InboxRequestUpdateUserProfileEvent event = new InboxRequestUpdateUserProfileEvent();
            event.setType(InboxRequestUpdateUserProfileEvent.Type.SINGLE_CONVERSATION);
            event.setConversationId(id);
            event.setSystemMessage(isSilent);
            event.setInboxUserIds(userIds);

            EventBus.getDefault().post(event);
        }
    }

    /**
     * Applies a message without a sender. It may rename the conversation, marks it unread unless
     * it is "left", and refetches the conversation after a leave notice.
     */
    private void handleSystemMessage(InboxMessage message, InboxConversation conversation) {
        if (conversation != null) {
            int index;

            // a rename notice carries the new name in quotes at its end
            if (message.getContent() != null && (index = message.getContent().lastIndexOf(" named the conversation: ")) > 0) {
                // For example, content 'X named the conversation: "Trip"' gives the tail ' named
                // the conversation: "Trip"', and cutting from after the first quote to one
                // character before the end leaves Trip. The check requires text before the phrase.
                String newName = message.getContent().substring(index);
                newName = newName.substring(newName.indexOf('"') + 1, newName.length() - 1);

                conversation.setName(newName);
            }

            conversation.setLastMessageCreatedAt(message.getCreatedAt());

            int messageIndex = insertMessage(conversation, message);

            // A message inserted at index 0, or one that was already present, does not raise the
            // new-message count.
            if (messageIndex > 0) {
                conversation.setNewMessagesCount(conversation.getNewMessagesCount() + 1);
            }

            // A conversation that is "left" never becomes unread from a system message.
            boolean isUnread = !"left".equalsIgnoreCase(conversation.getStatus()) &&
                    !InboxUtils.isUnread(conversation);

            if (isUnread) {
                conversation.setStatus("unread");

                unreadCount++;

                EventBus.getDefault().post(new InboxUnreadMessagesCountChangedEvent());
            }

            if (localStore != null) {
                localStore.save(conversation);
            }

            InboxUtils.sortConversations(getConversations());

            // A leave notice refetches the conversation, and applyConversationUpdate then merges
            // its participants and status.
            if (!TextUtils.isEmpty(message.getContent()) &&
                    message.getContent().toLowerCase().contains(
                            "JUST_LEFT_CONVERSATION".toLowerCase())) {
                fetchConversationForMessage(message, userId, 0);
            }

            // Posted as a system message unless the id is pending.
            notifyMessageCreated(message.getConversationId(), true);
        } else {
            final int id = message.getConversationId();
            if (pendingConversationIds.contains(id)) {
                // A fetch for this id is already running, so the message is dropped here.
                return;
            }
            pendingConversationIds.add((Integer) id);
            fetchConversation(message.getConversationId(), true, 0);
        }
    }

    /**
     * The conversation is added and counted only when it has messages; the success event carries
     * it in either case.
     */
    private void onConversationFetched(int id, InboxConversation conversation) throws Exception {
        ArrayList<InboxMessage> messages = conversation.getMessages();

        if (!CollectionUtils.isEmpty(messages)) {
            InboxUtils.sortMessages(conversation.getMessages());

            if (!getConversations().contains(conversation)) {
                getConversations().add(0, conversation);
            }

            requestProfileUpdateAsync(conversation.getId(), false);

            if (InboxUtils.isUnread(conversation)) {
                unreadCount++;

                EventBus.getDefault().post(new InboxUnreadMessagesCountChangedEvent());
            }

            if (localStore != null) {
                localStore.save(conversation);
            }

            InboxUtils.sortConversations(getConversations());
        }

        InboxGetConversationEvent event = new InboxGetConversationEvent();
        event.setStatus("success");
        event.setTargetInboxUserId(id);
        event.setInboxConversation(conversation);

        EventBus.getDefault().post(event);
    }

    /**
     * i counts attempts so that onNewConversationFailed can limit retries.
     */
    private void fetchConversation(final int id, final boolean isSilent, final int i) {
        if (contextRef.get() == null || userId <= 0) {
            EventBus.getDefault().post(new InboxNullEvent());
            return;
        }

        BaseRequest post = new BaseRequest(accessToken, userId, deviceToken, locale, appVersion);

        connector.getApi().getConversation(id, post.toParams())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .as(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                .subscribe(
                        conversation -> onNewConversation(id, isSilent, conversation),
                        error -> onNewConversationFailed(i, id, isSilent, error)
                );

    }

    /**
     * Adds the number of kept messages to the offset. Below 15, another page is requested using
     * the last message of the raw page as the cursor. For example, offset 0 with 9 kept messages
     * calls loadMoreMessages(id, 9, lastId), while 15 or more stops.
     */
    private boolean shouldLoadMore(int id, List<InboxMessage> messages, List<InboxMessage> paginatedMessages,
                                   int offset) {
        int currentCount = messages.size() + offset;

        InboxMessage lastMessage = paginatedMessages.get(paginatedMessages.size() - 1);

        long lastMessageId = lastMessage != null ? lastMessage.getId() : 0;

        if (currentCount < 15) {
            loadMoreMessages(id, currentCount, lastMessageId);

            return true;
        }

        return false;
    }

    /**
     * Posts one request event covering every given conversation id and the distinct participant
     * ids across them.
     */
    private void requestUserProfiles(final ArrayList conversations) throws Exception {
        ArrayList<Integer> conversationIds = extractConversationIds(conversations);
        ArrayList<Integer> userIds = extractUserIds(conversations);

        if (!CollectionUtils.isEmpty(conversationIds) && !CollectionUtils.isEmpty(userIds)) {
            InboxRequestUpdateUserProfileEvent event = new InboxRequestUpdateUserProfileEvent();
            event.setType(InboxRequestUpdateUserProfileEvent.Type.LIST_OF_CONVERSATIONS);
            event.setConversationIds(conversationIds);
            event.setInboxUserIds(userIds);

            EventBus.getDefault().post(event);
        }
    }

    /**
     * Unsubscribes from all channels before disconnecting; the client object itself is kept.
     */
    private void disconnectPusher() {
        if (pusherClient != null) {
            pusherClient.unsubscribeAll();
            pusherClient.disconnect();
        }
    }

    /**
     * Skipped for pending ids, whose event is posted later by updateConversationProfiles or
     * onNewConversation.
     */
    private void notifyMessageCreated(int id, boolean isSilent) {
        if (!pendingConversationIds.contains(id)) {
            InboxMessageCreatedEvent messageCreatedEvent = new InboxMessageCreatedEvent();
            messageCreatedEvent.setConversationId(id);
            messageCreatedEvent.setSystemMessage(isSilent);

            EventBus.getDefault().post(messageCreatedEvent);
        }
    }

    /**
     * Replaces the conversation's messages with the newest page and reports whether more pages
     * will be fetched. The success event is posted even when the conversation is unknown or the
     * page is empty.
     */
    private void onLatestMessages(int conversationId, GetMessagesResponse response) throws Exception {
        ArrayList<InboxMessage> messages = response.getMessages();

        InboxConversation conversation = findConversation(conversationId);

        boolean shouldLoadMore = false;

        if (conversation != null) {

            if (messages != null && messages.size() > 0) {
                // The existing messages are cleared only when the page has messages, so an empty
                // page keeps them.
                conversation.getMessages().clear();
                final List<InboxMessage> newMessages = convertMessages(messages);

                InboxUser currentUser = getCurrentUser(conversation);
                ArrayList<InboxUser> users = getUsers(conversation);

                for (InboxMessage message1 : newMessages) {
                    if (message1 != null) {
                        attachSender(currentUser, users, message1);

                        insertMessage(conversation, message1);
                    }
                }

                InboxUtils.sortMessages(conversation.getMessages());

                conversation.setSeenTimestamp(response.getSeenTimestamp());

                refreshSeenTimes(conversation);

                if (localStore != null) {
                    localStore.save(conversation);
                }

                // Receives the filtered list for counting and the raw page for the cursor.
                shouldLoadMore = shouldLoadMore(conversationId, newMessages, messages, 0);
            }
        }

        InboxGetLatestMessageEvent successEvent = new InboxGetLatestMessageEvent();
        successEvent.setStatus("success");
        successEvent.setStopLoadMore(!shouldLoadMore);
        successEvent.setConversationId(conversationId);

        EventBus.getDefault().post(successEvent);
    }

    /**
     * Filters a page of messages. For example, a flash message from user 5 seen by [5] is kept,
     * while one seen by [5, 8] is dropped.
     */
    private ArrayList<InboxMessage> convertMessages(List<InboxMessage> messages) {
        ArrayList<InboxMessage> result = new ArrayList<>();

        if (messages == null) {
            return result;
        }

        for (InboxMessage message : messages) {
            // flash messages already read by someone other than the sender are dropped
            if (message != null && message.getFlashDuration() > 0 && message.getUser() != null) {
                int senderId = message.getUser().getInboxUserId();

                if (message.getSeenByUserIds() != null) {
                    boolean readByOthers = false;
                    for (int readUser : message.getSeenByUserIds()) {
                        if (readUser != senderId) {
                            readByOthers = true;
                            break;
                        }
                    }

                    if (readByOthers) {
                        continue;
                    }
                }
            }

            result.add(message);
        }

        return result;
    }

    /**
     * Copies the server's id and conversation id onto the local message. The sender found in the
     * conversation, or a new user named displayName, is set on the server's copy.
     */
    private void onSendMessageResponse(InboxMessage message, String displayName, ArrayList<Integer> userIds,
                                       Response<InboxMessage> response) throws Exception {
        InboxMessage serverMessage = response.body();

        if (response.isSuccessful() && serverMessage != null) {
            message.setId(serverMessage.getId());
            message.setConversationId(serverMessage.getConversationId());

            int id = serverMessage.getConversationId();

            InboxConversation conversation = findConversation(id);

            InboxUser user = getCurrentUser(conversation);
            if (user == null) {
                user = new InboxUser();
                user.setName(displayName);
            }

            serverMessage.setUser(user);

            // Media messages are uploaded first, and the upload callback broadcasts with
            // isSystemMessage true. That makes maybeFetchConversation refetch the conversation
            // after the broadcast.
            if (!TextUtils.isEmpty(message.getPhotoPath())) {
                uploadPhotoMessage(id, message, true);
            } else if (!TextUtils.isEmpty(message.getVideoPath())) {
                uploadVideoMessage(id, message, true);
            } else if (!TextUtils.isEmpty(message.getAudioPath())) {
                uploadAudioMessage(id, message, true);
            } else {
                broadcastNewMessage(id, userIds, serverMessage, true, 0);
            }

            // The conversation may not be known locally yet, for example on a first direct
            // message.
            if (conversation != null) {
                conversation.setLastMessageCreatedAt(serverMessage.getCreatedAt());
                if (localStore != null) {
                    localStore.save(conversation);
                }
            }

            InboxSendMessageEvent event = new InboxSendMessageEvent();
            event.setDirectMessage(true);
            event.setStatus("success");
            event.setConversationId(id);

            EventBus.getDefault().post(event);
        } else if (response.errorBody() != null) {
            ErrorBody errorBody = parseErrorBody(response.errorBody());

            InboxSendMessageEvent event = new InboxSendMessageEvent();
            event.setStatus("failed");
            event.setDirectMessage(true);
            event.setThrowable(new Throwable(errorBody.error));
            event.setErrorType(errorBody.errorType);

            EventBus.getDefault().post(event);
        }
    }

    /**
     * Asks the server to push the message to the other participants, sending the BaseRequest as
     * the body. On success it may refetch the conversation; on failure it retries through
     * retryBroadcast.
     */
    private void broadcastNewMessage(int id, ArrayList<Integer> userIds, InboxMessage message,
                                     final boolean isSilent, final int i) {
        if (contextRef.get() == null || userId <= 0) {
            EventBus.getDefault().post(new InboxNullEvent());
            return;
        }

        if (message == null) {
            return;
        }

        BaseRequest post = new BaseRequest(accessToken, userId, deviceToken, locale, appVersion);

        connector.getApi().requestBroadcastNewMessage(message.getId(), post)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .as(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                .subscribe(
                        () -> {
                            maybeFetchConversation(isSilent, id, message);
                        },
                        error -> {
                            retryBroadcast(i, id, userIds, message, isSilent, error);
                        }
                );
    }

    private void requestProfileUpdateAsync(int id, boolean isSilent) {
        Completable.fromAction(() -> requestProfileUpdate(id, isSilent))
                .subscribeOn(Schedulers.io())
                .as(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                .subscribe();
    }

    /**
     * Removes the first message with this id while holding the conversation's lock, then saves the
     * conversation. A missing id or a null conversation changes nothing.
     */
    private void deleteMessage(InboxConversation conversation, long messageId) {
        if (conversation != null) {
            synchronized (conversation) {
                for (int i = 0; i < conversation.getMessages().size(); i++) {

                    if (conversation.getMessages().get(i).getId() != messageId) {
                        continue;
                    }

                    conversation.getMessages().remove(i);

                    if (localStore != null) {
                        localStore.save(conversation);
                    }

                    break;
                }
            }
        }
    }

    /**
     * Skips the io hop entirely when the list is null or empty.
     */
    private void requestProfileUpdates(final ArrayList conversations) {
        if (CollectionUtils.isEmpty(conversations)) {
            return;
        }

        Completable.fromAction(() -> requestUserProfiles(conversations))
                .subscribeOn(Schedulers.io())
                .as(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                .subscribe();
    }

    /**
     * Conversation ids in list order, duplicates included.
     */
    private ArrayList<Integer> extractConversationIds(ArrayList<InboxConversation> conversations) {
        ArrayList<Integer> result = new ArrayList<>();

        for (int i = 0; i < conversations.size(); i++) {
            result.add(conversations.get(i).getId());
        }

        return result;
    }

    /**
     * Merges an older page into the existing messages without clearing them. The event carries the
     * filtered messages, or null when nothing was merged.
     */
    private void onMoreMessages(int id, int offset, GetMessagesResponse response) throws Exception {
        ArrayList<InboxMessage> messages = response.getMessages();

        ArrayList<InboxMessage> newMessages = null;
        boolean shouldLoadMore = false;

        InboxConversation conversation = findConversation(id);

        // A conversation with id zero counts as unknown here.
        if (conversation != null && conversation.getId() != 0) {

            if (messages != null && messages.size() > 0) {
                newMessages = convertMessages(messages);

                InboxUser currentUser = getCurrentUser(conversation);
                ArrayList<InboxUser> users = getUsers(conversation);

                for (InboxMessage message1 : newMessages) {
                    if (message1 != null) {
                        attachSender(currentUser, users, message1);

                        insertMessage(conversation, message1);
                    }
                }

                InboxUtils.sortMessages(conversation.getMessages());

                conversation.setSeenTimestamp(response.getSeenTimestamp());

                refreshSeenTimes(conversation);

                if (localStore != null) {
                    localStore.save(conversation);
                }

                shouldLoadMore = shouldLoadMore(id, newMessages, messages, offset);
            }
        }

        InboxGetMoreMessageEvent successEvent = new InboxGetMoreMessageEvent();
        successEvent.setStatus("success");
        successEvent.setMessages(newMessages);
        successEvent.setStopLoadMore(!shouldLoadMore);
        successEvent.setConversationId(id);

        EventBus.getDefault().post(successEvent);
    }

    /**
     * Handles the send response for an existing conversation. Only the presence of a body is
     * checked, not the HTTP status.
     */
    private void onConversationMessageSent(InboxMessage message, InboxConversation conversation,
                                           Response<InboxMessage> response) throws Exception {
        if (response.body() != null) {

            InboxMessage serverMessage = response.body();

            // The server's id, time and status replace the local values on the caller's message
            // object.
            message.setId(serverMessage.getId());
            message.setCreatedAt(serverMessage.getCreatedAt());
            message.setStatus(serverMessage.getStatus());

            if (!TextUtils.isEmpty(message.getPhotoPath())) {
                uploadPhotoMessage(conversation.getId(), message, false);
            } else if (!TextUtils.isEmpty(message.getVideoPath())) {
                uploadVideoMessage(conversation.getId(), message, false);
            } else if (!TextUtils.isEmpty(message.getAudioPath())) {
                uploadAudioMessage(conversation.getId(), message, false);
            } else {
                ArrayList<Integer> userIds = InboxUtils.getOtherUserIds(conversation, userId);

                broadcastNewMessage(conversation.getId(), userIds, message, false, 0);
            }

            conversation.setLastMessageCreatedAt(serverMessage.getCreatedAt());

            if (localStore != null) {
                localStore.save(conversation);
            }

            InboxUtils.sortConversations(getConversations());

            notifyMessageCreated(conversation.getId(), false);

            InboxSendMessageEvent event = new InboxSendMessageEvent();
            event.setStatus("success");
            event.setConversationId(conversation.getId());

            EventBus.getDefault().post(event);
        } else if (response.errorBody() != null) {
            // The local copy is removed by the id it had before sending, since the server assigned
            // none.
            deleteMessage(conversation, message.getId());

            ErrorBody errorBody = parseErrorBody(response.errorBody());

            InboxSendMessageEvent event = new InboxSendMessageEvent();
            event.setStatus("failed");
            event.setConversationId(conversation.getId());
            event.setThrowable(new Throwable(errorBody.error));
            event.setErrorType(errorBody.errorType);

            EventBus.getDefault().post(event);
        }
    }

    /**
     * The cursor is the id of the last message in the first conversation of the list; if it ends
     * with id 512, for example, the latest id sent is "512". When that conversation has no
     * messages, no cursor is sent.
     */
    private GetNewConversations buildNewConversationsRequest() throws Exception {
        GetNewConversations post = new GetNewConversations(accessToken, userId, deviceToken, locale, appVersion);

        if (getConversations().get(0).getMessages() != null && getConversations().get(0).getMessages().size() > 0) {
            post.setLatestMessageId(String.valueOf(getConversations().get(0).getMessages()
                    .get(getConversations().get(0).getMessages().size() - 1).getId()));
        }

        return post;
    }

    private Publisher<ArrayList<InboxConversation>> fetchNewConversations(GetNewConversations post) throws Exception {
        return connector.getApi().getNewConversations(post.toParams());
    }

    /**
     * Keeps the same list object and replaces its contents; a null argument leaves memory
     * unchanged.
     */
    private void setConversations(List<InboxConversation> conversationList) {
        if (conversations == null) {
            conversations = new ArrayList<>();
        }

        if (conversationList != null) {
            conversations.clear();
            conversations.addAll(conversationList);
            InboxUtils.sortConversations(conversations);
        }
    }

    /**
     * The local status is set to "read" before the request. On failure it stays read locally while
     * the event reports failed.
     */
    private void markConversationRead(InboxConversation conversation) throws Exception {
        conversation.setStatus("read");

        UpdateConversationStatus post = new UpdateConversationStatus(accessToken, userId, deviceToken, locale, appVersion);
        post.setStatus("read");

        connector.getApi().updateConversationStatus(post, conversation.getId(), post.toParams())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .as(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                .subscribe(
                        () -> onReadStatusUpdated(conversation),
                        error -> {
                            InboxUpdateConversationStatusEvent event = new InboxUpdateConversationStatusEvent();
                            event.setStatus("failed");
                            event.setConversationId(conversation.getId());
                            event.setThrowable(error);

                            EventBus.getDefault().post(event);
                        }
                );
    }

    /**
     * Posts no result event of its own; when something changed, only updateUnreadCount's count
     * event goes out.
     */
    private void onNewConversations(final ArrayList conversations) throws Exception {
        if (!CollectionUtils.isEmpty(conversations)) {
            final ArrayList<InboxConversation> updated = mergeConversations(conversations);

            InboxUtils.sortConversations(getConversations());

            // Profiles are requested for every returned conversation, not only the changed ones.
            requestProfileUpdates(conversations);

            if (!CollectionUtils.isEmpty(updated)) {
                if (localStore != null) {
                    localStore.saveAll(updated);
                }

                updateUnreadCount();
            }
        }
    }

    /**
     * Applies a push "seen" payload with conversation_id, user_id and seen_at to a known
     * conversation, then posts the seen event. Unknown conversations are ignored.
     */
    private void handleSeenEvent(String data) throws Exception {
        JsonObject post = JsonParser.parseString(data).getAsJsonObject();

        if (post == null) {
            return;
        }

        int id = post.get("conversation_id").getAsInt();
        // This local variable shadows the field; it holds the id of the user who saw the
        // conversation, taken from the payload.
        int userId = post.get("user_id").getAsInt();
        String seenAt = post.get("seen_at").getAsString();

        InboxConversation conversation = findConversation(id);

        if (conversation != null) {
            ArrayList<InboxSeenTime> seenTimes = conversation.getSeenTimestamp();
            if (seenTimes != null) {
                for (int i = 0; i < seenTimes.size(); i++) {
                    if (seenTimes.get(i).getUserId() == userId) {
                        seenTimes.get(i).setSeenAt(seenAt);
                        break;
                    }
                }
            } else {
                seenTimes = new ArrayList<>();

                InboxSeenTime seenTime = new InboxSeenTime();
                seenTime.setUserId(userId);
                seenTime.setSeenAt(seenAt);

                seenTimes.add(seenTime);
            }

            conversation.setSeenTimestamp(seenTimes);

            refreshSeenTimes(conversation);

            InboxConversationSeenEvent event = new InboxConversationSeenEvent();
            event.setConversationId(id);
            event.setUserId(userId);
            event.setSeenAt(seenAt);

            EventBus.getDefault().post(event);
        }
    }

    /**
     * Distinct participant ids across all given conversations, in the order they are first seen.
     */
    private ArrayList<Integer> extractUserIds(ArrayList<InboxConversation> conversations) {
        ArrayList<Integer> result = new ArrayList<>();

        InboxConversation conversation;
        for (int i = 0; i < conversations.size(); i++) {
            conversation = conversations.get(i);
            for (int ii = 0; ii < conversation.getUsers().size(); ii++) {
                if (!result.contains(conversation.getUsers().get(ii).getId())) {
                    result.add(conversation.getUsers().get(ii).getId());
                }
            }
        }

        return result;
    }

    /**
     * No cursor is sent when the list is empty or no conversation has a last-message time.
     */
    private GetOlderConversations buildOlderConversationsRequest() throws Exception {
        GetOlderConversations post = new GetOlderConversations(accessToken, userId, deviceToken, locale, appVersion);

        if (!CollectionUtils.isEmpty(getConversations())) {
            final InboxConversation conversationWithBody = findLastConversationWithBody(getConversations());
            if (conversationWithBody != null) {
                post.setLastMessageCreatedAt(conversationWithBody.getLastMessageCreatedAt());
            }
        }

        return post;
    }

    /**
     * Returns a blank conversation for unknown ids because an RxJava Single cannot emit null;
     * handleIncomingMessage turns id zero back into null.
     */
    private InboxConversation findOrCreateConversation(InboxMessage message) throws Exception {
        final InboxConversation conversation = findConversation(message.getConversationId());

        return conversation != null ? conversation : new InboxConversation();
    }

    /**
     * Parses the push payload on the callback thread and drops it when parsing yields null; the
     * lookup and handling run off that thread.
     */
    private void onNewMessageEvent(final String data) {
        final InboxMessage message = InboxUtils.parseMessage(data);

        if (message == null) {
            return;
        }

        Single.fromCallable(() -> findOrCreateConversation(message))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .as(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                .subscribe(conversation -> handleIncomingMessage(message, conversation));

    }

    /**
     * The arguments are used only on the first call; later calls return the existing instance
     * unchanged.
     */
    public static ConversationManager getInstance(Context context, boolean isProduction, String pusherAppKey,
                                           String amazonS3BucketAccessKey, String amazonS3Bucket,
                                           String amazonS3AccessSecret, String encryptKey,
                                           String encryptSalt, String encryptToken,
                                           String productionAuthenticationPassword, String productionAuthenticationUser,
                                           String stagingServerDomain) {
        if (instance == null) {
            instance = new ConversationManager(context, isProduction, pusherAppKey, amazonS3BucketAccessKey,
                    amazonS3Bucket, amazonS3AccessSecret, encryptKey,
                    encryptSalt, encryptToken,
                    productionAuthenticationPassword, productionAuthenticationUser,
                    stagingServerDomain);
        }

        return instance;
    }

    /**
     * Parses conversation_id and id on the callback thread, then deletes the message on io.
     */
    private void onMessageDeletedEvent(final String data) {
        JsonObject post = JsonParser.parseString(data).getAsJsonObject();

        if (post != null) {
            final int conversationId = post.get("conversation_id").getAsInt();
            final long messageId = post.get("id").getAsLong();

            Completable.fromAction(() -> deleteMessageFromPusher(conversationId, messageId))
                    .subscribeOn(Schedulers.io())
                    .subscribe();
        }
    }

    /**
     * Replaces a parsed sender with the matching user object (the current user or one of the
     * others) so that messages share the conversation's profile objects.
     */
    private void attachSender(InboxUser currentUser, ArrayList<InboxUser> users, InboxMessage message) {
        if (message.getUser() == null) {
            return;
        }

        if (currentUser != null && currentUser.getInboxUserId() == message.getUser().getInboxUserId()) {
            message.setUser(currentUser);
        } else if (users != null) {
            for (InboxUser user : users) {
                if (user.getInboxUserId() == message.getUser().getInboxUserId()) {
                    message.setUser(user);
                    break;
                }
            }
        }
    }

    /**
     * Scans from the end and returns the last conversation that has a non-empty last-message time,
     * or null.
     */
    private InboxConversation findLastConversationWithBody(ArrayList<InboxConversation> conversations) {
        InboxConversation conversationWithBody = null;

        for (int c = conversations.size() - 1; c >= 0; c--) {
            InboxConversation conversation = conversations.get(c);
            if (TextUtils.isEmpty(conversation.getLastMessageCreatedAt())) {
                continue;
            }

            conversationWithBody = conversation;
            break;
        }

        return conversationWithBody;
    }

    private Publisher<ArrayList<InboxConversation>> fetchOlderConversations(GetOlderConversations post) throws Exception {
        return connector.getApi().getOlderConversations(post.toParams());
    }

    /**
     * Messages without a user are handled as system messages. A blank conversation with id zero
     * stands for "not known locally".
     */
    private void handleIncomingMessage(InboxMessage message, InboxConversation conversation) throws Exception {
        if (conversation != null && conversation.getId() == 0) {
            conversation = null;
        }

        if (message.getUser() != null) {
            ArrayList<InboxUser> users = null;

            if (conversation != null) {
                users = conversation.getUsers();
            }

            if (users != null) {
                for (InboxUser user : users) {
                    // There is no break, so if several participants match, the last one wins.
                    if (user != null && user.getInboxUserId() == message.getUser().getInboxUserId()) {
                        message.setUser(user);
                    }
                }
            }

            handleMessageWithConversation(message, conversation);
        } else {
            handleSystemMessage(message, conversation);
        }
    }

    /**
     * The userId argument, not the field, is used both in the guard and in the request.
     */
    private void fetchConversationForMessage(InboxMessage message, int userId, int retryCount) {
        if (contextRef.get() == null || userId <= 0) {
            EventBus.getDefault().post(new InboxNullEvent());
            return;
        }

        BaseRequest post = new BaseRequest(accessToken, userId, deviceToken, locale, appVersion);

        connector.getApi().getConversation(message.getConversationId(), post.toParams())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .as(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                .subscribe(
                        conv -> applyConversationUpdate(conv),
                        error -> retryGetConversation(retryCount, message, userId, error)
                );
    }

    /**
     * Like onAllOlderConversations, but it fetches only one page and requests profiles for every
     * returned conversation.
     */
    private void onOlderConversations(ArrayList conversations) throws Exception {
        if (!CollectionUtils.isEmpty(conversations)) {
            final ArrayList<InboxConversation> updated = mergeConversations(conversations);

            InboxUtils.sortConversations(getConversations());

            requestProfileUpdates(conversations);

            if (!CollectionUtils.isEmpty(updated)) {
                if (localStore != null) {
                    localStore.saveAll(updated);
                }

                updateUnreadCount();

                InboxBaseEvent event = new InboxGetOlderConversationsEvent();
                event.setStatus("success");

                EventBus.getDefault().post(event);
            }

        } else {
            InboxBaseEvent event = new InboxGetOlderConversationsEvent();
            event.setStatus("failed");

            EventBus.getDefault().post(event);
        }
    }

    /**
     * Deletes the message locally only when the conversation is known; otherwise no event is
     * posted.
     */
    private void deleteMessageFromPusher(int conversationId, long messageId) throws Exception {
        final InboxConversation conversation = findConversation(conversationId);

        if (conversation != null) {
            deleteMessage(conversation, messageId);

            final InboxMessageDeletedEvent event = new InboxMessageDeletedEvent();
            event.setConversationId(conversation.getId());
            event.setMessageId(messageId);
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Overwrites the stored fields with the new copy's values, adds its messages without removing
     * existing ones, and merges users. The new copy's message list must not be null.
     */
    private void copyConversationFields(InboxConversation oldConversation, InboxConversation newConversation) {
        oldConversation.setName(newConversation.getName());
        oldConversation.setType(newConversation.getType());
        oldConversation.setStatus(newConversation.getStatus());
        oldConversation.setLastMessageCreatedAt(newConversation.getLastMessageCreatedAt());
        oldConversation.setSeenTimestamp(newConversation.getSeenTimestamp());
        oldConversation.setUpdatedAt(newConversation.getUpdatedAt());
        oldConversation.setMetadata(newConversation.getMetadata());
        oldConversation.setNewMessagesCount(newConversation.getNewMessagesCount());
        oldConversation.setCreatedAt(newConversation.getCreatedAt());

        for (InboxMessage message : newConversation.getMessages()) {
            if (message != null) {
                insertMessage(oldConversation, message);
            }
        }

        mergeUsers(oldConversation, oldConversation.getUsers(), newConversation.getUsers());
    }

    /**
     * Inserts the message in id order; returns its index, or -1 if it was already present.
     */
    private int insertMessage(InboxConversation conversation, InboxMessage message) {
        // Timestamps are compared as strings; with the fixed-width pattern used in this class, a
        // later time compares as greater.
        String messageUpdatedAt = message.getCreatedAt();
        String conversationUpdatedAt = conversation.getLastMessageCreatedAt();

        if (conversationUpdatedAt == null || conversationUpdatedAt.compareTo(messageUpdatedAt) < 0) {
            conversation.setLastMessageCreatedAt(message.getCreatedAt());
        }

        ArrayList<InboxMessage> existingMessages = conversation.getMessages();

        int size = existingMessages.size();

        if (size > 0) {
            // Scans from the end to find the slot right after the last message with a smaller id.
            for (int i = size - 1; i >= 0; i--) {
                InboxMessage oldMessage = existingMessages.get(i);

                if (oldMessage == null) {
                    continue;
                }

                // For a duplicate id, only a non-null sender is copied onto the stored message.
                if (oldMessage.getId() == message.getId()) {

                    if (message.getUser() != null) {
                        oldMessage.setUser(message.getUser());
                    }

                    return -1;
                }

                if (oldMessage.getId() < message.getId()) {

                    // A message without a user is inserted here directly. An own message goes on
                    // to the unsent-copy check, and other users' messages go to the else branch.
                    if (message.getUser() == null || message.getUser().getInboxUserId() == userId) {
                        if (message.getUser() == null || message.getUser().getInboxUserId() != userId) {
                            existingMessages.add(i + 1, message);

                            return i + 1;
                        }

                        // Id zero marks a message the client added before the server assigned it
                        // an id.
                        final boolean fromClient = oldMessage.getId() == 0;

                        if (!fromClient) {
                            existingMessages.add(i + 1, message);

                            return i + 1;
                        }

                        // an own message still unsent locally with the same content is a duplicate
                        if ((!TextUtils.isEmpty(message.getContent()) &&
                                message.getContent().equalsIgnoreCase(oldMessage.getContent())) ||
                                (message.getAttachedPhoto() != null && oldMessage.getAttachedPhoto() != null &&
                                        message.getAttachedPhoto().equals(oldMessage.getAttachedPhoto())) ||
                                (message.getAttachedVideo() != null && oldMessage.getAttachedVideo() != null &&
                                        !TextUtils.isEmpty(message.getAttachedVideo().getName()) &&
                                        message.getAttachedVideo().getName().equalsIgnoreCase(oldMessage.getAttachedVideo().getName())) ||
                                (message.getAttachedAudio() != null && oldMessage.getAttachedAudio() != null &&
                                        !TextUtils.isEmpty(message.getAttachedAudio().getName()) &&
                                        message.getAttachedAudio().getName().equalsIgnoreCase(oldMessage.getAttachedAudio().getName()))) {

                            // The local unsent copy stays, and the server's copy is not added.
                            return -1;
                        }
                    } else {
                        existingMessages.add(i + 1, message);

                        return i + 1;
                    }
                } else if (i > 0 && existingMessages.get(i - 1) != null &&
                        existingMessages.get(i - 1).getId() < message.getId()) {
                    // For example, with ids [3, 7, 9] and a new 8, the check at i=2 finds 9 larger
                    // and 7 smaller before it, so 8 goes in at index 2.
                    existingMessages.add(i, message);
                    return i;
                } else if (i == 0) {
                    // Every stored id is larger, so the message goes to the front.
                    existingMessages.add(0, message);
                    return i;
                }
            }
        } else {
            // An empty conversation simply takes the message as its first one.
            existingMessages.add(message);

            return existingMessages.size() - 1;
        }

        return -1;
    }

    @SuppressLint("CheckResult")
    public void loadMoreMessages(int id, int offset, long lastMessageId) {
        if (contextRef.get() == null || userId <= 0) {
            EventBus.getDefault().post(new InboxNullEvent());
            return;
        }

        InboxConversation conversation = findConversation(id);

        if (conversation == null) {
            InboxGetMoreMessageEvent errorEvent = new InboxGetMoreMessageEvent();
            errorEvent.setStatus("failed");
            errorEvent.setConversationId(id);

            EventBus.getDefault().post(errorEvent);
        } else {
            // A cursor of zero means the first non-zero id in the sorted list is used; messages
            // with ids [0, 40, 41], for example, give 40.
            if (lastMessageId == 0 && conversation.getMessages() != null && conversation.getMessages().size() > 0) {
                for (int i = 0; i < conversation.getMessages().size(); i++) {
                    if (conversation.getMessages().get(i).getId() != 0) {
                        lastMessageId = conversation.getMessages().get(i).getId();
                        break;
                    }
                }
            }

            GetMoreMessages post = new GetMoreMessages(accessToken, userId, deviceToken, locale, appVersion);
            post.setConversationId(String.valueOf(conversation.getId()));
            post.setLastMessageId(String.valueOf(lastMessageId));

            connector.getApi().getMessages(post.toParams())
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation())
                    .as(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                    .subscribe(
                            response -> onMoreMessages(id, offset, response),
                            error -> {
                                InboxGetMoreMessageEvent event = new InboxGetMoreMessageEvent();
                                event.setStatus("failed");
                                event.setConversationId(id);
                                event.setThrowable(error);

                                EventBus.getDefault().post(event);
                            }
                    );
        }
    }

    /**
     * Push callbacks ignore empty payloads and pass each event type to its parser; they run on the
     * push client's thread.
     */
    private final ConversationListener listener = new ConversationListener() {

        @Override
        public void onMessageCreated(String channelName, String eventName, String data) {
            if (!TextUtils.isEmpty(data)) {
                onNewMessageEvent(data);
            }
        }

        @Override
        public void onConversationSeen(String channelName, String eventName, String data) {
            if (!TextUtils.isEmpty(data)) {
                onConversationSeenEvent(data);
            }
        }

        @Override
        public void onMessageDeleted(String channelName, String eventName, String data) {
            if (!TextUtils.isEmpty(data)) {
                onMessageDeletedEvent(data);
            }
        }
    };
}
