/*
 * Drives the signed-in user's own profile screen: it shows the user's name, age, location, photos,
 * verification state, account and sale status and badge counts, and turns switch taps into
 * debounced server updates. Data arrives from UserProfileViewModel LiveData observers, from
 * UserSession, and from EventBus events. Each source re-runs one of the bind or update helpers
 * against the shared mBinding. The order matters: createContentView inflates the binding and
 * registers for events, onViewCreated applies static views, and onActivityCreated injects the view
 * model provider and wires the observers and Rx pipelines. onDestroyView unregisters from events
 * and stops the sale countdown.
 */
package com.mingle.twine.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.load.DecodeFormat
import com.mingle.UKCupid.R
import com.mingle.global.token.date.DateFormatter
import com.mingle.twine.TwineApplication
import com.mingle.twine.activities.AccountSettingsActivity
import com.mingle.twine.activities.EditProfileActivity
import com.mingle.twine.activities.GetCoinsActivity
import com.mingle.twine.activities.MainActivity
import com.mingle.twine.activities.MyViewProfileActivity
import com.mingle.twine.activities.PeopleILikedActivity
import com.mingle.twine.activities.PlusActivity
import com.mingle.twine.activities.VerifyPhotoActivity
import com.mingle.twine.adapters.MediaPagerAdapter
import com.mingle.twine.databinding.FragmentMeBinding
import com.mingle.twine.di.component.DaggerSubcomponents
import com.mingle.twine.di.module.FragmentModule
import com.mingle.twine.dialogs.LuckySpinDialog
import com.mingle.twine.models.User
import com.mingle.twine.models.UserSetting
import com.mingle.twine.models.eventbus.DiscountPackageUpdateEvent
import com.mingle.twine.models.eventbus.DiscountRewardEvent
import com.mingle.twine.models.eventbus.FeedSearchHiddenChanged
import com.mingle.twine.models.eventbus.FetchingLocationEvent
import com.mingle.twine.models.eventbus.LuckySpinReadyEvent
import com.mingle.twine.models.eventbus.ReloadRewardVideoEvent
import com.mingle.twine.models.eventbus.UserPowerAccountUpdatedEvent
import com.mingle.twine.models.eventbus.UserReloadedEvent
import com.mingle.twine.models.eventbus.VerificationPhotoEvent
import com.mingle.twine.session.AppPreferences
import com.mingle.twine.session.UserSession
import com.mingle.twine.utils.CommonUtils
import com.mingle.twine.utils.DialogUtils
import com.mingle.twine.utils.EventCountDown
import com.mingle.twine.utils.GlideApp
import com.mingle.twine.utils.NavigationQueue
import com.mingle.twine.utils.SafeClickListener
import com.mingle.twine.utils.UserFeedManager
import com.mingle.twine.utils.analytics.FlurryEventLogger
import com.mingle.twine.viewmodel.UserProfileViewModel
import com.uber.autodispose.AutoDispose.autoDisposable
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.subjects.PublishSubject
import java.lang.ref.WeakReference
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.HttpException

/**
 * Listens to both switches and to the photo pager itself, so onCheckedChanged and the page
 * callbacks below receive events from views wired in setListeners.
 */
class ProfileFragment : ApiFragment(), CompoundButton.OnCheckedChangeListener, ViewPager.OnPageChangeListener {
    private lateinit var mBinding: FragmentMeBinding

    private var profileAdapter: MediaPagerAdapter? = null

    /**
     * Carries feed-search-hidden flags from onPublicStateChanged into the debounced pipeline built
     * in onActivityCreated; as a PublishSubject it drops anything emitted before that pipeline
     * subscribes.
     */
    private val scrollEnabledSubject = PublishSubject.create<Boolean>()
    /**
     * Feeds loaded settings into the second debounced pipeline, which sends each one to
     * userRepository.updateUserSetting.
     */
    private val settingSubject = PublishSubject.create<UserSetting>()
    private var profileViewModel: UserProfileViewModel? = null

    private var interaction: ProfileInteraction? = null
    /**
     * Holds only the countdown from the most recent bindPlusAccount call; onDestroyView cancels
     * it.
     */
    private var saleCountdown: EventCountDown? = null

