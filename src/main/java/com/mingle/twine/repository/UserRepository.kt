/*
 * Wraps TwineRepository user calls and keeps the cached user in UserSession in line with what the
 * server returns. Each public method sends a request and attaches a side-effect step that updates
 * the session user, often saves it, and posts an EventBus event so other screens can react.
 * Threading differs per method: submitLabels and saveUser compose SchedulerProvider.ioToMain,
 * updateUserSetting switches to io for its side effect and then to main, while unblockUser and
 * updateFeedSearchHidden leave scheduling to the subscriber.
 */
package com.mingle.twine.repository

import android.app.Application
import com.google.gson.Gson
import com.mingle.global.token.ArrayUtils
import com.mingle.twine.models.Label
import com.mingle.twine.models.User
import com.mingle.twine.models.UserSetting
import com.mingle.twine.models.eventbus.FeedSearchHiddenChanged
import com.mingle.twine.models.eventbus.UnblockUserEvent
import com.mingle.twine.models.eventbus.UserReloadedEvent
import com.mingle.twine.models.eventbus.UserSetttingUpdatedEvent
import com.mingle.twine.models.requests.Base
import com.mingle.twine.models.requests.UpdateFeedSearchHidden
import com.mingle.twine.models.requests.UpdateUserSetting
import com.mingle.twine.room.TwineRoomFacade
import com.mingle.twine.session.AppPreferences
import com.mingle.twine.session.TwineRepository
import com.mingle.twine.session.UserSession
import com.mingle.twine.utils.UserFeedManager
import com.mingle.twine.utils.analytics.FlurryEventLogger
import com.mingle.twine.utils.SchedulerProvider
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.util.HashSet
import java.util.concurrent.Callable
import org.greenrobot.eventbus.EventBus

