package com.mingle.global;

import com.mingle.UKCupid.R;

/**
 * Layouts of the global widgets.
 */
public final class Diagnostics {
    // one tab of AnimatedTabBarIndicator
    public static final int TAB_ITEM_LAYOUT = R.layout.global_tab_item;

    private Diagnostics() {
    }
}
