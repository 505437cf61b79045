package com.mingle.global.widgets.swipelayout.listener;

import com.mingle.global.widgets.swipelayout.view.SwipeLayout;

/**
 * Told when a swipe layout's end menu has finished opening or closing.
 */
public interface SwipeSwitchListener {

    void endMenuOpened(SwipeLayout layout);

    void endMenuClosed(SwipeLayout layout);
}
