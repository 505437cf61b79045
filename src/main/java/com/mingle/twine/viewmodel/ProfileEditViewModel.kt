/*
 * Holds an editable copy of the signed-in user's profile and compares it with the session's
 * current user to decide what has changed, what is invalid and whether saving is allowed. Every
 * set* method writes into editableUser and then calls updateDirtyFlags, which rebuilds the change
 * and validity flags and pushes them to the observers. publishChanges emits one pending change at
 * a time, and the on*Result callbacks emit the next one after each save finishes. The instance
 * registers with EventBus in init and unregisters in onCleared; its handlers copy fields from the
 * session user into the editable copy.
 */
package com.mingle.twine.viewmodel

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.mingle.global.token.date.DateFormatter
import com.mingle.twine.models.Label
import com.mingle.twine.models.User
import com.mingle.twine.models.UserSetting
import com.mingle.twine.models.eventbus.UserInfoUpdatedEvent
import com.mingle.twine.models.eventbus.UserSetttingUpdatedEvent
import com.mingle.twine.repository.UserRepository
import com.mingle.twine.session.AppPreferences2
import com.mingle.twine.session.UserSession
import com.mingle.twine.utils.CommonUtils
import com.mingle.twine.utils.LocaleUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The starting copy comes from userRepository.userCopy, and so does every later reset.
 */
