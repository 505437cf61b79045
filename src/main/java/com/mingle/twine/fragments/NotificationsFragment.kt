/*
 * Shows the user's notifications in a vertical list fed by a NotificationsViewModel, with an
 * optional sale-event banner and countdown above it. createContentView builds the binding and
 * attaches the adapter. onActivityCreated then injects dependencies, gets the view model,
 * subscribes to its list, empty, loading and read streams, asks it to load, and sets up the
 * banner. Clicks on rows pass through a throttled handler that opens the screen matching the
 * notification's data type, logs the click and marks the notification read. The banner's countdown
 * is cancelled when the view is destroyed.
 */
package com.mingle.twine.fragments

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mingle.UKCupid.R
import com.mingle.global.token.ArrayUtils
import com.mingle.twine.TwineApplication
import com.mingle.twine.activities.BaseActivity2
import com.mingle.twine.activities.InboxConversationActivity
import com.mingle.twine.activities.MyFansActivity
import com.mingle.twine.activities.PlusActivity
import com.mingle.twine.activities.WhoViewedMeActivity
import com.mingle.twine.adapters.NotificationAdapter
import com.mingle.twine.clicks.RateLimiter
import com.mingle.twine.databinding.FragmentNotificationsBinding
import com.mingle.twine.databinding.ViewNotificationSaleEventItemBinding
import com.mingle.twine.dialogs.LuckySpinDialog
import com.mingle.twine.di.component.DaggerSubcomponents
import com.mingle.twine.di.module.FragmentModule
import com.mingle.twine.models.Notification
import com.mingle.twine.models.SaleEventCampaign
import com.mingle.twine.models.User
import com.mingle.twine.session.UserSession
import com.mingle.twine.utils.CommonUtils
import com.mingle.twine.utils.DialogUtils
import com.mingle.twine.utils.DimensionUtils
import com.mingle.twine.utils.EventCountDown
import com.mingle.twine.utils.GlideApp
import com.mingle.twine.utils.NavigationQueue
import com.mingle.twine.utils.analytics.FlurryEventLogger
import com.mingle.twine.viewmodel.NotificationsViewModel
import io.plaidapp.util.ColorUtils
import java.lang.ref.WeakReference
import javax.inject.Inject

class NotificationsFragment : UserActionFragment() {

    /**
     * Assigned in createContentView; the observers and updateSaleEvent read it, which works
     * because onActivityCreated runs after the view exists.
     */
    private lateinit var binding: FragmentNotificationsBinding
    /**
     * Stays null until onActivityCreated resolves it, so the click handler's markAsRead call is
     * skipped for clicks that arrive earlier.
     */
    private var viewModel: NotificationsViewModel? = null
    /**
     * Created once with the fragment, so the same adapter and click handler are reattached each
     * time the view is recreated.
     */
    private val adapter = NotificationAdapter()
    private val clickHandler = NotificationClickHandler()
    /**
     * Holds the most recent countdown only; onDestroyView cancels whichever timer is stored here.
     */
    private var saleEventTimer: EventCountDown? = null
    /**
     * Filled in by the Dagger subcomponent in onActivityCreated and must be injected before get()
     * is called on it.
     */
    @Inject
    lateinit var viewModelProvider: ViewModelProvider

    /**
     * Attached to the sale-event banner; tapping it opens the Plus screen with the source tag
     * "meet_notification".
     */
    private class PlusClickListener(private val context: Context, private val fragment: NotificationsFragment) : View.OnClickListener {
        override fun onClick(v: View) {
            fragment.startActivity(PlusActivity.createIntent(context, "meet_notification"))
        }

    }

    /**
     * Passed to the unblock dialog as its confirm action. Its casts hold because the click handler
     * builds it only after checking that the activity is a BaseActivity2 and the info is a
     * ReceivedMessageInfo. It unblocks the sender, then refreshes block status for that user and
     * inbox user.
     */
    private class ReceivedMessageClickListener(private val activity: FragmentActivity, private val info: Notification.NotificationInfo) : View.OnClickListener {
        override fun onClick(v: View) {
            (activity as BaseActivity2).unblockUser((info as Notification.ReceivedMessageInfo).userId)
            activity.updateBlockStatus(info.userId, info.inboxUserId)
        }
    }

