/*
 * Shows a feed of users mixed with native ads, where each row is a NativeAdWrapper holding either
 * a user or an ad. Callers build a working LinkedList with setUsers or setUsersAndAds, which can
 * splice ads in at a fixed spacing, and nothing reaches the screen until submitItems hands a copy
 * to ListAdapter. Position lookups read that submitted list, while the footer checks read the
 * working list. Each position maps to one of five view types that also pick the holder class and
 * the grid span, and bound ads are tracked so a fresh batch is requested once every loaded ad has
 * appeared.
 */
package com.mingle.twine.adapters;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.appodeal.ads.NativeAd;
import com.mingle.UKCupid.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.databinding.AvatarBinding;
import com.mingle.twine.databinding.NativeAdBinding3;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.NativeAdWrapper;
import com.mingle.twine.conversation.reward.FeedViewHolder;
import com.mingle.twine.conversation.reward.LoadingViewHolder;
import com.mingle.twine.conversation.reward.NativeAdViewHolder2;
import com.mingle.twine.conversation.reward.PhotoViewHolder;
import com.mingle.twine.conversation.reward.PlaceholderViewHolder;
import com.mingle.twine.conversation.reward.VideoViewHolder;
import com.mingle.twine.inbox.binding.SquareImageItemViewHolder;
import com.mingle.twine.inbox.binding.VideoItemViewHolder;
import com.mingle.twine.utils.CommonUtils;
import com.mingle.twine.utils.DimensionUtils;
import com.mingle.twine.utils.NativeAdManager;
import com.mingle.twine.utils.UserFeedManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

public class FeedAdapter extends ListAdapter<NativeAdWrapper<FeedUser>, RecyclerView.ViewHolder> {
    /**
     * Working list that the setters and footer methods edit in place; it can run ahead of what is
     * shown until submitItems is called.
     */
    private LinkedList<NativeAdWrapper<FeedUser>> items;
    /**
     * Ads already bound in the current round; because it is a set, binding the same ad again does
     * not advance the round.
     */
    private Set<NativeAd> shownAds = new HashSet<>();
    private final FeedActionListener listener;

    private boolean showDistance;
    private boolean showPhotoBadge;
    private boolean showVideoBadge;
    private boolean showExtraInfo;

    /**
     * Number of non-null ads spliced in by the last insertAds call, or 0 when none were placed.
     */
    private int adCount;
    /**
     * Users between consecutive ads; the constructor replaces this starting value with the MEET
     * slot count from NativeAdManager.
     */
    private int adFrequency = 10;
    private int adHeight;

    public static class FeedDiffCallback extends DiffUtil.ItemCallback<NativeAdWrapper<FeedUser>> {
        @Override
        public boolean areContentsTheSame(NativeAdWrapper<FeedUser> oldItem, NativeAdWrapper<FeedUser> newItem) {
            // Two user rows match when isSameUser says so, two ad rows match when
            // CommonUtils.isSameAd says so, and a user row never matches an ad row.
            if (oldItem.hasItemContent() && newItem.hasItemContent()) {
                return oldItem.getItemContent().isSameUser(newItem.getItemContent());
            }

            if (!oldItem.hasItemContent() && !newItem.hasItemContent()) {
                return CommonUtils.isSameAd(oldItem.getNativeAd(), newItem.getNativeAd());
            }

            return false;
        }

        @Override
        public boolean areItemsTheSame(NativeAdWrapper<FeedUser> oldItem, NativeAdWrapper<FeedUser> newItem) {
            // Identity is checked by kind first, then by user id for users and by object reference
            // for ads, so a different ad instance in the same slot counts as a new item.
            if (oldItem.hasItemContent() && !newItem.hasItemContent() || !oldItem.hasItemContent() && newItem.hasItemContent()) {
                return false;
            }

            if (oldItem.hasItemContent() && newItem.hasItemContent()) {
                return oldItem.getItemContent().getId() == newItem.getItemContent().getId();
            }

            if (!oldItem.hasItemContent() && !newItem.hasItemContent()) {
                return oldItem.getNativeAd() == newItem.getNativeAd();
            }

            return false;
        }
    }

    // Once every loaded ad has been shown, start over and load a new batch
    private void resetAdsIfFull() {
        // Runs before the ad being bound is added, so once the set holds adCount ads it is
        // emptied, the current ad starts the next round, and 10 more MEET ads are requested in the
        // background.
        if (shownAds.size() >= adCount) {
            shownAds.clear();
            NativeAdManager.getInstance().requestAdsAsync(10, NativeAdManager.AdSlot.MEET);
        }
    }

    private boolean isFeaturedUserAt(int position) {
        NativeAdWrapper<FeedUser> content = getWrapperAt(position);
        return content.hasItemContent() && content.getItemContent().isFooter();
    }

    private boolean isPromotedUserAt(int position) {
        NativeAdWrapper<FeedUser> content = getWrapperAt(position);
        return content.hasItemContent() && content.getItemContent().isLoading();

    }

