/*
 * Shows, in a grid, the feed of users liked by the current user, driven by LiveData from
 * PeopleILikedViewModel. createContentView builds the binding, list, grid layout manager and
 * load-more listener. onViewCreated creates the adapter and attaches scroll, button and swipe
 * listeners. onActivityCreated injects dependencies, obtains the view model, observes its loading,
 * empty, load-more, feed and pending-request state, and starts a refresh. Observers touching the
 * adapter do nothing while it is null. The EventBus registration made at view creation is undone
 * in onDestroyView.
 */
package com.mingle.twine.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mingle.UKCupid.R
import com.mingle.twine.TwineApplication
import com.mingle.twine.activities.MainActivity
import com.mingle.twine.di.component.DaggerSubcomponents
import com.mingle.twine.di.module.FragmentModule
import com.mingle.twine.adapters.FeedAdapter
import com.mingle.twine.adapters.LoadMoreScrollListener
import com.mingle.twine.inbox.binding.OpenMeetNewLayoutHolder
import com.mingle.twine.models.FeedUser
import com.mingle.twine.models.eventbus.OpenMeetEvent
import com.mingle.twine.utils.CommonUtils
import com.mingle.twine.utils.NativeAdManager
import com.mingle.twine.utils.SafeClickListener
import com.mingle.twine.utils.UserFeedManager
import com.mingle.twine.viewmodel.PeopleILikedViewModel
import com.mingle.twine.views.recyclerview.SpacingItemDecoration
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

class PeopleILikedFragment : BaseFeedFragment() {
    /**
     * Filled by the Dagger injection in onActivityCreated; reading it earlier throws.
     */
    @Inject
    lateinit var viewModelProvider: ViewModelProvider

    private var viewModel: PeopleILikedViewModel? = null
    private lateinit var binding: OpenMeetNewLayoutHolder
    private var adapter: FeedAdapter? = null

    private lateinit var scrollListener: LoadMoreScrollListener

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The isRegistered guard keeps a re-created view from registering the same subscriber
        // twice.
        registerEventBus()

        val sessionManager = UserFeedManager.getInstance()
        val layoutId = if (sessionManager.isNetworkUnavailable) R.layout.fragment_people_i_liked_auto_play else R.layout.fragment_people_i_liked

        // container!! throws if the fragment is inflated without a parent container.
        binding = OpenMeetNewLayoutHolder(inflater, layoutId, container!!, false)

        recyclerView = binding.list
        recyclerView.addItemDecoration(SpacingItemDecoration(resources.getDimensionPixelSize(R.dimen.tw_feed_spacing)))

