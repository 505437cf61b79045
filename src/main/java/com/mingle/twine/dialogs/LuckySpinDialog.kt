/*
 * Shows a full-screen lucky-spin wheel, loads its settings and rewards, lets the user spin, claims
 * the reward the spin stopped on, and counts down to the next spin. Loading starts in
 * onViewCreated and reaches the UI through displayLuckySpin. displayLuckySpin either enables the
 * wheel or starts a countdown, and when the countdown ends it fetches rewards and enables the
 * wheel. All of these share the spinResult pair. The dialog re-enters NavigationQueue when
 * restored and leaves it on dismiss. It listens on EventBus between view creation and view
 * destruction to refresh the point total.
 */
package com.mingle.twine.dialogs

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.mingle.UKCupid.R
import com.mingle.twine.TwineApplication
import com.mingle.twine.databinding.DialogLuckySpinBinding
import com.mingle.twine.models.User
import com.mingle.twine.models.eventbus.LuckySpinReadyEvent
import com.mingle.twine.models.eventbus.UserReloadedEvent
import com.mingle.twine.models.response.LuckySpinClaimResponse
import com.mingle.twine.models.response.LuckySpinRewards
import com.mingle.twine.models.response.LuckySpinSettings
import com.mingle.twine.session.AppPreferences
import com.mingle.twine.session.TwineRepository
import com.mingle.twine.session.UserSession
import com.mingle.twine.utils.DialogUtils
import com.mingle.twine.utils.GlideApp
import com.mingle.twine.utils.NavigationQueue
import com.mingle.twine.utils.SafeClickListener
import com.mingle.twine.utils.DateUtils2
import com.mingle.twine.utils.UserFeedManager
import com.mingle.twine.utils.analytics.FlurryEventLogger
import com.mingle.twine.utils.SchedulerProvider
import com.mingle.twine.views.customviews.SpinView
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer

import java.util.Locale
import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import retrofit2.HttpException

/**
 * addDisposable and onCreateContent come from RxDialogFragment. Inflation happens in
 * onCreateContent rather than onCreateView.
 */
class LuckySpinDialog : RxDialogFragment() {

    /**
     * Assigned in onCreateContent and read by every handler, so no handler may run before the view
     * is inflated.
     */
    private lateinit var binding: DialogLuckySpinBinding
    /**
     * Stays null until displayLuckySpin runs. A null second member means no reward is due yet, so
     * the wheel stays disabled and a countdown runs instead.
     */
    private var spinResult: Pair<LuckySpinSettings, LuckySpinRewards?>? = null

