/*
 * Shows a fixed list of layout-mode labels and reports taps on a label by position. The strings
 * are copied once at construction, and this class offers no way to replace them. Callers can map a
 * reported position back to its string with getItem.
 */
package com.mingle.twine.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.mingle.UKCupid.R;
import com.mingle.twine.databinding.SimpleTitleBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LayoutModeAdapter extends RecyclerView.Adapter<LayoutModeAdapter.LayoutModeViewHolder> {

    private final List<String> items = new ArrayList<>();
    private OnItemClickListener itemClickListener;

    public LayoutModeAdapter(List<String> items, OnItemClickListener itemClickListener) {
        // A null list gives an empty adapter rather than failing.
        this.items.addAll(items != null ? items : Collections.emptyList());
        this.itemClickListener = itemClickListener;
    }

    public String getItem(int position) {
        // Out-of-range positions return null instead of throwing. This includes NO_POSITION (-1),
        // which a tap can report.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public void onBindViewHolder(LayoutModeViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public LayoutModeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View view = inflater.inflate(R.layout.layout_mode_item, parent, false);

        return new LayoutModeViewHolder(view);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    class LayoutModeViewHolder extends RecyclerView.ViewHolder {

        private SimpleTitleBinding binding;

        public LayoutModeViewHolder(View itemView) {
            super(itemView);

            binding = DataBindingUtil.bind(itemView);
            if (binding != null) {
                // Only the label text is clickable, not the whole row; nothing is attached if
                // binding fails.
                binding.tvLabel.setOnClickListener(this::onItemClicked);
            }
        }

        private void bind(String layoutMode) {
            binding.tvLabel.setText(layoutMode);
        }

        private void onItemClicked(View view) {
            if (itemClickListener != null) {
                // The position is passed on unchecked, so the listener may receive -1 for a row
                // that is being removed.
                itemClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }
}
