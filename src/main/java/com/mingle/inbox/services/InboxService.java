package com.mingle.inbox.services;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleService;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import com.mingle.inbox.conversation.ConversationManager;
import com.mingle.inbox.listener.InboxListener;
import com.mingle.inbox.model.InboxConversation;
import com.mingle.inbox.model.InboxMessage;
import com.mingle.inbox.model.InboxUser;
import com.mingle.inbox.model.eventbus.InboxRecordExceptionEvent;
import com.mingle.inbox.model.eventbus.InboxRequestUpdateUserProfileEvent;
import com.mingle.inbox.util.InboxUtils;
import com.pusher.client.connection.ConnectionState;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

// Manager calls run asynchronously and are disposed when the service reaches ON_DESTROY.
public class InboxService extends LifecycleService {

    private final IBinder binder = new LocalBinder();
    private ConversationManager manager;
    private InboxListener listener;

    public void deleteConversation(InboxConversation conversation){
         Completable.fromAction(() -> deleteConversationOnlyNow(conversation))
                 .subscribeOn(Schedulers.io())
                 .observeOn(Schedulers.computation())
                 .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                 .subscribe();
    }

    private void leaveConversationNow(InboxConversation conversation) throws Exception {
        manager.refreshSeenTimes(conversation);
    }

    public void setListener(InboxListener listener) {
        this.listener = listener;
    }

    public void setToken(String token) {
        if (manager != null) {
            manager.setLocale(token);
        }
    }

    public void markRead(int inboxId, int otherUserId) {
        Completable.fromAction(() -> markReadNow(inboxId, otherUserId))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe();
    }

    private void markReadNow(int inboxId, int otherUserId) throws Exception {
        manager.unblockUser2(inboxId, otherUserId);
    }

    public void fetchMessages(InboxConversation conversation) {
        Completable.fromAction(() -> fetchMessagesNow(conversation))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe();
    }

    private void fetchMessagesNow(InboxConversation conversation) throws Exception {
        manager.refreshViewedCount(conversation);
    }

    public void leaveConversation(InboxConversation conversation) {
        Completable.fromAction(() -> leaveConversationNow(conversation))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe();
    }

    public void addUsers(int conversationId, ArrayList<InboxUser> users, boolean limit) {
        Completable.fromAction(() -> addUsersNow(conversationId, users, limit))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe();
    }

    private void addUsersNow(int conversationId, ArrayList<InboxUser> users, boolean limit) throws Exception {
        manager.updateConversationProfiles(conversationId, users, limit);
    }

    public void updateUserProfiles(ArrayList<Integer> conversationIds, ArrayList<InboxUser> users, boolean limit) {
        Completable.fromAction(() -> updateUserProfilesNow(conversationIds, users, limit))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe();
    }

    private void updateUserProfilesNow(ArrayList<Integer> conversationIds, ArrayList<InboxUser> users, boolean limit) throws Exception {
        manager.updateUsersInConversations(conversationIds, users, limit);
    }

    public void deleteMessages(int inboxId, int otherUserId) {
        Completable.fromAction(() -> deleteMessagesNow(inboxId, otherUserId))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe();
    }

    private void deleteMessagesNow(int inboxId, int otherUserId) throws Exception {
        manager.blockUser2(inboxId, otherUserId);
    }

    public void resetCounter(int conversationId, int otherUserId) {
        Completable.fromAction(() -> resetCounterNow(conversationId, otherUserId))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe();
    }

    private void resetCounterNow(int conversationId, int otherUserId) throws Exception {
        manager.canSendMessage2(conversationId, otherUserId);
    }

    public void removeConversation(int conversationId) {
        Completable.fromAction(() -> removeConversationNow(conversationId))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe();
    }

    private void removeConversationNow(int conversationId) throws Exception {
        manager.deleteMessages2(conversationId);
    }

    public void clearConversation(int conversationId) {
        Completable.fromAction(() -> clearConversationNow(conversationId))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe();
    }

    private void clearConversationNow(int conversationId) throws Exception {
        manager.removeConversation(conversationId);
    }

