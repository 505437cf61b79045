/*
 * Backs the user profile screens: it keeps a working User taken from the repository and emits it,
 * settings and error text through LiveData. refreshUser reloads that user and its hidden and
 * notification flags; publishUser and setCoins act on the same instance. The pending credit count
 * and approved media are read straight from the session user, not from the working copy. setHidden
 * and setNotificationsOn store the flag and emit a value built for the session user.
 */
package com.mingle.twine.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.mingle.twine.activities.GetCoinsActivity
import com.mingle.twine.models.CreditRule
import com.mingle.twine.models.User
import com.mingle.twine.models.UserMedia
import com.mingle.twine.models.UserSetting
import com.mingle.twine.repository.UserRepository
import com.mingle.twine.session.UserSession

class UserProfileViewModel(application: Application, private val userRepository: UserRepository)
    : AndroidViewModel(application) {

    private var hidden = false
    private var notificationsOn = false
    /**
     * The repository's userCopy, or a new User if it returns null, with fbuserId cleared;
     * refreshUser repeats the same steps.
     */
    private var currentUser: User = (userRepository.userCopy ?: User()).apply {
        fbuserId = null
    }
    private val hiddenStates = MutableLiveData<FeedSearchHiddenData>()
    private val settings = MutableLiveData<UserSetting>()
    private val errorMessage = MutableLiveData<String>()
    private val user = MutableLiveData<User>()
    private val otherUser = MutableLiveData<User>()

    fun publishUser() {
        user.value = currentUser
    }

    /**
     * Counts nothing unless the session user has a channel setting, credit rules, a rule for its
     * group and credits below that rule's limit.
     */
    fun getPendingCreditActions(): Int {
        var actions = 0

        val user = UserSession.getInstance().currentUser

        if (user != null) {
            var rule: CreditRule? = null

            if (user.channelSetting != null) {
                if (user.channelSetting.creditRules != null) {
                    // isFemaleSeekingMen picks the female rule; every other user gets the others
                    // rule.
                    if (user.isFemaleSeekingMen) {
                        rule = user.channelSetting.creditRules.female
                    } else {
                        rule = user.channelSetting.creditRules.others
                    }

                    if (rule != null) {
                        if (user.credits < rule.limit) {
                            if (rule.uploadVideoCredits > 0 && user.uploadVideoBonusClaimed != true) {
                                actions++
                            }

                            // counted unconditionally
                            actions++

                            if (rule.reviewCredits > 0 && user.reviewBonusClaimed != true) {
                                actions++
                            }

                            // Worked example: credits 10 under limit 50, video credits 5 not yet
                            // claimed, review credits 0, rewardAd present with a claimable video
                            // and no rewardPollfish gives 1 + 1 + 0 + 1 = 3.
                            if (rule.rewardAd != null) {
                                if (GetCoinsActivity.canClaimVideo()) {
                                    actions++
                                }
                            }

                            if (rule.rewardPollfish != null) {
                                if (GetCoinsActivity.canClaimPollfish()) {
                                    actions++
                                }
                            }
                        }
                    }
                }
            }
        }

        return actions
    }

    fun getErrorMessage(): MutableLiveData<String> {
        return errorMessage
    }

    /**
     * Only items whose status is approved, compared ignoring case, are kept; videos are scanned
     * before photos.
     */
    fun getApprovedMedia(): ArrayList<UserMedia> {
        val media = ArrayList<UserMedia>()
        val user = UserSession.getInstance().currentUser

        if (user != null) {
            if (user.videos != null) {
                for (video in user.videos) {
                    if ("approved".equals(video.videoStatus,true)) {
                        // A primary item goes to index 0 unless the list is still empty, where
                        // appending is the same; with videos v1 and primary v2, then primary photo
                        // p, the list ends as p, v2, v1.
                        if (media.size == 0 || video.id != user.primaryVideoId) {
                            media.add(video)
                        } else {
                            media.add(0, video)
                        }
                    }
                }
            }

            if (user.photos != null) {
                for (photo in user.photos) {
                    if ("approved".equals(photo.photoStatus,true)) {
                        if (media.size == 0 || photo.id != user.primaryPhotoId) {
                            media.add(photo)
                        } else {
                            media.add(0, photo)
                        }
                    }
                }
            }
        }

        return media
    }

    fun getHiddenStates(): MutableLiveData<FeedSearchHiddenData> {
        return hiddenStates
    }

    fun getOtherUser(): MutableLiveData<User> {
        return otherUser
    }

    fun getUser(): MutableLiveData<User> {
        return user
    }

    fun getSettings(): MutableLiveData<UserSetting> {
        return settings
    }

    /**
     * Only a failure sets errorMessage; a success leaves the last message in place.
     */
    fun postErrorMessage(success: Boolean, errorMessage: String) {
        if (!success) {
            this.errorMessage.value = errorMessage
        }
    }

    /**
     * Writes to the same errorMessage as postErrorMessage, and only on failure.
     */
    fun postEditError(success: Boolean, errorMessage: String) {
        if (!success) {
            this.errorMessage.value = errorMessage
        }
    }

    /**
     * Like the other two post methods, it writes errorMessage only when success is false.
     */
    fun postSaveError(success: Boolean, errorMessage: String) {
        if (!success) {
            this.errorMessage.value = errorMessage
        }
    }

    fun refreshUser() {
        currentUser = userRepository.userCopy ?: User()
        currentUser.fbuserId = null
        hidden = currentUser.isFeedSearchHidden
        // Falls back to false when the user has no setting.
        notificationsOn = currentUser.userSetting?.isRequireVerifiedPartner ?: false

        user.value = currentUser
    }

    fun setCoins(coins: Int) {
        // Changes only the working user; observers see it after the next publishUser or setting of
        // user.
        currentUser.credits = coins
    }

    fun setHidden(hidden: Boolean) {
        // The field is stored even when no one is signed in, but then no FeedSearchHiddenData is
        // emitted.
        this.hidden = hidden
        val user = UserSession.getInstance().currentUser

        if (user != null) {
            hiddenStates.value = FeedSearchHiddenData(user.id, hidden)
        }
    }

    fun setNotificationsOn(notificationsOn: Boolean) {
        this.notificationsOn = notificationsOn
        val user = UserSession.getInstance().currentUser

        if (user != null) {
            // The flag is set on the result of copy(), and that value is what settings emits.
            val userSetting = user.userSetting.copy()
            userSetting.isRequireVerifiedPartner = this.notificationsOn
            settings.value = userSetting
        }
    }

    /**
     * Carries the user id and hidden flag to observers of hiddenStates, with value-based equality.
     */
    class FeedSearchHiddenData(
        val id: Int,
        val isHidden: Boolean
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }

            // Two instances are equal only when both id and isHidden match.
            if (other !is FeedSearchHiddenData ||
                    other.id != id ||
                    other.isHidden != isHidden) {
                return false
            }

            return true
        }

        override fun hashCode(): Int {
            // For id 7 and isHidden true this gives 31 × 7 + 1 = 218.
            var result = id
            result = 31 * result + if (isHidden) 1 else 0
            return result
        }

        override fun toString(): String {
            return "FeedSearchHiddenData(id=$id, isHidden=$isHidden)"
        }
    }
}
