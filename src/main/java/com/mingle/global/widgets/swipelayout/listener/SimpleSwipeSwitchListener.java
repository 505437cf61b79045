package com.mingle.global.widgets.swipelayout.listener;

import com.mingle.global.widgets.swipelayout.view.SwipeLayout;

public class SimpleSwipeSwitchListener implements SwipeSwitchListener {

    @Override
    public void endMenuOpened(SwipeLayout layout) {
    }

    @Override
    public void endMenuClosed(SwipeLayout layout) {
    }
}