class ProfileEditViewModel(application: Application,
                           private val userRepository: UserRepository
)
  : AndroidViewModel(application) {

  /**
   * Both change flags are cleared and rebuilt from scratch on each updateDirtyFlags call;
   * resetToUser also clears them.
   */
  private var profileChanged: Boolean = false
  private var settingsChanged: Boolean = false
  /**
   * Only updated when editableUser.name is non-null, so a null name keeps the previous verdict.
   */
  private var usernameInvalid: Boolean = false
  private var channelInvalid: Boolean = false
  private var ageInvalid: Boolean = false

  /**
   * Emitted by publishChanges as the plain names of the edited labels when labelsChanged is true.
   */
  val labelNames: MutableLiveData<ArrayList<String>> = MutableLiveData()


  /**
   * Emitted when the feed-search-hidden flag differs from the session user, or when there is no
   * session user.
   */
  val hiddenData: MutableLiveData<SearchHiddenData> = MutableLiveData()
  val userSettingLiveData: MutableLiveData<UserSetting> = MutableLiveData()
  /**
   * Written only by updateSaveEnabled and exposed through saveEnabledValue.
   */
  private val saveEnabled: MutableLiveData<Boolean> = MutableLiveData()
  val profileUser: MutableLiveData<User> = MutableLiveData()
  val errorMessage: MutableLiveData<String> = MutableLiveData()
  /**
   * Emitted by resetToUser and emitEditableUser so the UI can rebind every field from
   * editableUser.
   */
  val resetUser: MutableLiveData<User> = MutableLiveData()
  /**
   * Emitted by the setters for ethnicity, gender, interests and religion, which are the
   * picker-style fields.
   */
  val editedUser: MutableLiveData<User> = MutableLiveData()
  /**
   * Emitted only by setLabels.
   */
  val labelsUser: MutableLiveData<User> = MutableLiveData()
  private val ageInvalidData: MutableLiveData<Boolean> = MutableLiveData()
  private val channelInvalidData: MutableLiveData<Boolean> = MutableLiveData()

  /**
   * Mirrors editableUser.labels and is what labelsChanged compares. It must be updated wherever
   * the copy's labels change: init, resetToUser, setLabels and onUserResult.
   */
  private var labels: ArrayList<Label>? = null
  /**
   * A fresh User is used when the repository has no copy; resetToUser replaces this object rather
   * than mutating it.
   */
  private var editableUser: User = userRepository.userCopy ?: User()

  val ageInvalidLiveData: LiveData<Boolean>
    get() = ageInvalidData

  val channelInvalidLiveData: LiveData<Boolean>
    get() = channelInvalidData

  /**
   * True whenever the session has no user, so canSave can be true without any field edits as long
   * as nothing is invalid.
   */
  private val isDifferentUser: Boolean
    get() {
      val user: User? = UserSession.getInstance().currentUser
      return user == null || user.isFeedSearchHidden != editableUser.isFeedSearchHidden
    }

  // An empty email is only valid when the channel does not require one.
  private val isChannelValueValid: Boolean
    get() {
      val email = editableUser.email
      // The email is absent here; the outcome depends only on the session user's channel setting.
      if (email == null || email.isEmpty()) {
        val user: User? = UserSession.getInstance().currentUser
        user?.let { nnUser ->
          nnUser.channelSetting?.let {
            return !it.isEmailEnabled
          }
        }

        // With no session user or no channel setting, an empty email is accepted.
        return true
      }

      return CommonUtils.isValidEmail(email)
    }

  val interests: ArrayList<String>?
    get() = editableUser.ispeakLanguages

  val labelsList: ArrayList<Label>?
    get() = editableUser.labels

  val religion: String?
    get() = editableUser.religion

  val religionSeriousness: String?
    get() = editableUser.religionSeriousness

  val saveEnabledValue: MutableLiveData<Boolean>
    get() = saveEnabled

  val ethnicity: String?
    get() = editableUser.ethnicity

  val gender: String?
    get() = editableUser.gender

  /**
   * yearOfBirth is stored, and the age is derived from it; both bounds are inclusive. With
   * yearOfBirth 0, the age equals the current year value.
   */
  private val isAgeInRange: Boolean
    get() {
      val age: Int = DateFormatter.currentYear - editableUser.yearOfBirth
      return age >= AppPreferences2.getInstance().getMinAge(getApplication())
          && age <= AppPreferences2.getInstance().getMaxAge(getApplication())
    }

  /**
   * Null and empty label lists count as equal, and order is ignored. Without a session user, this
   * reports no change.
   */
  private val labelsChanged: Boolean
    get() {
      val user = UserSession.getInstance().currentUser
      if (user != null) {
        val userLabels = user.labels
        return if (CommonUtils.isNullOrEmpty(userLabels) && !CommonUtils.isNullOrEmpty(labels)) {
          true
        } else if (!CommonUtils.isNullOrEmpty(userLabels)
            && CommonUtils.isNullOrEmpty(labels)) {
          true
        } else if (!CommonUtils.isNullOrEmpty(userLabels)
            && !CommonUtils.isNullOrEmpty(labels)) {
          !CommonUtils.sameElementsIgnoringOrder(userLabels, labels)
        } else {
          false
        }
      }
      return false
    }

  /**
   * Every invalid flag must be false, and at least one kind of change must be pending.
   */
  fun canSave(): Boolean =
      (!usernameInvalid
          && !channelInvalid
          && !ageInvalid
          && (profileChanged || settingsChanged || isDifferentUser))

  /**
   * After a user save succeeds, the labels from the session user are copied into both editableUser
   * and labels so they stop counting as changed. The flags are then recomputed, and the next
   * pending change is emitted in the order hidden flag, settings, then profile.
   */
  fun onUserResult(success: Boolean, message: String) {
    if (success) {
      // Nothing is emitted when the session reports the user as missing.
      if (UserSession.getInstance().isUserMissing) {
        return
      }
      val user = UserSession.getInstance().currentUser
      if (user != null) {
        editableUser.labels = user.labels
        editableUser.labelIds = user.labelIds
        labels = user.labels
        updateDirtyFlags()
        if (isDifferentUser) {
          hiddenData.setValue( SearchHiddenData(editableUser.id, editableUser.isFeedSearchHidden))
        } else if (settingsChanged) {
          userSettingLiveData.setValue( editableUser.userSetting)
        } else if (profileChanged) {
          profileUser.setValue( editableUser)
        }
      }
    } else {
      errorMessage.setValue( message)
    }
  }

  /**
   * Balances the registration done in init; the isRegistered check avoids unregistering twice.
   */
  override fun onCleared() {
    super.onCleared()
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this)
    }
  }

  /**
   * Uses the flags from the last updateDirtyFlags call without recomputing them. When neither
   * settings nor profile is pending, the form is reset to the repository copy.
   */
  fun onSettingsResult(success: Boolean, message: String) {
    if (success) {
      if (settingsChanged) {
        userSettingLiveData.setValue( editableUser.userSetting)
      } else if (profileChanged) {
        profileUser.setValue( editableUser)
      } else {
        resetToUser()
      }
    } else {
      errorMessage.setValue( message)
    }
  }

  /**
   * On success, only the flags are refreshed and nothing is emitted.
   */
  fun onUpdateResult(success: Boolean, message: String) {
    if (success) {
      updateDirtyFlags()
    } else {
      errorMessage.setValue( message)
    }
  }

  /**
   * If profileChanged is still set from the last recompute, the profile is emitted again;
   * otherwise, the flags are refreshed against the session user.
   */
  fun onProfileResult(success: Boolean, message: String) {
    if (success) {
      if (profileChanged) {
        profileUser.setValue(editableUser)
      } else {
        updateDirtyFlags()
      }
    } else {
      errorMessage.setValue(message)
    }
  }

  /**
   * Clears fbuserId the same way init does. isDifferentUser is not reset here because it is
   * computed on every read.
   */
  fun resetToUser() {
    editableUser = userRepository.userCopy ?: User()
    // The save button state is updated before resetUser fires, so observers see the cleared state
    // first.
    editableUser.fbuserId = null
    profileChanged = false
    settingsChanged = false
    labels = editableUser.labels
    updateSaveEnabled()
    resetUser.setValue( editableUser)
  }

  fun setAboutYou(aboutYou: String) {
    if (!TextUtils.isEmpty(aboutYou)) {
      applyAboutYou(aboutYou)
    } else {
      applyAboutYou("")
    }
  }

  private fun applyAboutYou(s: String) {
    editableUser.aboutYou = s
    updateDirtyFlags()
  }

  /**
   * The typed age is converted into a year of birth. For example, "25" becomes the current year
   * minus 25. Empty or non-numeric text stores 0.
   */
  fun setAgeText(ageStr: String) {
    if (!TextUtils.isEmpty(ageStr)) {
      try {
        val age = Integer.parseInt(ageStr)
        setAge(DateFormatter.currentYear - age)
      } catch (t: NumberFormatException) {
        setAge(0)
      }

    } else {
      setAge(0)
    }
  }

  fun applyEducation(education: String) {
    editableUser.education = education
    updateDirtyFlags()
  }

  fun setEducation(education: String) {
    if (!TextUtils.isEmpty(education)) {
      applyEducation(education)
    } else {
      applyEducation("")
    }
  }

  /**
   * A null email is stored as "", which the change check treats the same as a missing email.
   */
  fun setEmail(s: String?) {
    editableUser.email = s ?: ""
    updateDirtyFlags()
  }

  fun setEthnicity(newEthnicity: String) {
    editableUser.ethnicity = newEthnicity
    editedUser.setValue( editableUser)
    updateDirtyFlags()
  }

  fun setGender(newGender: String) {
    editableUser.gender = newGender
    editedUser.setValue( editableUser)
    updateDirtyFlags()
  }

  fun setInterests(items: ArrayList<String>) {
    editableUser.ispeakLanguages = items
    editedUser.setValue( editableUser)
    updateDirtyFlags()
  }

  /**
   * Both editableUser.labels and labels are updated so that labelsChanged sees the new list.
   */
  fun setLabels(newLabels: ArrayList<Label>?) {
    editableUser.labels = newLabels
    labels = newLabels
    labelsUser.setValue( editableUser)
    updateDirtyFlags()
  }

  fun setUsername(s: String?) {
    editableUser.name = s
    updateDirtyFlags()
  }

  fun setOccupation(occupation: String) {
    if (!TextUtils.isEmpty(occupation)) {
      applyOccupation(occupation)
    } else {
      applyOccupation("")
    }
  }

  private fun applyOccupation(s: String) {
    editableUser.occupation = s
    updateDirtyFlags()
  }

  fun setPublicProfile(publicProfile: Boolean) {
    // When userSetting is null, nothing is written, but the flags are still recomputed.
    editableUser.userSetting?.isPublicProfileShowAge = publicProfile
    updateDirtyFlags()
  }

  /**
   * s is stored as the religion seriousness.
   */
  fun setReligion(newReligion: String, s: String?) {
    editableUser.religion = newReligion
    editableUser.religionSeriousness = s
    editedUser.setValue( editableUser)
    updateDirtyFlags()
  }

  fun setAge(age: Int) {
    editableUser.yearOfBirth = age
    updateDirtyFlags()
  }

  /**
   * Validity is computed first, then each profile field is compared with the session user, then
   * three settings flags. Results go to ageInvalidData, channelInvalidData and saveEnabled at the
   * end.
   */
  fun updateDirtyFlags() {
    val user = UserSession.getInstance().currentUser
    profileChanged = false
    settingsChanged = false
    editableUser.name?.apply {
      // Names must be 3 to 30 characters long; an empty string is invalid.
      usernameInvalid = TextUtils.isEmpty(this) || this.length < 3 || this.length > 30
    }
    channelInvalid = !isChannelValueValid
    ageInvalid = !isAgeInRange
    // Without a session user, both change flags stay false.
    user?.also { nnUser ->
      if ((!TextUtils.isEmpty(nnUser.name) && TextUtils.isEmpty(editableUser.name))
          || (TextUtils.isEmpty(nnUser.name) && !TextUtils.isEmpty(editableUser.name))
          || (!TextUtils.isEmpty(nnUser.name) && !TextUtils.isEmpty(editableUser.name) && !nnUser.name.equals(editableUser.name, ignoreCase = true))) {
        profileChanged = true
      }
      if ((!TextUtils.isEmpty(nnUser.email) && TextUtils.isEmpty(editableUser.email))
          || (TextUtils.isEmpty(nnUser.email) && !TextUtils.isEmpty(editableUser.email))
          || (!TextUtils.isEmpty(nnUser.email) && !TextUtils.isEmpty(editableUser.email) && !nnUser.email.equals(editableUser.email, ignoreCase = true))) {
        profileChanged = true
      }
      if (nnUser.yearOfBirth != editableUser.yearOfBirth) {
        profileChanged = true
      }
      if ((!TextUtils.isEmpty(nnUser.gender) && TextUtils.isEmpty(editableUser.gender))
          || (TextUtils.isEmpty(nnUser.gender) && !TextUtils.isEmpty(editableUser.gender))
          || (!TextUtils.isEmpty(nnUser.gender) && !TextUtils.isEmpty(editableUser.gender) && !nnUser.gender.equals(editableUser.gender, ignoreCase = true))) {
        profileChanged = true
      }
      if ((!TextUtils.isEmpty(nnUser.religion) && TextUtils.isEmpty(editableUser.religion))
          || (TextUtils.isEmpty(nnUser.religion) && !TextUtils.isEmpty(editableUser.religion))
          || (!TextUtils.isEmpty(nnUser.religion) && !TextUtils.isEmpty(editableUser.religion) && !nnUser.religion.equals(editableUser.religion, ignoreCase = true))) {
        profileChanged = true
      }
      if ((!TextUtils.isEmpty(nnUser.religionSeriousness) && TextUtils.isEmpty(editableUser.religionSeriousness))
          || (TextUtils.isEmpty(nnUser.religionSeriousness) && !TextUtils.isEmpty(editableUser.religionSeriousness))
          || (!TextUtils.isEmpty(nnUser.religionSeriousness) && !TextUtils.isEmpty(editableUser.religionSeriousness) && !nnUser.religionSeriousness.equals(editableUser.religionSeriousness, ignoreCase = true))) {
        profileChanged = true
      }
      if ((!TextUtils.isEmpty(nnUser.aboutYou) && TextUtils.isEmpty(editableUser.aboutYou))
          || (TextUtils.isEmpty(nnUser.aboutYou) && !TextUtils.isEmpty(editableUser.aboutYou))
          || (!TextUtils.isEmpty(nnUser.aboutYou) && !TextUtils.isEmpty(editableUser.aboutYou) && !nnUser.aboutYou.equals(editableUser.aboutYou, ignoreCase = true))) {
        profileChanged = true
      }
      if ((!TextUtils.isEmpty(nnUser.education) && TextUtils.isEmpty(editableUser.education))
          || (TextUtils.isEmpty(nnUser.education) && !TextUtils.isEmpty(editableUser.education))
          || (!TextUtils.isEmpty(nnUser.education) && !TextUtils.isEmpty(editableUser.education) && !nnUser.education.equals(editableUser.education, ignoreCase = true))) {
        profileChanged = true
      }
      if ((!TextUtils.isEmpty(nnUser.occupation) && TextUtils.isEmpty(editableUser.occupation))
          || TextUtils.isEmpty(nnUser.occupation) && !TextUtils.isEmpty(editableUser.occupation)
          || !TextUtils.isEmpty(nnUser.occupation) && !TextUtils.isEmpty(editableUser.occupation) && !nnUser.occupation.equals(editableUser.occupation, ignoreCase = true)) {
        profileChanged = true
      }
      // Languages compare as sets of elements, ignoring order; null and empty lists are equal.
      if (!CommonUtils.isNullOrEmpty(nnUser.ispeakLanguages)
          && CommonUtils.isNullOrEmpty(editableUser.ispeakLanguages)
          || CommonUtils.isNullOrEmpty(nnUser.ispeakLanguages)
          && !CommonUtils.isNullOrEmpty(editableUser.ispeakLanguages)
          || !CommonUtils.isNullOrEmpty(nnUser.ispeakLanguages)
          && !CommonUtils.isNullOrEmpty(editableUser.ispeakLanguages)
          && !CommonUtils.sameElementsIgnoringOrder(nnUser.ispeakLanguages, editableUser.ispeakLanguages)) {
        profileChanged = true
      }

      if (labelsChanged) {
        profileChanged = true
      }
      // Only show-age, enter-to-send and require-verified-partner count as settings changes; the
      // push-notification flags are not compared.
      if (nnUser.userSetting.isPublicProfileShowAge != editableUser.userSetting.isPublicProfileShowAge) {
        settingsChanged = true
      }
      if (nnUser.userSetting.isEnterToSend != editableUser.userSetting.isEnterToSend) {
        settingsChanged = true
      }
      if (nnUser.userSetting.isRequireVerifiedPartner != editableUser.userSetting.isRequireVerifiedPartner) {
        settingsChanged = true
      }
      // If the session user had no ethnicity, choosing the first available ethnicity does not
      // count as a change. For example, with options [A, B], picking A leaves profileChanged
      // false, while picking B sets it.
      if (TextUtils.isEmpty(nnUser.ethnicity) && !TextUtils.isEmpty(editableUser.ethnicity)) {
        editableUser.channelSetting?.availableEthnicities?.let {
          if (!CommonUtils.isNullOrEmpty(it)
              && !editableUser.ethnicity.equals(it[0].value, ignoreCase = true)) {
            profileChanged = true
          }
        }
      } else if ((!TextUtils.isEmpty(nnUser.ethnicity) && TextUtils.isEmpty(editableUser.ethnicity))
          || (!TextUtils.isEmpty(nnUser.ethnicity) && !TextUtils.isEmpty(editableUser.ethnicity) && !nnUser.ethnicity.equals(editableUser.ethnicity, ignoreCase = true))) {
        profileChanged = true
      }
    }

    // The observers are updated even when the session user is null, so the validity results are
    // always published.
    ageInvalidData.setValue( ageInvalid)
    channelInvalidData.setValue( channelInvalid)
    updateSaveEnabled()
  }

  fun updateSaveEnabled() {
    saveEnabled.setValue( canSave())
  }

  /**
   * Emits at most one LiveData per call, checking labels first, then the hidden flag, then
   * settings, then the profile. The result callbacks trigger the following steps.
   */
  fun publishChanges() {
    if (labelsChanged) {
      labels?.let {
        val labelName: ArrayList<String> =  ArrayList()
        it.forEach {
          labelName.add(it.name)
        }

        labelNames.setValue(labelName)
      }
    } else if (isDifferentUser) {
      hiddenData.setValue(SearchHiddenData(editableUser.id, editableUser.isFeedSearchHidden))
    } else if (settingsChanged) {
      userSettingLiveData.setValue( editableUser.userSetting)
    } else if (profileChanged) {
      profileUser.setValue( editableUser)
    }
  }

  fun emitEditableUser() {
    resetUser.setValue( editableUser)
  }

  /**
   * Matches this ViewModel's ethnicity, which comes from editableUser, against the given user's
   * channel list. If nothing matches, the first entry's display value is used, and "" is returned
   * when the list is missing or empty.
   */
  fun getEthnicityDisplay(user: User): String {
    var ethnicityDisplay = ""
    var defaultEthnicityDisplay = ""

    user.channelSetting?.availableEthnicities?.let {
      for (availableEthnicityItem in it) {
        if (availableEthnicityItem.value.equals(ethnicity, ignoreCase = true)) {
          ethnicityDisplay = availableEthnicityItem.displayValue
          break
        }
      }

      if (it.size > 0) {
        defaultEthnicityDisplay = it[0].displayValue
      }
    }

    return if (!TextUtils.isEmpty(ethnicityDisplay)) ethnicityDisplay else defaultEthnicityDisplay
  }

  /**
   * Returns "" when the user has no languages; otherwise, it returns the localized display names
   * joined by ", ".
   */
  fun formatInterests(user: User): String? {
    var interests: String? = ""
    if (!CommonUtils.isNullOrEmpty(user.ispeakLanguages)) {
      interests = TextUtils.join(
          ", ",
          user.ispeakLanguages
              .map { language -> LocaleUtils.getDisplayName(language) }
              .toList()
      )
    }

    return interests
  }

  /**
   * Copies enter-to-send and the push-notification flags from the session user into the editable
   * settings, keeping the other editable values. The flags are not recomputed here.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEvent(event: UserSetttingUpdatedEvent) {
    editableUser.userSetting?.apply {
      val user = UserSession.getInstance().currentUser
      user?.userSetting?.let { userSetting ->
        isEnterToSend = userSetting.isEnterToSend
        isPushNotificationNewPromotionEnable = userSetting.isPushNotificationNewPromotionEnable
        isPushNotificationNewLuckySpinEnable = userSetting.isPushNotificationNewLuckySpinEnable
        isPushNotificationNewHiEnable = userSetting.isPushNotificationNewHiEnable
        isPushNotificationNewLikeEnable = userSetting.isPushNotificationNewLikeEnable
        isPushNotificationNewMessageEnable = userSetting.isPushNotificationNewMessageEnable
      }
    }
  }

  /**
   * Overwrites the editable email, about text, occupation and education with the session values,
   * discarding unsaved edits to those fields. The flags are not recomputed.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEvent(event: UserInfoUpdatedEvent) {
    UserSession.getInstance().currentUser?.apply {
      editableUser.email = email
      editableUser.aboutYou = aboutYou
      editableUser.occupation = occupation
      editableUser.education = education
    }
  }

  /**
   * The religion display comes first, then a space and the seriousness display. If only the
   * seriousness matches, the result starts with a space, and it is "" when the user has no channel
   * setting.
   */
  fun buildReligionDisplay(user: User): String {
    val religionBuilder = StringBuilder()
    user.channelSetting?.apply {
      for (item in this.availableReligions) {
        if (item.value.equals(user.religion, ignoreCase = true)) {
          religionBuilder.append(item.displayValue)
          break
        }
      }
      for (item in this.availableReligionSeriousnesses) {
        if (item.value.equals(user.religionSeriousness, ignoreCase = true)) {
          religionBuilder.append(" ").append(item.displayValue)
          break
        }
      }
    }

    return religionBuilder.toString()
  }

  /**
   * Two instances are equal when both the id and the hidden flag match.
   */
  class SearchHiddenData(val id: Int, val isHidden: Boolean) {

    override fun equals(o: Any?): Boolean {
      if (this === o) return true
      if (o !is SearchHiddenData) return false
      val that = o as SearchHiddenData?
      return id == that!!.id && isHidden == that.isHidden
    }

    override fun hashCode(): Int {
      var result = id
      // For example, id 7 with isHidden true gives 31 × 7 + 1 = 218.
      result = 31 * result + if (isHidden) 1 else 0
      return result
    }

    override fun toString(): String {
      return "FeedSearchHiddenData(" +
          "id=$id, " +
          "isHidden=$isHidden)"
    }

  }

  /**
   * Kotlin runs initializers in declaration order, so this block must stay after editableUser's
   * declaration to see the repository copy.
   */
  init {
    editableUser.fbuserId = null
    labels = editableUser.labels
    EventBus.getDefault().register(this)
  }

}
