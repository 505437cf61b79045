package com.mingle.twine.views.recyclerview;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/** A vertical list layout whose scrolling can be switched off. */
public class TwineLinearLayoutManager extends LinearLayoutManager {
    private boolean scrollEnabled = true;

    public TwineLinearLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }
}