    private boolean isNativeAdAt(int position) {
        NativeAdWrapper<FeedUser> wrapper = getWrapperAt(position);
        // A wrapper without a user counts as an ad only while NativeAdManager allows ads.
        return NativeAdManager.shouldShowAds() && !wrapper.hasItemContent();
    }

    private boolean isVideoUserAt(int position) {
        NativeAdWrapper<FeedUser> wrapper = getWrapperAt(position);
        return wrapper.hasItemContent() && wrapper.getItemContent().getVideos() != null && wrapper.getItemContent().getPrimaryVideo() != null;
    }

    private void insertAds(List<NativeAd> ads) {
        // Ads are placed only when the list holds more than adFrequency users; otherwise adCount
        // is reset to 0, which also turns off the shift in getAdjustedPosition.
        if (CommonUtils.isNullOrEmpty(ads) || items.size() <= adFrequency) {
            adCount = 0;
            return;
        }

        // Null ads are removed from the given list itself, so the caller's list is changed and
        // adCount counts only usable ads.
        for (ListIterator<NativeAd> iterator = ads.listIterator(); iterator.hasNext(); ) {
            NativeAd nativeAd = iterator.next();
            if (nativeAd == null) {
                iterator.remove();
            }
        }
        adCount = ads.size();
        if (adCount == 0) {
            return;
        }

        // One ad after every adFrequency users, cycling through the available ads
        int adIndex = 0;
        // After each placement the next index is (adIndex + 1) * adFrequency + adIndex, where the
        // added adIndex skips the ads already placed. With adFrequency 10, ads land at 10, 21 and
        // 32, each followed by 10 users. Ads repeat in order, so with 2 ads the third slot gets
        // ads[0].
        for (int index = adFrequency; index < items.size(); ++adIndex, index = (adIndex + 1) * adFrequency + adIndex) {
            // A slot that already holds an ad wrapper is overwritten, so no second ad is inserted
            // in front of it.
            if (!items.get(index).hasItemContent()) {
                items.set(index, new NativeAdWrapper<>(ads.get(adIndex % adCount)));
            } else {
                items.add(index, new NativeAdWrapper<>(ads.get(adIndex % adCount)));
            }
        }
    }

    public void setUsersAndAds(List<FeedUser> users, List<NativeAd> ads) {
        // setUsers rebuilds the working list from users only, dropping any earlier ads before the
        // new ones are placed.
        setUsers(users);
        if (NativeAdManager.shouldShowAds()) {
            insertAds(ads);
        }
        submitItems();
    }

    // 0: photo user, 1: video user, 2: loading, 3: footer, 4: native ad
    @Override
    public int getItemViewType(int position) {
        if (isNativeAdAt(position)) {
            return 4;
        }
        if (isVideoUserAt(position)) {
            return 1;
        }
        if (isPromotedUserAt(position)) {
            return 2;
        }
        if (isFeaturedUserAt(position)) {
            return 3;
        }
        return 0;
    }

    public void addFooter() {
        // The footer is a placeholder FeedUser with loading set, which getItemViewType maps to
        // type 2 and which removeTrailingFooter later recognises and removes.
        FeedUser footer = new FeedUser();
        footer.setLoading(true);
        items.add(new NativeAdWrapper<>(footer));
        submitItems();
    }

    public boolean isLastItemPromoted() {
        int count = items.size();
        if (count > 0) {
            NativeAdWrapper<FeedUser> content = items.get(count - 1);
            return content != null && content.hasItemContent() && content.getItemContent().isLoading();
        }
        return false;
    }

    /**
     * Reads the submitted list, not the working list, so positions match what the RecyclerView
     * displays.
     */
    public NativeAdWrapper<FeedUser> getWrapperAt(int position) {
        return super.getItem(position);
    }

    public int getAdjustedPosition(int position) {
        if (adCount != 0) {
            // Maps a user index to its row once ads are placed: with adFrequency 10, user 25 comes
            // after the ads at rows 10 and 21, so 25 + 25 / 10 = 27.
            return position + position / adFrequency;
        }
        return position;
    }

    public int getSpanSize(int position) {
        if (position < 0 || getItemCount() <= position) {
            return 1;
        }
        // Every row except a photo user takes 2 spans; photo users take 1, and out-of-range
        // positions default to 1.
        return isNativeAdAt(position) || isVideoUserAt(position) || isPromotedUserAt(position) || isFeaturedUserAt(position) ? 2 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NativeAdWrapper<FeedUser> wrapper = getWrapperAt(position);
        int viewType = getItemViewType(position);
        // Photo and video users share FeedViewHolder binding with the current badge, extra-info
        // and distance flags; loading and footer rows get no binding here.
        if (viewType == 0 || viewType == 1) {
            ((FeedViewHolder) holder).bind(wrapper.getItemContent(), showPhotoBadge, showVideoBadge, showExtraInfo, showDistance);
        } else if (viewType == 4) {
            NativeAd nativeAd = wrapper.getNativeAd();
            ((NativeAdViewHolder2) holder).bindAd(nativeAd);
            resetAdsIfFull();
            shownAds.add(nativeAd);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 2) {
            View view = inflater.inflate(R.layout.view_feed_loading, parent, false);
            return new LoadingViewHolder(view);
        }

        if (viewType == 3) {
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.view_feed_footer, parent, false);
            return new PlaceholderViewHolder((AvatarBinding) binding);
        }