    /**
     * Filled by the Dagger injection in onActivityCreated, so it must not be read before that
     * call.
     */
    @Inject
    lateinit var viewModelProvider: ViewModelProvider

    private fun applyThemeColors() {
        CommonUtils.tintSwitch(context, mBinding.swPublicProfile, R.color.tw_primaryColor)
        CommonUtils.tintSwitch(context, mBinding.swLimitMessage, R.color.tw_primaryColor)
    }

    /**
     * The location line is set whenever a user exists, but name and age are written only when the
     * name is non-empty. The location lookup gets a null context once the fragment is detached.
     */
    private fun bindUserProfile() {
        val locationName = AppPreferences.getInstance().getLocationName(
            if (context != null) context!!.applicationContext else null
        )

        val user = UserSession.getInstance().currentUser
        if (user != null) {
            if (!TextUtils.isEmpty(user.name)) {
                mBinding.tvProfileName.text = user.name
                // Age is the current year minus the birth year, so with a birth year 27 years back
                // the label reads ", 27" and follows the name.
                mBinding.tvProfileAge.text =
                    String.format(
                        Locale.getDefault(),
                        ", %s",
                        DateFormatter.currentYear() - user.yearOfBirth
                    )
            }

            mBinding.tvProfileAgeLocation.text = locationName
        }
    }

    /**
     * Falls back to 0 before the view model exists, and setBadgeCount then hides the earn badge.
     */
    private val earnBadgeCount: Int
        get() {
            if (profileViewModel != null) {
                return profileViewModel!!.getPendingCreditActions()
            }

            return 0
        }

    /**
     * Shows a pager of approved media when the view model has some; otherwise it shows the default
     * thumbnail and hides the pager and counter.
     */
    private fun setupPhotos() {
        if (profileViewModel != null) {
            val mediaList = profileViewModel!!.getApprovedMedia()
            if (!CommonUtils.isNullOrEmpty(mediaList)) {
                withActivity {
                    // The old adapter is detached before the new one is built, so the pager lets
                    // go of the pages it held before it takes the new list.
                    mBinding.vpProfile.adapter = null
                    profileAdapter = MediaPagerAdapter(childFragmentManager, mediaList, -1)
                    mBinding.vpProfile.adapter = profileAdapter
                    mBinding.vpProfile.visibility = View.VISIBLE
                    mBinding.tvTotal.visibility = View.VISIBLE
                    mBinding.imgThumbnail.visibility = View.GONE

                    updatePageCounter()
                }
                // This returns as soon as media exist, whether or not the withActivity block ran,
                // so the thumbnail fallback below is skipped.
                return
            }
        }

        mBinding.tvTotal.visibility = View.GONE
        mBinding.vpProfile.visibility = View.GONE
        mBinding.imgThumbnail.visibility = View.VISIBLE
        GlideApp.with(this).load(R.drawable.tw_ic_default_thumbnail).into(mBinding.imgThumbnail)
    }

    /**
     * The isRegistered check is needed because EventBus throws if the same subscriber registers
     * twice.
     */
    private fun registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * A zero or negative count uses INVISIBLE rather than GONE, so the badge keeps its space and
     * the layout does not shift.
     */
    private fun setBadgeCount(textView: TextView, count: Int) {
        if (count > 0) {
            textView.visibility = View.VISIBLE
            textView.text = count.toString()
        } else {
            textView.visibility = View.INVISIBLE
        }
    }

    /**
     * The fragment handles both switches and page changes itself. All clickable areas share one
     * clickListener, which sorts them by view identity.
     */
    private fun setListeners() {
        mBinding.swLimitMessage.setOnCheckedChangeListener(this)
        mBinding.swPublicProfile.setOnCheckedChangeListener(this)

        mBinding.vpProfile.addOnPageChangeListener(this)

        mBinding.premiumLayout.setOnClickListener(clickListener)
        mBinding.profileCard.setOnClickListener(clickListener)
        mBinding.infoLayout.setOnClickListener(clickListener)
        mBinding.coinsLayout.setOnClickListener(clickListener)
        mBinding.photoLayout.setOnClickListener(clickListener)

        mBinding.mainLayout.setOnClickListener(clickListener)
        mBinding.avatarImage.setOnClickListener(clickListener)

        mBinding.imgThumbnail.setOnClickListener(clickListener)
        mBinding.itemVerifyPhoto.setOnClickListener(clickListener)
        mBinding.vpProfile.setOnClickListener(clickListener)

        mBinding.settingsLayout.setOnClickListener(clickListener)
    }

