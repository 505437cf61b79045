/*
 * Abstract binding for a fans screen that exposes every view it receives, including a nested
 * binding for the included main content. The seven constructor arguments are stored one-to-one in
 * public final fields, so a subclass must pass them in this order.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

public abstract class MyFansBinding extends ViewDataBinding
{
    /**
     * Child binding for the included layout. Its own views are reached through it rather than
     * through this class.
     */
    public final ActivityBottomNavBinding contentMain;
    public final CoordinatorLayout coordinatorRoot;
    public final ImageView imgLogo;
    public final LinearLayout layoutCoins;
    public final Toolbar toolbar;
    public final TextView tvCoinNumber;
    public final TextView tvMyFansTitle;
    protected MyFansBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ActivityBottomNavBinding contentMain
        , CoordinatorLayout coordinatorRoot
        , ImageView imgLogo
        , LinearLayout layoutCoins
        , Toolbar toolbar
        , TextView tvCoinNumber
        , TextView tvMyFansTitle
        )
    {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentMain = contentMain;
        this.coordinatorRoot = coordinatorRoot;
        this.imgLogo = imgLogo;
        this.layoutCoins = layoutCoins;
        this.toolbar = toolbar;
        this.tvCoinNumber = tvCoinNumber;
        this.tvMyFansTitle = tvMyFansTitle;
    }
}