    /**
     * One listener serves all four clickable views, telling them apart by reference identity. The
     * 300L argument is passed to SafeClickListener unchanged.
     */
    private val clickListener = object : SafeClickListener(300L) {
        override fun onViewClicked(v: View?) {
            if (v === binding.imgClose) {
                dismiss()
            } else if (v === binding.btnSpin) {
                spinWheel()
            } else if (v === binding.layoutPoint) {
                setPointDescriptionVisible(true)
            } else if (v === binding.layoutShowUntilTomorrow) {
                // Tapping the show-until-tomorrow row updates the reminder time and then re-reads
                // the snooze state into the checkbox icon.
                refreshPointIcon()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run in onCreate, before the dialog is built, for the full-screen style to
        // apply.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog_FullScreen)
        if (savedInstanceState != null) {
            // A restored instance is not shown through the queue again, so it is pushed back in
            // here. onDismiss then has an entry to remove.
            NavigationQueue.getInstance().pushOrShow(this, false)
        }
    }

    override fun onCreateContent(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Registration here is paired with the unregister in onDestroyView, so each view lifetime
        // registers exactly once.
        EventBus.getDefault().register(this)
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_lucky_spin, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.imgClose.setOnClickListener(clickListener)
        binding.btnSpin.setOnClickListener(clickListener)
        binding.layoutPoint.setOnClickListener(clickListener)
        binding.layoutShowUntilTomorrow.setOnClickListener(clickListener)
        // The wheel controls start hidden and are revealed only once the wheel image has loaded in
        // displayLuckySpin.
        binding.layoutPoint.visibility = View.GONE
        // Shows "0" when there is no current user or no point value.
        binding.tvPoint.text = UserSession.getInstance().currentUser?.luckyPoint?.toString() ?: "0"
        binding.imgAnchor.visibility = View.GONE
        binding.btnSpin.visibility = View.GONE
        binding.imgShowUntilTomorrowApply.visibility = View.GONE
        binding.tvShowUntilTomorrowApply.visibility = View.GONE
        UserSession.getInstance().currentUser?.let {
            // The checkbox starts out checked when notifications are currently snoozed for this
            // user.
            setPointIcon(UserFeedManager.getInstance().isNotificationSnoozed(context, it.id))
        }

        // Both spin triggers stay disabled until a reward is known, either from the initial load
        // or after the countdown ends.
        binding.btnSpin.isEnabled = false
        binding.imgSpin.isEnabled = false
        // The wheel's callbacks drive the UI. During a spin the dialog cannot be closed, and after
        // it the reward is claimed.
        binding.imgSpin.setListener(object : SpinView.Listener {
            override fun onSpinStarted() {
                binding.btnSpin.isEnabled = false
                binding.imgSpin.isEnabled = false
                binding.imgClose.visibility = View.GONE
                // Turning off cancelable stops back presses and outside taps from dismissing the
                // dialog mid-spin.
                isCancelable = false
            }

            override fun onSpinFinished(index: Int) {
                // The spin animation can end after the fragment has detached. In that case the
                // result is dropped and nothing is claimed.
                if (!isAdded || activity == null) {
                    return
                }
                binding.imgClose.visibility = View.VISIBLE
                isCancelable = true
                // Only a spin with a known reward triggers a claim. The claim dialog is shown
                // right away, without waiting for the server's answer.
                spinResult?.second?.let { rewards ->
                    addDisposable(TwineRepository.getInstance().claimLuckySpinReward(rewards.id)
                            .doOnSubscribe { binding.progress.visibility = View.VISIBLE }
                            .doOnEvent { _: LuckySpinClaimResponse?, _: Throwable? -> binding.progress.visibility = View.GONE }
                            .map<Long?>(ClaimTimestampMapper)
                            .subscribe(object : Consumer<Long?> {
                                override fun accept(nextSpinTime: Long?) {
                                    // The next-spin timestamp becomes a remaining duration. For
                                    // example, a timestamp one hour ahead gives about 3,600,000
                                    // ms, so the countdown runs for 3600 seconds. A null timestamp
                                    // starts no countdown.
                                    startCountdown(nextSpinTime?.minus(System.currentTimeMillis()))
                                    reportReward(rewards)
                                }
                            }, object : Consumer<Throwable> {
                                override fun accept(throwable: Throwable) {
                                    // The generic message is replaced only by a non-empty message
                                    // parsed from an HTTP error body. Any other failure keeps the
                                    // generic text.
                                    var errorMsg = getString(R.string.tw_error_unknown)
                                    if (throwable is HttpException) {
                                        TwineApplication.getInstance().apiHelper.parseError(throwable.response()?.errorBody())?.let {
                                            if (!TextUtils.isEmpty(it.message)) {
                                                errorMsg = it.message
                                            }
                                        }
                                    }
                                    DialogUtils.showOkDialog(activity, errorMsg) { dismiss() }
                                }
                            }))
                    LuckySpinClaimDialog.newInstance(rewards.message, rewards.icon).also { claimDialog ->
                        (activity as AppCompatActivity).supportFragmentManager.beginTransaction().also {
                            it.add(claimDialog, claimDialog.javaClass.name)
                            // The claim dialog is added to the activity's fragment manager, so it
                            // outlives this dialog. Allowing state loss lets the commit run even
                            // if the activity has already saved its state.
                            it.commitAllowingStateLoss()
                        }
                    }
                }
            }
        })

        // viewTouch is visible only while the point description is shown. It swallows every touch
        // and hides the description on the first press.
        binding.viewTouch.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                setPointDescriptionVisible(false)
            }
            true
        }

        loadSpinData()
    }

    @SuppressLint("CheckResult")
    private fun loadSpinData() {
        // When timeUntilBirthday is null, no load starts at all, and the dialog keeps its initial
        // hidden state.
        UserFeedManager.getInstance().timeUntilBirthday?.run {
            // The millisecond value is truncated to whole seconds. 1500 ms gives 1, which means
            // wait for the countdown, while 999 ms gives 0, which means fetch rewards now.
            val timeUntilBirthdayInSeconds = this / 1000
            TwineRepository.getInstance()
                    .fetchLuckySpinSettings()
                    .flatMap<Pair<LuckySpinSettings, LuckySpinRewards?>> { setting: LuckySpinSettings ->
                        if (timeUntilBirthdayInSeconds > 0) {
                            // While a wait remains, only the settings are passed on, paired with
                            // no reward.
                            Single.just<Pair<LuckySpinSettings, LuckySpinRewards?>>(Pair(setting, null))
                        } else {
                            // Force image cache before showing UI
                            Single.create<Int> { emitter ->
                                this@LuckySpinDialog.activity?.also {
                                    // The blocking get fills Glide's cache, so the later load into
                                    // the wheel can be served from cache. When there is no
                                    // activity, the step is skipped and success is still emitted.
                                    GlideApp.with(it).load(setting.lucky_spin_photo).submit().get()
                                }
                                // The 0 value is thrown away by the zip function, which keeps only
                                // the rewards.
                                emitter.onSuccess(0)
                            }
                                    .compose(SchedulerProvider.io())
                                    .zipWith(
                                            TwineRepository.getInstance()
                                                    .fetchLuckySpinRewards(UserFeedManager.getInstance().userBirthDate),
                                            BiFunction<Int, LuckySpinRewards, LuckySpinRewards> { _, rewards -> rewards })
                                    .map(SettingsRewardsPairerAlt(setting))
                        }
                    }
                    // the zip answers on the thread of its later half: the wheel's preload is on the io pool
                    .observeOn(AndroidSchedulers.mainThread())
                    .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
                    .subscribe(Consumer(this@LuckySpinDialog::displayLuckySpin), object : Consumer<Throwable> {
                        override fun accept(throwable: Throwable) {
                            var errorMsg = getString(R.string.tw_error_unknown)
                            if (throwable is HttpException) {
                                TwineApplication.getInstance().apiHelper.parseError(throwable.response()?.errorBody())?.let {
                                    if (!TextUtils.isEmpty(it.message)) {
                                        errorMsg = it.message
                                    }
                                }
                            }
                            // Any load failure shows an OK dialog, and confirming it closes the
                            // lucky-spin dialog.
                            DialogUtils.showOkDialog(activity, errorMsg) { dismiss() }
                        }
                    })
        }
    }