    /**
     * Shows a one-based position, so page index 0 of three items reads "1/3".
     */
    private fun updatePageCounter() {
        val itemCount: Int? = profileAdapter?.count
        val text = String.format(
            Locale.getDefault(),
            "%d/%d",
            mBinding.vpProfile.currentItem + 1,
            itemCount
        )
        mBinding.tvTotal.text = text
    }

    /**
     * Each label is its string resource followed straight by the value, with no separator added by
     * the format.
     */
    private fun bindVersionInfo() {
        val versionCode = 171.toString()

        mBinding.tvVersionName.text = String.format(
            Locale.getDefault(), "%s%s",
            getString(R.string.tw_setting_version_name),
            "6.9.1"
        )
        mBinding.tvVersionCode.text = String.format(
            Locale.getDefault(), "%s%s",
            getString(R.string.tw_setting_version_code),
            versionCode
        )
    }

    /**
     * Stops early when the fragment has no activity or the activity is finishing, so no view is
     * touched during teardown.
     */
    private fun bindProfileState(user: User) {
        val activity = activity
        if (activity != null) {
            if (activity.isFinishing) {
                return
            }

            // The switch shows the public state, so it is the inverse of isFeedSearchHidden.
            mBinding.swPublicProfile.isChecked = !user.isFeedSearchHidden

            val currentUser1 = UserSession.getInstance().currentUser
            if (currentUser1 != null) {
                setBadgeCount(mBinding.tvEarnBadge, earnBadgeCount)
                // The lucky-spin badge never shows a number above one: it is 1 when a discount is
                // due and 0, hidden, otherwise.
                setBadgeCount(
                    mBinding.tvLuckySpinBadge,
                    if (UserFeedManager.getInstance().isDiscountDue) 1 else 0
                )
                // Only MainActivity can display the credit count, so other hosts skip it.
                if (activity is MainActivity) {
                    activity.setUnreadCount(currentUser1.credits)
                }

                bindUserProfile()
                bindPlusAccount(currentUser1)
            }
        }
    }

    /**
     * Shows either the sale countdown, for accounts whose power account is inactive while a sale
     * runs, or the active-until date for active accounts.
     */
    private fun bindPlusAccount(user: User) {
        val context = context
        if (context != null) {
            val activeSale: Boolean

            if (user.isPowerAccountInactive) {
                activeSale = UserFeedManager.getInstance().isSaleEventActive
                mBinding.tvPAExpired.visibility = View.GONE
            } else {
                // The pattern expects an ISO-8601 timestamp with a colon offset, such as
                // 2020-01-31T10:00:00+07:00. If parsing returns null, the expired label's
                // visibility is left as it was.
                val activeDate = DateFormatter.parse(
                    user.powerAccountActiveUntil,
                    "yyyy-MM-dd'T'HH:mm:ssZZZZZ"
                )
                if (activeDate != null) {
                    mBinding.tvPAExpired.visibility = View.VISIBLE
                    mBinding.tvPAExpired.text =
                        getString(
                            R.string.tw_plus_me_expired,
                            DateFormatter.format(activeDate, "MMM dd, yyyy")
                        )
                }

                activeSale = false
            }

            // An active account always reaches this branch with activeSale false, so the countdown
            // is hidden for it.
            if (activeSale) {
                mBinding.tvSaleEventCountDown.visibility = View.VISIBLE

                val campaign = UserFeedManager.getInstance().saleEventCampaign
                // A weak reference to the context keeps the countdown from holding the screen
                // alive.
                saleCountdown =
                    EventCountDown(
                        WeakReference(getContext()),
                        campaign.endDate,
                        object : EventCountDown.FinishCallback {
                            // When the countdown ends, the whole method runs again with the
                            // session's current user, so the sale check is re-read and the
                            // countdown can hide itself.
                            override fun onFinished() {
                                val user2 = UserSession.getInstance().currentUser
                                bindPlusAccount(user2)
                            }
                        },
                        mBinding.tvSaleEventCountDown,
                        context.getString(R.string.tw_sale_event_special_offer)
                    )
                saleCountdown?.start()
            } else {
                mBinding.tvSaleEventCountDown.visibility = View.GONE
            }
        }
    }

