/*
 * Lists countries with a check mark and, optionally, a "+code" dialling prefix, in one of two
 * selection styles fixed at construction. In single-select mode the selected flag lives on each
 * Country object. A tap moves that flag to the tapped row, clears it elsewhere and then asks the
 * listener to finish. In the other mode the chosen name and numeric code are kept in this adapter
 * and handed to the listener on each tap. onBindViewHolder reads whichever state applies to draw
 * the check mark.
 */
package com.mingle.twine.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.mingle.UKCupid.R;
import com.mingle.twine.databinding.CountryItemBinding;
import com.mingle.twine.models.Country;

import java.util.Locale;

public class CountryAdapter extends ListAdapter<Country, CountryAdapter.CountryViewHolder> {

    /**
     * Used only outside single-select mode, where it is compared with each row's numeric code when
     * codes are shown.
     */
    private String selectedCountryCode;
    private String selectedCountryName;
    private boolean singleSelect;
    private boolean showCountryCode;

    private CountrySelectionListener listener;

    public interface CountrySelectionListener {
        void onCountrySelected(View view, String countryName, String countryCode, String countryNum);
        void onCountryChecked(Country selectedCountry);
        void finish();
    }

    public CountryAdapter(String selectedCountryName,
                          String selectedCountryCode,
                          boolean singleSelect,
                          boolean showCountryCode,
                          CountrySelectionListener listener) {
        super(new CountryDiffCallback());

        this.selectedCountryCode = selectedCountryCode;
        this.selectedCountryName = selectedCountryName;
        this.listener = listener;
        this.singleSelect = singleSelect;
        this.showCountryCode = showCountryCode;
    }

    /**
     * Walks every row except position and unsets any selected country, redrawing only the rows it
     * changed. The flag is changed on the list's own objects, so the redraw comes from
     * notifyItemChanged rather than from a new list submission.
     */
    private void clearOtherSelections(int position) {
        int count = getItemCount();

        for (int i = 0; i < count; i++) {
            Country otherItem = getItem(i);
            if (i != position) {
                if (otherItem != null && otherItem.isSelected()) {
                    otherItem.setSelected(false);
                    notifyItemChanged(i);
                }
            } else {
                continue;
            }
        }
    }

    private void handleClick(CountryViewHolder viewHolder, View view) {
        // prevent IndexOutOfBoundsException
        int adapterPosition = viewHolder.getAdapterPosition();
        if (adapterPosition >= 0 && adapterPosition < getItemCount()) {
            Country selectedCountry = getItem(adapterPosition);
            if (singleSelect) {

                // Tapping the row that is already selected changes nothing but still reaches
                // finish below. The listener is called before the flag is set, so isSelected is
                // still false inside onCountryChecked.
                if (!selectedCountry.isSelected()) {
                    clearOtherSelections(adapterPosition);
                    if (listener != null) {
                        listener.onCountryChecked(selectedCountry);
                    }

                    // The flag is always false at this point, so the toggle sets it to true.
                    selectedCountry.setSelected(!selectedCountry.isSelected());
                    notifyItemChanged(adapterPosition);
                }

                if (listener != null) {
                    listener.finish();
                }

            } else {
                if (listener != null) {
                    // The stored name and code are updated only when a listener is set. The
                    // listener gets the name, then the numeric code, then getCountryCode, in that
                    // order.
                    selectedCountryName = selectedCountry.getCountryName();
                    selectedCountryCode = selectedCountry.getNumericCode();
                    listener.onCountrySelected(view, selectedCountryName, selectedCountryCode,
                            selectedCountry.getCountryCode());
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(CountryViewHolder holder, int position) {
        Country selectedCountry = getItem(position);
        String countryName = selectedCountry.getCountryName();
        String countryCode = selectedCountry.getNumericCode();

        holder.binding.tvSubtitle.setText(countryName);

        if (showCountryCode) {
            holder.binding.tvTitle.setVisibility(View.VISIBLE);
            // Locale.US keeps the output in ASCII digits; a numeric code of "44" shows as "+44".
            holder.binding.tvTitle.setText(String.format(Locale.US, "+%s", countryCode));
        } else {
            holder.binding.tvTitle.setVisibility(View.GONE);
        }

        //mark a country checked
        if (singleSelect) {
            if (selectedCountry.isSelected()) {
                holder.binding.frameRoot.setVisibility(View.VISIBLE);
            } else {
                holder.binding.frameRoot.setVisibility(View.INVISIBLE);
            }
        } else if (countryName.equalsIgnoreCase(selectedCountryName) // must be same country name
                && (!showCountryCode || // can contain either when exclude country code or include country code
                countryCode.equalsIgnoreCase(selectedCountryCode))
        ) {
            // Outside single-select mode, the check mark shows only for the row matching the
            // stored name, and also the stored code when codes are shown. A tap in that mode does
            // not redraw rows by itself.
            holder.binding.frameRoot.setVisibility(View.VISIBLE);
        } else {
            holder.binding.frameRoot.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public CountryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.tw_checkable_country_item, parent, false);

        final CountryViewHolder viewHolder = new CountryViewHolder(itemView);

        viewHolder.itemView.setOnClickListener((view) -> handleClick(viewHolder, view));

        return viewHolder;
    }

    public static class CountryViewHolder extends RecyclerView.ViewHolder {

        final CountryItemBinding binding;

        public CountryViewHolder(View itemView) {
            super(itemView);

            binding = CountryItemBinding.bind(itemView);
        }
    }

    public static class CountryDiffCallback extends DiffUtil.ItemCallback<Country> {

        @Override
        public boolean areContentsTheSame(Country oldItem, Country newItem) {
            // Rows count as the same country when their country codes match. They are redrawn when
            // the name or the selected flag differs.
            return oldItem.getCountryName().equals(newItem.getCountryName()) && oldItem.isSelected() == (newItem.isSelected());
        }

        @Override
        public boolean areItemsTheSame(Country oldItem, Country newItem) {
            return oldItem.getCountryCode().equals(newItem.getCountryCode());
        }
    }

}