        layoutManager = GridLayoutManager(context, spanCount)
        // Delegates span sizes to the adapter, so items it reports as wider occupy several
        // columns; before the adapter exists each position takes 1 span.
        layoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return adapter?.getSpanSize(position) ?: 1
            }
        })

        // Does nothing until viewModel is assigned in onActivityCreated.
        scrollListener = object : LoadMoreScrollListener(layoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int) {
                viewModel?.loadMore()
            }
        }

        // The scroll listener is attached later, in onViewCreated.
        recyclerView.layoutManager = layoutManager


        return binding.inflatedView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Injection must come before the viewModelProvider call below.
        val builder = DaggerSubcomponents.builder()
        builder.appComponent(TwineApplication.getInstance().inboxComponent)
        builder.build()
            .createViewModelComponent(FragmentModule(this))
            .injectSearchFragment(this)


        viewModelProvider.get(PeopleILikedViewModel::class.java).also { vm ->
            viewModel = vm
            // Observers are bound to this fragment's lifecycle; null values are skipped.
            vm.isLoading.observe(this, Observer {
                it?.let { toggleProgress(it) }
            })
            vm.isEmpty.observe(this, Observer {
                it?.let { setEmptyVisible(it) }
            })
            vm.isLoadingMore.observe(this, Observer {
                it?.let { updateAdapterLoading(it) }
            })
            vm.feedLiveData.observe(this, Observer {
                it?.let { applyState(it) }
            })
            // Any emission clears the adapter's non-ad items, whatever its value.
            vm.singleEvent.observe(this, Observer {
                adapter?.clearNonAdItems()
            })
            // Drives the swipe spinner, including after the pull-to-refresh started below.
            vm.pendingRequest.observe(this, Observer {
                it?.let { pendingRequest ->
                    binding.swipeRefresh.isRefreshing = pendingRequest
                }
            })

            // First load uses the default refresh; pull-to-refresh passes true.
            vm.refresh()
        }
    }

    private fun toggleProgress(show: Boolean) {
        if (show) {
            showSkeleton()
        } else {
            refreshAdapter()
        }
    }

    /**
     * Removing the layout listener first keeps at most one pending listener. When loading starts
     * and the last item isn't promoted, a footer is added at once if the list has children;
     * otherwise adding it waits for layout. When loading stops, the trailing footer is removed.
     */
    private fun updateAdapterLoading(show: Boolean) {
        adapter?.let { adapter ->
            binding.list.removeOnLayoutChangeListener(layoutChangeListener)
            if (show) {
                if (!adapter.isLastItemPromoted()) {
                    if (binding.list.childCount > 0) {
                        adapter.addFooter()
                    } else {
                        // Wait for the list to be laid out before adding the footer
                        binding.list.addOnLayoutChangeListener(layoutChangeListener)
                    }
                }
            } else {
                adapter.removeTrailingFooter()
            }
        }
    }

    /**
     * Fires on layouts until the list has a non-zero size and viewModel exists. It then detaches
     * itself and adds the footer only if loading more is still true. So a load that finished
     * before layout adds no footer.
     */
    private val layoutChangeListener = object : View.OnLayoutChangeListener {
        override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
            if (v.measuredWidth > 0 && v.measuredHeight > 0) {
                viewModel?.let {
                    binding.list.removeOnLayoutChangeListener(this)
                    if (it.isLoadingMore.value == true) {
                        updateAdapterLoading(true)
                    }
                }
            }
        }
    }

    /**
     * Exactly one of the empty layout and the list is visible at a time.
     */
    private fun setEmptyVisible(show: Boolean) {
        if (show) {
            binding.emptyLayout.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
        } else {
            binding.emptyLayout.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Built after createContentView, so getSpanSize and the observers fall back to their null
        // paths until this runs.
        adapter = FeedAdapter(this).apply {
            setShowDistance(true)
        }

        recyclerView.addOnScrollListener(scrollListener)

        binding.openMeetButton.setOnClickListener(clickListener)

        binding.swipeRefresh.setOnRefreshListener { viewModel?.refresh(true) }
    }

    /**
     * Instead of sending a super like, opens the user's profile through runWithActivity.
     */
    override fun onSuperLikeClick(feed: FeedUser, holder: RecyclerView.ViewHolder?) {
        runWithActivity(OpenProfileAction(feed))
    }

    /**
     * On a refresh, resets the load-more counter so paging starts again from the top. The feed is
     * then set together with the MEET slot ads.
     */
    private fun applyState(dataState: PeopleILikedViewModel.PeopleILikedFeeds) {
        adapter?.let { adapter ->
            if (dataState.isRefresh) {
                scrollListener.reset()
            }
            adapter.setUsersAndAds(dataState.data, NativeAdManager.getInstance().getAds(NativeAdManager.AdSlot.MEET))
        }
    }

    /**
     * Null until onViewCreated creates the adapter.
     */
    override fun getAdapter(): RecyclerView.Adapter<*>? = adapter

    /**
     * Unregisters before the base teardown, matching the registration in createContentView.
     */
    override fun onDestroyView() {
        unregisterEventBus()
        super.onDestroyView()
    }

    private fun registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    private fun unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun getSourceTag() = "people_i_liked"

    /**
     * Opens the profile with its own source tag, distinct from the list's "people_i_liked".
     */
    private class OpenProfileAction(private val feedUser: FeedUser) : UserActionFragment.ActivityAction {
        override fun perform(it: FragmentActivity) {
            CommonUtils.openFeedProfileFromUser(it, feedUser, "people_i_liked_profile")
        }
    }

    private val clickListener = object : SafeClickListener(300) {
        override fun onViewClicked(view: View?) {
            when (view) {
                binding.openMeetButton -> {
                    // CLEAR_TOP with SINGLE_TOP reuses a running MainActivity, clearing activities
                    // above it, instead of stacking a new instance.
                    val intent = Intent(activity, MainActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    intent.putExtra("source", PeopleILikedFragment::class.java.simpleName)
                    startActivity(intent)

                    // Posted after starting the activity so subscribers can switch to the meet
                    // screen.
                    EventBus.getDefault().post(OpenMeetEvent())
                }
            }
        }
    }
}
