package com.mingle.twine.adapters

import android.graphics.Typeface
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.mingle.UKCupid.R
import com.mingle.twine.databinding.ViewNotificationItemBinding
import com.mingle.twine.models.Notification
import com.mingle.twine.utils.CommonUtils
import com.mingle.twine.utils.GlideApp
import io.plaidapp.util.ColorUtils

/**
 * Each row's avatar, badge and text are chosen from the runtime type of notification.data, with
 * the type string as a fallback.
 */
class NotificationAdapter : RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder>() {

  private val notificationsHolder: ArrayList<Notification> by lazy { ArrayList<Notification>() }

  var listener: OnNotificationClickListener? = null

  override fun getItemCount(): Int {
    return notificationsHolder.size
  }

  override fun onBindViewHolder(viewHolder: NotificationViewHolder, position: Int) {
    viewHolder.bind(notificationsHolder[position])
    viewHolder.itemView.setOnClickListener(object : View.OnClickListener {
      override fun onClick(v: View) {
        listener?.onNotificationClick(v, notificationsHolder[position])
      }
    })
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder {
    val binding = ViewNotificationItemBinding.inflate(
        LayoutInflater.from(parent.context),
        parent,
        false)
    return NotificationViewHolder(binding)
  }

  /**
   * Replaces the whole list and redraws every row. There is no null guard here, unlike the other
   * adapters.
   */
  fun replaceNotifications(notifications: List<Notification>) {
    notificationsHolder.clear()
    notificationsHolder.addAll(notifications)
    notifyDataSetChanged()
  }

  /**
   * Relies on Notification equality and returns -1 when the notification is not in the list.
   */
  fun getPosition(notification: Notification): Int {
    return notificationsHolder.indexOf(notification)
  }

  interface OnNotificationClickListener {
    fun onNotificationClick(view: View, notification: Notification)
  }

  inner class NotificationViewHolder(private val binding: ViewNotificationItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(notification: Notification) {
      // Holders are recycled, so the row is reset first. This cancels any pending image load into
      // the avatar, and 0 clears the badge.
      GlideApp.with(itemView.context).clear(binding.avatar)
      binding.avatar.setImageResource(R.mipmap.tw_app_icon)
      binding.badge.setImageResource(0)
      // This is the default text, and the branches below may replace it.
      binding.tvMessage.text = notification.message
      val ext = notification.data
      // Typed data classes are checked before the type strings. Data that matches nothing keeps
      // the defaults set above.
      if (ext != null) {
        if (ext is Notification.ReceivedMessageInfo) {
          GlideApp.with(itemView.context)
              .load(ext.profileUrl)
              .placeholder(R.drawable.default_avatar)
              .error(R.drawable.default_avatar)
              .circleCrop()
              .into(binding.avatar)
          binding.badge.setImageResource(R.drawable.ic_badge_message)
          // The text comes from an HTML string resource filled with the friend's name, not from
          // notification.message.
          binding.tvMessage.text = CommonUtils.fromHtml(itemView.context.getString(R.string.tw_notifications_message_received, ext.friendUserName))
        } else if (ext is Notification.HiInfo) {
          GlideApp.with(itemView.context)
              .load(ext.avatarUrl)
              .placeholder(R.drawable.default_avatar)
              .error(R.drawable.default_avatar)
              .circleCrop()
              .into(binding.avatar)
          binding.badge.setImageResource(R.drawable.ic_badge_wink)
          binding.tvMessage.text = notification.message
        } else if (ext is Notification.WhoLikedMeInfo) {
          binding.avatar.setImageResource(R.mipmap.tw_app_icon)
          binding.badge.setImageResource(R.drawable.ic_badge_like)
          // The count is formatted by CommonUtils.formatBadgeCount before it goes into the string.
          binding.tvMessage.text = itemView.context.getString(R.string.tw_notifications_message_people_liked, CommonUtils.formatBadgeCount(itemView.context, ext.fansCount))
        } else if (ext is Notification.WhoViewedMeInfo) {
          binding.avatar.setImageResource(R.mipmap.tw_app_icon)
          binding.badge.setImageResource(R.drawable.ic_badge_view)
          binding.tvMessage.text = itemView.context.getString(R.string.tw_notifications_message_people_viewed, CommonUtils.formatBadgeCount(itemView.context, ext.viewedMeCount))
        } else if (ext is Notification.MatchedInfo) {
          GlideApp.with(itemView.context)
              .load(ext.matchedPartnerAvatarUrl)
              .placeholder(R.drawable.default_avatar)
              .error(R.drawable.default_avatar)
              .circleCrop()
              .into(binding.avatar)
          binding.badge.setImageResource(R.drawable.ic_badge_like)
          binding.tvMessage.text = notification.message
        } else if ("like" == ext.type) {
          binding.avatar.setImageResource(R.mipmap.tw_app_icon)
          binding.badge.setImageResource(R.drawable.ic_badge_like)
          binding.tvMessage.text = notification.message
        } else if ("lucky_spin_ready" == ext.type) {
          binding.avatar.setImageResource(R.mipmap.tw_app_icon)
          binding.badge.setImageResource(R.drawable.ic_badge_lucky_spin)
          binding.tvMessage.text = notification.message
        } else if ("media_rejected" == ext.type) {
          binding.avatar.setImageResource(R.mipmap.tw_app_icon)
          binding.badge.setImageResource(0)
          binding.tvMessage.text = notification.message
        }
      }

      // Read rows are plain on white. Unread rows are bold on the primary color at 0.2 alpha.
      if (notification.isRead) {
        binding.tvMessage.typeface = Typeface.DEFAULT
        binding.tvTime.typeface = Typeface.DEFAULT
        binding.root.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.tw_whitePrimary))
      } else {
        binding.tvMessage.typeface = Typeface.DEFAULT_BOLD
        binding.tvTime.typeface = Typeface.DEFAULT_BOLD
        binding.root.setBackgroundColor(ColorUtils.modifyAlpha(ContextCompat.getColor(itemView.context, R.color.tw_primaryColor), 0.2f))
      }

      // Gives relative text such as "5 minutes ago" with one-second resolution, so
      // notification.time must be epoch milliseconds.
      binding.tvTime.text = DateUtils.getRelativeTimeSpanString(
          notification.time, System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS)
    }
  }

}
