package com.mingle.inbox.services;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleService;

import com.mingle.inbox.conversation.ConversationManager;
import com.mingle.inbox.listener.InboxListener;
import com.mingle.inbox.model.InboxConversation;
import com.mingle.inbox.model.InboxMessage;
import com.mingle.inbox.model.InboxUser;
import com.mingle.inbox.model.eventbus.InboxRecordExceptionEvent;
import com.mingle.inbox.model.eventbus.InboxRequestUpdateUserProfileEvent;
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
         k.d.b.u(() -> deleteConversationOnlyNow(conversation))
                 .z(k.d.q0.a.b())
                 .x(k.d.q0.a.a())
                 .g(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                 .c();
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
        k.d.b.u(() -> markReadNow(inboxId, otherUserId))
                .z(k.d.q0.a.b())
                .x(k.d.q0.a.a())
                .g(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .c();
    }

    private void markReadNow(int inboxId, int otherUserId) throws Exception {
        manager.unblockUser2(inboxId, otherUserId);
    }

    public void fetchMessages(InboxConversation conversation) {
        k.d.b.u(() -> fetchMessagesNow(conversation))
                .z(k.d.q0.a.b())
                .x(k.d.q0.a.a())
                .g(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .c();
    }

    private void fetchMessagesNow(InboxConversation conversation) throws Exception {
        manager.refreshViewedCount(conversation);
    }

    public void leaveConversation(InboxConversation conversation) {
        k.d.b.u(() -> leaveConversationNow(conversation))
                .z(k.d.q0.a.b())
                .x(k.d.q0.a.a())
                .g(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .c();
    }

    public void addUsers(int conversationId, ArrayList<InboxUser> users, boolean limit) {
        k.d.b.u(() -> addUsersNow(conversationId, users, limit))
                .z(k.d.q0.a.b())
                .x(k.d.q0.a.a())
                .g(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .c();
    }

    private void addUsersNow(int conversationId, ArrayList<InboxUser> users, boolean limit) throws Exception {
        manager.updateConversationProfiles(conversationId, users, limit);
    }

    public void updateUserProfiles(ArrayList<Integer> conversationIds, ArrayList<InboxUser> users, boolean limit) {
        k.d.b.u(() -> updateUserProfilesNow(conversationIds, users, limit))
                .z(k.d.q0.a.b())
                .x(k.d.q0.a.a())
                .g(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .c();
    }

    private void updateUserProfilesNow(ArrayList<Integer> conversationIds, ArrayList<InboxUser> users, boolean limit) throws Exception {
        manager.updateUsersInConversations(conversationIds, users, limit);
    }

    public void deleteMessages(int inboxId, int otherUserId) {
        k.d.b.u(() -> deleteMessagesNow(inboxId, otherUserId))
                .z(k.d.q0.a.b())
                .x(k.d.q0.a.a())
                .g(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .c();
    }

    private void deleteMessagesNow(int inboxId, int otherUserId) throws Exception {
        manager.blockUser2(inboxId, otherUserId);
    }

    public void resetCounter(int conversationId, int otherUserId) {
        k.d.b.u(() -> resetCounterNow(conversationId, otherUserId))
                .z(k.d.q0.a.b())
                .x(k.d.q0.a.a())
                .g(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .c();
    }

    private void resetCounterNow(int conversationId, int otherUserId) throws Exception {
        manager.canSendMessage2(conversationId, otherUserId);
    }

    public void removeConversation(int conversationId) {
        k.d.b.u(() -> removeConversationNow(conversationId))
                .z(k.d.q0.a.b())
                .x(k.d.q0.a.a())
                .g(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .c();
    }

    private void removeConversationNow(int conversationId) throws Exception {
        manager.deleteMessages2(conversationId);
    }

    public void clearConversation(int conversationId) {
        k.d.b.u(() -> clearConversationNow(conversationId))
                .z(k.d.q0.a.b())
                .x(k.d.q0.a.a())
                .g(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .c();
    }

    private void clearConversationNow(int conversationId) throws Exception {
        manager.removeConversation(conversationId);
    }

    public void editMessage(int conversationId, InboxMessage message) {
        k.d.b.u(() -> saveMessageNow(conversationId, message))
                .z(k.d.q0.a.b())
                .x(k.d.q0.a.a())
                .g(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .c();
    }

    private void saveMessageNow(int conversationId, InboxMessage message) throws Exception {
        manager.deleteMessage2(conversationId, message);
    }

    public void deleteConversationById(int conversationId) {
        k.d.b.u(() -> deleteConversationNow(conversationId))
                .z(k.d.q0.a.b())
                .x(k.d.q0.a.a())
                .g(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .c();

    }

    private void deleteConversationNow(int conversationId) throws Exception {
        manager.fetchConversationByUser(conversationId);
    }

    public ArrayList<InboxConversation> getConversations() {
        return manager.getConversations();
    }

    public InboxUser getRecipient(InboxConversation conversation) {
        return manager.getRecipient(conversation);
    }

    public ArrayList<InboxUser> getConversationUsers(InboxConversation conversation) {
        return manager.getConversationUsers(conversation);
    }

    public ArrayList<Integer> getUserIds(int conversationId) {
        return manager.getUserIds(conversationId);
    }

    public void clearMessages(int conversationId) {
        k.d.b.u(() -> clearMessagesNow(conversationId))
                .z(k.d.q0.a.b())
                .x(k.d.q0.a.a())
                .g(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .c();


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
        int id = event.getId();
        ArrayList<Integer> ids = event.getIds();
        ArrayList<Integer> conversationIds = event.getConversationIds();
        if (event.getType() == InboxRequestUpdateUserProfileEvent.Type.SINGLE_CONVERSATION) {
            listener.requestUpdateUserProfiles(id, conversationIds, event.getLimit());
        } else if (event.getType() == InboxRequestUpdateUserProfileEvent.Type.LIST_OF_CONVERSATIONS) {
            if (ids != null) {
                listener.requestUpdateUserProfilesForConversations(ids, conversationIds, event.getLimit());
            }
        }
    }

    public InboxConversation getConversation(int conversationId) {
        return manager.getConversation(conversationId);
    }

    public InboxConversation findConversation(int otherUserId) {
        return manager.findConversation(otherUserId);
    }

    public void markAllRead(int conversationId) {
        k.d.b.u(() -> markAllReadNow(conversationId))
                .z(k.d.q0.a.b())
                .x(k.d.q0.a.a())
                .g(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .c();
    }

    private void markAllReadNow(int conversationId) throws Exception {
        manager.loadMoreMessages(conversationId, 0, 0L);
    }

    public void cancelMessage(int conversationId) {
        k.d.b.u(() -> cancelMessageNow(conversationId))
                .z(k.d.q0.a.b())
                .x(k.d.q0.a.a())
                .g(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .c();
    }

    private void cancelMessageNow(int conversationId) throws Exception {
        manager.leaveConversation2(conversationId);
    }

    public InboxUser getSender(InboxConversation conversation) {
        return manager.getSender(conversation);
    }

    public void markReadUpTo(int conversationId, int otherUserId) {
        k.d.b.u(() -> leaveConversationForUserNow(conversationId, otherUserId))
                .z(k.d.q0.a.b())
                .x(k.d.q0.a.a())
                .g(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .c();
    }

    private void leaveConversationForUserNow(int conversationId, int otherUserId) throws Exception {
        manager.leaveConversationForUser(conversationId, otherUserId);
    }

    public int getUnreadCount() {
        return manager.getUnreadCount();
    }

    public void saveConversation(InboxConversation conversation) {
        k.d.b.u(() -> saveConversationNow(conversation))
                .z(k.d.q0.a.b())
                .x(k.d.q0.a.a())
                .g(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .c();
    }

    private void saveConversationNow(InboxConversation conversation) throws Exception {
        manager.markAsSeen(conversation);
    }

    public void clearAll() {
        k.d.b.u(() -> clearAllNow())
                .z(k.d.q0.a.b())
                .x(k.d.q0.a.a())
                .g(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .c();
    }

    private void clearAllNow() throws Exception {
        manager.loadOlderConversations();
    }

    public void disconnect() {
        if (manager != null) {
            manager.clear2();
        }
    }

    public com.pusher.client.d.c getPusher() {
        return manager.getPusher();
    }

    public void reconnect() {
        manager.release();
    }

    public void connect(String locale, String appName, int userId, String fullName, String pic, String gender) {
        k.d.b.u(() -> connectNow(locale, appName, userId, fullName, pic, gender))
                .z(k.d.q0.a.b())
                .x(k.d.q0.a.a())
                .g(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .c();

    }

    private void connectNow(String locale, String appName, int userId, String fullName, String pic, String gender) throws Exception {
        manager.init(locale, appName, userId, fullName, pic, gender);
    }

    public void syncConversation(InboxConversation conversation) {
        k.d.b.u(() -> syncConversationNow(conversation))
                .z(k.d.q0.a.b())
                .x(k.d.q0.a.a())
                .g(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .c();
    }

    private void syncConversationNow(InboxConversation conversation) throws Exception {
        manager.updateConversationInCache(conversation);
    }

    public void sendMessage(InboxMessage message, int senderId, String time) {
        k.d.b.u(() -> sendMessageNow(message, senderId, time))
                .z(k.d.q0.a.b())
                .x(k.d.q0.a.a())
                .g(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .c();
    }

    private void sendMessageNow(InboxMessage message, int senderId, String time) throws Exception {
        manager.sendMessage2(message, senderId, time);
    }

    public void addMessage(InboxConversation conversation, InboxMessage message) {
        k.d.b.u(() -> addMessageNow(conversation, message))
                .z(k.d.q0.a.b())
                .x(k.d.q0.a.a())
                .g(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .c();
    }

    private void addMessageNow(InboxConversation conversation, InboxMessage message) throws Exception {
        manager.sendConversationMessage(conversation, message);
    }

    public void saveMessage(InboxMessage message) {
        k.d.b.u(() -> saveMessageOnlyNow(message))
                .z(k.d.q0.a.b())
                .x(k.d.q0.a.a())
                .g(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .c();
    }

    private void saveMessageOnlyNow(InboxMessage message) throws Exception {
        manager.sendReadFlashMessage2(message);
    }

    @Subscribe
    public void onEvent(InboxRecordExceptionEvent event) {
        if (listener != null) {
            listener.recordException(event.getException());
        }
    }

    private void deleteConversationOnlyNow(InboxConversation conversation) throws Exception {
        manager.markReadIfUnread(conversation);
    }

    public class LocalBinder extends Binder {
        public InboxService getService() {
            return InboxService.this;
        }
    }

}
