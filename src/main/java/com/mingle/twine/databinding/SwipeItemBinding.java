/*
 * Abstract binding for a swipeable row, holding the horizontal swipe layout, a nested
 * ProfileCardBinding and an action text view. All three are final fields set after ViewDataBinding
 * is set up.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.mingle.global.widgets.swipelayout.view.SwipeHorizontalLayout;

public abstract class SwipeItemBinding extends ViewDataBinding {
    public final SwipeHorizontalLayout swipeLayout;
    /**
     * A nested binding, so the card's own views are reached through its fields, such as
     * profileCard.avatarImage.
     */
    public final ProfileCardBinding profileCard;
    public final TextView tvDelete;

    protected SwipeItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , SwipeHorizontalLayout swipeLayout
            , ProfileCardBinding profileCard
            , LinearLayout actionLayout
            , TextView actionText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.swipeLayout = swipeLayout;
        this.profileCard = profileCard;
        // tvDelete is filled from the actionText argument.
        this.tvDelete = actionText;
    }
}
