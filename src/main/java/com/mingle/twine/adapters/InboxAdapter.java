/*
 * Shows the inbox conversation list in a RecyclerView: an optional reward header first, then the
 * conversations, with native ads at a fixed spacing. setHeader rebuilds the internal items list
 * from the caller's conversations, inserts ads from NativeAdManager and submits a copy for
 * ListAdapter to diff. addAds and clearConversations later change the same list. Rows are created
 * with the listener and the current user held at that moment, and their clicks go to an
 * InboxItemListener.
 */
package com.mingle.twine.adapters;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.appodeal.ads.NativeAd;
import com.mingle.UKCupid.R;
import com.mingle.inbox.model.InboxConversation;
import com.mingle.inbox.util.InboxUtils;
import com.mingle.twine.conversation.reward.InboxConversationViewHolder;
import com.mingle.twine.conversation.reward.NativeAdViewHolder;
import com.mingle.twine.conversation.reward.RandomRewardViewHolder;
import com.mingle.twine.databinding.NativeAdBinding;
import com.mingle.twine.fragments.InboxFragment;
import com.mingle.twine.models.NativeAdWrapper;
import com.mingle.twine.models.User;
import com.mingle.twine.session.UserSession;
import com.mingle.twine.utils.CommonUtils;
import com.mingle.twine.utils.NativeAdManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class InboxAdapter extends ListAdapter<NativeAdWrapper<InboxConversation>, RecyclerView.ViewHolder> {

    /**
     * Working list edited in place; the adapter sees only copies made by submitItems, and
     * getWrapper reads the submitted copy.
     */
    private List<NativeAdWrapper<InboxConversation>> items;

    /**
     * Size of the last non-empty ad list; ad slot k uses ads.get(k % adCount), so ads repeat when
     * slots outnumber ads.
     */
    private int adCount;
    /**
     * Entries before the first ad and between ads, taken once from the INBOX_CHAT ad slot setting.
     */
    private int adInterval;

    /**
     * The caller's list; only rebuildItems reads it, so changes appear after the next setHeader.
     */
    private List<InboxConversation> conversations;
    /**
     * Reward header, placed at the top only while its reward is unclaimed.
     */
    private InboxFragment.RandomRewardConversation headerConversation;

    private InboxItemListener listener;
    /**
     * Handed to each conversation and header holder when it is created, so replacing it affects
     * only holders made afterwards.
     */
    private User currentUser;

    @SuppressLint("CheckResult")
    public InboxAdapter(User currentUser, List<InboxConversation> conversations, InboxItemListener listener) {
        super(new InboxDiffCallback());
        this.currentUser = currentUser;
        this.conversations = conversations;
        this.items = new ArrayList<>();
        this.listener = listener;
        this.adInterval = NativeAdManager.getAdCount(NativeAdManager.AdSlot.INBOX_CHAT);
    }

    public NativeAdWrapper<InboxConversation> getWrapper(int position) {
        return super.getItem(position);
    }

    /**
     * An entry without content counts as an ad only while ads are enabled; otherwise it falls
     * through to isHeaderAt and then the conversation type.
     */
    private boolean isAdAt(int position) {
        NativeAdWrapper item = getWrapper(position);
        return NativeAdManager.shouldShowAds() && !item.hasItemContent();
    }

    /**
     * The header is recognized by its content type rather than by its position.
     */
    private boolean isHeaderAt(int position) {
        NativeAdWrapper item = getWrapper(position);
        return item.hasItemContent() && item.getItemContent() instanceof InboxFragment.RandomRewardConversation;
    }

    /**
     * A claimed header is left out and null conversations are skipped, so a header, when present,
     * is always at index 0.
     */
    private void rebuildItems() {
        items.clear();

        if (headerConversation != null) {
            if (!headerConversation.getRewardStatus().isClaimed()) {
                items.add(new NativeAdWrapper<>(headerConversation));
            }
        }

        for (int i = 0; i < conversations.size(); i++) {
            InboxConversation conversation = conversations.get(i);
            if (conversation == null) {
                continue;
            }

            items.add(new NativeAdWrapper<>(conversations.get(i)));
        }
    }

    /**
     * Uses the same placement as the charm feed: lists of 3 to 9 entries get one ad at the end,
     * and others get ad k at (k+1)*adInterval + k, replacing ads already in those slots. The
     * header counts as an entry, so with a header and adInterval 5 the first ad follows the header
     * and four conversations.
     */
    private void insertAds(List<NativeAd> ads) {
        if (!CommonUtils.isNullOrEmpty(ads)) {
            int size = items.size();
            adCount = ads.size();
            // short lists get one ad at the end, longer lists one ad every adInterval items
            if (size >= 3 && size < 10) {
                if (!items.get(size - 1).hasItemContent()) {
                    items.set(size - 1, new NativeAdWrapper(ads.get(0)));
                } else {
                    items.add(new NativeAdWrapper(ads.get(0)));
                }
            } else {
                // A list exactly adInterval long gets its single ad appended, since the loop below
                // would not start.
                if (adInterval == items.size()) {
                    items.add(new NativeAdWrapper<>(ads.get(0)));
                    return;
                }

                int k = 0;

                for (int i = adInterval; i < items.size(); i = (k + 1) * adInterval + k) {
                    if (!items.get(i).hasItemContent()) {
                        items.set(i, new NativeAdWrapper<>(ads.get(k % adCount)));
                    } else {
                        items.add(i, new NativeAdWrapper<>(ads.get(k % adCount)));
                    }
                    k = k + 1;
                }
            }
        } else {
            // An empty or null ad list only resets the count; ads already in items remain.
            adCount = 0;
        }
    }

    /**
     * A fresh copy is passed each time, since ListAdapter ignores a resubmit of the list instance
     * it already holds.
     */
    private void submitItems() {
        List<NativeAdWrapper<InboxConversation>> items1 = new ArrayList<>(items);
        submitList(items1);
    }

    @Override
    public int getItemViewType(int position) {
        // 1 is an ad, 3 the header and 2 a conversation; onCreateViewHolder and onBindViewHolder
        // branch on the same numbers.
        if (isAdAt(position)) {
            return 1;
        } else if (isHeaderAt(position)) {
            return 3;
        }
        return 2;
    }

    /**
     * The full rebuild path: it replaces every entry from conversations and the header, places the
     * current INBOX_CHAT ads, then submits once.
     */
    public void setHeader(InboxFragment.RandomRewardConversation headerConversation) {
        this.headerConversation = headerConversation;
        rebuildItems();
        if (NativeAdManager.shouldShowAds()) {
            NativeAdManager manager = NativeAdManager.getInstance();
            List<NativeAd> ads = manager.getAds(NativeAdManager.AdSlot.INBOX_CHAT);
            insertAds(ads);
        }
        submitItems();
    }

    public void addAds(List<NativeAd> ads) {
        this.insertAds(ads);
        submitItems();
    }

    /**
     * Searches the submitted list, not items. Id 0 is treated as no id and returns -1. Entries
     * whose content is null fail the instanceof check and are skipped.
     */
    public int findPositionById(int id) {
        if (id != 0) {
            int size = getItemCount();
            for (int i = 0; i < size; i++) {
                NativeAdWrapper<InboxConversation> wrapper = getWrapper(i);
                if (wrapper != null && wrapper.getItemContent() instanceof InboxConversation) {
                    if (wrapper.getItemContent().getId() == id) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * The same search, matched on the given conversation's id; a null chat or no match returns -1.
     */
    public int findPosition(InboxConversation chat) {
        if (chat != null) {
            int size = getItemCount();
            for (int i = 0; i < size; i++) {
                NativeAdWrapper<InboxConversation> wrapper = getWrapper(i);
                if (wrapper != null && wrapper.getItemContent() instanceof InboxConversation) {
                    if (wrapper.getItemContent().getId() == chat.getId()) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * takes the session's current user for the rows made from now on
     */
    public void refreshUser() {
        currentUser = UserSession.getInstance().getCurrentUser();
    }

    /**
     * remove all ads, keep conversation items
     */
    public void clearConversations() {
        // Only items changes here; the displayed list keeps its ads until addAds or setHeader
        // submits again.
        adCount = 0;

        Iterator<NativeAdWrapper<InboxConversation>> it = items.listIterator();
        while (it.hasNext()) {
            NativeAdWrapper<InboxConversation> next = it.next();
            if (!next.hasItemContent()) {
                it.remove();
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NativeAdWrapper<InboxConversation> wrapper = getWrapper(position);
        if (wrapper == null) {
            return;
        }

        int viewType = getItemViewType(position);
        if (viewType == 1) {
            NativeAd ad = wrapper.getNativeAd();
            NativeAdViewHolder ah = (NativeAdViewHolder) holder;
            ah.bind(ad);
        } else if (viewType == 3) {
            RandomRewardViewHolder rrvh = (RandomRewardViewHolder) holder;
            rrvh.bind((InboxFragment.RandomRewardConversation) wrapper.getItemContent());
        } else {
            InboxConversation conv = wrapper.getItemContent();
            InboxConversationViewHolder ch = (InboxConversationViewHolder) holder;
            ch.bind(conv);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            NativeAdBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.layout_native_ad_inbox, parent, false);
            return new NativeAdViewHolder(binding);
        } else if (viewType == 3) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_conversation_item, parent, false);
            return new RandomRewardViewHolder(itemView, listener, currentUser);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_conversation_item, parent, false);
            return new InboxConversationViewHolder(itemView, listener, currentUser);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Recycled ad holders unregister their native ad view, so the reused view stops reporting
        // interactions for the old ad.
        if (holder instanceof NativeAdViewHolder) {
            NativeAdViewHolder ah = (NativeAdViewHolder) holder;
            ah.binding.nativeAdView.unregisterViewForInteraction();
        }
    }

    public interface InboxItemListener {
        void onItemClicked(View v, int position, InboxConversation item);

        void onItemLongClicked(View v, int position, InboxConversation item);

        void onAvatarClicked(View v, int position, InboxConversation item);

        void onDeleteClicked(View v, int position, InboxConversation item);

        void onLikeClicked(View v, int position, InboxConversation item);
    }

    /**
     * Ad entries and conversation entries never match each other. Two ads match only when they
     * wrap the same NativeAd instance, and conversations match by id.
     */
    public static class InboxDiffCallback extends DiffUtil.ItemCallback<NativeAdWrapper<InboxConversation>> {

        @Override
        public boolean areItemsTheSame(NativeAdWrapper<InboxConversation> left, NativeAdWrapper<InboxConversation> right) {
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
        public boolean areContentsTheSame(NativeAdWrapper<InboxConversation> left, NativeAdWrapper<InboxConversation> right) {
            if (left.hasItemContent() && right.hasItemContent()) {
                InboxConversation l = left.getItemContent();
                InboxConversation r = right.getItemContent();

                // Besides equal name, type, status, last message time, new-message count and
                // messages, both conversations must be unread for this to be true. A read
                // conversation is therefore reported as changed on every submit.
                boolean b = CommonUtils.equalsNullSafe(l.getName(), r.getName())
                        && CommonUtils.equalsNullSafe(l.getType(), r.getType())
                        && CommonUtils.equalsNullSafe(l.getStatus(), r.getStatus())
                        && CommonUtils.equalsNullSafe(l.getLastMessageCreatedAt(), r.getLastMessageCreatedAt())
                        && l.getNewMessagesCount() == r.getNewMessagesCount()
                        && InboxUtils.isUnread(l) && InboxUtils.isUnread(r)
                        && CommonUtils.equalsNullSafe(l.getMessages(), r.getMessages());
                return b;
            } else if (!left.hasItemContent() && !right.hasItemContent()) {
                NativeAd l = left.getNativeAd();
                NativeAd r = right.getNativeAd();
                // Ads compare with CommonUtils.isSameAd; an ad paired with a conversation is
                // always different.
                return CommonUtils.isSameAd(l, r);
            }
            return false;
        }
    }
}
