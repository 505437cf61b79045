/*
 * Shows suggested tags from a list of Label objects and sends each tap to one of two click
 * listeners. Each row's view carries its Label as its tag, so a listener can get the tapped Label
 * back from the View it is given. One label id can be routed to a separate special listener, and
 * every other tap goes to the default one.
 */
package com.mingle.twine.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mingle.UKCupid.R;
import com.mingle.twine.databinding.ItemSuggestTagBinding;
import com.mingle.twine.models.Label;

import java.util.ArrayList;
import java.util.List;

public class TagAdapter extends RecyclerView.Adapter<TagAdapter.TagViewHolder> {

    private final List<Label> labels = new ArrayList<>();

    private View.OnClickListener defaultClickListener;

    private View.OnClickListener specialClickListener;

    @Override
    public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_suggest_tag_layout, parent, false);

        final TagViewHolder viewHolder = new TagViewHolder(rootView);
        viewHolder.itemView.setOnClickListener((view) -> handleClick(viewHolder, view));

        return viewHolder;
    }

    private void handleClick(TagViewHolder viewHolder, View view) {
        // prevent IndexOutOfBoundsException
        int adapterPosition = viewHolder.getAdapterPosition();
        // Guards against a stale holder position, or NO_POSITION (-1), after the list has changed.
        if (adapterPosition >= 0 && adapterPosition < getItemCount()) {
            Label label = labels.get(adapterPosition);
            // label id -11 goes to the special listener when one is set
            if (label.getId() == -11 && specialClickListener != null) {
                specialClickListener.onClick(view);
            } else {
                // Also reached for id -11 when no special listener is set. The default listener
                // must be set before the first tap.
                defaultClickListener.onClick(view);

            }

        }
    }

    @Override
    public void onBindViewHolder(TagViewHolder holder, final int position) {
        holder.bind(this.labels.get(position));
    }

    @Override
    public int getItemCount() {
        return this.labels.size();
    }

    public void setLabels(List<Label> labels) {
        this.labels.clear();
        // Copies the entries, so later changes to the caller's list do not affect the rows until
        // setLabels is called again.
        this.labels.addAll(labels);
        this.notifyDataSetChanged();
    }

    public void setSpecialClickListener(View.OnClickListener specialClickListener) {
        this.specialClickListener = specialClickListener;
    }

    public void setDefaultClickListener(View.OnClickListener defaultClickListener) {
        this.defaultClickListener = defaultClickListener;
    }

    static class TagViewHolder extends RecyclerView.ViewHolder {

        ItemSuggestTagBinding binding;

        TagViewHolder(View itemView) {
            super(itemView);
            binding = ItemSuggestTagBinding.bind(itemView);
        }

        void bind(Label label) {
            // Set on every bind, so a reused row always carries its current Label.
            itemView.setTag(label);

            binding.tagText.setText(label.getName());
        }

    }
}