    /**
     * Counts down to the campaign end date in the given view, prefixed by the "sale ends in" text.
     * When it finishes it calls updateSaleEvent again, which hides the banner once the campaign
     * reports itself expired. Without a context no timer is created.
     */
    private fun startSaleEventCountDown(campaign: SaleEventCampaign, view: TextView) {
        val context: Context? = context
        if (context != null) {
            saleEventTimer = EventCountDown(WeakReference(context), campaign.getEndDate(), EventCountDown.FinishCallback { updateSaleEvent() }, view, getString(R.string.tw_sale_event_sale_ends_in))
            saleEventTimer!!.start()
        }
    }

    private fun updateSaleEvent() {
        val context: Context? = context
        if (context != null) {
            val currentUser: User? = UserSession.getInstance().getCurrentUser()
            if (currentUser != null) {
                // The banner is shown only for a user whose power account is inactive and whose
                // campaign exists and is not expired; any other case hides it, and there is
                // nothing to hide until the stub has been inflated.
                if (!currentUser.isPowerAccountInactive() || currentUser.getSaleEventCampaign() == null || !currentUser.getSaleEventCampaign()!!.isNotExpired()) {
                    if (binding.vsSaleEvent.isInflated) {
                        binding.vsSaleEvent.root!!.setVisibility(View.GONE)
                    }
                } else {
                    // The stub is inflated lazily on the first show, so root and binding are
                    // non-null from here on.
                    if (!binding.vsSaleEvent.isInflated) {
                        binding.vsSaleEvent.viewStub?.inflate()
                    }
                    binding.vsSaleEvent.root!!.setVisibility(View.VISIBLE)
                    val itemBinding: ViewNotificationSaleEventItemBinding = binding.vsSaleEvent.binding as ViewNotificationSaleEventItemBinding
                    // Tints the row with the primary colour at 0.2 alpha.
                    itemBinding.root.setBackgroundColor(ColorUtils.modifyAlpha(ContextCompat.getColor(context, R.color.tw_primaryColor), 0.2f))
                    // Loads the campaign icon as a circle, using the app icon both while loading
                    // and on failure.
                    GlideApp.with(context).load(currentUser.getSaleEventCampaign()!!.getIconUrl()).placeholder(R.mipmap.tw_app_icon).error(R.mipmap.tw_app_icon).circleCrop().into(itemBinding.profileImage)
                    itemBinding.tvContent.setText(CommonUtils.fromHtml(currentUser.getSaleEventCampaign()!!.getDescription()))
                    startSaleEventCountDown(currentUser.getSaleEventCampaign()!!, itemBinding.tvCountDown)
                    itemBinding.root.setOnClickListener(PlusClickListener(context, this))
                }
            }
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentNotificationsBinding.inflate(inflater, container, false)
        adapter.listener = clickHandler
        // Gives every row a 1dp top offset as a separator.
        binding.rcNotifications.addItemDecoration(SpaceItemDecoration(DimensionUtils.dpToPx(getContext(), 1)))
        binding.rcNotifications.setLayoutManager(LinearLayoutManager(context, RecyclerView.VERTICAL, false))
        binding.rcNotifications.setAdapter(adapter)
        return binding.root
    }

    private class SpaceItemDecoration
    /**
     * Constructor for the {@code SpaceItemDecoration}
     *
     * @param spacing The top space offset
     */
    constructor(private val spacing: Int) : RecyclerView.ItemDecoration() {

        /**
         * Sets the top space offset for the given item
         *
         * @param outRect The output rectangle that sets the top space offset for the item decoration.
         * @param parent The parent(RecyclerView)
         * @param state The current RecyclerView state
         */
        override fun getItemOffsets(outRect: Rect, child: View, parent: RecyclerView, state: RecyclerView.State) {
            // Applied to every item, the first included, so the list also starts 1dp below its top
            // edge.
            outRect.top = spacing
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val builder = DaggerSubcomponents.builder()
        val appComponent = TwineApplication.getInstance().getInboxComponent()
        builder.appComponent(appComponent)
        // Injection must finish here, because viewModelProvider is used on the next line.
        builder.build().createViewModelComponent(FragmentModule(this)).injectChatFragment(this)
        val model = viewModelProvider.get(NotificationsViewModel::class.java)
        viewModel = model
        if (model != null) {
            // Observers are bound to viewLifecycleOwner so they stop once the view is destroyed
            // and are added again for a new view.
            model.notifications.observe(viewLifecycleOwner, Observer<List<Notification>> { notifications ->
                if (notifications != null) {
                    adapter.replaceNotifications(notifications)
                }
            })
            model.empty.observe(viewLifecycleOwner, Observer<Boolean> { empty ->
                if (empty != null) {
                    binding.layoutEmpty.setVisibility(if (empty) View.VISIBLE else View.GONE)
                }
            })
            model.loading.observe(viewLifecycleOwner, Observer<Boolean> { loading ->
                if (loading != null) {
                    if (loading) {
                        showLoading(false)
                    } else {
                        hideLoading()
                    }
                }
            })
            model.readEvents.observe(viewLifecycleOwner, Observer<Notification> { notification ->
                if (notification != null) {
                    // Refreshes only the row of the notification that was marked read; -1 means
                    // the adapter does not hold it, so nothing is redrawn.
                    val position = adapter.getPosition(notification)
                    if (position != -1) {
                        adapter.notifyItemChanged(position)
                    }
                }
            })
            // Runs after every observer is registered, so the first results, the empty state and
            // the loading state reach the UI.
            model.loadIfNeeded()
        }
        // Runs once per activity creation; the countdown's finish callback is the only other
        // caller.
        updateSaleEvent()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the countdown so it no longer drives the banner of a view that is gone.
        saleEventTimer?.cancelTimer()
    }

    /**
     * Every row click comes through here. Clicks for which isThrottled() reports true are dropped
     * entirely, so they are neither routed nor marked read.
     */
    private inner class NotificationClickHandler : RateLimiter(300L), NotificationAdapter.OnNotificationClickListener {

        override fun onNotificationClick(view: View, notification: Notification) {
            if (!isThrottled()) {
                val info: Notification.NotificationInfo? = notification.getData()
                if (null != info) {
                    if (info is Notification.ReceivedMessageInfo) {
                        val currentUser: User? = UserSession.getInstance().getCurrentUser()
                        val activity: FragmentActivity? = getActivity()
                        if (currentUser != null && activity is BaseActivity2) {
                            val blocked: IntArray = currentUser.getBlockedUserIds()
                            // A blocked sender must be unblocked first. Otherwise a conversation
                            // opens only if the current user has primary media; if not, they are
                            // asked to upload. Nothing happens without a current user or a
                            // BaseActivity2 host.
                            if (ArrayUtils.contains(blocked, info.getUserId())) {
                                DialogUtils.showUnblockDialog(activity, "", getString(R.string.tw_unblock_required), ReceivedMessageClickListener(activity, info), null)
                            } else if (currentUser.hasPrimaryMedia()) {
                                startActivity(InboxConversationActivity.createConversationIntent(activity, info.getConversationId()))
                            } else {
                                activity.showUploadPrompt()
                            }
                        }
                    } else if (info is Notification.MatchedInfo) {
                        val sessionInstance: UserSession = UserSession.getInstance()
                        val currentUser: User? = sessionInstance.getCurrentUser()
                        if (null != currentUser) {
                            val id = currentUser.getId()
                            // Opens the other person in the match. Example: if the current user's
                            // id and inbox id equal fromUserId and fromInboxUserId, the user at
                            // toUserId is opened; if either differs, the fromUserId profile is
                            // opened.
                            if (id == info.getFromUserId() && currentUser.getInboxUserId() == info.getFromInboxUserId()) {
                                CommonUtils.openFeedProfile(getActivity(), info.getToUserId(), "meet_notification")
                            } else {
                                CommonUtils.openFeedProfile(getActivity(), info.getFromUserId(), "meet_notification")
                            }
                        }
                    } else if (info is Notification.HiInfo) {
                        CommonUtils.openFeedProfile(getActivity(), info.getUserId(), "meet_notification")
                    } else if (info is Notification.WhoLikedMeInfo) {
                        startActivity(MyFansActivity.newIntent(getContext(), "meet_notification"))
                    } else if (info is Notification.WhoViewedMeInfo) {
                        startActivity(WhoViewedMeActivity.createIntent(getContext(), "meet_notification"))
                    } else if ("like" == info.getType()) {
                        startActivity(MyFansActivity.newIntent(getContext(), "meet_notification"))
                    } else if ("lucky_spin_ready" == info.getType()) {
                        NavigationQueue.getInstance().push(LuckySpinDialog())
                    }

                    // Logged for every click with non-null data, whichever branch ran.
                    FlurryEventLogger.logNotificationClicked(info.getType())
                }
                // Marked read even when the notification carries no data.
                viewModel?.markAsRead(notification)
            }
        }
    }
}
