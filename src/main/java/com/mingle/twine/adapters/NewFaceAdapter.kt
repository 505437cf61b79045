/*
 * Shows FeedUser avatars in a RecyclerView, loaded through the RequestManager passed in, and
 * reports taps to an optional listener with the tapped view and the user. setMembers replaces the
 * contents and rebinds everything. Each view holder sets its click handler once, when it is
 * created, and finds the user from its adapter position when the tap happens, so rebinding does
 * not have to reattach handlers.
 */
package com.mingle.twine.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.mingle.UKCupid.R
import com.mingle.twine.databinding.LayoutNewfaceItemBinding
import com.mingle.twine.models.FeedUser

class NewFaceAdapter(private val requestManager: RequestManager) : RecyclerView.Adapter<NewFaceAdapter.NewFaceViewHolder>() {

  /**
   * Holds the users being shown; it is changed only by setMembers and read by position in binds
   * and clicks.
   */
  private val members: ArrayList<FeedUser> = ArrayList()

  var listener: OnNewFaceClickListener? = null

  fun setMembers(members: List<FeedUser>?) {
    // A null list keeps the members already shown, while an empty list clears them.
    if (members == null) {
      return
    }
    this.members.clear()
    this.members.addAll(members)
    notifyDataSetChanged()
  }

  override fun getItemCount(): Int {
    return members.size
  }

  override fun onBindViewHolder(viewHolder: NewFaceViewHolder, position: Int) {
    // RecyclerView passes a position within 0 until itemCount, so no bounds check is done here.
    val feed = members[position]
    viewHolder.bind(feed)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewFaceViewHolder {
    val itemView = LayoutInflater.from(parent.context).inflate(R.layout.layout_newface_item, parent, false)
    return NewFaceViewHolder(itemView)
  }

  interface OnNewFaceClickListener {
    fun onMemberClick(view: View, user: FeedUser)
  }

  inner class NewFaceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Binds to the view already inflated in onCreateViewHolder instead of inflating a new one.
     */
    private val binding: LayoutNewfaceItemBinding = LayoutNewfaceItemBinding.bind(itemView)

    init {
      itemView.setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View) {
          // The position is NO_POSITION when the item was removed or the layout has not yet caught
          // up, so the tap is ignored.
          if (adapterPosition == RecyclerView.NO_POSITION) {
            return
          }
          listener?.let {
            val user = members[adapterPosition]
            it.onMemberClick(v, user)
          }
        }
      })
    }

    fun bind(feed: FeedUser) {

      // The placeholder shows while the image loads, and centerCrop scales the image to fill the
      // avatar and crops the overflow.
      requestManager.load(feed.primaryMediaName)
          .centerCrop()
          .placeholder(R.drawable.avatar_placeholder_round)
          .into(binding.avatar)
    }
  }

}
