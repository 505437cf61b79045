/*
 * Shows a vertically paged feed of user videos, with overlay buttons that let the viewer like, say
 * hi to, message, open the profile of, report or block the user whose video is on screen.
 * VideoFeedViewModel publishes LiveData for the video list, loading, empty, refreshing and
 * hidden-feed states, and the observers registered in onViewCreated push those values into
 * pagerAdapter, the pager and the overlay views. Almost every action reads the shared pair of
 * pagerAdapter and binding.viewpager.currentItem to find the current video, then hands its work to
 * runWithActivity as an ActivityAction that receives the host activity. Page selection resumes
 * playback on the new page, rebinds the overlay and asks for more videos near the end of the list.
 * The order of setup matters: createContentView assigns binding, and then onViewCreated gets the
 * view model, wires the views, registers the observers and finally asks the view model to check
 * whether the feed is hidden.
 */
package com.mingle.twine.fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.mingle.UKCupid.R
import com.mingle.global.token.ArrayUtils
import com.mingle.twine.TwineApplication
import com.mingle.twine.activities.BaseActivity2
import com.mingle.twine.activities.InboxConversationActivity
import com.mingle.twine.databinding.LayoutVideosFragmentBinding
import com.mingle.twine.dialogs.ReportFlagDialog
import com.mingle.twine.models.FeedUser
import com.mingle.twine.models.FeedVideo
import com.mingle.twine.models.VideoUser
import com.mingle.twine.models.eventbus.SayHiUpEvent
import com.mingle.twine.session.TwineRepository
import com.mingle.twine.session.UserSession
import com.mingle.twine.adapters.VideoPagerAdapter
import com.mingle.twine.utils.BackgroundLoader
import com.mingle.twine.utils.CommonUtils
import com.mingle.twine.utils.DebouncedClickListener
import com.mingle.twine.utils.DialogUtils
import com.mingle.twine.utils.DimensionUtils
import com.mingle.twine.utils.GlideApp
import com.mingle.twine.utils.UserFeedManager
import com.mingle.twine.utils.analytics.FlurryEventLogger
import com.mingle.twine.viewmodel.VideoFeedViewModel
import com.mingle.twine.views.customviews.VerticalViewPager
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import retrofit2.HttpException
import java.util.Calendar
import java.util.LinkedHashMap
import java.util.Locale

/**
 * Acts as the listener for pager page changes, view clicks, swipe-to-refresh, and the callbacks
 * from the profile action and report dialogs. Several of these dialogs receive this fragment
 * directly, for example DialogUtils.showUserDialog in blockUser and DialogUtils.showCustomDialog
 * in onBlockToggled.
 */