class UserRepository(private val application: Application,
                     private val appRepository: TwineRepository) {

    /**
     * Returns the live session object, so the methods below that change it change the session user
     * directly.
     */
    private fun loadCurrentUser(): User? {
        return UserSession.getInstance().currentUser
    }

    /**
     * Returns a copy of the current user, with default settings filled in when none are set.
     */
    val userCopy: User? get() {
        // The JSON round trip yields a separate User instance, so filling defaults does not touch
        // the session user; a null session user serializes to "null" and comes back as null.
        val gson = Gson()
        val jsonEle = gson.toJson(loadCurrentUser())
        val user = gson.fromJson(jsonEle, User::class.java)
        // Defaults are added only when there is no setting at all; an existing setting is returned
        // as it is, even with flags off.
        if (user != null && user.userSetting == null) {
            val obj = UserSetting()
            obj.userId = user.id
            obj.isPublicProfileShowAge = true
            obj.isEnterToSend = true
            obj.isPushNotificationNewHiEnable = true
            obj.isPushNotificationNewMessageEnable = true
            obj.isPushNotificationNewPromotionEnable = true
            obj.isPushNotificationNewLuckySpinEnable = true
            obj.isPushNotificationNewLikeEnable = true
            user.userSetting = obj
        }
        return user
    }

    fun submitLabels(selectedLabelNames: List<String>): Observable<ArrayList<Label>> {
        val user = loadCurrentUser()
        // Without a session user or with labels disabled for its channel this returns
        // Observable.empty(), which completes without emitting; the == true check also makes user
        // non-null in the first branch.
        return if (user?.channelSetting?.isLabelEnabled == true) {
            val params: MutableMap<String, Any> = Base(application).toMap()
            params.put("labels", selectedLabelNames)

            // LabelsSavedConsumer is attached before the scheduler switch, so the session is
            // updated before results reach the main thread.
            appRepository.submitLabels(user.id, params)
                .doOnNext(LabelsSavedConsumer(user))
                .compose(SchedulerProvider.ioToMain())
        } else {
            Observable.empty()
        }
    }

    /**
     * Both outcomes post an UnblockUserEvent; no scheduler is applied here, so the subscriber
     * picks the threads.
     */
    fun unblockUser(userId: Int): Completable = TwineRepository.getInstance()
        .unblockUser(userId)
        .doOnComplete(UnblockUserRunnable(userId))
        .doOnError(UnblockUserErrorConsumer(userId))

    fun updateFeedSearchHidden(userId: Int, isHidden: Boolean): Observable<Any> {
        val req = UpdateFeedSearchHidden(application)
        req.userId = userId
        req.isFeedSearchHidden = isHidden
        return TwineRepository.getInstance()
            .updateFeedSearchHidden(req.userId, req)
            .doOnNext {
                // Updates only the in-memory session user, without calling saveUser, then
                // broadcasts the new flag.
                loadCurrentUser()?.isFeedSearchHidden = req.isFeedSearchHidden
                EventBus.getDefault().post(FeedSearchHiddenChanged(req.isFeedSearchHidden))
            }
    }

    fun saveUser(newUser: User): Observable<User?> {
        // Captured before the request so the sale state before and after the update can be
        // compared.
        val saleEventActive = UserFeedManager.getInstance().isSaleEventActive
        // The locally stored device id replaces whatever the caller set on newUser.
        newUser.deviceId = AppPreferences.getInstance().getDeviceId(application)
        return TwineRepository.getInstance()
            .updateUser(newUser.id, newUser)
            // store the returned user locally on the io scheduler
            .flatMapSingle(UserSaveFunction)
            .doOnNext { updatedUser ->
                UserSession.getInstance().setUser(updatedUser)
                EventBus.getDefault().post(UserReloadedEvent())
                // The badge is refreshed when the returned user has no campaign, or when the state
                // changed, e.g. active before (true) but isNotExpired now false; if both are true
                // nothing is refreshed.
                if (updatedUser?.saleEventCampaign == null
                    || saleEventActive != updatedUser.saleEventCampaign.isNotExpired
                ) {
                    UserFeedManager.getInstance().updateLuckySpinBadge(application.applicationContext)
                }
            }
            .compose(SchedulerProvider.ioToMain())
    }

    fun updateUserSetting(newUserSetting: UserSetting): Observable<Any> {
        val request = UpdateUserSetting(application, newUserSetting)
        return TwineRepository.getInstance()
            .updateUserSetting(request.userId, request)
            .observeOn(Schedulers.io())
            .doOnNext(UserSettingConsumer(newUserSetting))
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Logs the Flurry event only when a previous setting exists and its verified-partner flag
     * differs from the new one, e.g. false to true; then replaces the whole setting, saves the
     * user and posts UserSetttingUpdatedEvent.
     */
    private class UserSettingConsumer(private val mSetting: UserSetting) : Consumer<Any> {
        @Throws(Exception::class)
        override fun accept(n: Any) {
            val user = UserSession.getInstance().currentUser
            if (user.userSetting != null
                && user.userSetting.isRequireVerifiedPartner != mSetting.isRequireVerifiedPartner
            ) {
                FlurryEventLogger.logToggleReceiveFromVerifiedOnly(mSetting.isRequireVerifiedPartner)
            }
            user.userSetting = mSetting
            UserSession.getInstance().saveUser(user)
            EventBus.getDefault().post(UserSetttingUpdatedEvent())
        }
    }

    /**
     * Holds no state, so a single object serves all calls; each user is merged into the Room store
     * through TwineRoomFacade on io and then passed on unchanged.
     */
    private object UserSaveFunction : Function<User, SingleSource<out User?>> {
        override fun apply(user: User): SingleSource<out User?> {
            return Single.fromCallable(UserSaveCallable(user)).subscribeOn(Schedulers.io())
        }

        private class UserSaveCallable(private val mUser: User?) : Callable<User?> {
            @Throws(Exception::class)
            override fun call(): User? {
                TwineRoomFacade.mergeCurrentUserInfo(mUser)
                return mUser
            }
        }
    }

    private class LabelsSavedConsumer(private val currentUser: User) : Consumer<ArrayList<Label>> {
        @Throws(Exception::class)
        override fun accept(labels: ArrayList<Label>) {
            //update channel settings by merging with saved labels
            val existingNames: MutableSet<String> = HashSet()
            // Names are collected first so saved labels are merged by name: with existing {"a"}
            // and response [a (id 3), b (id 5)], only b is added to channel labels.
            for (label in currentUser.channelSetting.labels) {
                existingNames.add(label.name)
            }
            var preparedIndex = 0
            val labelIds = IntArray(labels.size)
            // labelIds follows the response order and includes labels already present, so the
            // example above gives [3, 5].
            for (savedLabel in labels) {
                if (!existingNames.contains(savedLabel.name)) {
                    currentUser.channelSetting.labels.add(savedLabel)
                }
                labelIds[preparedIndex] = savedLabel.id
                preparedIndex += 1
            }
            //update labels from response
            currentUser.labels = labels
            // The user's own labels and ids are replaced outright by the response, unlike the
            // channel labels, which only grow.
            currentUser.labelIds = labelIds

            //update user session
            UserSession.getInstance().saveUser(currentUser)
        }
    }

    private class UnblockUserRunnable(private val mBlockedUserId: Int) : Action {
        override fun run() {
            val currentUser = UserSession.getInstance().currentUser
            // The id is removed and the user saved only if it is in the blocked list; the success
            // event below is posted either way.
            if (currentUser != null && ArrayUtils.contains(currentUser.blockedUserIds,
                    mBlockedUserId)
            ) {
                currentUser.blockedUserIds =
                    ArrayUtils.removeElement(currentUser.blockedUserIds, mBlockedUserId)
                UserSession.getInstance().saveUser(currentUser)
            }

            //notify the event
            val event = UnblockUserEvent()
            event.status = "unblock_user_success"
            event.userId = mBlockedUserId
            EventBus.getDefault().post(event)
        }
    }

    private class UnblockUserErrorConsumer(private val mBlockedUserId: Int) :
        Consumer<Throwable> {
        @Throws(Exception::class)
        override fun accept(throwable: Throwable) {
            //notify the event
            val event = UnblockUserEvent()
            // Same event type as on success, told apart by status, so one listener can handle both
            // outcomes.
            event.status = "unblock_user_failed"
            event.userId = mBlockedUserId
            EventBus.getDefault().post(event)
        }
    }
}
