/*
 * Shows a random discount reward as a row in the conversation list, using the normal conversation
 * item layout. The constructor hides the block/unblock and leave actions, adds swipe callbacks,
 * and shares one debounced click listener between the row and its time label. Each click passes
 * the latest bound wrapper to the listener. bind stores that wrapper, styles the row as read or
 * unread, fills in the app icon, app name and reward message, then closes any open swipe menu.
 * Clicks that happen before the first bind pass a null item.
 */
package com.mingle.twine.conversation.reward

import android.graphics.Typeface
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.mingle.UKCupid.R
import com.mingle.global.token.date.DateFormatter
import com.mingle.global.widgets.swipelayout.listener.SimpleSwipeSwitchListener
import com.mingle.global.widgets.swipelayout.view.SwipeLayout
import com.mingle.twine.databinding.ViewConversationItemBinding
import com.mingle.twine.fragments.InboxFragment
import com.mingle.twine.adapters.InboxAdapter
import com.mingle.twine.models.User
import com.mingle.twine.utils.CommonUtils
import com.mingle.twine.utils.DebouncedClickListener
import com.mingle.twine.utils.DimensionUtils

class RandomRewardViewHolder(
    view: View,
    val listener: InboxAdapter.InboxItemListener?,
    private val user: User
) : RecyclerView.ViewHolder(view) {

    /**
     * Written only by bind and read by the click listener, so a recycled holder always reports the
     * item it currently shows.
     */
    private var currentItem: InboxFragment.RandomRewardConversation? = null
    private val binding = ViewConversationItemBinding.bind(view)

    init {
        binding.tvBlockUnblock.visibility = View.GONE
        binding.tvLeave.visibility = View.GONE
        // Both menu callbacks clear the content's pressed state, so the row does not stay
        // highlighted after a swipe opens or closes the end menu.
        binding.swipeLayout.setSwipeListener(object :
            SimpleSwipeSwitchListener() {
            override fun endMenuClosed(layout: SwipeLayout?) {
                super.endMenuClosed(layout)
                binding.swipeLayoutContent.isPressed = false
            }

            override fun endMenuOpened(layout: SwipeLayout?) {
                super.endMenuOpened(layout)
                binding.swipeLayoutContent.isPressed = false
            }
        })
        // A single listener serves both views and tells them apart by identity, with a 300 ms
        // debounce between accepted clicks.
        val clickListener: DebouncedClickListener =
            object : DebouncedClickListener(300L) {
                override fun onDebouncedClick(view: View?) {
                    if (view == binding.swipeLayout) {
                        // adapterPosition is NO_POSITION while the holder is detached or its item
                        // is being removed, and the callback is skipped in that case.
                        if (adapterPosition != RecyclerView.NO_POSITION) {
                            listener?.onAvatarClicked(view, adapterPosition, currentItem)
                        }
                    } else if (view == binding.tvTime) {
                        // Tapping the time label goes to onDeleteClicked, not to a separate
                        // handler.
                        if (adapterPosition != RecyclerView.NO_POSITION) {
                            listener?.onDeleteClicked(view, adapterPosition, currentItem)
                        }
                    }
                }
            }
        binding.swipeLayout.setOnClickListener(clickListener)
        binding.tvTime.setOnClickListener(clickListener)
    }

    fun bind(wrapper: InboxFragment.RandomRewardConversation) {
        currentItem = wrapper
        val item = wrapper.rewardStatus

        // isShown chooses the read style (no avatar border, normal weight, read colour) or the
        // unread style (1 dp secondary-colour border, bold, unread colour). Both branches keep the
        // new-message count invisible.
        if (item.isShown) {
            binding.avatarView.borderWidth = 0
            binding.tvFriendUserName.setTypeface(null, Typeface.NORMAL)
            binding.tvMessage.setTypeface(null, Typeface.NORMAL)
            binding.tvMessage.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.charm_name_color_read
                )
            )
            binding.tvNewMessageCount.visibility = View.INVISIBLE
        } else {
            binding.avatarView.borderColor =
                ContextCompat.getColor(itemView.context, R.color.tw_secondaryColor)
            binding.avatarView.borderWidth = DimensionUtils.dpToPx(itemView.context, 1)
            binding.tvFriendUserName.setTypeface(null, Typeface.BOLD)
            binding.tvMessage.setTypeface(null, Typeface.BOLD)
            binding.tvMessage.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.charm_name_color_unread
                )
            )
            binding.tvNewMessageCount.visibility = View.INVISIBLE
        }
        // The icon and title are always the app's own, whatever conversation data the row held
        // before.
        binding.avatarView.setImageResource(R.mipmap.tw_app_icon)
        binding.tvFriendUserName.text = itemView.context.getString(R.string.tw_app_name)
        val discountReward = item.getDiscountReward()
        // The expiry is parsed with a pattern that includes a zone offset. If parsing returns
        // null, tvMessage keeps its earlier text, which on a recycled row is the previous item's
        // message.
        val date = DateFormatter.parse(discountReward.expiredAt, "yyyy-MM-dd'T'HH:mm:ssZZZZZ")
        if (date != null) {
            val formattedDate = DateFormatter.format(date, "HH:mm MMMM dd, yyyy")
            // The string resource receives, in this order: user name, discount percentage, hours
            // until expiry and the expiry shown as "HH:mm MMMM dd, yyyy". Its HTML markup becomes
            // styled text.
            binding.tvMessage.setText(
                CommonUtils.fromHtml(
                    itemView.context.getString(
                        R.string.tw_random_reward_message,
                        user.name,
                        discountReward.discountPercentage,
                        discountReward.expiredInHours,
                        formattedDate
                    )
                )
            )
        }
        // A recycled holder may still have its menu open from the previous item, so the menu is
        // closed on every bind.
        binding.swipeLayout.smoothCloseMenu()
    }
}