class VideosFragment : ApiFragment(), VerticalViewPager.OnPageChangeListener, View.OnClickListener,
    ProfileActionDialog.ProfileActionListener, ReportFlagDialog.ReportFlagListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Created in setupViews and replaced by a new instance whenever the video list observer
     * receives a refresh state. Code that keeps a reference across a refresh may therefore hold a
     * detached adapter.
     */
    var pagerAdapter: VideoPagerAdapter? = null
    /**
     * Reads the raw touches on fabHi so that a single tap there counts as a say-hi.
     */
    private var gestureDetector: GestureDetector? = null

    private lateinit var viewModel: VideoFeedViewModel
    lateinit var binding: LayoutVideosFragmentBinding

    /**
     * Loaded once in setupViews and started by showHiAnimation.
     */
    private var hiAnimation: Animation? = null
    private val screenName = "feed_video"
    /**
     * This request code is set on the activity before the camera request, and onActivityResult
     * accepts only a result that carries this same code.
     */
    private val videoRequestCode = 1234

    /**
     * Called once from onViewCreated after binding exists. It must run before the observers are
     * registered, because they read pagerAdapter and the pager that this method sets up.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupViews() {
        BackgroundLoader.setBackgroundFromResource(context, binding.viewOverlay, R.drawable.tw_bg_gradient_bottom)
        hiAnimation = AnimationUtils.loadAnimation(context, R.anim.sayhi_fullscreen_anim)
        binding.swipeLayout.setOnRefreshListener(this)
        binding.imgBackground.setOnClickListener(this)
        binding.textTutorialUpload.setOnClickListener(this)
        // The touch listener on the blurred overlay's root is kept so that touches on the overlay
        // do not pass through to the pager beneath it. The overlay's button still receives its own
        // clicks.
        binding.layoutBlurry.root.setOnTouchListener(ConsumeTouchListener)
        binding.layoutBlurry.button.setOnClickListener(this)
        // Bolds the phrase inside the tutorial string. When highlightText returns null, the text
        // set by the layout stays as it is.
        val highlightedTitle = CommonUtils.highlightText(getString(R.string.tw_video_upload_tutorial), Typeface.DEFAULT_BOLD, "Stand Out!")
        if (highlightedTitle != null) {
            binding.textTutorialUpload.setText(highlightedTitle, TextView.BufferType.SPANNABLE)
        }
        binding.viewpager.setOnPageChangeListener(this)

        // create view adapter
        pagerAdapter = VideoPagerAdapter(childFragmentManager)

        // bind view adapter
        binding.viewpager.adapter = pagerAdapter

        // setup fab
        binding.fabLike.setOnClickListener(fabClickListener)
        binding.fabHi.setOnClickListener(fabClickListener)
        binding.fabMessage.setOnClickListener(fabClickListener)
        binding.fabUpload.setOnClickListener(fabClickListener)
        binding.imageViewProfile.setOnClickListener(fabClickListener)
        binding.btnUpload.setOnClickListener(fabClickListener)

        // register gesture detector
        val application = TwineApplication.getInstance()
        // The detector is built with the application context rather than the fragment's context.
        gestureDetector = GestureDetector(application, object : GestureDetector.OnGestureListener {
            // Returning true from onDown tells the detector that the gesture is being tracked, so
            // a later ACTION_UP can be reported as a single tap.
            override fun onDown(event: MotionEvent): Boolean {
                return true
            }

            override fun onShowPress(event: MotionEvent) {
            }

            // A single tap on fabHi sends a hi through onSayHiClicked. All the other gestures are
            // ignored.
            override fun onSingleTapUp(event: MotionEvent): Boolean {
                onSayHiClicked()
                return false
            }

            override fun onScroll(e1: MotionEvent?, event: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
                return false
            }

            override fun onLongPress(event: MotionEvent) {
            }

            override fun onFling(e1: MotionEvent?, event: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
                return false
            }
        })
        gestureDetector?.setIsLongpressEnabled(true)
        // Each event first goes to the gesture detector so that taps are recognised. It is then
        // posted on the default EventBus for any subscribers that follow the press.
        binding.fabHi.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View, event: MotionEvent): Boolean {
                gestureDetector?.onTouchEvent(event)
                // Both ACTION_UP and ACTION_CANCEL post a SayHiUpEvent, so subscribers see the end
                // of the press even when the gesture is cancelled. Each ACTION_MOVE is posted as a
                // sticky event, which means the most recent move stays available to subscribers
                // that register later.
                if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                    EventBus.getDefault().post(SayHiUpEvent(event))
                } else if (event.action == MotionEvent.ACTION_MOVE) {
                    EventBus.getDefault().postSticky(event)
                }
                // Consuming every event stops View's own click handling on fabHi. Taps there reach
                // onSayHiClicked through onSingleTapUp rather than through fabClickListener.
                return true
            }
        })
    }

    /**
     * Pull-to-refresh is allowed only on the first page. At index 0 it is enabled, and at index 3
     * it is disabled.
     */
    private fun updateSwipeLayout() {
        val position = binding.viewpager.currentItem
        binding.swipeLayout.isEnabled = position <= 0
    }

    /**
     * Returns false when there is no current user, no inbox service, or no target user. Otherwise
     * messaging is allowed if any one of three things holds: the current user can use the channel,
     * the target appears in one of the inbox conversations, or the two users have a match.
     */
    private fun canMessageUser(user: FeedUser?): Boolean {
        val currentUser = UserSession.getInstance().currentUser
        return if (currentUser == null || TwineApplication.getInstance().inboxService == null || user == null) {
            false
        } else {
            val myUser = UserSession.getInstance().currentUser
            var isConversationUser = false
            val inboxService = TwineApplication.getInstance().inboxService
            val conversationList = inboxService.conversations
            try {
                // The scan holds the conversation list's own monitor, so it does not run at the
                // same time as other code that locks that same list. Null conversations, null user
                // lists and null entries are skipped.
                synchronized(conversationList) {
                    for (item in conversationList) {
                        if (item != null) {
                            val users = item.users
                            if (users != null) {
                                for (userItem in users) {
                                    if (userItem != null && userItem.id == user.getId()) {
                                        isConversationUser = true
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (exception: Exception) {
                // Any failure during the scan is treated as "no shared conversation", so the
                // result then depends only on the channel and match checks.
                isConversationUser = false
            }
            myUser != null && (myUser.canUseChannel() || isConversationUser || myUser.hasMatchId(user.getId()))
        }
    }

    /**
     * Builds a temporary FeedUser from the current video's uploader, copying the id, inbox id and
     * name. A blocked target gets the unblock dialog and nothing else. If messaging is allowed,
     * the conversation screen opens, or an upload prompt appears when the current user has no
     * primary media. When messaging is not allowed, the user sees either the upgrade question or
     * an informational dialog.
     */
    private fun messageUser() = runWithActivity(object : ActivityAction {
        override fun perform(activity: FragmentActivity) {
            val currentUser = UserSession.getInstance().currentUser
            val targetUser = FeedUser()

            val currentVideo = pagerAdapter?.getVideoAt(binding.viewpager.currentItem)
            if (currentVideo != null) {
                val mediaUser = currentVideo.getUser()
                if (mediaUser != null) {
                    targetUser.id = mediaUser.getId()
                    targetUser.isTempObject = true
                    targetUser.inboxUserId = mediaUser.getInboxUserId()
                    targetUser.setName(mediaUser.getName())
                }
            }

            // The blocked check comes before the permission check, so a blocked user is never
            // messaged, even when the two users already share a conversation.
            if (ArrayUtils.contains(currentUser.blockedUserIds, targetUser.id)) {
                showUnblockDialog(activity as BaseActivity2, targetUser)
                return
            }

            if (canMessageUser(currentVideo?.getUser())) {
                if (currentUser.hasPrimaryMedia()) {
                    val intent = InboxConversationActivity.createUserIntent(activity, targetUser.id, targetUser.inboxUserId, targetUser.getName(), targetUser.primaryMediaUrl, targetUser.isVerified())
                    startActivity(intent)
                } else {
                    (activity as BaseActivity2).showUploadPrompt()
                }
            } else if (currentUser.isPowerAccountOnlyChannel) {
                // The confirm button opens the upgrade screen with the source "videos", and
                // ResetFlagClickListener handles the other button.
                DialogUtils.showAlertBuilderDialog(activity,
                    getString(R.string.tw_send_message_question),
                    getString(R.string.tw_send_message_without_matched_question),
                    View.OnClickListener { openPlusScreen("videos") },
                    ResetFlagClickListener)
            } else {
                val message = getString(R.string.tw_free_chat_disable_message_content)
                // The uploader's name is put into the string's format placeholder using Locale.US.
                // The result is then rendered as HTML.
                val formattedMessage = String.format(Locale.US, message, targetUser.getName())
                DialogUtils.showInfoDialog(activity, CommonUtils.fromHtml(formattedMessage))
            }
        }
    })

    /**
     * Does nothing when there is no adapter, no current video or no uploader. Otherwise it opens
     * the profile with a source tag and logs a profile view.
     */
    private fun openUserProfile() = runWithActivity(object : ActivityAction {
        override fun perform(activity: FragmentActivity) {
            val user = pagerAdapter?.getVideoAt(binding.viewpager.currentItem)?.getUser()
            if (user != null) {
                CommonUtils.openFeedProfile(activity, user.id, "videos_profile")
                FlurryEventLogger.logViewProfile("videos")
            }
        }
    })

    /**
     * Opens the user options dialog for the current uploader. The id falls back to 0 when the
     * video has no user, and the dialog's choices come back through this fragment's
     * ProfileActionListener callbacks.
     */
    private fun blockUser() = runWithActivity(object : ActivityAction {
        override fun perform(activity: FragmentActivity) {
            val currentItem = binding.viewpager.currentItem
            val video = pagerAdapter?.getVideoAt(currentItem) ?: return

            val user = FeedUser()
            user.id = video.getUser()?.id ?: 0
            user.isTempObject = true
            DialogUtils.showUserDialog(activity, user, this@VideosFragment)
        }
    })

    /**
     * Sends each overlay button to its action. A click does nothing while the adapter is null.
     * btnUpload and fabUpload both open the upload screen.
     */
    private val fabClickListener: DebouncedClickListener = object : DebouncedClickListener() {
        override fun onDebouncedClick(view: View) {
            when {
                pagerAdapter == null -> return
                view.id == R.id.btnUpload -> openUploadScreen()
                view.id == R.id.fabHi -> onSayHiClicked()
                view.id == R.id.fabLike -> onLikeClicked()
                view.id == R.id.fabMessage -> messageUser()
                view.id == R.id.fabUpload -> openUploadScreen()
                view.id == R.id.imageViewProfile -> openUserProfile()
            }
        }
    }

    /**
     * Stops quietly when there is no current video, no uploader, an uploader who is already liked,
     * or no current user. The uploader is marked as a temporary object before any of these checks.
     */
    fun onLikeClicked() = runWithActivity(object : ActivityAction {
        override fun perform(activity: FragmentActivity) {
            val currentItem = binding.viewpager.currentItem
            val currentVideo = pagerAdapter?.getVideoAt(currentItem) ?: return
            val user = currentVideo.getUser() ?: return
            user.isTempObject = true
            // Stopping here keeps a second tap from sending another like for a user who is already
            // liked.
            if (user.isLiked) return
            val currentUser = UserSession.getInstance().currentUser
            if (currentUser == null) {
                return
            } else if (currentUser.hasPrimaryMedia()) {
                if (ArrayUtils.contains(currentUser.blockedUserIds, user.getId())) {
                    showUnblockDialog(activity as BaseActivity2, user)
                } else {
                    FlurryEventLogger.screenName = "videos"
                    FlurryEventLogger.logEvent("like_in_videos_feed")
                    // The tracking map carries the video id and this screen's name. It is sent
                    // with the like request.
                    val trackingParams = buildTrackingParams(currentVideo)
                    (activity as BaseActivity2).likeUserWithParams(currentVideo.getUser(), trackingParams, true, "ALL_SCREEN")
                    binding.fabLike.setImageResource(R.drawable.tw_ic_video_like)
                }
            } else {
                (activity as BaseActivity2).showUploadPrompt()
            }
        }
    })

    /**
     * The work is done by a VideoInteractionHandler that is given this fragment and run with the
     * host activity.
     */
    fun onSayHiClicked() {
        runWithActivity(VideoInteractionHandler(this))
    }

    /**
     * Logs the event and sends the hi only when the host is a BaseActivity2. The animation check
     * below runs whatever the host is.
     */
    fun onSayHiSent(feedUser: FeedUser, trackingParams: Map<String, Any>) {
        FlurryEventLogger.screenName = "videos"
        val activity = activity
        if (activity is BaseActivity2) {
            FlurryEventLogger.logEvent("say_hi_in_videos_feed")
            activity.sendHi(feedUser, trackingParams, "ALL_SCREEN")
        }
        // show animation
        val belowLimit = UserSession.getInstance().isBelowLimit(feedUser.id)
        // The loading animation and the hi overlay play only while the session reports this user
        // as below the limit. In that case the like button icon is also switched.
        if (belowLimit) {
            binding.animLoading.playAnimation()
            showHiAnimation()
            binding.fabLike.setImageResource(R.drawable.tw_ic_video_like)
        }
    }

    /**
     * Passes the server's error body and the reported user to a RequestActionHandler, which runs
     * with the host activity.
     */
    override fun showReportError(errorBody: ResponseBody?, feedUser: FeedUser) {
        runWithActivity(RequestActionHandler(errorBody, feedUser))
    }

    /**
     * The option index is not used. The report is about the current video's uploader, whose id
     * falls back to 0, and it is sent only when a reason is given.
     */
    override fun onOptionSelected(option: Int, reason: String?) {
        val currentItem = binding.viewpager.currentItem
        val currentVideo = pagerAdapter?.getVideoAt(currentItem)

        val reportedUser = FeedUser()
        reportedUser.id = currentVideo?.getUser()?.id ?: 0
        reportedUser.isTempObject = true
        reason?.let { reportUser(reportedUser, it) }
    }

    /**
     * Shows a loading state, then sends the flag request for the given id and reason. Every
     * outcome hides the loading state again.
     */
    override fun reportUser(feedUser: FeedUser, reason: String?) = runWithActivity(object : ActivityAction {
        override fun perform(activity: FragmentActivity) {
            FlurryEventLogger.logFlag(reason ?: "none")
            (activity as BaseActivity2).showLoading(false)
            // AutoDispose ties the subscription to this fragment's lifecycle, so it is disposed at
            // ON_DESTROY and its callbacks do not run after that.
            TwineRepository.getInstance().flagUser(feedUser.id, reason)
                .`as`(AutoDispose.autoDisposable<Any>(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
                .subscribe(object : Action {
                    override fun run() {
                        activity.hideLoading()
                        UserSession.getInstance().updateCountry(feedUser)
                        // On success the session's copy of the user is updated, and a confirmation
                        // toast is shown 80dp from the bottom.
                        DialogUtils.showToast(activity, getString(R.string.tw_flag_success), DimensionUtils.dpToPx(activity, 80), 0)
                    }
                }, object : Consumer<Throwable?> {
                    override fun accept(thr: Throwable?) {
                        activity.hideLoading()
                        // An HTTP error passes its error body on to showReportError. Any other
                        // failure, for example one with no response, gets a generic "report
                        // failed" dialog.
                        if (thr is HttpException) {
                            val response = thr.response()
                            showReportError(response?.errorBody(), feedUser)
                        } else {
                            DialogUtils.showOkDialog(activity, getString(R.string.tw_report_failed), null)
                        }
                    }
                })
        }
    })

    /**
     * Opens the custom dialog, with this fragment passed in for its callbacks.
     */
    override fun onBlockToggled() = runWithActivity(object : ActivityAction {
        override fun perform(activity: FragmentActivity) {
            DialogUtils.showCustomDialog(activity, this@VideosFragment)
        }
    })

    /**
     * The swipe gesture requests a reload. The new list arrives through the video list observer,
     * and the spinner is controlled by the refreshing observer.
     */
    override fun onRefresh() {
        viewModel.loadVideos(true)
    }

    /**
     * A null value counts as not empty, so the content layout is shown until the view model
     * reports that the list is empty.
     */
    private fun updateEmptyLayout(empty: Boolean?) {
        binding.layoutEmpty.visibility = if (empty == true) View.VISIBLE else View.GONE
        binding.layoutContent.visibility = if (empty == true) View.GONE else View.VISIBLE
    }

    private fun bindUserInfo(location: String?, user: VideoUser) {
        // The age is only the current calendar year minus the birth year. Month and day are not
        // considered.
        val age = Calendar.getInstance().get(Calendar.YEAR) - user.getYearOfBirth()
        binding.imgVerified.visibility = if (user.isVerified()) View.VISIBLE else View.GONE
        binding.tvVideoViews.text = String.format(Locale.US, "%s, %d", user.getName(), age)
        GlideApp.with(this)
            .load(user.getProfilePhotoUrl())
            .placeholder(R.drawable.tw_ic_default_thumbnail)
            .into(binding.imageViewProfile)

        // Both null and empty locations show the "unknown location" string.
        if (!TextUtils.isEmpty(location)) {
            binding.tvVideoAuthor.text = location
        } else {
            binding.tvVideoAuthor.text = getString(R.string.tw_setting_unknown_location)
        }
    }

    /**
     * Puts the pager back on its current index and pauses playback on that page's fragment. It
     * does nothing when there is no adapter.
     */
    fun refreshCurrentPage() {
        val adapter = pagerAdapter ?: return
        val currentItem = binding.viewpager.currentItem
        binding.viewpager.setCurrentItemInternal(currentItem, false, 0, false)

        // The cast throws if the adapter returns something that is not a Fragment. Pages that are
        // not FeedMediaFragment are left alone.
        val fragment = adapter.instantiateItem(binding.viewpager, currentItem) as Fragment
        if (fragment is FeedMediaFragment) {
            fragment.pausePlayback()
        }
    }

    /**
     * Resumes playback on the current page, the reverse of refreshCurrentPage, but only when the
     * feed is not hidden.
     */
    fun showCurrentPage() {
        val adapter = pagerAdapter ?: return
        val isShowMedia = viewModel.getLookingForGender().value
        // Playback continues only when the hidden-state value is exactly false. Both null (not
        // known yet) and true (hidden behind the blurred overlay) return early.
        if (isShowMedia != false) {
            // do nothing
            return
        }
        val currentItem = binding.viewpager.currentItem
        // A negative index means there is no page to resume.
        if (currentItem >= 0) {
            val fragment = adapter.instantiateItem(binding.viewpager, currentItem) as Fragment
            if (fragment is FeedMediaFragment) {
                fragment.resumePlayback()
            }
            binding.viewpager.setCurrentItemInternal(currentItem, false, 0, false)
        }
    }

    /**
     * Asks the view model to apply any refresh that has been queued. The new list reaches the
     * pager through the video list observer.
     */
    fun reload() = runWithActivity(object : ActivityAction {
        override fun perform(activity: FragmentActivity) {
            viewModel.applyPendingRefresh()
        }
    })

    /**
     * Hides the tutorial first. Then, if the host is a BaseActivity2, it sets the request code and
     * this fragment as the result target, so the recorded video comes back to onActivityResult
     * here.
     */
    private fun openUploadScreen() = runWithActivity(object : ActivityAction {
        override fun perform(activity: FragmentActivity) {
            setTutorialVisible(false)
            if (activity is BaseActivity2) {
                activity.setCameraRequestCode(videoRequestCode)
                activity.setTargetFragment(this@VideosFragment)
                activity.requestCameraAccess(1, false)
            }
        }
    })

    /**
     * The animation starts only when the overlay is hidden, so repeated hi events do not restart
     * it.
     */
    private fun showHiAnimation() {
        if (binding.hiAnimationParent.visibility == View.GONE) {
            binding.hiAnimationParent.visibility = View.VISIBLE
            binding.hiAnimationParent.startAnimation(hiAnimation)
        }
    }

    /**
     * A hidden feed shows the blurred overlay, turns off pull-to-refresh and pauses the current
     * video. A visible feed hides the overlay and turns pull-to-refresh back on, on any page.
     */
    private fun setBlurredState(isHidden: Boolean) {
        if (!isHidden) {
            binding.layoutBlurry.root.visibility = View.GONE
            binding.swipeLayout.isEnabled = true
        } else {
            binding.layoutBlurry.root.visibility = View.VISIBLE
            binding.swipeLayout.isEnabled = false
            refreshCurrentPage()
        }
    }

    /**
     * Does nothing when the video has no uploader. The button states depend on the signed-in user,
     * but the name, age, photo and location lines are bound even when there is no signed-in user.
     */
    private fun bindVideoState(video: FeedVideo) {
        val videoUser = video.getUser()
        if (videoUser == null) return
        val currentUser = UserSession.getInstance().currentUser
        if (currentUser != null) {
            // One like icon is shown only when the uploader has not been liked, has not been said
            // hi to, and is not a match. Any one of those three conditions selects the other icon.
            if (!videoUser.isLiked && !videoUser.isSaidHi() && !currentUser.hasMatchId(videoUser.getId())) {
                binding.fabLike.setImageResource(R.drawable.tw_ic_video_liked)
            } else {
                binding.fabLike.setImageResource(R.drawable.tw_ic_video_like)
            }

            if (videoUser.isSaidHi()) {
                binding.hiAnimationParent.visibility = View.VISIBLE
            } else {
                binding.hiAnimationParent.visibility = View.GONE
            }

            // The message button's look comes from the same canMessageUser rule that messageUser
            // applies when it is tapped.
            binding.fabMessage.setImageResource(if (canMessageUser(videoUser)) R.drawable.tw_ic_video_message else R.drawable.tw_ic_video_message_disabled)
        }
        bindUserInfo(video.getLocation(), videoUser)
    }

    /**
     * The dialog has an empty title, and its confirm action is a ProfileClickListener built with
     * the activity and the target user.
     */
    private fun showUnblockDialog(activity: BaseActivity2, user: FeedUser) {
        val message = getString(R.string.tw_unblock_required)
        DialogUtils.showUnblockDialog(activity, "", message, ProfileClickListener(activity, user), null)
    }

    override fun onPageScrollStateChanged(state: Int) {
        // 1: the user started dragging
        if (state == 1) {
            setTutorialVisible(false)
        }
    }

    /**
     * Logs a feed view and updates pull-to-refresh before anything else. The remaining steps need
     * the adapter and stop when it is null.
     */
    override fun onPageSelected(position: Int) {
        FlurryEventLogger.logViewVideoFeed()
        updateSwipeLayout()

        // start playback on the selected page
        val adapter = pagerAdapter ?: return
        // This asks the adapter for the page fragment at the new position and resumes it if it
        // plays media.
        val fragment = adapter.instantiateItem(binding.viewpager, position) as Fragment
        if (fragment is FeedMediaFragment) {
            fragment.resumePlayback()
        }

        // bind the selected video
        val video = adapter.getVideoAt(position)
        if (video != null) {
            bindVideoState(video)
        }

        // load more when close to the end
        if (position >= adapter.count - 2) {
            // Asks for more videos when the selected page is one of the last two. With 10 videos,
            // selecting index 8 or 9 loads more, and index 7 does not.
            viewModel.loadVideos()
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * This assigns the lateinit binding, which every other method reads. Touching binding before
     * this runs throws.
     */
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LayoutVideosFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to this fragment, so it survives view recreation as long as the
        // fragment does.
        viewModel = ViewModelProvider(this).get(VideoFeedViewModel::class.java)
        // setup views
        setupViews()
        // bind actions
        viewModel.getLoadingIndicator().observe(viewLifecycleOwner, object : Observer<Boolean> {
            // The tutorial is shown at most once, while loading. setTutorialVisible decides this
            // using the session flag.
            override fun onChanged(loading: Boolean?) {
                setTutorialVisible(loading)
            }
        })
        viewModel.getEmptyStateLiveData().observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(empty: Boolean?) {
                updateEmptyLayout(empty)
            }
        })
        // Rebinds the overlay only when the changed user id belongs to the uploader of the video
        // currently on screen.
        viewModel.getSelectedUserId().observe(viewLifecycleOwner, object : Observer<Int?> {
            override fun onChanged(selectedUserId: Int?) {
                val currentItem = binding.viewpager.currentItem
                updateSwipeLayout()
                if (currentItem < 0) {
                    return
                }
                val currentVideo = pagerAdapter?.getVideoAt(currentItem)
                if (currentVideo != null && currentVideo.getUser()?.id == selectedUserId) {
                    bindVideoState(currentVideo)
                }
            }
        })
        // Each new list state updates the adapter and then rebinds the overlay for the page the
        // user is on.
        viewModel.getVideoListStateLiveData().observe(viewLifecycleOwner, object : Observer<VideoFeedViewModel.VideoListState> {
            override fun onChanged(state: VideoFeedViewModel.VideoListState?) {
                runWithActivity(object : ActivityAction {
                    override fun perform(it: FragmentActivity) {
                        // The index is captured before the adapter may be replaced, so after a
                        // refresh the pager returns to the same position in the new list.
                        val currentItem = binding.viewpager.currentItem

                        if (state?.isRefresh == true) {
                            FlurryEventLogger.logViewVideoFeed()

                            // recreate video adapter
                            pagerAdapter = VideoPagerAdapter(childFragmentManager)
                            // Clearing the adapter first detaches the old one before the new
                            // adapter is attached.
                            binding.viewpager.adapter = null
                            binding.viewpager.adapter = pagerAdapter
                            pagerAdapter?.setVideos(state?.videos)
                        } else {
                            pagerAdapter?.setVideos(state?.videos)
                        }

                        // reset current item
                        binding.viewpager.currentItem = currentItem
                        updateSwipeLayout()

                        // A negative index skips the overlay binding.
                        if (currentItem < 0) {
                            return
                        }

                        val currentVideo = pagerAdapter?.getVideoAt(currentItem)
                        if (currentVideo != null) {
                            bindVideoState(currentVideo)
                        }
                    }
                })
            }
        })
        // While the first load runs, only the spinner is visible. Afterwards, the empty or content
        // layout comes back based on the current value of the empty state.
        viewModel.getInitialLoadState().observe(viewLifecycleOwner, object : Observer<Boolean?> {
            override fun onChanged(loading: Boolean?) {
                // toggle loading box
                binding.progress.visibility = if (loading == true) View.VISIBLE else View.GONE
                if (loading == true) {
                    binding.layoutEmpty.visibility = View.GONE
                    binding.layoutContent.visibility = View.GONE
                } else {
                    // This reads the empty state's current value directly, because its own
                    // observer may not fire again after the load ends.
                    updateEmptyLayout(viewModel.getEmptyStateLiveData().value)
                }

                if (loading == false) {
                    FlurryEventLogger.logViewVideoFeed()
                }
            }
        })
        // A null value stops the refresh spinner.
        viewModel.getRefreshingLiveData().observe(viewLifecycleOwner, object : Observer<Boolean?> {
            override fun onChanged(refreshing: Boolean?) {
                binding.swipeLayout.isRefreshing = refreshing ?: false
            }
        })
        // A null value counts as not hidden.
        viewModel.getLookingForGender().observe(viewLifecycleOwner, object : Observer<Boolean?> {
            override fun onChanged(isHidden: Boolean?) {
                setBlurredState(isHidden ?: false)
            }
        })
        // This is called last, so all the observers are already registered when the hidden-state
        // result arrives.
        viewModel.checkFeedSearchHidden()
    }

    /**
     * Builds a temporary user from the current uploader, with the id and inbox id falling back to
     * 0. If that user is already blocked, the user is asked to confirm an unblock; otherwise the
     * user is asked to confirm a block.
     */
    override fun onReportClicked() = runWithActivity(object : ActivityAction {
        override fun perform(activity: FragmentActivity) {
            val currentUser = UserSession.getInstance().currentUser
            val currentItem = binding.viewpager.currentItem

            val targetUser = FeedUser()
            targetUser.id = pagerAdapter?.getVideoAt(currentItem)?.getUser()?.id ?: 0

            val mediaUser = pagerAdapter?.getVideoAt(currentItem)?.getUser()
            targetUser.inboxUserId = mediaUser?.inboxUserId ?: 0
            targetUser.isTempObject = true

            // A null current user is passed to ArrayUtils.contains as a null array.
            if (ArrayUtils.contains(currentUser?.blockedUserIds, targetUser.id)) {
                DialogUtils.showConfirmDialog(activity,
                    "",
                    getString(R.string.tw_confirm_unblock_user),
                    UserProfileClickListener(activity, targetUser), null)
            } else {
                DialogUtils.showConfirmDialog(activity,
                    "",
                    getString(R.string.tw_confirm_block_user),
                    MessageClickListener(activity, targetUser), null)
            }
        }
    })

    /**
     * Shows the upload tutorial only when loading is true and the session has not yet recorded it
     * as shown. Every other input hides it.
     */
    fun setTutorialVisible(loading: Boolean?) = runWithActivity(object : ActivityAction {
        override fun perform(it: FragmentActivity) {
            var showTutorial = loading == true
            if (showTutorial) {
                val session = UserFeedManager.getInstance().session
                if (session?.hasShowVideoTutorial == true) {
                    showTutorial = false
                }
            }
            // Showing the tutorial sets the session flag. For example, two loads in a row with
            // true show it the first time and hide it the second time. If the session is null,
            // nothing is stored, so it shows again next time.
            if (showTutorial) {
                val session = UserFeedManager.getInstance().session
                session?.hasShowVideoTutorial = true
            }
            binding.textTutorialUpload.visibility = if (showTutorial) View.VISIBLE else View.GONE
        }
    })

    /**
     * Accepts only a successful result for videoRequestCode that carries a non-empty video path.
     * Only a BaseActivity2 host uploads the video.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == videoRequestCode && resultCode == Activity.RESULT_OK
            && data != null && data.getStringExtra("video_path") != null
            && !"".equals(data.getStringExtra("video_path"), true)
        ) {
            val videoPath = data.getStringExtra("video_path")
            // The file name is not checked, so it may be null when it is passed to uploadVideo.
            val videoName = data.getStringExtra("file_name")

            val activity = activity
            if (activity is BaseActivity2) {
                activity.uploadVideo(videoName, videoPath)
            }
        }
    }

    /**
     * Clicks are matched by view identity against the bound views. A tap on the background image
     * opens the user options dialog through blockUser.
     */
    override fun onClick(view: View?) {
        if (view === binding.imgBackground) {
            blockUser()
        } else if (view === binding.textTutorialUpload) {
            setTutorialVisible(false)
        } else if (view === binding.layoutBlurry.button) {
            val user = UserSession.getInstance().currentUser
            // This asks to make the current user's feed visible again by passing false as the
            // hidden flag.
            updateFeedSearchHidden(user.id, false)
        }
    }

    override fun showLabelsResult(reloading: Boolean, errorMessage: String) {
    }

    /**
     * An error dialog appears only when the call was not a reload and the error message is not
     * empty.
     */
    override fun showUpdateFeedSearchHiddenResult(reloading: Boolean, errorMessage: String) {
        if (!reloading && !TextUtils.isEmpty(errorMessage)) {
            DialogUtils.showOkDialog(context, errorMessage, null)
        }
    }

    override fun showSaveUserResult(reloading: Boolean, errorMessage: String) {
    }

    /**
     * This uses the same rule as above: show an error only when the call was not a reload and the
     * message is not empty.
     */
    override fun showUpdateUserSettingResult(reloading: Boolean, errorMessage: String) {
        if (!reloading && !TextUtils.isEmpty(errorMessage)) {
            DialogUtils.showOkDialog(context, errorMessage, null)
        }
    }

    /**
     * LinkedHashMap keeps the keys in insertion order, so the video id comes first and then the
     * screen name, "feed_video".
     */
    fun buildTrackingParams(video: FeedVideo): Map<String, Any> {
        val params: MutableMap<String, Any> = LinkedHashMap()
        // The not-null assertion throws if the video has no id.
        params["video_id"] = video.getId()!!
        params["screen"] = screenName
        return params
    }
}
