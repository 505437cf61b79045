/*
 * Shows the signed-in user's fans as a paged grid driven by a FansViewModel, with a slide-up bar
 * that offers credit-priced unlock rules and a power-account upsell. createContentView builds the
 * view holder and grid layout, onViewCreated creates the adapter and the paging scroll listener,
 * and onActivityCreated creates the view model, subscribes LiveData observers to the view
 * lifecycle and starts the first load, so code that touches viewModel or adapter works only after
 * those steps. The observers drive list contents, the empty view, the swipe spinner, the trailing
 * footer, notices and the unlock dialog. The host activity's coins, empty state or banner follow
 * the bar and the power-member state, and camera results are passed to BaseActivity2 for upload.
 */
package com.mingle.twine.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mingle.UKCupid.R;
import com.mingle.global.token.DensityUtils;
import com.mingle.twine.activities.BaseActivity2;
import com.mingle.twine.activities.GetCoinsActivity;
import com.mingle.twine.activities.MainActivity;
import com.mingle.twine.activities.MyFansActivity;
import com.mingle.twine.activities.PlusActivity;
import com.mingle.twine.databinding.CoinsInfoBinding;
import com.mingle.twine.dialogs.PlusUnlockSuccessDialog;
import com.mingle.twine.models.DiscountReward;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.SpendCreditRule;
import com.mingle.twine.adapters.FeedAdapter;
import com.mingle.twine.adapters.LoadMoreScrollListener;
import com.mingle.twine.inbox.binding.MyFansLayoutHolder;
import com.mingle.twine.utils.BackgroundLoader;
import com.mingle.twine.utils.CommonUtils;
import com.mingle.twine.utils.DialogUtils;
import com.mingle.twine.utils.SafeClickListener;
import com.mingle.twine.utils.UserFeedManager;
import com.mingle.twine.viewmodel.FansViewModel;
import com.mingle.twine.views.recyclerview.SpacingItemDecoration;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class MyFansFragment extends BaseFeedFragment {

	/**
	 * Argument key under which newInstance stores the screen name that createContentView reads
	 * back.
	 */
	private static String screenNameArgKey = "FLURRY_TRACKING_SCREEN_NAME";

	private String screenName;
	private FansViewModel viewModel;
	private MyFansLayoutHolder binding;
	private FeedAdapter adapter;
	private LoadMoreScrollListener scrollListener;
	/**
	 * One-shot listener that setAutoLoad attaches when the list has no children yet, so the footer
	 * is added only after the list has been laid out.
	 */
	private final View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
		@Override
		public void onLayoutChange(View v, int left, int top, int right, int bottom, int leftWas, int topWas, int rightWas, int bottomWas) {
			// A zero-size pass, or a view model not yet created, keeps the listener attached to
			// wait for a later layout.
			if (v.getMeasuredWidth() <= 0 || v.getMeasuredHeight() <= 0 || null == viewModel) {
				return;
			}

			binding.list.removeOnLayoutChangeListener(this);
			// Rechecks the loaded flag, since it may have changed while waiting for layout; a null
			// value counts as not loaded.
			boolean fansLoaded = Boolean.TRUE.equals(viewModel.getFansLoaded().getValue());
			if (fansLoaded) {
				setAutoLoad(true);
			}
		}
	};

	/**
	 * Dispatches on view identity against the holder's views, so each view registered in
	 * createContentView must appear here to react.
	 */
	private final SafeClickListener clickListener = new SafeClickListener(300) {
		@Override
		public void onViewClicked(View v) {
			if (v == binding.getCoinsText) {
				Intent intent = GetCoinsActivity.newIntent(getActivity(), "unlock_fans_popup");
				startActivity(intent);
			} else if (v == binding.powerAccountLayout) {
				withActivity(activity -> {
					openPlusActivity(activity);
				});
			} else if (v == binding.uploadButton) {
				FragmentActivity activity = getActivity();
				if (activity instanceof BaseActivity2) {
					BaseActivity2 baseActivity = ((BaseActivity2) activity);
					// Request code 1 is the value onActivityResult tests before uploading the
					// captured file.
					baseActivity.setCameraRequestCode(1);
					baseActivity.setTargetFragment(MyFansFragment.this);
					baseActivity.openCamera(false);
				}
			} else if (v == binding.seeMyFanView) {
				setPlusBannerVisible(true);
				// The power-account row is offered only when the view model reports getCanRefresh.
				binding.powerAccountLayout.setVisibility(viewModel.getCanRefresh() ? View.VISIBLE : View.GONE);
			} else if (v == binding.closeButton) {
				viewModel.logUnlockSelection(null, "none");
				setPlusBannerVisible(false);
			}
		}

		private void openPlusActivity(FragmentActivity activity) {
			Intent intent = PlusActivity.createIntent(activity,
					!TextUtils.isEmpty(screenName) ? screenName : "fans");
			startActivity(intent);
			viewModel.logUnlockSelection(null, "pa");
		}

	};

	private void onRefreshStateChanged(Boolean refresh) {
		if (null != refresh) {
			applyRefreshing(refresh);
		}
	}

	private void showFansDialog(String title) {
		// When the list cannot scroll further down, the scroll listener will not ask for another
		// page, so the next page is fetched here before the dialog opens.
		if (null != recyclerView && !recyclerView.canScrollVertically(1)) {
			viewModel.searchFans();
		}
		DialogFragment dialog = PlusUnlockSuccessDialog.newInstance(R.drawable.tw_ic_feed_lock,
				getString(R.string.tw_my_fans), title);
		dialog.show(getFragmentManager(), PlusUnlockSuccessDialog.class.getName());
	}

	private void onFansEnabledChanged(Boolean enabled) {
		if (null != enabled) {
			setActivityFansMode(enabled);
		}
	}

	private void onFeedItemsChanged(List<FeedUser> feedList) {
		if (adapter != null) {
			adapter.setUsersAndRefresh(feedList);
		}
	}

	private void onRewardsChanged(Boolean showRewards) {
		if (showRewards) {
			populateRuleViews();
		}
	}

	@Override
	public View createContentView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// Paired with unregisterEventBus in onDestroyView; the isRegistered guard keeps a
		// recreated view from registering twice.
		registerEventBus();
		// The layout resource depends on whether UserFeedManager reports the network as
		// unavailable.
		binding = new MyFansLayoutHolder(inflater,
				UserFeedManager.getInstance().isNetworkUnavailable()
						? R.layout.fragment_my_fans_auto_play : R.layout.fragment_my_fans, container, false);

		final Bundle arguments = getArguments();
		if (null != arguments) {
			screenName = arguments.getString(screenNameArgKey);
		}

		recyclerView = binding.list;
		int spacing = getResources().getDimensionPixelSize(R.dimen.tw_feed_spacing);
		recyclerView.addItemDecoration(new SpacingItemDecoration(spacing));
		// recyclerView, layoutManager and spanCount are fields shared with BaseFeedFragment.
		layoutManager = new GridLayoutManager(getContext(), spanCount);

		layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				// The adapter is created later in onViewCreated; the lookup is only queried during
				// layout, which happens after that.
				return adapter.getSpanSize(position);
			}
		});
		recyclerView.setLayoutManager(layoutManager);

		// Show the unlock text with the power account name in bold
		Typeface tf = Typeface.DEFAULT_BOLD;
		String unlockPowerAccount = getString(R.string.tw_plus_power_account);
		String unlockFan = getString(R.string.tw_plus_power_account_unlock_fan);
		// Inserts the power-account name into the unlock sentence, then highlightText bolds that
		// name inside the result.
		String htmlText = String.format(Locale.US, unlockFan, unlockPowerAccount);
		if (tf != null) {
			SpannableStringBuilder builder = CommonUtils.highlightText(htmlText, tf, unlockPowerAccount);
			binding.powerAccountDesc.setText(builder, TextView.BufferType.SPANNABLE);
		} else {
			binding.powerAccountDesc.setText(htmlText);
		}
		binding.getCoinsText.setOnClickListener(clickListener);
		binding.uploadButton.setOnClickListener(clickListener);
		binding.powerAccountLayout.setOnClickListener(clickListener);
		binding.seeMyFanView.setOnClickListener(clickListener);
		binding.closeButton.setOnClickListener(clickListener);
		// Starts with the host's coins or empty view hidden; setPlusBannerVisible switches it
		// together with the bar.
		updateHostActivity(false);
		return binding.inflatedView;
	}

	public void retryLoad() {
		if (viewModel != null) {
			viewModel.refreshCredits();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Scoped to this fragment, so the same view model survives view recreation while each
		// observer is dropped with the view lifecycle.
		viewModel = new ViewModelProvider(this).get(FansViewModel.class);
		viewModel.getShowPowerPrompt().observe(getViewLifecycleOwner(), this::onListVisibilityChanged);
		viewModel.getLoadingFans().observe(getViewLifecycleOwner(), this::onLoadingFooterChanged);
		viewModel.getRemovingDuplicates().observe(getViewLifecycleOwner(), this::onRefreshingChanged);
		viewModel.getFansLoaded().observe(getViewLifecycleOwner(), this::onAutoLoadChanged);
		viewModel.getInsufficientCredits().observe(getViewLifecycleOwner(), this::showUnlockFansPopup);
		viewModel.getUnlockLoading().observe(getViewLifecycleOwner(), this::onRefreshStateChanged);
		viewModel.getUnlockMessage().observe(getViewLifecycleOwner(), this::showFansDialog);
		viewModel.getPowerMember().observe(getViewLifecycleOwner(), this::onFansEnabledChanged);
		viewModel.getFeedEmpty().observe(getViewLifecycleOwner(), isEmpty ->	toggleEmptyView(isEmpty));
		viewModel.getFeeds().observe(getViewLifecycleOwner(), this::onFeedItemsChanged);
		viewModel.getReloadRequested().observe(getViewLifecycleOwner(), this::onRewardsChanged);
		// Triggers the initial fan load after all observers are in place, so no emitted value is
		// missed.
		viewModel.refreshFans();
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// Only code 1 with a result and data is handled; a non-empty video path wins over a photo
		// path, and an empty string counts as absent.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
			FragmentActivity activity = getActivity();
			if (data.getStringExtra("video_path") != null
					&& !"".equalsIgnoreCase(data.getStringExtra("video_path"))) {
				String path = data.getStringExtra("video_path");
				String fileName = data.getStringExtra("file_name");
				if (activity instanceof BaseActivity2) {
					BaseActivity2 baseActivity = ((BaseActivity2) activity);
					baseActivity.uploadVideo(fileName, path);
				}
			} else if (data.getStringExtra("photo_path") != null
					&& !"".equalsIgnoreCase(data.getStringExtra("photo_path"))) {
				String path = data.getStringExtra("photo_path");
				String fileName = data.getStringExtra("file_name");
				if (activity instanceof BaseActivity2) {
					BaseActivity2 baseActivity = ((BaseActivity2) activity);
					baseActivity.uploadPhoto(fileName, path);
				}
			}
		} else {
			// Every other result goes to the base class unchanged.
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onDestroyView() {
		unregisterEventBus();
		super.onDestroyView();
	}

	public static MyFansFragment newInstance(String flurryScreenName) {
		Bundle args = new Bundle();
		args.putString(MyFansFragment.screenNameArgKey, flurryScreenName);
		MyFansFragment fragment = new MyFansFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		adapter = new FeedAdapter(this);
		binding.swipeRefresh.setOnRefreshListener(this::refreshFans);
		// Kept in a field so refreshFans can reset paging and onLoadMore can clear the
		// pending-load flag.
		recyclerView.addOnScrollListener(scrollListener = new LoadMoreScrollListener(layoutManager) {
			private boolean userScrolled;

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// Opens the bar when scrolling stops or settles after a downward drag with the
				// list at its end, and only while the view model asks for the power prompt.
				if ((newState == RecyclerView.SCROLL_STATE_IDLE
						|| newState == RecyclerView.SCROLL_STATE_SETTLING)
						&& userScrolled && !recyclerView.canScrollVertically(1)) {
					if (viewModel.isShowPowerPrompt()) {
						setPlusBannerVisible(true);
						binding.powerAccountLayout.setVisibility(viewModel.getCanRefresh() ? View.VISIBLE : View.GONE);
					}
				}
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// Only the latest delta counts: any upward or zero scroll clears the flag, so
				// reaching the end by scrolling up does not open the bar.
				userScrolled = dy > 0;
			}

			@Override
			public void onLoadMore(int page, int totalItemsCount) {
				// While the power prompt is shown no pages are fetched; setLoading(false) releases
				// the listener's pending state so it can fire again later.
				if (!viewModel.isShowPowerPrompt()) {
					viewModel.searchFans();
				} else {
					scrollListener.setLoading(false);
				}
			}
		});
		BackgroundLoader.setBackgroundFromResource(getContext(), binding.upgradeLayout, R.drawable.tw_plus_bar_bg);
	}

	private void setActivityFansMode(boolean enabled) {
		FragmentActivity activity = getActivity();
		// Only MyFansActivity shows or hides its banner; other hosts ignore the power-member
		// state.
		if (activity instanceof MyFansActivity) {
			if (enabled) {
				((BaseActivity2) activity).showBanner();
			} else {
				((BaseActivity2) activity).hideBanner();
			}
		}
	}

	private void updateHostActivity(boolean show) {
		FragmentActivity activity = getActivity();
		// MainActivity toggles its coins display and MyFansActivity its empty view; other hosts
		// are left untouched.
		if (activity instanceof MainActivity) {
			((MainActivity) activity).setCoinsVisible(show);
		} else if (activity instanceof MyFansActivity) {
			((MyFansActivity) activity).setEmptyVisible(show);
		}
	}

	private void toggleEmptyView(boolean show) {
		if (show) {
			binding.emptyLayout.setVisibility(View.VISIBLE);
			recyclerView.setVisibility(View.GONE);
		} else {
			binding.emptyLayout.setVisibility(View.GONE);
			recyclerView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Does nothing before the adapter exists. The layout listener is removed first so it is never
	 * attached twice; a promoted last item gets no footer, and an unlaid list defers the footer to
	 * layoutChangeListener.
	 */
	private void setAutoLoad(boolean autoLoad) {
		if (adapter != null) {
			binding.list.removeOnLayoutChangeListener(layoutChangeListener);
			if (autoLoad) {
				if (!adapter.isLastItemPromoted()) {
					if (binding.list.getChildCount() > 0) {
						adapter.addFooter();
					} else {
						binding.list.addOnLayoutChangeListener(layoutChangeListener);
					}
				}
			} else {
				adapter.removeTrailingFooter();
			}
		}
	}

	private void applyRefreshing(boolean refreshing) {
		if (refreshing) {
			setProgressVisible(false);
		} else {
			hideProgress();
		}
	}

	/**
	 * Both branches keep the list visible; they differ in the see-my-fans view and the video
	 * badge, and hiding also retracts the bar.
	 */
	private void setFansVisible(boolean visible) {
		if (visible) {
			binding.seeMyFanView.setVisibility(View.VISIBLE);
			recyclerView.setVisibility(View.VISIBLE);
			adapter.setShowVideoBadge(true);
			adapter.notifyDataSetChanged();
		} else {
			binding.seeMyFanView.setVisibility(View.GONE);
			recyclerView.setVisibility(View.VISIBLE);
			adapter.setShowVideoBadge(false);
			adapter.notifyDataSetChanged();
			setPlusBannerVisible(false);
		}
	}

	/**
	 * A true value shows the skeleton, and false refreshes the adapter to replace it.
	 */
	private void toggleLoadingFooter(boolean show) {
		if (show) {
			showSkeleton();
		} else {
			refreshAdapter();
		}
	}

	@Override
	public void onSuperLikeClick(FeedUser feedUser, RecyclerView.ViewHolder holder) {
		withActivity(activity -> {
			openFanProfile(feedUser, activity);
		});
	}

	private void openFanProfile(FeedUser feedUser, FragmentActivity activity) {
		CommonUtils.openFeedProfileFromUser(activity, feedUser,
				!TextUtils.isEmpty(screenName) ? screenName : "fans_profile");
	}

	private void refreshFans() {
		viewModel.loadFans(true);
		// Resets the scroll listener's paging state so load-more counts restart with the reloaded
		// list.
		scrollListener.reset();
	}

	/**
	 * Rebuilds every rule row from scratch with the same discount percentage, which is 0 without a
	 * discount; the discounted label is shown only when a discount exists.
	 */
	private void populateRuleViews() {
		List<SpendCreditRule> rules = viewModel.getSpendCreditRules();
		binding.coinsLayout.removeAllViews();
		DiscountReward discount = viewModel.getDiscount();
		int minWidth = (int) getResources().getDimension(R.dimen.tw_get_coin_row_width);
		int padding = (int) getResources().getDimension(R.dimen.tw_dimen_margin_small);
		for (SpendCreditRule rule : rules) {
			int percentage = discount != null ? discount.getDiscountPercentage() : 0;
			View view = createRuleView(rule, percentage, minWidth, LinearLayout.LayoutParams.WRAP_CONTENT, padding);
			binding.coinsLayout.addView(view);
		}
		if (discount != null) {
			binding.discountedLayout.setVisibility(View.VISIBLE);
		} else {
			binding.discountedLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected String getSourceTag() {
		return "fans";
	}

	private void onListVisibilityChanged(Boolean showFans) {
		if (showFans != null) {
			setFansVisible(showFans);
		}
	}

	private void onLoadingFooterChanged(Boolean loading) {
		if (loading != null) {
			toggleLoadingFooter(loading);
		}
	}

	private void onRefreshingChanged(Boolean refreshing) {
		if (refreshing != null) {
			binding.swipeRefresh.setRefreshing(refreshing);
		}
	}

	private void onAutoLoadChanged(Boolean autoLoad) {
		if (autoLoad != null) {
			setAutoLoad(autoLoad);
		}
	}

	private void showUnlockFansPopup(Boolean refreshing) {
		// A null or false value shows nothing; only true posts the unlock notice.
		if (null != refreshing && refreshing) {
			DialogUtils.postNotice(getActivity(), "unlock_fans");
		}
	}

	// animate bottom bar
	private void animateBottomBar(boolean visible) {
		final ViewPropertyAnimator viewAnimator = binding.upgradeLayout.animate();
		if (visible) {
			binding.upgradeLayout.setVisibility(View.VISIBLE);
			// A bar resting at offset 0 is first pushed down by its own height, so it visibly
			// slides up; a bar already offset animates from where it is.
			if (binding.upgradeLayout.getTranslationY() == 0) {
				binding.upgradeLayout.setTranslationY(binding.upgradeLayout.getHeight());
			}
			viewAnimator.translationY(0).setDuration(400).start();
		} else {
			// Hiding slides the bar down by its height over 400 ms and sets it GONE on end or
			// cancel.
			viewAnimator.translationY(binding.upgradeLayout.getHeight()).setDuration(400);

			viewAnimator.setListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);
					binding.upgradeLayout.setVisibility(View.GONE);
					// The view's animator object is reused, so the listener is cleared; otherwise
					// a later show animation would end by hiding the bar again.
					viewAnimator.setListener(null);
				}

				@Override
				public void onAnimationCancel(Animator animation) {
					super.onAnimationCancel(animation);
					binding.upgradeLayout.setVisibility(View.GONE);
					viewAnimator.setListener(null);
				}
			}).start();
		}
	}

	private void unregisterEventBus() {
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	private void registerEventBus() {
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	protected RecyclerView.Adapter getAdapter() {
		return adapter;
	}

	@Override
	public void onPromptClick() {
		setPlusBannerVisible(true);
		binding.powerAccountLayout.setVisibility(viewModel.getCanRefresh() ? View.VISIBLE : View.GONE);
	}

	private void setPlusBannerVisible(boolean visible) {
		if (visible) {
			// Rule rows are built lazily on the first show, only when rules exist and none have
			// been added yet.
			if (!CommonUtils.isNullOrEmpty(viewModel.getSpendCreditRules()) && binding.coinsLayout.getChildCount() == 0) {
				populateRuleViews();
			}
			animateBottomBar(true);
		} else {
			animateBottomBar(false);
		}
		// The host's coins or empty view follows the bar's visibility.
		updateHostActivity(visible);
	}

	private View createRuleView(SpendCreditRule rule, int percent, int width, int height, int margin) {
		CoinsInfoBinding binding = CoinsInfoBinding.inflate(LayoutInflater.from(getContext()), null, false);
		// The formatted duration is both the row's label and the text passed to unlockFans on
		// click.
		String duration = formatDuration(rule);
		binding.tvAction.setText(duration);
		if (percent != 0) {
			SpannableString text = new SpannableString(String.valueOf(rule.getCredits()));
			text.setSpan(new StrikethroughSpan(), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			binding.tvCoins.setTextColor(ContextCompat.getColor(binding.tvCoins.getContext(), R.color.tw_line_gray_color));
			binding.tvCoins.setText(text);
			// Discounted price rounds up. For example, 15 credits at 30 percent: 15*30 = 450,
			// /100.0 = 4.5, 15 - 4.5 = 10.5, ceil gives 11.
			int newPrice = (int) Math.ceil(rule.getCredits() - rule.getCredits() * percent / 100.0f);
			binding.tvLabel.setText(String.valueOf(newPrice));
			binding.tvLabel.setVisibility(View.VISIBLE);
			// The wider minimum, 70 dp against 40 dp without a discount, leaves room for both the
			// struck price and the new one.
			binding.rootLayout.setMinimumWidth((int) DensityUtils.dpToPx(binding.rootLayout.getContext(), 70));
		} else {
			binding.tvCoins.setText(String.valueOf(rule.getCredits()));
			binding.rootLayout.setMinimumWidth((int) DensityUtils.dpToPx(binding.rootLayout.getContext(), 40));
		}
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
		// The margin argument becomes a bottom margin only, spacing stacked rows.
		params.setMargins(0, 0, 0, margin);
		binding.getRoot().setLayoutParams(params);
		binding.getRoot().setClickable(true);
		binding.getRoot().setOnClickListener(view -> onRuleClicked(rule, duration, view));
		return binding.getRoot();
	}

	/**
	 * The branches treat the value as days: up to 1 shows 24 hours, 2 to 6 days, 7 to 29 whole
	 * weeks (20 gives 2), and 30 to 364 whole months (45 gives 1, with no plural "s"). 365 or more
	 * leaves the empty string.
	 */
	private String formatDuration(SpendCreditRule rule) {
		String duration = "";
		if (rule.getDuration() <= 1) {
			duration = String.format(Locale.US, getString(R.string.tw_duration_hour), 24, "s");
		} else if (rule.getDuration() < 7) {
			duration = String.format(Locale.US, getString(R.string.tw_duration_day), rule.getDuration(), "s");
		} else if (rule.getDuration() < 30) {
			int div = rule.getDuration() / 7;
			duration = String.format(Locale.US, getString(R.string.tw_duration_week), div, div == 1 ? "" : "s");
		} else if (rule.getDuration() < 365) {
			int div = rule.getDuration() / 30;
			duration = String.format(Locale.US, getString(R.string.tw_duration_month), div, div == 1 ? "" : "s");
		}
		return duration;
	}

	private void onRuleClicked(SpendCreditRule rule, String duration, View view) {
		viewModel.unlockFans(rule, duration);
	}
}
