package com.mingle.twine.adapters;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.mingle.UKCupid.R;
import com.mingle.global.token.TintUtils;
import com.mingle.twine.databinding.TextAndDividerBinding;
import com.mingle.twine.databinding.TwoTextViewBinding;
import com.mingle.twine.fragments.InboxCharmsFragment;
import com.mingle.twine.fragments.InboxFragment;
import com.mingle.twine.fragments.UserActionFragment;
import com.mingle.twine.utils.NativeAdManager;

import org.jetbrains.annotations.NotNull;

/**
 * Two pages: position 0 is the inbox and position 1 is the charms list. Live fragments are cached
 * by position.
 */
public class InboxPagerAdapter extends FragmentStatePagerAdapter {

    private SparseArray<UserActionFragment> fragments;
    private TextAndDividerBinding hisBinding;
    private TwoTextViewBinding messagesBinding;
    private Context context;

    public InboxPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
        // These tab views are inflated without a parent. Their colours and badges are changed
        // directly by this adapter.
        messagesBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_inbox_tab_messages, null, false);
        hisBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_inbox_tab_his, null, false);

        fragments = new SparseArray<>();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        if (fragments.get(position) == null) {
            if (position == 0) {
                fragment = InboxFragment.newInstance();
                fragments.put(position, (UserActionFragment) fragment);
            } else if (position == 1) {
                fragment = InboxCharmsFragment.newInstance();
                fragments.put(position, (UserActionFragment) fragment);
            }
        } else {
            fragment = fragments.get(position);
        }
        return fragment;
    }


    @Override
    public int getCount() {
        return 2;
    }


    @NotNull
    @Override
    public Object instantiateItem(@NotNull ViewGroup container, int position) {
        // After a state restore, the pager can return a fragment without calling getItem.
        // Recording it here keeps the cache pointing at the fragment actually shown.
        Object item = super.instantiateItem(container, position);
        if (item instanceof UserActionFragment) {
            fragments.put(position, (UserActionFragment) item);
        }
        return item;
    }

    @Override
    public void destroyItem(@NotNull ViewGroup container, int position, @NotNull Object object) {
        // Removed so getItem never hands back a fragment the pager has destroyed.
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    public void selectTab(int position) {
        if (position == 0) {
            messagesBinding.primaryText.setTextColor(ContextCompat.getColor(context, R.color.tw_primaryColor));
            hisBinding.primaryText.setTextColor(ContextCompat.getColor(context, R.color.tw_grayPrimary));

            TintUtils.setTintedBackground(messagesBinding.secondaryText, R.drawable.tw_shape_round_red, R.color.tw_secondaryColor);
            TintUtils.setTintedBackground(hisBinding.secondaryText, R.drawable.tw_shape_round_gray, R.color.tw_secondaryColor);
            // Asks for two ads for the slot of the selected page.
            NativeAdManager.getInstance().requestAdsAsync(2, NativeAdManager.AdSlot.INBOX_CHAT);

        } else if (position == 1) {
            messagesBinding.primaryText.setTextColor(ContextCompat.getColor(context, R.color.tw_grayPrimary));
            hisBinding.primaryText.setTextColor(ContextCompat.getColor(context, R.color.tw_primaryColor));

            TintUtils.setTintedBackground(messagesBinding.secondaryText, R.drawable.tw_shape_round_gray, R.color.tw_secondaryColor);
            TintUtils.setTintedBackground(hisBinding.secondaryText, R.drawable.tw_shape_round_red, R.color.tw_secondaryColor);
            NativeAdManager.getInstance().requestAdsAsync(2, NativeAdManager.AdSlot.HI_TAB);
        }
    }

    public void applyQuery(int type, String param) {
        // Only the charms page, at position 1, accepts a query.
        if (type == 1) {
            InboxCharmsFragment inboxCharmsFragment = (InboxCharmsFragment) getItem(type);
            inboxCharmsFragment.setSourceName(param);
        }
    }

    public void setHisBadgeCount(int count) {
        hisBinding.secondaryText.setText(String.valueOf(count));
        if (count > 0) {
            hisBinding.secondaryText.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the badge's space in the tab. The messages badge below uses GONE and
            // gives up its space.
            hisBinding.secondaryText.setVisibility(View.INVISIBLE);
        }
    }

    public void setMessagesBadgeCount(int messages) {
        messagesBinding.secondaryText.setText(String.valueOf(messages));
        if (messages > 0) {
            messagesBinding.secondaryText.setVisibility(View.VISIBLE);
        } else {
            messagesBinding.secondaryText.setVisibility(View.GONE);
        }
    }

}