    public void editMessage(int conversationId, InboxMessage message) {
        Completable.fromAction(() -> saveMessageNow(conversationId, message))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe();
    }

    private void saveMessageNow(int conversationId, InboxMessage message) throws Exception {
        manager.deleteMessage2(conversationId, message);
    }

    public void deleteConversationById(int conversationId) {
        Completable.fromAction(() -> deleteConversationNow(conversationId))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe();

    }

    private void deleteConversationNow(int conversationId) throws Exception {
        manager.fetchConversationByUser(conversationId);
    }

    public ArrayList<InboxConversation> getConversations() {
        return manager.getConversations();
    }

    public InboxUser getRecipient(InboxConversation conversation) {
        return manager.getOtherUser(conversation);
    }

    public ArrayList<InboxUser> getConversationUsers(InboxConversation conversation) {
        return manager.getUsers(conversation);
    }

    public ArrayList<Integer> getUserIds(int conversationId) {
        return manager.getUserIdsForConversation(conversationId);
    }

    public void clearMessages(int conversationId) {
        Completable.fromAction(() -> clearMessagesNow(conversationId))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe();


    }

    private void clearMessagesNow(int conversationId) throws Exception {
        manager.fetchLatestMessages(conversationId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        super.onBind(intent);
        if (manager == null && intent.getExtras() != null) {
            boolean isStaging = intent.getExtras().getBoolean("IS_STAGING");
            String mAuthUsr = intent.getExtras().getString("STAGING_AUTHORIZATION_USER");
            String mAuthPswd = intent.getExtras().getString("STAGING_AUTHORIZATION_PASSWORD");
            String mServerAddress = intent.getExtras().getString("INBOX_SERVER_ADDRESS");
            String mServerToken = intent.getExtras().getString("INBOX_SERVER_TOKEN");
            String mServerSalt = intent.getExtras().getString("INBOX_SERVER_SALT");
            String mUploadBucket = intent.getExtras().getString("INBOX_S3_BUCKET");
            String mAWSServerAddress = intent.getExtras().getString("INBOX_S3_CDN_ADDRESS");
            String mS3AccessKey = intent.getExtras().getString("INBOX_S3_ACCESS_KEY_ID");
            String mS3SecretKey = intent.getExtras().getString("INBOX_S3_SECRET_KEY");
            String mPusherAppKey = intent.getExtras().getString("INBOX_PUSHER_APP_KEY");
            manager = ConversationManager.getInstance(getApplicationContext(), isStaging, mAuthUsr,
                    mAuthPswd, mServerAddress, mServerToken, mServerSalt, mUploadBucket,
                    mAWSServerAddress, mS3AccessKey, mS3SecretKey, mPusherAppKey);
        }

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return binder;
    }

    @Override
    public void onDestroy() {
        disconnect();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(InboxRequestUpdateUserProfileEvent event) {
        if (listener == null) return;
        int id = event.getConversationId();
        ArrayList<Integer> ids = event.getConversationIds();
        ArrayList<Integer> userIds = event.getInboxUserIds();
        if (event.getType() == InboxRequestUpdateUserProfileEvent.Type.SINGLE_CONVERSATION) {
            listener.loadUsers(id, userIds, event.isSystemMessage());
        } else if (event.getType() == InboxRequestUpdateUserProfileEvent.Type.LIST_OF_CONVERSATIONS) {
            if (ids != null) {
                listener.reloadUsers(ids, userIds, event.isSystemMessage());
            }
        }
    }

    public InboxConversation getConversation(int conversationId) {
        return manager.findConversation(conversationId);
    }

    public InboxConversation findConversation(int otherUserId) {
        return manager.findLocalConversation(otherUserId);
    }

    public void markAllRead(int conversationId) {
        Completable.fromAction(() -> markAllReadNow(conversationId))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe();
    }

    private void markAllReadNow(int conversationId) throws Exception {
        manager.loadMoreMessages(conversationId, 0, 0L);
    }

    public void cancelMessage(int conversationId) {
        Completable.fromAction(() -> cancelMessageNow(conversationId))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe();
    }

    private void cancelMessageNow(int conversationId) throws Exception {
        manager.leaveConversation2(conversationId);
    }

    public InboxUser getSender(InboxConversation conversation) {
        return manager.getCurrentUser(conversation);
    }

    public void markReadUpTo(int conversationId, int otherUserId) {
        Completable.fromAction(() -> leaveConversationForUserNow(conversationId, otherUserId))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe();
    }

    private void leaveConversationForUserNow(int conversationId, int otherUserId) throws Exception {
        manager.leaveConversationForUser(conversationId, otherUserId);
    }

    public int getUnreadCount() {
        return manager.getUnreadCount();
    }

    public void saveConversation(InboxConversation conversation) {
        Completable.fromAction(() -> saveConversationNow(conversation))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe();
    }

    private void saveConversationNow(InboxConversation conversation) throws Exception {
        manager.markAsSeen(conversation);
    }

    public void clearAll() {
        Completable.fromAction(() -> clearAllNow())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe();
    }

    private void clearAllNow() throws Exception {
        manager.loadOlderConversations();
    }

    public void disconnect() {
        if (manager != null) {
            manager.clear2();
        }
    }

    public ConnectionState getPusher() {
        return manager.getPusherState();
    }

    public void reconnect() {
        manager.release();
    }

    public void registerDevice(String locale, String appName, int userId, String fullName, String pic, String gender) {
        Completable.fromAction(() -> connectNow(locale, appName, userId, fullName, pic, gender))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe();

    }

    private void connectNow(String locale, String appName, int userId, String fullName, String pic, String gender) throws Exception {
        manager.init(locale, appName, userId, fullName, pic, gender);
    }

    public void syncConversation(InboxConversation conversation) {
        Completable.fromAction(() -> syncConversationNow(conversation))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe();
    }

    private void syncConversationNow(InboxConversation conversation) throws Exception {
        manager.sendConversationMessage(conversation);
    }

    public void sendMessage(InboxMessage message, int senderId, String time) {
        Completable.fromAction(() -> sendMessageNow(message, senderId, time))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe();
    }

    private void sendMessageNow(InboxMessage message, int senderId, String time) throws Exception {
        manager.sendMessage2(message, senderId, time);
    }

    public void addMessage(InboxConversation conversation, InboxMessage message) {
        Completable.fromAction(() -> addMessageNow(conversation, message))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe();
    }

    private void addMessageNow(InboxConversation conversation, InboxMessage message) throws Exception {
        manager.sendMessageToConversation(conversation, message);
    }

    public void saveMessage(InboxMessage message) {
        Completable.fromAction(() -> saveMessageOnlyNow(message))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe();
    }

    private void saveMessageOnlyNow(InboxMessage message) throws Exception {
        manager.sendReadFlashMessage2(message);
    }

    @Subscribe
    public void onEvent(InboxRecordExceptionEvent event) {
        if (listener != null) {
            listener.reportException(event.getException());
        }
    }

    private void deleteConversationOnlyNow(InboxConversation conversation) throws Exception {
        manager.markReadIfUnread(conversation);
    }

    // The calls the app's screens make, each handed on to the manager

    private void runAsync(io.reactivex.functions.Action action) {
        Completable.fromAction(action)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe();
    }

    public void sendMessage(InboxConversation conversation, InboxMessage message) {
        runAsync(() -> manager.sendMessageToConversation(conversation, message));
    }

    public void createConversationAndSend(InboxMessage message, int inboxUserId, String displayName) {
        runAsync(() -> manager.sendMessage2(message, inboxUserId, displayName));
    }

    public void checkCanSendMessage(int inboxUserId, int otherInboxUserId) {
        runAsync(() -> manager.canSendMessage2(inboxUserId, otherInboxUserId));
    }

    public void requestConversation(int inboxUserId) {
        runAsync(() -> manager.fetchConversationByUser(inboxUserId));
    }

    public void fetchLatestMessages(int conversationId) {
        runAsync(() -> manager.fetchLatestMessages(conversationId));
    }

    public void loadMoreMessages(int conversationId) {
        runAsync(() -> manager.loadMoreMessages(conversationId, 0, 0L));
    }

    public void loadOlderConversations() {
        runAsync(() -> manager.loadOlderConversations());
    }

    /** The opened conversation is read: its unread count goes, here and on the server (saveConversation tells it seen). */
    public void markConversationSeen(InboxConversation conversation) {
        runAsync(() -> manager.markReadIfUnread(conversation));
    }

    public void updateConversation(InboxConversation conversation) {
        runAsync(() -> manager.refreshViewedCount(conversation));
    }

    public void updateMessage(InboxMessage message) {
        runAsync(() -> manager.sendReadFlashMessage2(message));
    }

    public void deleteMessage(int conversationId, InboxMessage message) {
        runAsync(() -> manager.deleteMessage2(conversationId, message));
    }

    public void deleteConversation(int conversationId) {
        runAsync(() -> manager.deleteMessages2(conversationId));
    }

    public void leaveConversation(int conversationId) {
        runAsync(() -> manager.leaveConversation2(conversationId));
    }

    public void leaveConversationWithUser(int userId, int inboxUserId) {
        runAsync(() -> manager.leaveConversationForUser(userId, inboxUserId));
    }

    public void blockUser(int userId, int inboxUserId) {
        runAsync(() -> manager.blockUser2(userId, inboxUserId));
    }

    public void unblockUser(int userId, int inboxUserId) {
        runAsync(() -> manager.unblockUser2(userId, inboxUserId));
    }

    public void onUserUnblocked(int userId, int inboxUserId) {
        unblockUser(userId, inboxUserId);
    }

    // Messages of an earlier visit that never reached the server are not shown again
    public void clearPendingMessages(InboxConversation conversation) {
        if (conversation != null && conversation.getMessages() != null) {
            synchronized (conversation) {
                for (int i = conversation.getMessages().size() - 1; i >= 0; i--) {
                    InboxMessage message = conversation.getMessages().get(i);
                    if (message != null && message.isLocal() && message.getId() == 0) {
                        conversation.getMessages().remove(i);
                    }
                }
            }
        }
    }

    public int getUnreadMessagesCount() {
        return manager.getUnreadCount();
    }

    public InboxUser getOtherUser(InboxConversation conversation) {
        return manager.getOtherUser(conversation);
    }

    public InboxUser getPartner(InboxConversation conversation) {
        return manager.getOtherUser(conversation);
    }

    public InboxUser getFriend(InboxConversation conversation) {
        return manager.getOtherUser(conversation);
    }

    public InboxUser getConversationPartner(InboxConversation conversation) {
        return manager.getOtherUser(conversation);
    }

    // The member's own user in the conversation: the sender the member's new messages carry
    public InboxUser getInboxUser(InboxConversation conversation) {
        return manager.getCurrentUser(conversation);
    }

    public ArrayList<InboxUser> getPartnerUsers(InboxConversation conversation) {
        return manager.getUsers(conversation);
    }

    public ArrayList<Integer> getOutdatedUsers(int conversationId) {
        return manager.getUserIdsForConversation(conversationId);
    }

    public InboxConversation findConversationWithUser(int inboxUserId) {
        return manager.findLocalConversation(inboxUserId);
    }

    public InboxConversation findConversationByUserId(int inboxUserId) {
        return manager.findLocalConversation(inboxUserId);
    }

    public InboxConversation getConversationByUserId(int inboxUserId) {
        return manager.findLocalConversation(inboxUserId);
    }

    public InboxConversation getConversationWithUser(int inboxUserId) {
        return manager.findLocalConversation(inboxUserId);
    }

    public InboxUser findInboxUser(int inboxUserId) {
        return InboxUtils.findUserById(manager.findLocalConversation(inboxUserId), inboxUserId);
    }

    public InboxUser findUserByInboxId(int inboxUserId) {
        return findInboxUser(inboxUserId);
    }

    public InboxUser findUser(int inboxUserId) {
        return findInboxUser(inboxUserId);
    }

    public class LocalBinder extends Binder {
        public InboxService getService() {
            return InboxService.this;
        }
    }

}
