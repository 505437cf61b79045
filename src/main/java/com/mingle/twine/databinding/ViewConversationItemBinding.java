package com.mingle.twine.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.emoji.widget.EmojiAppCompatTextView;

import com.mingle.UKCupid.R;
import com.mingle.global.widgets.swipelayout.view.SwipeHorizontalLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ViewConversationItemBinding extends ViewDataBinding {
  @androidx.annotation.NonNull
  public final CircleImageView avatarView;
  @androidx.annotation.NonNull
  public final View viewStatus;
  @androidx.annotation.NonNull
  public final SwipeHorizontalLayout swipeLayout;
  @androidx.annotation.NonNull
  public final ConstraintLayout swipeLayoutContent;
  @androidx.annotation.NonNull
  public final TextView tvBlockUnblock;
  @androidx.annotation.NonNull
  public final TextView tvDelete;
  @androidx.annotation.NonNull
  public final TextView tvFriendUserName;
  @androidx.annotation.NonNull
  public final TextView tvLeave;
  @androidx.annotation.NonNull
  public final EmojiAppCompatTextView tvMessage;
  @androidx.annotation.NonNull
  public final TextView tvNewMessageCount;
  @androidx.annotation.NonNull
  public final TextView tvTime;
  protected ViewConversationItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView imgAvatar, CircleImageView imgStoryState, ImageView imgBadge,
      View viewStatus, SwipeHorizontalLayout swipeLayout, ConstraintLayout layoutContent,
      ConstraintLayout layoutStoryState, TextView tvMessage, TextView tvTime, TextView tvBadge,
      TextView tvDate, EmojiAppCompatTextView tvDisplayName, TextView tvUnread,
      TextView conversationUnreadDap) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = imgAvatar;
    this.viewStatus = viewStatus;
    this.swipeLayout = swipeLayout;
    this.swipeLayoutContent = layoutContent;
    this.tvBlockUnblock = tvMessage;
    this.tvDelete = tvTime;
    this.tvFriendUserName = tvBadge;
    this.tvLeave = tvDate;
    this.tvMessage = tvDisplayName;
    this.tvNewMessageCount = tvUnread;
    this.tvTime = conversationUnreadDap;
  }

  public static ViewConversationItemBinding bind(@androidx.annotation.NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewConversationItemBinding bind(@androidx.annotation.NonNull View view,
      @androidx.annotation.Nullable Object component) {
    return (ViewConversationItemBinding)ViewDataBinding.bind(component, view, R.layout.view_conversation_item);
  }
}