    private fun spinWheel() {
        // A spin starts only from the Idle state, so repeated taps during a spin are ignored.
        if (binding.imgSpin.state == SpinView.State.Idle) {
            binding.imgSpin.startSpin()
        }
    }

    private fun setPointDescriptionVisible(show: Boolean) {
        binding.layoutPointDescription.visibility = if (show) View.VISIBLE else View.GONE
        binding.viewTouch.visibility = if (show) View.VISIBLE else View.GONE
        // The fade is cosmetic, because visibility has already switched. When hiding, the view
        // disappears at once and its alpha is reset to 0 for the next show.
        binding.layoutPointDescription.animate().alpha(if (show) 1.0f else 0.0f).setDuration(500).start()
    }

    private fun refreshPointIcon() {
        UserSession.getInstance().currentUser?.let {
            // Updates the stored reminder time first, so the snooze check that follows sees the
            // new value.
            UserFeedManager.getInstance().updateReminderTime(context, it.id)
            setPointIcon(UserFeedManager.getInstance().isNotificationSnoozed(context, it.id))
        }
    }

    private fun setPointIcon(show: Boolean) {
        if (show) {
            binding.imgShowUntilTomorrowApply.setImageResource(R.drawable.tw_ic_checkbox_checked)
        } else {
            binding.imgShowUntilTomorrowApply.setImageResource(R.drawable.tw_ic_checkbox_unchecked)
        }
    }