        if (viewType == 4) {
            NativeAdBinding3 binding = DataBindingUtil.inflate(inflater, R.layout.layout_native_ad_meet, parent, false);
            return new NativeAdViewHolder2(binding, adHeight);
        }


        FeedViewHolder holder;
        if (viewType == 1) {
            // Video rows use the view_feed_video layout when UserFeedManager reports the network
            // unavailable, and view_feed_no_video otherwise.
            VideoItemViewHolder viewHolder = UserFeedManager.getInstance().isNetworkUnavailable() ? new VideoItemViewHolder(inflater, parent, R.layout.view_feed_video) : new VideoItemViewHolder(inflater, parent, R.layout.view_feed_no_video);
            holder = new VideoViewHolder(viewHolder, listener);
        } else {
            SquareImageItemViewHolder onBinding = new SquareImageItemViewHolder(inflater, parent, R.layout.view_feed_photo);
            holder = new PhotoViewHolder(onBinding, listener);
        }
        return holder;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Unregisters the ad view's interaction handling so the recycled holder is no longer tied
        // to the ad it showed before.
        if (holder instanceof NativeAdViewHolder2) {
            ((NativeAdViewHolder2) holder).binding.nativeAdView.unregisterViewForInteraction();
        }
    }

    public void removeTrailingFooter() {
        // Only a trailing loading placeholder is removed and resubmitted; any other last row is
        // left alone.
        if (!CommonUtils.isNullOrEmpty(items)) {
            NativeAdWrapper<FeedUser> wrapper = items.get(items.size() - 1);
            if (wrapper.hasItemContent() && wrapper.getItemContent().isLoading()) {
                items.remove(items.size() - 1);
                submitItems();
            }
        }
    }

    public void clearNonAdItems() {
        // Removes every wrapper that has no user and resets the ad round and adCount, but does not
        // call submitItems, so the screen changes only at the next submit.
        shownAds.clear();
        adCount = 0;
        ListIterator<NativeAdWrapper<FeedUser>> iterator = items.listIterator();
        while (iterator.hasNext()) {
            NativeAdWrapper<FeedUser> wrapper = iterator.next();
            if (!wrapper.hasItemContent()) {
                iterator.remove();
            }
        }
    }

    public void setShowDistance(boolean showDistance) {
        this.showDistance = showDistance;
    }

    public void setShowPhotoBadge(boolean showPhotoBadge) {
        this.showPhotoBadge = showPhotoBadge;
    }

    public void setShowVideoBadge(boolean showVideoBadge) {
        this.showVideoBadge = showVideoBadge;
    }

    public void setUsers(List<FeedUser> users) {
        items.clear();
        // Null or empty input leaves an empty working list, and null entries are skipped.
        if (!CommonUtils.isNullOrEmpty(users)) {
            for (FeedUser user : users) {
                if (user != null) {
                    items.add(new NativeAdWrapper<>(user));
                }
            }
        }
    }

    public void setUsersAndRefresh(List<FeedUser> users) {
        setUsers(users);
        submitItems();
    }

    public void submitItems() {
        // A fresh ArrayList is submitted each time so later edits to the working list cannot
        // change the list ListAdapter is diffing.
        submitList(new ArrayList<>(items));
    }

    public FeedAdapter(FeedActionListener listener) {
        this(new FeedDiffCallback(), listener);
    }

    public FeedAdapter(FeedDiffCallback callback, FeedActionListener listener) {
        super(callback);

        this.listener = listener;

        // Ad height: drawable height plus 5 on each side
        Drawable drawable = TwineApplication.getInstance().getResources().getDrawable(R.drawable.tw_bg_native_ad_meet);
        // dpToPx converts the 5 dp margin to pixels, so the sum is in the same pixel units as the
        // intrinsic height.
        adHeight = drawable.getIntrinsicHeight() + DimensionUtils.dpToPx(TwineApplication.getInstance(), 5) * 2;
        adFrequency = NativeAdManager.getAdCount(NativeAdManager.AdSlot.MEET);

        items = new LinkedList<>();
    }

    public interface FeedActionListener {
        void onProfileClick(FeedUser user, RecyclerView.ViewHolder holder);

        void onMessageClick(FeedUser user, RecyclerView.ViewHolder holder);

        void onLikeClick(FeedUser user, RecyclerView.ViewHolder holder);

        void onSuperLikeClick(FeedUser user, RecyclerView.ViewHolder holder);

        void onMoreClick(FeedUser user, View view);

        void onPromptClick();
    }
}
