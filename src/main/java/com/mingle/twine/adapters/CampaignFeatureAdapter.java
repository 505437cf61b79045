/*
 * Shows a list of feature strings, one text row each, with no click handling. ListAdapter diffs
 * submitted lists with the nested callback, which treats a string as both its own identity and its
 * own content.
 */
package com.mingle.twine.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.mingle.UKCupid.R;
import com.mingle.twine.databinding.SaleEventCampaignFeatureItemBinding;

public class CampaignFeatureAdapter extends ListAdapter<String, CampaignFeatureAdapter.CampaignFeatureViewHolder> {

    public CampaignFeatureAdapter() {
        super(new CampaignFeatureDiffCallback());
    }

    @Override
    public void onBindViewHolder(CampaignFeatureViewHolder holder, int position) {
        String feature = getItem(position);
        holder.binding.featureText.setText(feature);
    }

    @Override
    public CampaignFeatureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.view_sale_event_campaign_feature_item, parent, false);


        return new CampaignFeatureViewHolder(itemView);
    }

    public static class CampaignFeatureViewHolder extends RecyclerView.ViewHolder {

        final SaleEventCampaignFeatureItemBinding binding;

        public CampaignFeatureViewHolder(View itemView) {
            super(itemView);

            binding = SaleEventCampaignFeatureItemBinding.bind(itemView);
        }
    }

    /**
     * Both checks use equals, so an edited string is never seen as the same item changed; the diff
     * reports the old string removed and the new one inserted. Items must be non-null, since
     * equals is called on oldItem.
     */
    public static class CampaignFeatureDiffCallback extends DiffUtil.ItemCallback<String> {

        @Override
        public boolean areContentsTheSame(String oldItem, String newItem) {
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areItemsTheSame(String oldItem, String newItem) {
            return oldItem.equals(newItem);
        }
    }

}
