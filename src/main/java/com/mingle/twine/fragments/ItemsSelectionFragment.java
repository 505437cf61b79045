/*
 * Shows a list of strings with a check mark per row and keeps a boolean array of which rows are
 * chosen. The items, checked states, flags and title value must be set before the view is created,
 * because createContentView and onViewCreated read them. Row clicks run onItemToggled, which
 * updates the array and the ListView's checked state, then redraws so the check images follow.
 * When multiSelect and allowsEmptySelection are both false, the last entry is exclusive with all
 * the others. getCheckedItems returns the live array that these clicks change.
 */
package com.mingle.twine.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.mingle.UKCupid.R;
import com.mingle.twine.activities.ItemsSelectionActivity;
import com.mingle.twine.databinding.FragmentItemsSelectionBinding;
import com.mingle.twine.utils.DimensionUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class ItemsSelectionFragment extends UserActionFragment {

    protected ArrayList<String> items;
    /**
     * Matches items by index; onItemToggled changes it in place.
     */
    protected boolean[] checkedItems;
    protected ArrayAdapter<String> adapter;
    protected FragmentItemsSelectionBinding binding;
    /**
     * Used only as the host activity's toolbar title in onViewCreated.
     */
    protected String selectedValue = "";
    private boolean multiSelect;
    private boolean allowsEmptySelection;

    protected void setAllowsEmptySelection(boolean allowsEmptySelection) {
        this.allowsEmptySelection = allowsEmptySelection;
    }

    protected void setSelectedValue(String selectedValue) {
        this.selectedValue = selectedValue;
    }

    protected void setItems(ArrayList<String> items) {
        this.items = items;
    }

    protected void setCheckedItems(boolean[] checkedItems) {
        // Stores a copy, so later changes to the caller's array do not affect the selection; a
        // null argument throws on the length read.
        this.checkedItems = new boolean[checkedItems.length];
        System.arraycopy(checkedItems, 0, this.checkedItems, 0, checkedItems.length);
    }

    protected void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    @Override
    public View createContentView(@NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        binding = FragmentItemsSelectionBinding.inflate(inflater, container, false);
        binding.itemList.setChoiceMode(multiSelect ? ListView.CHOICE_MODE_SINGLE
                : ListView.CHOICE_MODE_MULTIPLE);
        // getView draws each check image from the ListView's own checked state, not from
        // checkedItems, so both must be kept in step.
        adapter = new ArrayAdapter<String>(getActivity(),
                R.layout.tw_checkable_language_white_bg_item, items) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                ViewHolder holder;
                // Recycled rows reuse the holder kept in their tag instead of repeating the
                // findViewById lookups.
                if (convertView == null) {
                    convertView = View.inflate(parent.getContext(),
                            R.layout.tw_checkable_language_white_bg_item, null);
                    holder = new ViewHolder();
                    holder.checkImage = convertView.findViewById(R.id.imgCheck);
                    holder.textView = convertView.findViewById(R.id.tvContent);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                String languageName = getItem(position);
                holder.textView.setText(languageName);

                if (binding.itemList.isItemChecked(position)) {
                    holder.checkImage.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the row layout the same whether or not it
                    // is checked.
                    holder.checkImage.setVisibility(View.INVISIBLE);
                }
                return convertView;
            }

            class ViewHolder {
                TextView textView;
                View checkImage;
            }
        };
        binding.itemList.setAdapter(adapter);

        // Restores the initial checks and scrolls once, to the first checked row, 30 dp below the
        // top; for example, {false, false, true, true} checks rows 2 and 3 and scrolls to row 2.
        boolean isScrolled = false;
        for (int i = 0; i < checkedItems.length; i++) {
            if (checkedItems[i]) {
                binding.itemList.setItemChecked(i, true);
                if (!isScrolled) {
                    binding.itemList.setSelectionFromTop(i,
                            DimensionUtils.dpToPx(getActivity(), 30));
                    isScrolled = true;
                }
            }
        }

        binding.itemList.setOnItemClickListener((parent, view, position,
                id) -> onItemToggled(parent, view, position, id));

        return binding.getRoot();
    }

    public boolean[] getCheckedItems() {
        return checkedItems;
    }

    /**
     * Example with four rows, both flags false and row 1 checked: tapping row 3 (the last)
     * unchecks row 1 in the list and the array and checks row 3; tapping row 0 next unchecks row 3
     * and then flips row 0 to checked.
     */
    private void onItemToggled(AdapterView<?> parent, View view, int position, long id) {
        // Picking the last entry clears every other choice
        if (multiSelect || (position == checkedItems.length - 1 && !checkedItems[position]
                && !allowsEmptySelection)) {
            if (!multiSelect) {
                for (int i = 0; i < checkedItems.length; i++) {
                    if (checkedItems[i]) {
                        binding.itemList.setItemChecked(i, false);
                    }
                }
            }
            // After this fill, the toggle below always sets the tapped position to true.
            Arrays.fill(checkedItems, false);
            checkedItems[position] = !checkedItems[position];
            adapter.notifyDataSetChanged();
            // Returning here keeps the general toggle at the end from flipping the entry back.
            return;
        }

        // Choosing any other unchecked entry first clears the exclusive last entry.
        if (!multiSelect && position != checkedItems.length - 1 && !checkedItems[position]
                && !allowsEmptySelection) {
            checkedItems[checkedItems.length - 1] = false;
            binding.itemList.setItemChecked(checkedItems.length - 1, false);
        }

        // General case: flip only the tapped entry, then redraw so getView picks up the new state.
        checkedItems[position] = !checkedItems[position];
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FragmentActivity activity = getActivity();
        // The title is set only when attached to an ItemsSelectionActivity; other hosts keep their
        // title.
        if (isAdded() && activity instanceof ItemsSelectionActivity) {
            ((ItemsSelectionActivity) activity).setToolbarTitle(selectedValue);
        }
    }
}
