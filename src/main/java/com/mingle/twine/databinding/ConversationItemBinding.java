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

public abstract class ConversationItemBinding extends ViewDataBinding {
  @androidx.annotation.NonNull
  public final CircleImageView imgAvatar;
  @androidx.annotation.NonNull
  public final View viewStatus;
  @androidx.annotation.NonNull
  public final SwipeHorizontalLayout swipeLayout;
  @androidx.annotation.NonNull
  public final ConstraintLayout layoutContent;
  @androidx.annotation.NonNull
  public final TextView tvMessage;
  @androidx.annotation.NonNull
  public final TextView tvTime;
  @androidx.annotation.NonNull
  public final TextView tvBadge;
  @androidx.annotation.NonNull
  public final TextView tvDate;
  @androidx.annotation.NonNull
  public final EmojiAppCompatTextView tvDisplayName;
  @androidx.annotation.NonNull
  public final TextView tvUnread;
  protected ConversationItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView imgAvatar, CircleImageView imgStoryState, ImageView imgBadge,
      View viewStatus, SwipeHorizontalLayout swipeLayout, ConstraintLayout layoutContent,
      ConstraintLayout layoutStoryState, TextView tvMessage, TextView tvTime, TextView tvBadge,
      TextView tvDate, EmojiAppCompatTextView tvDisplayName, TextView tvUnread,
      TextView conversationUnreadDap) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgAvatar = imgAvatar;
    this.viewStatus = viewStatus;
    this.swipeLayout = swipeLayout;
    this.layoutContent = layoutContent;
    this.tvMessage = tvMessage;
    this.tvTime = tvTime;
    this.tvBadge = tvBadge;
    this.tvDate = tvDate;
    this.tvDisplayName = tvDisplayName;
    this.tvUnread = tvUnread;
  }

  public static ConversationItemBinding bind(@androidx.annotation.NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ConversationItemBinding bind(@androidx.annotation.NonNull View view,
      @androidx.annotation.Nullable Object component) {
    return (ConversationItemBinding)ViewDataBinding.bind(component, view, R.layout.view_conversation_item);
  }
}
