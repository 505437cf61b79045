/*
 * Shows ice-break messages in a RecyclerView, replacing "%username" in each body with the
 * adapter's username, and passes taps to one optional listener. setItems replaces the whole list
 * and forces a full rebind. onCreateViewHolder inflates a data-binding row, and onBindViewHolder
 * fills its text and attaches a throttled click handler. On a tap, the listener gets both the
 * original message and the substituted text.
 */
package com.mingle.twine.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.mingle.UKCupid.R
import com.mingle.twine.clicks.ThrottledClickListener
import com.mingle.twine.databinding.LayoutIceBreakItemBinding
import com.mingle.twine.models.IceBreakMessage

/**
 * A null username becomes an empty string in the text: the body "Hi %username!" becomes "Hi Sam!"
 * for "Sam" and "Hi !" for null.
 */
class IceBreakAdapter(val username: String?) : RecyclerView.Adapter<IceBreakAdapter.IceBreakViewHolder>() {
  private var listener: OnIceBreakClickListener? = null
  private val items = mutableListOf<IceBreakMessage>()

  override fun getItemCount(): Int {
    return items.size
  }

  override fun onBindViewHolder(holder: IceBreakViewHolder, position: Int) {
    if (position in 0 until itemCount) {
      holder.bind(items[position])
    }
    // Each bind replaces the row's previous handler, and the new one keeps the position from this
    // bind.
    holder.itemView.setOnClickListener(object : ThrottledClickListener(300L) {
      override fun onDebouncedClick(v: View?) {
        // The list may have shrunk through setItems since this bind, so the position is checked
        // again before indexing.
        if (position !in 0 until itemCount) {
          return
        }
        val message = items[position]
        // With no listener set, a tap does nothing and no text is built.
        listener?.let {
          val text = message.body?.replace("%username", username ?: "")
          it.onMessageClick(message, text)
        }
      }

    })
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IceBreakViewHolder {
    val binding = DataBindingUtil.inflate<LayoutIceBreakItemBinding>(
        LayoutInflater.from(parent.context), R.layout.layout_ice_break_item, parent, false)
    return IceBreakViewHolder(binding)
  }

  fun setItems(items: List<IceBreakMessage>?) {
    // A null list leaves the current items shown, while an empty list clears them.
    if (items == null) {
      return
    }
    this.items.clear()
    this.items.addAll(items)
    notifyDataSetChanged()
  }

  fun setListener(listener: OnIceBreakClickListener) {
    this.listener = listener
  }

  interface OnIceBreakClickListener {
    fun onMessageClick(message: IceBreakMessage, text: String?)
  }

  inner class IceBreakViewHolder(private val binding: LayoutIceBreakItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(data: IceBreakMessage) {
      // A null body leaves the row's text null.
      val text = data.body?.replace("%username", username ?: "")
      binding.textMessage.text = text
    }
  }
}
