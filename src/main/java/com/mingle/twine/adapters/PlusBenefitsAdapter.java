/*
 * Supplies ViewPager pages, one per Benefit, each showing an icon and two strings. The list is
 * built once in the constructor from the logged-in user. A power-account-only channel gets six
 * benefits with free chat first, any other user gets five, and with no user the list is empty and
 * there are zero pages.
 */
package com.mingle.twine.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.PagerAdapter;

import com.mingle.UKCupid.R;
import com.mingle.twine.databinding.IconTextBinding;
import com.mingle.twine.models.User;
import com.mingle.twine.session.UserSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PlusBenefitsAdapter extends PagerAdapter {

    private LayoutInflater inflater;

    /**
     * Fixed after construction; its size is the page count.
     */
    private List<Benefit> benefits;

    public PlusBenefitsAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        User currentUser = UserSession.getInstance().getCurrentUser();
        if (currentUser != null) {
            benefits = Benefit.buildBenefits(currentUser.isPowerAccountOnlyChannel());
        } else {
            benefits = Collections.emptyList();
        }
    }

    /**
     * Returns null instead of throwing for an index outside the list, such as -1 or getCount().
     */
    public Benefit getBenefit(int index) {
        if (index < 0 || index >= benefits.size()) return null;
        return benefits.get(index);
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return benefits.size();
    }

    /**
     * Inflates one page, fills it and adds it to the container. The root view is returned as the
     * page key, which isViewFromObject matches by identity and destroyItem removes. The title
     * string goes into tvSubtitle and the description into tvTitle, and the benefit's color is not
     * applied here.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        IconTextBinding binding = DataBindingUtil.inflate(
                inflater, R.layout.view_plus_benefit_item, container, false);
        Benefit benefit = benefits.get(position);
        binding.imgIcon.setImageResource(benefit.getIconResId());
        binding.tvSubtitle.setText(benefit.getTitleResId());
        binding.tvTitle.setText(benefit.getDescriptionResId());
        container.addView(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Holds the resource ids for one page plus an ARGB color int produced by Color.parseColor.
     */
    public static class Benefit {
        private int iconResId;
        private int titleResId;
        private int descriptionResId;
        private int color;

        Benefit(int iconResId, int titleResId, int descriptionResId, int color) {
            this.iconResId = iconResId;
            this.titleResId = titleResId;
            this.descriptionResId = descriptionResId;
            this.color = color;
        }

        public int getColor() {
            return color;
        }

        /**
         * Builds the list in display order, adding free chat only when the flag is set.
         * Color.parseColor throws on a malformed string, so each literal must remain a valid hex
         * color.
         */
        static List<Benefit> buildBenefits(boolean isPowerAccountOnlyChannel) {
            List<Benefit> benities = new ArrayList<>();
            if (isPowerAccountOnlyChannel) {
                benities.add(new Benefit(R.drawable.tw_plus_free_chat, R.string.tw_plus_free_chat,
                        R.string.tw_plus_free_chat_description, Color.parseColor("#528FFF")));
            }
            benities.add(new Benefit(R.drawable.tw_plus_unlock_who_likes_me, R.string.tw_plus_unlock_who_likes_me,
                    R.string.tw_plus_unlock_who_likes_description, Color.parseColor("#E34A43")));
            benities.add(new Benefit(R.drawable.tw_plus_unlock_get_featured, R.string.tw_plus_unlock_get_featured,
                    R.string.tw_plus_unlock_get_featured_description, Color.parseColor("#F3CD4D")));
            benities.add(new Benefit(R.drawable.tw_plus_unlock_read_receipt, R.string.tw_plus_unlock_read_receipt,
                    R.string.tw_plus_unlock_read_receipt_description, Color.parseColor("#4CC668")));
            benities.add(new Benefit(R.drawable.tw_plus_unlock_world_pass, R.string.tw_plus_unlock_world_pass,
                    R.string.tw_plus_unlock_world_pass_description, Color.parseColor("#47BFF2")));
            benities.add(new Benefit(R.drawable.tw_plus_unlock_no_ads, R.string.tw_plus_unlock_no_ads,
                    R.string.tw_plus_unlock_no_ads_description, Color.parseColor("#F2A34B")));
            return benities;
        }

        int getDescriptionResId() {
            return descriptionResId;
        }

        int getIconResId() {
            return iconResId;
        }

        int getTitleResId() {
            return titleResId;
        }
    }
}
