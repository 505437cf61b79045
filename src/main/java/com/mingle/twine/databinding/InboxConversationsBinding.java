/*
 * Declares the views of the inbox conversations screen and the static factories that inflate it.
 * inflate hands the layout resource to the data binding library and casts the result to this type,
 * so callers receive whichever subclass the library creates for that layout. The constructor takes
 * thirteen views and keeps seven as fields: the explore button, the new-members row and list, the
 * empty-state container, the progress bar, the conversation list and the swipe-refresh wrapper.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mingle.global.widgets.swipelayout.view.SupportSwipeLayoutRecyclerView;
import com.mingle.twine.views.customviews.OnlyVerticalSwipeRefreshLayout;

public abstract class InboxConversationsBinding extends ViewDataBinding {
  protected InboxConversationsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnExplore, ImageView imgEmpty, ConstraintLayout layoutContent,
      LinearLayout layoutNewMembers, ConstraintLayout llEmptyMessages, ProgressBar progressLoading,
      RecyclerView rcNewMembers, SupportSwipeLayoutRecyclerView rvInboxConversations,
      OnlyVerticalSwipeRefreshLayout swipeRefresh, TextView tvEmptySubTitle, TextView tvEmptyTitle,
      TextView tvMessagesTitle, TextView tvNewMembersTitle) {
    // The base class receives the root and field count before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnExplore = btnExplore;
    this.layoutNewMembers = layoutNewMembers;
    this.llEmptyMessages = llEmptyMessages;
    this.progressLoading = progressLoading;
    this.rcNewMembers = rcNewMembers;
    this.rvInboxConversations = rvInboxConversations;
    this.swipeRefresh = swipeRefresh;
  }

  public final Button btnExplore;

  public final LinearLayout layoutNewMembers;

  public final ConstraintLayout llEmptyMessages;

  public final ProgressBar progressLoading;

  public final RecyclerView rcNewMembers;

  public final SupportSwipeLayoutRecyclerView rvInboxConversations;

  /**
   * In InboxConversationsBindingImpl this field is the root view of the layout.
   */
  public final OnlyVerticalSwipeRefreshLayout swipeRefresh;

  /**
   * Convenience overload that supplies the default binding component.
   */
  public static InboxConversationsBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Passes whatever component DataBindingUtil currently holds as the default.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is passed through untyped, so any object reaches inflateInternal unchecked here.
   */
  @Deprecated
  public static InboxConversationsBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // With attachToRoot true the inflated tree is added to root. The cast assumes this layout is
    // bound by a subclass of this type.
    return (InboxConversationsBinding)ViewDataBinding.inflateInternal(inflater, com.mingle.UKCupid.R.layout.fragment_inbox_conversations, root, attachToRoot, component);
  }
}