    /**
     * Clears the description first, then shows it only for an inactive account with discounts
     * while no sale event runs. The loop does not break, so if several available power_account
     * rewards exist, the last one's text stays.
     */
    private fun bindDiscountDescription() {
        mBinding.tvPADescription.visibility = View.GONE

        val currentUser = UserSession.getInstance().currentUser
        if (currentUser != null && currentUser.isPowerAccountInactive && !currentUser.discounts.isNullOrEmpty() && !UserFeedManager.getInstance().isSaleEventActive) {
            for (reward in currentUser.discounts) {
                if (reward.isAvailable && "power_account" == reward.type) {
                    mBinding.tvPADescription.visibility = View.VISIBLE
                    mBinding.tvPADescription.text = reward.description
                }
            }
        }
    }

    /**
     * Each branch compares against a specific bound view. The request codes 2 and 4 used here are
     * the ones onActivityResult matches.
     */
    private val clickListener = object : SafeClickListener(300) {
        override fun onViewClicked(view: View?) {
            if (view == mBinding.premiumLayout) {
                NavigationQueue.getInstance()
                    .push(LuckySpinDialog())
            } else if (view === mBinding.infoLayout) {
                withActivity {
                    startActivity(
                        PlusActivity.createIntent(it, "me")
                    )
                }
            } else if (view === mBinding.coinsLayout) {
                withActivity {
                    startActivityForResult(
                        GetCoinsActivity.newIntent(it, "me"),
                        2
                    )
                }
            } else if (view === mBinding.profileCard) {
                withActivity { startActivity(Intent(it, AccountSettingsActivity::class.java)) }
            } else if (view === mBinding.avatarImage || view === mBinding.imgThumbnail || view === mBinding.mainLayout) {
                // Editing is left to the host through ProfileInteraction; with no listener set,
                // these taps do nothing.
                interaction?.onEditProfileRequested()
            } else if (view === mBinding.itemVerifyPhoto) {
                // Logs an analytics event before opening photo verification.
                FlurryEventLogger.logVerifyByPhotoOpenVerifiedChat()
                withActivity {
                    startActivityForResult(
                        VerifyPhotoActivity.newIntent(
                            it,
                            VerifyPhotoActivity.Source.ME
                        ),
                        4
                    )
                }
            } else if (view === mBinding.photoLayout) {
                withActivity { startActivity(Intent(it, PeopleILikedActivity::class.java)) }
            } else if (view === mBinding.vpProfile) {
                withActivity { startActivity(Intent(it, MyViewProfileActivity::class.java)) }
            } else if (view === mBinding.settingsLayout) {
                withActivity { startActivity(Intent(it, EditProfileActivity::class.java)) }
            }
        }
    }

    /**
     * Updates text, badges, verification and discount views without reloading photos or GIFs. The
     * other-user observer uses this lighter path.
     */
    private fun refreshUserViews(user: User) {
        bindProfileState(user)

        updateVerificationView()

        bindDiscountDescription()
    }

    /**
     * Used for the view model's user stream: it does the full refresh and also rebuilds the photo
     * pager and reloads the two animated icons.
     */
    private fun bindUserWithAssets(user: User) {
        refreshUserViews(user)
        setupPhotos()

        GlideApp.with(this).asGif()
            .load(R.drawable.coin_small)
            .format(DecodeFormat.PREFER_ARGB_8888).into(mBinding.coinImage)

        GlideApp.with(this).asGif()
            .load(R.drawable.pa_small)
            .format(DecodeFormat.PREFER_ARGB_8888).into(mBinding.arrowImage)
    }

