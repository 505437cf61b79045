/*
 * Lists places by name and location in a RecyclerView and reports a tapped row's Place to an
 * optional listener. setPlaces replaces the list and clearPlaces empties it, and both trigger a
 * full rebind. Each bind fills the row and attaches a new click handler that uses the position
 * captured at that bind.
 */
package com.mingle.twine.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.mingle.UKCupid.R
import com.mingle.twine.databinding.ViewPlaceDetailBinding
import com.mingle.twine.models.Place

class PlaceAdapter : RecyclerView.Adapter<PlaceAdapter.PlaceViewHolder>() {

  private val places: MutableList<Place> = mutableListOf()
  var listener: OnPlaceClickListener? = null

  fun clearPlaces() {
    places.clear()
    notifyDataSetChanged()
  }

  override fun getItemCount() = places.size

  override fun onBindViewHolder(holder: PlaceViewHolder, position: Int) {
    // Positions outside the list are skipped and leave the row unbound with no new handler.
    if (places.size <= position || position < 0) return
    holder.bind(places[position])
    // Replaces any earlier handler on this recycled row, so a tap always uses the latest bound
    // position.
    holder.itemView.setOnClickListener(object : View.OnClickListener {
      override fun onClick(v: View) {
        // The list may have been cleared or replaced since binding, so the position is checked
        // again before use.
        if (position >= 0 && position < places.size) {
          listener?.onPlaceClick(places[position])
        }
      }
    })
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaceViewHolder {
    val binding: ViewPlaceDetailBinding = DataBindingUtil.inflate(
        LayoutInflater.from(parent.context),
        R.layout.view_place_detail, parent, false)
    return PlaceViewHolder(binding)
  }

  fun setPlaces(places: List<Place>?) {
    // A null list is ignored, so clearPlaces is the only way to empty the adapter.
    if (places == null) return
    this.places.clear()
    this.places.addAll(places)
    notifyDataSetChanged()
  }

  interface OnPlaceClickListener {
    fun onPlaceClick(place: Place?)
  }

  inner class PlaceViewHolder(private val binding: ViewPlaceDetailBinding)
    : RecyclerView.ViewHolder(binding.root) {

    fun bind(place: Place?) {
      // With a null place both texts are set to null, which a TextView shows as empty.
      binding.tvPlaceName.text = place?.name
      binding.tvPlaceLocation.text = place?.location
    }
  }
}
