/*
 * Holds an editable User for the feed filter screen, exposes its gender, distance, age, country
 * and limited-country choices as LiveData, and saves them. loadUser reads the user from the
 * repository and fills the option streams. The set methods then change that user in place and call
 * updateCanApply, which compares it with UserSession's current user to enable or disable applying.
 * save sends the edited user through the repository, toggles loading, reports errors and posts
 * EventBus events on success. The two-argument constructor registers the instance with EventBus;
 * power-account updates trigger a reload, and onCleared unregisters it and disposes its
 * subscriptions.
 */
package com.mingle.twine.viewmodel

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.mingle.twine.extensions.emitVoid
import com.mingle.twine.models.Country
import com.mingle.twine.models.User
import com.mingle.twine.models.eventbus.UpdateLookingForGenderEvent
import com.mingle.twine.models.eventbus.UpdateMeetScreen
import com.mingle.twine.models.eventbus.UserPowerAccountUpdatedEvent
import com.mingle.twine.repository.UserRepository
import com.mingle.twine.session.AppPreferences2
import com.mingle.twine.session.UserSession
import com.mingle.twine.utils.analytics.FlurryEventLogger
import com.mingle.twine.utils.CommonUtils
import com.mingle.twine.utils.LocaleUtils
import com.mingle.twine.utils.SingleLiveEvent
import com.mingle.twine.utils.UserFeedManager
import io.reactivex.disposables.CompositeDisposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Locale

class FeedFilterViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Only the two-argument constructor sets this, so loadUser and save fail on an instance built
     * through the one-argument constructor.
     */
    private lateinit var userRepository: UserRepository
    /**
     * The user being edited; stays null until loadUser runs, and while null the setters skip their
     * writes to it.
     */
    private var user: User? = null

    private val segmentsLiveData = MutableLiveData<DisplayableGender>()
    private val distancesLiveData = MutableLiveData<DisplayableDistance>()

    private val ageRangeLiveData = MutableLiveData<Age>()
    private val loadingLiveData = MutableLiveData<Boolean>()
    private val errorLiveData = SingleLiveEvent<Throwable>()
    private val canApplyLiveData = MutableLiveData<Boolean>()
    /**
     * Emitted after load, after country changes and on power-account updates, not only after a
     * successful save.
     */
    private val saveEvent = MutableLiveData<Void?>()
    private val limitedCountriesWarningLiveData = MutableLiveData<Boolean>()
    private val feedIgnoreLimitedLiveData = MutableLiveData<Boolean>()

    /**
     * Backing lists whose selected flags are changed in place by setGender and setDistance, then
     * posted again.
     */
    private var genders = emptyList<Gender>()
    private var distances = emptyList<Distance>()

    private val disposables = CompositeDisposable()

    // public data
    val ageRange: LiveData<Age>
        get() = ageRangeLiveData

    val error: LiveData<Throwable>
        get() = errorLiveData

    val distanceOptions: LiveData<DisplayableDistance>
        get() = distancesLiveData

    val segmentOptions: LiveData<DisplayableGender>
        get() = segmentsLiveData

    val loading: LiveData<Boolean>
        get() = loadingLiveData

    val canApply: LiveData<Boolean>
        get() = canApplyLiveData

    val saved: LiveData<Void?>
        get() = saveEvent

    val feedIgnoreLimited: MutableLiveData<Boolean>
        get() = feedIgnoreLimitedLiveData

    val limitedCountriesWarning: MutableLiveData<Boolean>
        get() = limitedCountriesWarningLiveData

    /**
     * The register here is paired with the unregister in onCleared.
     */
    constructor(application: Application, userRepository: UserRepository) : this(application) {
        this.userRepository = userRepository

        EventBus.getDefault().register(this)
    }

    val defaultMaxAge = AppPreferences2.getInstance().getMaxAge(getApplication())
    val defaultMinAge = AppPreferences2.getInstance().getMinAge(getApplication())

    /**
     * The session user is first and the edited user second; listOfNotNull drops nulls, so a
     * comparison runs only when both exist.
     */
    private fun hasAgeChanged(): Boolean {
        val users = listOfNotNull(
            UserSession.getInstance().currentUser, user
        )

        var hasChanged = false
        if (users.size == 2) {
            // looking for min age
            val first = users[0]
            val second = users[1]
            // A null session age counts as the default, so it is unchanged unless the edited value
            // differs from it. With defaultMinAge 18, an edited 18 is unchanged and 20 is changed.
            if (first.lookingForMinAge == null) {
                if (second.lookingForMinAge != null
                    && (second.lookingForMinAge == null || second.lookingForMinAge != defaultMinAge)
                )
                    hasChanged = true
            } else {
                hasChanged = first.lookingForMinAge != second.lookingForMinAge
            }
            // Max age is compared only when min age showed no change.
            if (!hasChanged) {
                // looking for max age
                if (first.lookingForMaxAge == null) {
                    if (second.lookingForMaxAge != null
                        && (second.lookingForMaxAge == null || second.lookingForMaxAge != defaultMaxAge)
                    )
                        hasChanged = true
                } else {
                    hasChanged = first.lookingForMaxAge != second.lookingForMaxAge
                }
            }
        }
        return hasChanged
    }

    private fun hasIgnoreLimitedChanged(): Boolean {
        val users = listOfNotNull(
            UserSession.getInstance().currentUser, user
        )

        var hasChanged = false
        if (users.size == 2) {
            val first = users[0]
            val second = users[1]
            hasChanged = first.isFeedIgnoreLimitedCountries != second.isFeedIgnoreLimitedCountries
        }
        return hasChanged
    }

    private fun hasLookingForCountriesChanged(): Boolean {
        val users = listOfNotNull(
            UserSession.getInstance().currentUser, user
        )

        var hasChanged = false
        if (users.size == 2) {
            val first = users[0]
            val second = users[1]
            hasChanged = !CommonUtils.sameElementsIgnoringOrder(
                first.lookingForCountries,
                second.lookingForCountries)
        }
        return hasChanged
    }

    private fun hasLookingForChanged(): Boolean {
        val users = listOfNotNull(
            UserSession.getInstance().currentUser, user
        )

        var hasChanged = false
        if (users.size == 2) {
            val first = users[0]
            val second = users[1]
            hasChanged = first.lookingFor != second.lookingFor
        }
        return hasChanged
    }

    private fun hasGlobalChanged(): Boolean {
        val users = listOfNotNull(
            UserSession.getInstance().currentUser, user
        )

        var hasChanged = false
        if (users.size == 2) {
            val first = users[0]
            val second = users[1]
            // A null session value acts as false: null against true is a change, null against
            // false is not.
            if (first.lookingGlobally == null) {
                if (second.lookingGlobally != null && second.lookingGlobally != false)
                    hasChanged = true
            } else
                hasChanged = first.lookingGlobally != second.lookingGlobally
        }
        return hasChanged
    }

    private fun updateCanApply() {
        val currentUser = UserSession.getInstance().currentUser
        if (currentUser != null) {
            // Distance is compared directly, so a missing edited user compares against null.
            canApplyLiveData.value = hasLookingForChanged()
                    || currentUser.lookingForDistance != user?.lookingForDistance
                    || hasAgeChanged()
                    || hasGlobalChanged()
                    || hasLookingForCountriesChanged()
                    || hasIgnoreLimitedChanged()
        }
    }

    /**
     * Returns false when no countries are chosen or the filter is global. It returns true when the
     * own country code is empty, or when the list holds zero or several entries. With a single
     * entry, it returns true only if that entry differs from the own country code.
     */
    private fun shouldShowCountryWarning(): Boolean {
        return if (user?.lookingForCountries == null) false else when {
            (!TextUtils.isEmpty(user?.countryCode)) -> when {
                isGlobal() -> false
                else -> when (user!!.lookingForCountries!!.size) {
                    1 -> user!!.lookingForCountries!!.any {
                        it == user?.countryCode
                    }.not()
                    else -> true
                }
            }
            else -> true
        }
    }

    fun hasLimitedCountries(): Boolean {
        return !user?.channelSetting?.limitedCountries.isNullOrEmpty()
    }

    fun hasAvailableCountries(): Boolean {
        return !user?.channelSetting?.availableCountries.isNullOrEmpty()
    }

    /**
     * Treated as global when the power account is inactive or no user is loaded.
     */
    fun isGlobal(): Boolean {
        return user?.isPowerAccountInactive ?: true
    }

    fun lookingForCountriesOrEmpty(): ArrayList<String> {
        return user?.lookingForCountries ?: ArrayList()
    }

    /**
     * Active power accounts with chosen countries get their display names joined with ", ".
     * Otherwise limited-country channels or an empty own code give "", and the rest get the own
     * country's display name. All names are rendered in the app's language from LocaleUtils.
     */
    fun lookingForText(): String {
        return when {
            user == null -> ""
            user!!.isPowerAccountInactive.not()
                    && CommonUtils.isNullOrEmpty(
                user!!.lookingForCountries).not() -> {
                val countries = ArrayList<String>()
                for (country in user!!.lookingForCountries!!)
                    countries.add(Locale("", country).getDisplayCountry(
                        Locale(
                            LocaleUtils.getLanguageCode(
                                getApplication()))))
                TextUtils.join(", ", countries)
            }
            hasLimitedCountries()
                    || TextUtils.isEmpty(user!!.countryCode) -> "" // limited countries
            else -> {
                @Suppress("DEPRECATION")
                Locale("", user!!.countryCode).getDisplayCountry(
                    Locale(
                        LocaleUtils.getLanguageCode(
                            getApplication())))
            }
        }
    }

    /**
     * The age range is posted even when no user is loaded.
     */
    fun setAgeRange(minAge: Int, maxAge: Int) {
        val age = Age(minAge, maxAge)
        // update User object
        user?.lookingForMinAge = minAge
        user?.lookingForMaxAge = maxAge
        ageRangeLiveData.value = age

        updateCanApply()
    }

    /**
     * Marks only the entry with an exactly equal distance as selected and posts with forceRefresh
     * false, since the list already exists.
     */
    fun setDistance(distance: Int) {
        user?.lookingForDistance = distance
        for (distanceMapper in distances) {
            distanceMapper.selected = distanceMapper.distance == distance
        }
        distancesLiveData.value = DisplayableDistance(false, distances)

        // enable the save button
        updateCanApply()
    }

    /**
     * Must run before the setters can take effect; posts every option stream with forceRefresh
     * true.
     */
    fun loadUser() {
        user = userRepository.userCopy

        // Fewer than two gender options yields an empty list, so no choice is offered. Selection
        // here matches case-insensitively, while setGender matches exactly.
        if (user != null) {
            // lookingFor genders
            genders = if ((user!!.channelSetting?.availableLookingFor?.size ?:
                0) < 2) { emptyList()
            } else {
                val mappers = ArrayList<Gender>()
                for (gender in user?.channelSetting?.availableLookingFor!!) {
                    val isSelected = gender.equals(user?.lookingFor, ignoreCase = true)
                    mappers.add(Gender(gender, CommonUtils.getLookingForGenderCode(
                        gender), isSelected))
                }
                mappers
            }

            segmentsLiveData.value = DisplayableGender(
                true,
                genders
            )
            val currentDistances = user?.channelSetting?.feedFilterDistancesMyCountry
            distances = if (currentDistances.isNullOrEmpty()) {
                    emptyList()
                } else {
                    val mappers = ArrayList<Distance>()
                    // A null lookingForDistance becomes -1, so no entry is selected unless the
                    // list holds -1.
                    for (distance in currentDistances) {
                        mappers.add(
                            Distance(distance,
                                distance == (user?.lookingForDistance ?: -1)))
                    }
                    mappers
                }

            distancesLiveData.value = DisplayableDistance(true, distances)

            // ageRange
            var minAge = user!!.lookingForMinAge
            var maxAge = user!!.lookingForMaxAge
            // Missing ages fall back to the stored defaults only for display; the user object
            // keeps null.
            if (minAge == null) {
                minAge = defaultMinAge
            }
            if (maxAge == null) {
                maxAge = defaultMaxAge
            }
            ageRangeLiveData.value = Age(minAge, maxAge)

            saveEvent.emitVoid()
            limitedCountriesWarningLiveData.value = shouldShowCountryWarning()

            feedIgnoreLimitedLiveData.value = user?.isFeedIgnoreLimitedCountries
        }
    }

    /**
     * The gender change is applied only when the channel offers gender options, but updateCanApply
     * runs either way.
     */
    fun setGender(selectedGender: String) {
        if (user != null && user!!.channelSetting != null && user!!.channelSetting?.availableLookingFor != null) {
            user!!.lookingFor = selectedGender
            for (gender in genders) {
                gender.selected = gender.gender == selectedGender
            }
            segmentsLiveData.value = DisplayableGender(false, genders)
        }

        // enable the save button
        updateCanApply()
    }

    fun setIgnoreLimitedCountries(value: Boolean) {
        user?.isFeedIgnoreLimitedCountries = value
        feedIgnoreLimitedLiveData.value = value

        updateCanApply()
    }

    /**
     * Stores only the country codes, in the order given; the warning is recomputed from the new
     * list.
     */
    fun setLookingForCountries(lookingForCountries: List<Country>) {
        if (user != null) {
            val countryCodes = ArrayList<String>()
            for (country in lookingForCountries)
                countryCodes.add(country.countryCode)
            user!!.setLookingForCountries(ArrayList(countryCodes))
        }

        // enable the save button
        updateCanApply()

        saveEvent.emitVoid()

        limitedCountriesWarningLiveData.value = shouldShowCountryWarning()
    }

    /**
     * Does nothing without a loaded user.
     */
    fun save() {
        if (user != null) {
            // Captured before the request so the success callback acts on the state at save time.
            val hasLookingForChanged = hasLookingForChanged()
            // Loading turns on at subscription and off at the first notification, success or
            // error. On success, events are posted, live users reload and error is set to null.
            disposables.add(
                userRepository.saveUser(user!!)
                .doOnSubscribe { loadingLiveData.value = true }
                .doOnEach { loadingLiveData.value = false }
                .subscribe({
                    if (hasLookingForChanged) {
                        EventBus.getDefault().post(
                            UpdateLookingForGenderEvent())
                    }
                    EventBus.getDefault().post(
                        UpdateMeetScreen())
                    UserFeedManager.getInstance().loadLiveUsers()
                    errorLiveData.value = null
                }) { errorLiveData.setValue(it) })

            // Analytics

            val distanceTxt = String.format(Locale.US,
                "%d%s",
                user!!.lookingForDistance,
                "km")

            // Sent right after subscribing, without waiting for the save result. Distance 50 with
            // ages 18 and 30 gives "50km" and "18-30".
            val ageRangeTxt = String.format(Locale.US,
                "%d-%d",
                user!!.lookingForMinAge,
                user!!.lookingForMaxAge)
            // ANALYTICS
            FlurryEventLogger.logUpdateFilter(distanceTxt,
                ageRangeTxt)
        }
    }

    // Uses the mapped value when known, otherwise divides the distance by 1.6
    fun convertDistance(distance: Int): Int {
        // Worked example: 100 maps to 50 through the table, while 200 is not listed and gives (200
        // / 1.6).toInt() = 125.
        return ageByDistance[distance] ?: (distance / 1.6).toInt()
    }

    private val ageByDistance = mapOf(50 to 25, 100 to 50,
        150 to 100, 400 to 250, 800 to 500)

    /**
     * Clearing the composite disposes any save still in flight.
     */
    override fun onCleared() {
        disposables.clear()

        EventBus.getDefault().unregister(this)
    }

    /**
     * forceRefresh is true when posted from loadUser and false from setter updates.
     */
    data class DisplayableGender(
        val forceRefresh: Boolean,
        val genders: List<Gender>
    )

    data class Gender(
        val gender: String,
        val displayGenderResId: Int,
        var selected: Boolean
    )

    data class DisplayableDistance(
        val forceRefresh: Boolean,
        val distances: List<Distance>
    )

    data class Distance(
        val distance: Int,
        var selected: Boolean
    )

    data class Age(
        val minAge: Int,
        val maxAge: Int
    )

    /**
     * Runs on the main thread because it posts LiveData values; reloading refreshes isGlobal and
     * the options that depend on the power account.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserPowerAccountUpdatedEvent?) {
        loadUser()
        saveEvent.emitVoid()
    }
}
