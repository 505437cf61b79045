/*
 * Shows two single-choice lists, religions and religion seriousness levels, built from the current
 * user's channel settings, and records the pick for each in a boolean array indexed like its list.
 * createContentView builds each list through populateLists. populateLists preselects entries from
 * the strings that newInstance puts in the arguments, checks and scrolls to them, and installs a
 * CheckToggleListener that writes clicks into the same array. CheckableItemAdapter draws check
 * marks from the ListView's own checked state, not from the arrays.
 */
package com.mingle.twine.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.mingle.UKCupid.R
import com.mingle.twine.activities.ItemsSelectionActivity
import com.mingle.twine.databinding.ReligionSeriousnessBinding
import com.mingle.twine.models.AvailableItem
import com.mingle.twine.session.UserSession
import com.mingle.twine.utils.DimensionUtils

class ReligionSeriousnessFragment : UserActionFragment() {

    /**
     * Empty until createContentView replaces it with an array sized to the list; the listener then
     * mutates that same instance, so readers see the latest click.
     */
    var selectedReligions = booleanArrayOf()
        private set
    var selectedSeriousness = booleanArrayOf()
        private set

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = ReligionSeriousnessBinding.inflate(inflater, container, false)

        val religions = UserSession.getInstance().currentUser.channelSetting.availableReligions
        val currentReligion = arguments?.getString(ItemsSelectionActivity.EXTRA_CURRENT_RELIGION)
        // A fresh all-false array on each view creation; it stays all false if populateLists
        // returns early.
        selectedReligions = BooleanArray(religions.size)
        populateLists(religions, currentReligion, selectedReligions, binding.firstList)

        val seriousnesses =
            UserSession.getInstance().currentUser.channelSetting.availableReligionSeriousnesses
        val currentSerious =
            arguments?.getString(ItemsSelectionActivity.EXTRA_CURRENT_RELIGION_SERIOUSNESS)
        selectedSeriousness = BooleanArray(seriousnesses.size)
        populateLists(seriousnesses, currentSerious, selectedSeriousness, binding.secondList)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isAdded) {
            (activity as? ItemsSelectionActivity)?.setToolbarTitle(
                getString(R.string.tw_selection_religion)
            )
        }
    }

    private fun populateLists(
        items: ArrayList<AvailableItem>,
        currentValue: String?,
        selectedIndices: BooleanArray,
        groupView: ListView
    ) {
        // With no attached activity there is no adapter, preselection or click listener.
        val activity = activity ?: return

        val displayNames = arrayListOf<String?>()
        items.forEach { displayNames.add(it.displayValue) }

        selectedIndices.fill(false)
        // A case-insensitive substring test, so more than one item can match: a current value
        // "abc" marks items valued "ab" and "abc".
        if (!currentValue.isNullOrEmpty()) {
            items.forEachIndexed { index, item ->
                if (currentValue.contains(item.value, ignoreCase = true)) {
                    selectedIndices[index] = true
                }
            }
        }

        // In single-choice mode the ListView moves its own check on each click, and getView reads
        // that state.
        groupView.choiceMode = ListView.CHOICE_MODE_SINGLE
        val adapter = CheckableItemAdapter(
            groupView, activity, displayNames,
            activity, R.layout.tw_checkable_language_white_bg_item, displayNames
        )
        groupView.adapter = adapter

        selectedIndices.indices.forEach {
            if (selectedIndices[it]) {
                groupView.setItemChecked(it, true)
                // Scrolls so the checked row sits 30dp below the top; with several matches the
                // last index decides the position.
                groupView.setSelectionFromTop(it, DimensionUtils.dpToPx(activity, 30))
            }
        }

        // The listener shares selectedIndices with the fragment property, so clicks update
        // selectedReligions or selectedSeriousness directly.
        groupView.onItemClickListener = CheckToggleListener(selectedIndices, adapter)
    }

    private class CheckToggleListener(
        private val selected: BooleanArray,
        private val adapter: CheckableItemAdapter
    ) : AdapterView.OnItemClickListener {
        override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // After the fill every entry is false, so the toggle always sets the clicked position
            // to true and leaves one true entry. The refresh then redraws the check images.
            selected.fill(false)
            selected[position] = !selected[position]
            adapter.notifyDataSetChanged()
        }
    }

    class CheckableItemAdapter(
        private val listView: ListView,
        activity: FragmentActivity,
        list: ArrayList<String?>,
        context: Context,
        layout: Int,
        resource: List<String?>
    ) : ArrayAdapter<String?>(context, layout, resource) {

        /**
         * Reuses convertView through the ViewHolder in its tag and inflates the row only when none
         * is offered. Unchecked rows use INVISIBLE, so they keep the image's space.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var view = convertView
            val viewHolder: ViewHolder

            if (view == null) {
                view = View.inflate(
                    context,
                    R.layout.tw_checkable_language_white_bg_item, null
                )
                viewHolder = ViewHolder()
                viewHolder.checkImage = view.findViewById(R.id.imgCheck)
                viewHolder.contentText = view.findViewById(R.id.tvContent)
                view.tag = viewHolder
            } else {
                viewHolder = view.tag as ViewHolder
            }

            viewHolder.contentText?.text = getItem(position)
            viewHolder.checkImage?.visibility =
                if (listView.isItemChecked(position)) View.VISIBLE else View.INVISIBLE
            return view!!
        }

        inner class ViewHolder {
            var checkImage: View? = null
            var contentText: TextView? = null
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(currentReligion: String?, currentSerious: String?): ReligionSeriousnessFragment {
            val fragment = ReligionSeriousnessFragment()
            val bundle = Bundle()
            bundle.putString(ItemsSelectionActivity.EXTRA_CURRENT_RELIGION, currentReligion)
            bundle.putString(
                ItemsSelectionActivity.EXTRA_CURRENT_RELIGION_SERIOUSNESS,
                currentSerious
            )
            fragment.arguments = bundle
            return fragment
        }
    }
}
