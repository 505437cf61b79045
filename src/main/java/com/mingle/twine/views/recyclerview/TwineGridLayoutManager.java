package com.mingle.twine.views.recyclerview;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/** A grid layout whose scrolling can be switched off. */
public class TwineGridLayoutManager extends GridLayoutManager {
    private boolean scrollEnabled = true;

    public TwineGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }
}