    /**
     * A verified user gets the badge and the verified-partner switch, filled from userSetting when
     * present. Otherwise the verify prompt shows, and its title and icons depend on the
     * verification result.
     */
    private fun updateVerificationView() {
        withActivity { fragmentActivity ->
            val user = UserSession.getInstance().currentUser
            if (user != null) {
                if (user.isVerified) {
                    mBinding.itemVerifyPhoto.visibility = View.GONE
                    mBinding.imgVerified.visibility = View.VISIBLE
                    mBinding.itemLimitMessage.visibility = View.VISIBLE

                    val setting = user.userSetting
                    if (setting != null) {
                        mBinding.swLimitMessage.isChecked = setting.isRequireVerifiedPartner
                    }

                    mBinding.tvLimitMessageDesc.visibility = View.VISIBLE
                } else {
                    mBinding.itemVerifyPhoto.visibility = View.VISIBLE
                    mBinding.imgVerified.visibility = View.GONE
                    mBinding.itemLimitMessage.visibility = View.GONE
                    mBinding.tvLimitMessageDesc.visibility = View.GONE

                    val verificationResult = user.verificationResult
                    // A missing result is treated like an available one, so users who never tried
                    // see the not-verified prompt with a right arrow.
                    if (verificationResult == null || verificationResult.isAvailable) {
                        mBinding.tvAskVerifyTitle.text =
                            getString(R.string.tw_verify_photo_me_not_verified)
                        mBinding.tvAskVerifyTitle.setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            null,
                            ContextCompat.getDrawable(
                                fragmentActivity,
                                R.drawable.tw_ic_arrow_right
                            ),
                            null
                        )
                    } else if (verificationResult.isRejected) {
                        mBinding.tvAskVerifyTitle.text =
                            getString(R.string.tw_verify_photo_me_rejected)
                        mBinding.tvAskVerifyTitle.setCompoundDrawablesWithIntrinsicBounds(
                            ContextCompat.getDrawable(
                                fragmentActivity,
                                R.drawable.tw_ic_verify_rejected
                            ),
                            null,
                            ContextCompat.getDrawable(
                                fragmentActivity,
                                R.drawable.tw_ic_arrow_right
                            ),
                            null
                        )
                    } else if (user.isScammed && verificationResult.isApproved) {
                        // For this case the prompt is hidden entirely. A result matching none of
                        // the three branches leaves the title and icons as they were.
                        mBinding.itemVerifyPhoto.visibility = View.GONE
                    }
                }
            }
        }
    }

    override fun showLabelsResult(popup: Boolean, message: String) {
    }

    /** The server's message for a failed request, or the unknown error's. */
    private fun errorMessage(e: Throwable): String =
        if (e is HttpException && e.response() != null) {
            // Reads the error text from the failed response's error body through the application's
            // api helper.
            TwineApplication.getInstance().apiHelper.errorMessage(e.response()!!.errorBody())
        } else {
            getString(R.string.tw_error_unknown)
        }

    /**
     * These three result callbacks only pass the outcome to the view model. If the view model is
     * not yet created, the result is dropped.
     */
    override fun showUpdateFeedSearchHiddenResult(success: Boolean, message: String) {
        if (profileViewModel != null) {
            profileViewModel!!.postErrorMessage(success, message)
        }
    }

    override fun showSaveUserResult(success: Boolean, message: String) {
        if (profileViewModel != null) {
            profileViewModel!!.postEditError(success, message)
        }
    }

    override fun showUpdateUserSettingResult(success: Boolean, message: String) {
        if (profileViewModel != null) {
            profileViewModel!!.postSaveError(success, message)
        }
    }

    /**
     * Only the hidden flag moves on to the debounced pipeline.
     */
    fun onPublicStateChanged(userId: Int, hidden: Boolean) {
        scrollEnabledSubject.onNext(hidden)
    }

    /**
     * Null settings are ignored, so nothing is sent to the server for them.
     */
    fun onSettingLoaded(settings: UserSetting?) {
        if (settings != null) settingSubject.onNext(settings)
    }

    override fun createContentView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Registration happens before inflation, so events can be delivered from here until
        // onDestroyView unregisters.
        registerEventBus()
        mBinding = FragmentMeBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    /**
     * The listener is kept until replaced. clickListener calls it for avatar, thumbnail and
     * main-layout taps.
     */
    fun setInteractionListener(listener: ProfileInteraction) {
        interaction = listener
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Injection must run before the next line, which reads the injected viewModelProvider.
        DaggerSubcomponents.builder().appComponent(TwineApplication.getInstance().inboxComponent)
            .build().createViewModelComponent(FragmentModule(this)).injectPhotoFragment(this)

        profileViewModel = viewModelProvider.get(UserProfileViewModel::class.java)

        if (profileViewModel != null) {
            // Every observer is bound to viewLifecycleOwner, so it stops when the view is
            // destroyed, not when the fragment is.
            profileViewModel!!.getHiddenStates()
                ?.observe(
                    viewLifecycleOwner,
                    object : Observer<UserProfileViewModel.FeedSearchHiddenData> {
                        override fun onChanged(feedSearchHiddenData: UserProfileViewModel.FeedSearchHiddenData) {
                            onPublicStateChanged(
                                feedSearchHiddenData.id,
                                feedSearchHiddenData.isHidden
                            )
                        }
                    })
        }

        if (profileViewModel != null) {
            profileViewModel!!.getUser()
                ?.observe(
                    viewLifecycleOwner
                ) { user ->
                    this@ProfileFragment.bindUserWithAssets(
                        user
                    )
                }
        }

        if (profileViewModel != null) {
            profileViewModel!!.getSettings()
                ?.observe(
                    viewLifecycleOwner
                ) { userSetting ->
                    this@ProfileFragment.onSettingLoaded(
                        userSetting
                    )
                }
        }

        if (profileViewModel != null) {
            // Only non-empty messages open a dialog, so an empty string can be used to mean no
            // error.
            profileViewModel!!.getErrorMessage()
                ?.observe(viewLifecycleOwner) { errorMessage: String ->
                    if (errorMessage.length > 0) {
                        DialogUtils.showOkDialog(
                            context,
                            errorMessage,
                            null
                        )
                    }
                }
        }

        if (profileViewModel != null) {
            profileViewModel!!.getOtherUser()
                ?.observe(
                    viewLifecycleOwner
                ) { user ->
                    this@ProfileFragment.refreshUserViews(
                        user
                    )
                }
        }

        if (profileViewModel != null) {
            // Called after all observers are attached, so the user it publishes reaches
            // bindUserWithAssets.
            profileViewModel!!.publishUser()
        }

        setListeners()

        val currentUser = UserSession.getInstance().currentUser
        // The two pipelines are built only when a session user exists. For example, toggles at 0,
        // 200 and 400 ms send only the 400 ms value, after 500 quiet ms. switchMap then drops the
        // result of any earlier request still running, and retry resubscribes after each error,
        // which doOnError has already reported.
        if (null != currentUser) {
            // Switch changes are debounced before being sent to the server
            scrollEnabledSubject
                .debounce(500, TimeUnit.MILLISECONDS)
                .switchMap(
                    UserStatusMapper(
                        currentUser,
                        this
                    )
                )
                .doOnError { e -> showUpdateFeedSearchHiddenResult(false, errorMessage(e)) }
                .retry()
                .`as`(
                    autoDisposable(
                        AndroidLifecycleScopeProvider.from(
                            lifecycle,
                            Lifecycle.Event.ON_DESTROY
                        )
                    )
                )
                .subscribe(
                    Consumer { showUpdateFeedSearchHiddenResult(true, "") },
                    Consumer { e -> showUpdateFeedSearchHiddenResult(false, errorMessage(e)) })

            // This follows the same pattern for settings: debounce, switch to the newest update
            // request, report each error, resubscribe, and dispose on the fragment's ON_DESTROY.
            settingSubject
                .debounce(500, TimeUnit.MILLISECONDS)
                .switchMap(
                    object : Function<UserSetting, ObservableSource<out Any>> {
                        override fun apply(userSetting: UserSetting): ObservableSource<out Any> {
                            return userRepository.updateUserSetting(userSetting)
                        }
                    })
                .doOnError { e -> showUpdateUserSettingResult(false, errorMessage(e)) }
                .retry()
                .`as`(
                    autoDisposable(
                        AndroidLifecycleScopeProvider.from(
                            lifecycle,
                            Lifecycle.Event.ON_DESTROY
                        )
                    )
                )
                .subscribe(
                    Consumer { showUpdateUserSettingResult(true, "") },
                    Consumer { e -> showUpdateUserSettingResult(false, errorMessage(e)) })
        }
    }

    /**
     * Returning from coins refreshes the earn badge and credits whatever the result code is.
     * Verification refreshes only on RESULT_OK, and every other request goes to the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 2) {
            val user = UserSession.getInstance().currentUser

            setBadgeCount(mBinding.tvEarnBadge, earnBadgeCount)

            val activity = this.activity
            if (activity is MainActivity) {
                if (user != null) {
                    activity.setUnreadCount(user.credits)
                }
            }
        } else if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
            updateVerificationView()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (profileViewModel != null) {
            // Checked means public, so the view model receives the inverse as the hidden flag.
            if (buttonView == mBinding.swPublicProfile) {
                profileViewModel!!.setHidden(!isChecked)
            } else if (buttonView === mBinding.swLimitMessage) {
                // The verified-partner switch is passed on through setNotificationsOn.
                profileViewModel!!.setNotificationsOn(isChecked)
            }
        }
    }

    /**
     * Unregistering here matches the registration in createContentView, so no event reaches
     * handlers that use the binding after the view is gone.
     */
    override fun onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }

        if (saleCountdown != null) {
            saleCountdown!!.cancelTimer()
        }
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LuckySpinReadyEvent) {
        // Re-reads the discount flag rather than the event's contents.
        setBadgeCount(
            mBinding.tvLuckySpinBadge,
            if (UserFeedManager.getInstance().isDiscountDue) 1 else 0
        )
    }

    /**
     * Implemented by the host so it can decide how to open profile editing.
     */
    interface ProfileInteraction {
        fun onEditProfileRequested()
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    /**
     * The null check keeps the counter from being formatted when no adapter is set.
     */
    override fun onPageSelected(position: Int) {
        if (profileAdapter != null) {
            updatePageCounter()
        }
    }

    /**
     * The outer scroll view is locked while the pager drags or settles and unlocked when it is
     * idle, so the vertical scroll does not take over horizontal swipes.
     */
    override fun onPageScrollStateChanged(state: Int) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            mBinding.scrollView.setScrollEnabled(true)
        } else {
            mBinding.scrollView.setScrollEnabled(false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyThemeColors()
        bindVersionInfo()

        // Rebuilds the photo pager each time the feed list updates, while the view is alive.
        UserFeedManager.getInstance().feedListUpdate.observe(viewLifecycleOwner) { setupPhotos() }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FetchingLocationEvent) {
        // Rebinding once fetching ends picks up the newly stored location name.
        if (!event.isFetching) bindUserProfile()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserPowerAccountUpdatedEvent) {
        val user = UserSession.getInstance().currentUser
        // Re-runs the sale and active-until logic for the current session user.
        if (user != null) bindPlusAccount(user)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserReloadedEvent) {
        if (profileViewModel != null) {
            // Asks the view model to reload first, then pushes the session's credit count and
            // refreshes the earn badge.
            profileViewModel!!.refreshUser()
        }

        val user = UserSession.getInstance().currentUser
        if (user != null) {
            if (profileViewModel != null) {
                profileViewModel!!.setCoins(user.credits)
            }
            setBadgeCount(mBinding.tvEarnBadge, earnBadgeCount)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DiscountRewardEvent) {
        bindDiscountDescription()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FeedSearchHiddenChanged) {
        // The listener is removed while the switch is set from the event, so this change does not
        // go through onCheckedChanged and back to the server, and it is attached again afterwards.
        // Only an explicit false value checks the switch.
        mBinding.swPublicProfile.setOnCheckedChangeListener(null)
        mBinding.swPublicProfile.isChecked = event.isFeedSearchHidden == false
        mBinding.swPublicProfile.setOnCheckedChangeListener(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ReloadRewardVideoEvent) {
        // Re-reads the pending credit actions from the view model.
        setBadgeCount(mBinding.tvEarnBadge, earnBadgeCount)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: VerificationPhotoEvent) {
        // Re-reads the verification state from the session user.
        updateVerificationView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DiscountPackageUpdateEvent) {
        bindDiscountDescription()
    }

    companion object {
        /**
         * Takes no arguments; the interaction listener must be set separately with
         * setInteractionListener.
         */
        fun newInstance(): ProfileFragment {
            return ProfileFragment()
        }
    }
}