    private fun displayLuckySpin(spinResult: Pair<LuckySpinSettings, LuckySpinRewards?>) {
        val activity = activity
        if (!isAdded || activity == null) {
            return
        }
        // The result is stored before the image request, so the Glide callback reads the same
        // pair.
        this.spinResult = spinResult
        binding.imgSpin.imageView?.also {
            GlideApp.with(activity)
                    .load(this.spinResult?.first?.lucky_spin_photo)
                    .dontAnimate()
                    .addListener(object : RequestListener<Drawable> {
                        // The callbacks return true, which stops Glide from setting the image
                        // itself. The drawable is instead set after updateSpinWheel has filled the
                        // wheel's labels.
                        override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                            // With no reward yet, the countdown to timeUntilBirthday starts.
                            // Otherwise the wheel becomes spinnable at once.
                            if (this@LuckySpinDialog.spinResult?.second == null) {
                                startCountdown(UserFeedManager.getInstance().timeUntilBirthday)
                            } else {
                                binding.btnSpin.isEnabled = true
                                binding.imgSpin.isEnabled = true
                            }
                            binding.btnSpin.visibility = View.VISIBLE
                            binding.layoutPoint.visibility = View.VISIBLE
                            // Moves the point badge left by its own width, then animates it back
                            // to 0 over 2 seconds so it slides in from the left.
                            binding.layoutPoint.translationX = -binding.layoutPoint.measuredWidth.toFloat()
                            binding.layoutPoint.animate().translationX(0f).setDuration(2_000L).start()
                            binding.progress.visibility = View.GONE
                            binding.imgAnchor.visibility = View.VISIBLE
                            binding.imgShowUntilTomorrowApply.visibility = View.VISIBLE
                            binding.tvShowUntilTomorrowApply.visibility = View.VISIBLE
                            updateSpinWheel()
                            binding.imgSpin.imageView?.setImageDrawable(resource)
                            return true
                        }

                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                            // Returning false leaves failure handling to Glide's target. The spin
                            // controls stay hidden and disabled.
                            return false
                        }
                    })
                    .into(it)
        }
    }

    // Counts down to the next spin; the argument is in milliseconds
    private fun startCountdown(timeUntilBirthdayMs: Long?) {
        if (timeUntilBirthdayMs == null) return
        // Durations under one second start no countdown. For example, 800 ms becomes 0 and returns
        // here.
        val timeUntilBirthdayInSeconds = timeUntilBirthdayMs / 1000
        if (timeUntilBirthdayInSeconds <= 0) {
            return
        }
        // interval emits 0, 1, 2 and so on, starting immediately and then every second. takeUntil
        // passes on the first value at or below zero and then completes, which triggers the Action
        // below.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .map(RemainingSecondsMapper(timeUntilBirthdayInSeconds))
                .takeUntil { it <= 0 }
                .map { timeRemainInSec ->
                    String.format(Locale.US,
                            getString(R.string.tw_lucky_spin_next_spin),
                            DateUtils2.formatDuration(null, timeRemainInSec))
                }
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
                .subscribe(object : Consumer<String> {
                    override fun accept(value: String) {
                        binding.tvNextSpin.text = value
                    }
                }, Consumer<Throwable> { }, object : Action {
                    // When the countdown completes, the label is cleared and rewards are fetched
                    // for the stored settings. An error ends the countdown silently, with no
                    // fetch.
                    override fun run() {
                        binding.tvNextSpin.text = ""
                        spinResult?.first?.let {
                            TwineRepository.getInstance().fetchLuckySpinRewards(UserFeedManager.getInstance().userBirthDate)
                                    .map(SettingsRewardsPairer(it))
                                    .doOnSubscribe { binding.progress.visibility = View.VISIBLE }
                                    .doOnEvent { _, _ -> binding.progress.visibility = View.GONE }
                                    .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this@LuckySpinDialog.lifecycle, Lifecycle.Event.ON_DESTROY)))
                                    .subscribe(object : Consumer<Pair<LuckySpinSettings, LuckySpinRewards>> {
                                        override fun accept(base: Pair<LuckySpinSettings, LuckySpinRewards>) {
                                            // Replacing the pair, now with a reward, lets
                                            // onSpinFinished claim it after the next spin.
                                            spinResult = base
                                            binding.btnSpin.isEnabled = true
                                            binding.imgSpin.isEnabled = true
                                            updateSpinWheel()
                                        }
                                    }, object : Consumer<Throwable> {
                                        override fun accept(throwable: Throwable) {
                                            var errorMsg = getString(R.string.tw_error_unknown)
                                            if (throwable is HttpException) {
                                                TwineApplication.getInstance().apiHelper.parseError(throwable.response()?.errorBody())?.let {
                                                    if (!TextUtils.isEmpty(it.message)) {
                                                        errorMsg = it.message
                                                    }
                                                }
                                            }
                                            // A failed fetch shows the parsed or generic message,
                                            // and confirming it closes the dialog.
                                            DialogUtils.showOkDialog(activity, errorMsg) { dismiss() }
                                        }
                                    })
                        }
                    }
                })
    }

    private fun updateSpinWheel() {
        binding.imgSpin.resultString = spinResult?.first?.lucky_spin_rewards
        binding.imgSpin.resultString?.run {
            // The wheel index counts from the end of the reward list. With 8 rewards and
            // reward_index 2, currentIndex is 8 - 1 - 2 = 5. With no reward, index 1 is assumed,
            // giving 6.
            binding.imgSpin.currentIndex = size - 1 - (spinResult?.second?.reward_index ?: 1)
        }
    }

    private fun reportReward(result: LuckySpinRewards?) {
        activity?.also {
            // Stores the wheel's resting position only while the fragment still has an activity.
            AppPreferences.getInstance().setLuckySpinPosition(TwineApplication.getInstance(), binding.imgSpin.currentPosition)
        }
        val user: User = UserSession.getInstance().currentUser
        // Logs the claimed reward type together with the user's power-account-inactive flag.
        FlurryEventLogger.logLuckSpinReward(result?.reward_type, user.isPowerAccountInactive)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The window exists only once the dialog has been created, which is why the animation is
        // set here rather than in onCreate.
        dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Frees the navigation queue for its next entry, whatever caused the dismissal.
        NavigationQueue.getInstance().removeAndAdvance(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserReloadedEvent) {
        UserSession.getInstance().currentUser?.let {
            binding.tvPoint.text = it.luckyPoint.toString()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LuckySpinReadyEvent) {
        // A ready event arriving after detachment is ignored, so no view is touched.
        if (activity == null || !isAdded) {
            return
        }
        UserSession.getInstance().currentUser?.let {
            binding.tvPoint.text = it.luckyPoint.toString()
        }
    }

    override fun onDestroyView() {
        // The isRegistered check covers the case where registration never happened, for example if
        // inflation failed before the register call ran.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroyView()
    }
}
