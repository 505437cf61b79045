package com.mingle.global;

import com.mingle.UKCupid.R;

/**
 * The styleable attributes of AnimatedTabBarIndicator (res/values/global_attrs.xml).
 */
public final class AnimatedTabBarAttrs {
    public static final int[] STYLEABLE = R.styleable.AnimatedTabBarIndicator;
    public static final int BACKGROUND = R.styleable.AnimatedTabBarIndicator_atb_background;
    public static final int SELECTED_BACKGROUND = R.styleable.AnimatedTabBarIndicator_atb_selectedBackground;
    public static final int SELECTED_TEXT_COLOR = R.styleable.AnimatedTabBarIndicator_atb_selectedTextColor;
    public static final int UNSELECTED_TEXT_COLOR = R.styleable.AnimatedTabBarIndicator_atb_unselectedTextColor;
    public static final int TEXT_SIZE = R.styleable.AnimatedTabBarIndicator_atb_textSize;
    public static final int TEXTS = R.styleable.AnimatedTabBarIndicator_atb_texts;
    public static final int VIEW_HEIGHT = R.styleable.AnimatedTabBarIndicator_atb_viewHeight;
    public static final int MIN_ITEM_WIDTH = R.styleable.AnimatedTabBarIndicator_atb_minItemWidth;
    public static final int ANIMATION_DURATION = R.styleable.AnimatedTabBarIndicator_atb_animationDuration;

    private AnimatedTabBarAttrs() {
    }
}
