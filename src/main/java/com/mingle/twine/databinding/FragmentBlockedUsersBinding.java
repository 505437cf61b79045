/*
 * Gives typed access to the blocked-users screen: its container LinearLayout, progress bar and
 * RecyclerView. A subclass fills these fields through the protected constructor, and callers
 * obtain an instance through inflate on R.layout.fragment_inbox_blocked_users.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public abstract class FragmentBlockedUsersBinding extends ViewDataBinding {

    public final android.widget.LinearLayout containerLayout;
    public final android.widget.ProgressBar progressBar;
    public final androidx.recyclerview.widget.RecyclerView blockedUsersList;

    protected FragmentBlockedUsersBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.LinearLayout containerLayout,
            android.widget.ProgressBar progressBar,
            androidx.recyclerview.widget.RecyclerView blockedUsersList
    ) {
        // _localFieldCount is the number of observable fields the base class tracks for change
        // callbacks.
        super(_bindingComponent, _root, _localFieldCount);
        this.containerLayout = containerLayout;
        this.progressBar = progressBar;
        this.blockedUsersList = blockedUsersList;
    }

    public static FragmentBlockedUsersBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        // Delegates with the default component taken from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentBlockedUsersBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, Object component) {
        // Inflates fragment_inbox_blocked_users and casts the resulting binding. attachToRoot
        // decides whether the new view is added to root.
        return (FragmentBlockedUsersBinding) ViewDataBinding
                .inflateInternal(inflater, R.layout.fragment_inbox_blocked_users, root, attachToRoot, component);
    }

}
