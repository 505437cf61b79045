/*
 * Shows a swipeable list of received charms in a RecyclerView, with native ads mixed in at a fixed
 * spacing. The caller keeps ownership of the charms list. reload copies its non-null charms into
 * the internal items list, inserts ads from NativeAdManager, fills missing names and photos from
 * cached feed users, and submits a copy for ListAdapter to diff. updateFeedUsers and addAds later
 * change the same items list and either redraw rows in place or submit again, while row, delete
 * and reward taps go to a CharmActionListener.
 */
package com.mingle.twine.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.appodeal.ads.NativeAd;
import com.mingle.UKCupid.R;
import com.mingle.global.widgets.swipelayout.listener.SimpleSwipeSwitchListener;
import com.mingle.global.widgets.swipelayout.view.SwipeLayout;
import com.mingle.twine.conversation.reward.NativeAdViewHolder;
import com.mingle.twine.databinding.NativeAdBinding;
import com.mingle.twine.databinding.SwipeItemBinding;
import com.mingle.twine.models.Charm;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.NativeAdWrapper;
import com.mingle.twine.room.TwineRoomFacade;
import com.mingle.twine.utils.CommonUtils;
import com.mingle.twine.utils.DateUtils2;
import com.mingle.twine.utils.DebouncedClickListener;
import com.mingle.twine.utils.GlideApp;
import com.mingle.twine.utils.NativeAdManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class CharmFeedAdapter extends ListAdapter<NativeAdWrapper<Charm>, RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Owned by the caller and read only by reload, so changes to it appear after the next reload.
     */
    private final List<Charm> charms;
    /**
     * Size of the last non-empty ad list given to insertAds. Ad slot k uses ads.get(k % adCount),
     * so ads repeat when there are more slots than ads. Set to 0 by clearCharms and by an empty ad
     * list.
     */
    private int adCount;
    /**
     * Number of entries before the first ad and between ads, read once from the HI_TAB ad slot
     * setting and used by insertAds.
     */
    private int adInterval;
    /**
     * Working list that is edited in place; ListAdapter only ever sees copies made by submitItems.
     */
    private LinkedList<NativeAdWrapper<Charm>> items;
    private int unreadColor;
    private int readColor;
    private CharmActionListener listener;
    /**
     * Feed users gathered by mergeFeedUsers, keyed by user id, used to fill charms that lack a
     * name or photo.
     */
    private SparseArray<FeedUser> feedUsers = new SparseArray<>();

    public CharmFeedAdapter(Context context, List<Charm> charms, CharmActionListener
            listener) {
        super(new CharmDiffCallback());
        this.context = context;
        this.charms = charms;
        this.listener = listener;
        this.items = new LinkedList<>();
        this.adInterval = NativeAdManager.getAdCount(NativeAdManager.AdSlot.HI_TAB);
        this.readColor = ContextCompat.getColor(context, R.color.charm_name_color_read);
        // Both name colors are resolved once here rather than on every bind.
        this.unreadColor = ContextCompat.getColor(context, R.color.charm_name_color_unread);
    }

    /**
     * An entry without a charm counts as an ad only while ads are enabled. Otherwise it gets the
     * charm view type, and onBindViewHolder finds no charm and leaves the row unbound.
     */
    private boolean isAdAt(int position) {
        NativeAdWrapper<Charm> item = getItem(position);
        return NativeAdManager.shouldShowAds() && !item.hasItemContent();
    }

    /**
     * ListAdapter ignores a submit of the list instance it already holds and diffs against the
     * list it was given. Passing a fresh copy lets later edits to items stay hidden until the next
     * submit.
     */
    private void submitItems() {
        List<NativeAdWrapper<Charm>> items1 = new ArrayList<>(items);
        submitList(items1);
    }

    @Override
    public int getItemViewType(int position) {
        if (isAdAt(position)) {
            // 2 is an ad and 0 a charm; onCreateViewHolder and onBindViewHolder branch on the same
            // numbers.
            return 2;
        }
        return 0;
    }

    /**
     * remove all ads, keep Charm items
     */
    public void clearCharms() {
        // Only items changes here; the displayed list keeps its ads until reload or addAds submits
        // again.
        adCount = 0;
        Iterator<NativeAdWrapper<Charm>> it = items.listIterator();
        while (it.hasNext()) {
            NativeAdWrapper<Charm> next = it.next();
            if (!next.hasItemContent()) {
                it.remove();
            }
        }
    }

    /**
     * Entries are stored by each FeedUser's own id, not by the key in the given array. A later
     * user with the same id replaces the earlier one, and null values are skipped.
     */
    public void mergeFeedUsers(SparseArray<FeedUser> feedUsers) {
        if (feedUsers != null) {
            for (int i = 0; i < feedUsers.size(); i++) {
                FeedUser feedUser = feedUsers.valueAt(i);
                if (feedUser != null) {
                    this.feedUsers.put(feedUser.getId(), feedUser);
                }
            }
        }
    }

    public void insertAds(List<NativeAd> ads) {
        if (!CommonUtils.isNullOrEmpty(ads)) {
            int size = items.size();
            adCount = ads.size();
            // short lists get one ad at the end, longer lists one ad every adInterval items
            if (size >= 3 && size < 10) {
                // An ad already at the end is replaced rather than followed by a second one, so
                // repeat calls on a list of 3 to 9 entries keep one ad, always the first in the
                // list.
                if (!items.get(size - 1).hasItemContent()) {
                    items.set(size - 1, new NativeAdWrapper<>(ads.get(0)));
                } else {
                    items.add(new NativeAdWrapper<>(ads.get(0)));
                }
            } else {
                // A list exactly adInterval long would not enter the loop below, so its single ad
                // is appended after the last entry.
                if (adInterval == items.size()) {
                    items.add(new NativeAdWrapper<>(ads.get(0)));
                    return;
                }
                int k = 0;
                // Ad k goes to index (k+1)*adInterval + k, which counts the k ads already placed.
                // With adInterval 5 and 20 charms, the ads land at 5, 11 and 17, each after five
                // charms. The bound is rechecked as items grows.
                for (int i = adInterval; i < items.size(); i = (k + 1) * adInterval + k) {
                    // An ad already in the slot is replaced, so repeated calls reuse the same
                    // slots instead of adding more ads.
                    if (!items.get(i).hasItemContent()) {
                        items.set(i, new NativeAdWrapper<>(ads.get(k % adCount)));
                    } else {
                        items.add(i, new NativeAdWrapper<>(ads.get(k % adCount)));
                    }
                    k = k + 1;
                }
            }
        } else {
            // An empty or null ad list only resets the count; ads already in items stay.
            adCount = 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // getItem reads the last submitted list, not items.
        NativeAdWrapper<Charm> item = getItem(position);
        if (item == null) {
            return;
        }

        int type = getItemViewType(position);
        if (type == 0) {
            Charm charm = item.getItemContent();
            if (charm == null) {
                return;
            }
            CharmViewHolder charmViewHolder = (CharmViewHolder) holder;
            charmViewHolder.bind(charm);
        } else if (type == 2) {
            NativeAd ad = item.getNativeAd();
            NativeAdViewHolder ah = (NativeAdViewHolder) holder;
            ah.bind(ad);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            SwipeItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.view_sayhi_item, parent, false);
            return new CharmViewHolder(binding);
        } else if (viewType == 2) {
            NativeAdBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.layout_native_ad_inbox, parent, false);
            return new NativeAdViewHolder(binding);
        }
        return null;
    }

    /**
     * Click listeners are set once in the constructor and read the charm field, so they act on the
     * charm last bound to this reused row.
     */
    private class CharmViewHolder extends RecyclerView.ViewHolder {
        final View rowView;
        Charm charm;
        private SwipeItemBinding binding;

        CharmViewHolder(SwipeItemBinding _binding) {
            super(_binding.getRoot());
            this.binding = _binding;
            this.rowView = _binding.getRoot();
            // Opening or closing the end swipe menu clears the pressed state of the profile card
            // so it does not stay highlighted after the swipe.
            _binding.swipeLayout.setSwipeListener(new SimpleSwipeSwitchListener() {
                @Override
                public void endMenuClosed(SwipeLayout swipeLayout) {
                    super.endMenuClosed(swipeLayout);
                    _binding.profileCard.getRoot().setPressed(false);
                }

                @Override
                public void endMenuOpened(SwipeLayout swipeLayout) {
                    super.endMenuOpened(swipeLayout);
                    _binding.profileCard.getRoot().setPressed(false);
                }
            });
            // One debounced listener serves both the row and the delete button and tells them
            // apart by view id. The row reaches onCharmClick only when its root view carries the
            // swipe_layout id.
            DebouncedClickListener clickListener = new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    int id = v.getId();
                    if (id == R.id.swipe_layout) {
                        if (listener != null) {
                            listener.onCharmClick(charm);
                        }
                    } else if (id == R.id.tv_delete) {
                        if (listener != null) {
                            listener.onDeleteClick(charm);
                        }
                    }
                }
            };
            rowView.setOnClickListener(clickListener);
            _binding.tvDelete.setOnClickListener(clickListener);
        }

        private void notifyReward(Charm charm, View view) {
            if (listener != null) {
                listener.onRewardClick(charm);
            }
        }

        public void bind(Charm charm) {
            this.charm = charm;
            // Closes any swipe menu left open while this recycled row showed another charm.
            binding.swipeLayout.smoothCloseMenu();
            // An empty or null viewedAt marks an unread charm, drawn bold on white with a
            // primary-color avatar border. The read branch resets each of these so recycled rows
            // do not keep the unread style.
            if (TextUtils.isEmpty(charm.getViewedAt())) {
                rowView.setBackgroundColor(Color.WHITE);

                binding.profileCard.detailText.setTextColor(unreadColor);
                binding.profileCard.detailText.setTypeface(null, Typeface.BOLD);

                // highlight the circle around the profile photo of unread charms
                binding.profileCard.secondAvatarImage.setBorderColor(ContextCompat.getColor(context, R.color.tw_primaryColor));

                binding.profileCard.emojiBioText.setTypeface(null, Typeface.BOLD);
            } else {
                rowView.setBackgroundColor(Color.TRANSPARENT);

                binding.profileCard.detailText.setTextColor(readColor);
                binding.profileCard.detailText.setTypeface(Typeface.DEFAULT);

                binding.profileCard.emojiBioText.setTextColor(readColor);
                binding.profileCard.emojiBioText.setTypeface(Typeface.DEFAULT);

                binding.profileCard.secondAvatarImage.setBorderColor(Color.WHITE);
            }

            binding.profileCard.emojiBioText.setText(charm.getSummaryMessage());

            // Positive rewardable coins show a clickable coin badge with the amount to claim.
            // Otherwise the badge shows coins already received, and its click listener and
            // background are cleared because rows are reused.
            if (charm.getRewardableCoins() > 0) {
                binding.profileCard.secondCardLayout.setBackgroundResource(R.drawable.coin_reward_bg);
                binding.profileCard.verifiedImage.setImageResource(R.drawable.ic_token);
                binding.profileCard.subtitleText.setText(String.valueOf(charm.getRewardableCoins()));
                binding.profileCard.subtitleText.setVisibility(View.VISIBLE);
                binding.profileCard.secondCardLayout.setOnClickListener(view -> notifyReward(charm, view));
            } else {
                binding.profileCard.secondCardLayout.setOnClickListener(null);
                binding.profileCard.secondCardLayout.setBackgroundResource(0);
                binding.profileCard.verifiedImage.setImageResource(R.drawable.ic_rewarded_token);
                binding.profileCard.subtitleText.setVisibility(View.VISIBLE);
                binding.profileCard.subtitleText.setText(String.valueOf(charm.getReceivedRewardableCoins()));
            }

            CommonUtils.setBadgeCount(binding.profileCard.titleText, charm.getUnviewedCharmsCount());

            // The badge is hidden only when there is nothing to claim and nothing received.
            if (charm.getRewardableCoins() == 0 && charm.getReceivedRewardableCoins() == 0) {
                binding.profileCard.secondCardLayout.setVisibility(View.GONE);
            } else {
                binding.profileCard.secondCardLayout.setVisibility(View.VISIBLE);
            }

            // Glide shows the default icon while loading and when loading fails, and crops the
            // photo to a circle.
            GlideApp.with(this.itemView.getContext()).load(charm.getProfilePhotoUrl())
                    .placeholder(R.drawable.default_icon)
                    .error(R.drawable.default_icon)
                    .circleCrop()
                    .into(binding.profileCard.secondAvatarImage);

            binding.profileCard.detailText.setText(charm.getName());

            // latestCharmedAt is parsed with this ISO-style pattern with a zone offset and shown
            // as a relative time.
            String charmLastDate = DateUtils2.timeAgo(context, charm.getLatestCharmedAt(), "yyyy-MM-dd'T'HH:mm:ssZZZZZ");
            binding.profileCard.footerText.setText(charmLastDate);
            // Visibility follows isUserVerified alone.
            binding.profileCard.avatarImage.setVisibility(charm.isUserVerified() ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * Fills charms that lack a name or photo from the cached feed users, matching on the charm's
     * user id, and returns their positions in items. Ads and complete charms are skipped. The
     * charms are changed in place, and the changed ones are saved through TwineRoomFacade in one
     * batch.
     */
    public List<Integer> fillMissingUsers() {
        List<Integer> res = new ArrayList<>();
        List<Charm> updated = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            NativeAdWrapper<Charm> item = items.get(i);
            if (item.hasItemContent()) {
                Charm charm = item.getItemContent();

                if (!TextUtils.isEmpty(charm.getProfilePhotoUrl()) && !TextUtils.isEmpty(charm.getName())) {
                    continue;
                }

                // Linear scan of the cache; the first user with a matching id is used.
                for (int j = 0; j < feedUsers.size(); j++) {
                    FeedUser feedUser = feedUsers.valueAt(j);
                    if (charm.getUserId() == feedUser.getId()) {
                        charm.updateFromUser(feedUser, false);
                        res.add(i);
                        updated.add(charm);
                        break;
                    }
                }
            }
        }

        // Skips the save when nothing matched.
        if (updated.size() > 0) {
            TwineRoomFacade.saveCharms(updated);
        }
        return res;
    }

    /**
     * No new list is submitted here, so each filled position is redrawn with notifyItemChanged.
     * These are positions in items, which line up with adapter positions while items matches the
     * last submitted list.
     */
    public void updateFeedUsers(SparseArray<FeedUser> feedUsers) {
        mergeFeedUsers(feedUsers);
        List<Integer> res = fillMissingUsers();

        for (Integer integer : res) {
            notifyItemChanged(integer);
        }
    }

    /**
     * Ad entries and charm entries never match each other. Two ads match only when they wrap the
     * same NativeAd instance, and charms match by id.
     */
    public static class CharmDiffCallback extends DiffUtil.ItemCallback<NativeAdWrapper<Charm>> {

        @Override
        public boolean areItemsTheSame(NativeAdWrapper<Charm> left, NativeAdWrapper<Charm> right) {
            if ((left.hasItemContent() && !right.hasItemContent()) ||
                    (!left.hasItemContent() && right.hasItemContent())) {
                return false;
            } else if (!left.hasItemContent() && !right.hasItemContent()) {
                NativeAd l = left.getNativeAd();
                NativeAd r = right.getNativeAd();
                return l == r;
            }
            return left.getItemContent().getId() == right.getItemContent().getId();
        }

        @Override
        public boolean areContentsTheSame(NativeAdWrapper<Charm> left, NativeAdWrapper<Charm> right) {
            // Charms compare with Charm.isSameAs and ads with CommonUtils.isSameAd; a mixed pair
            // is always different.
            if (left.hasItemContent() && right.hasItemContent()) {
                return left.getItemContent().isSameAs(right.getItemContent());
            } else if (!left.hasItemContent() && !right.hasItemContent()) {
                NativeAd l = left.getNativeAd();
                NativeAd r = right.getNativeAd();
                return CommonUtils.isSameAd(l, r);
            }
            return false;
        }

    }

    /**
     * Rebuilds in a fixed order: charms first, then ads so spacing counts only charms, then the
     * fill from cached users, then one submit so the diff sees the final list.
     */
    public void reload() {
        items.clear();

        for (Charm charm : charms) {
            if (charm != null) {
                items.add(new NativeAdWrapper<>(charm));
            }
        }
        if (NativeAdManager.shouldShowAds()) {
            NativeAdManager admgr = NativeAdManager.getInstance();
            List<NativeAd> ads = admgr.getAds(NativeAdManager.AdSlot.HI_TAB);
            this.insertAds(ads);
        }
        fillMissingUsers();
        submitItems();
    }

    /**
     * Places the given ads into the current items and submits, without rereading charms; after
     * clearCharms this puts ads back.
     */
    public void addAds(List<NativeAd> ads) {
        this.insertAds(ads);
        submitItems();
    }

    public interface CharmActionListener {
        void onDeleteClick(Charm charm);

        void onRewardClick(Charm charm);

        void onCharmClick(Charm charm);
    }
}
