package com.mingle.twine.utils.transition;

import android.app.SharedElementCallback;
import android.view.View;

import java.util.List;
import java.util.Map;

/**
 * On the way back from a profile, maps the shared element to the feed item's thumbnail, or to its container
 * when the thumbnail is gone
 */
public class ExitSharedElementCallback extends SharedElementCallback {
    private final View thumbnail;
    private final View container;

    public ExitSharedElementCallback(View thumbnail, View container) {
        this.thumbnail = thumbnail;
        this.container = container;
    }

    @Override
    public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
        if (names == null || names.isEmpty()) {
            return;
        }
        View target = thumbnail != null && thumbnail.isShown() ? thumbnail : container;
        if (target != null) {
            sharedElements.put(names.get(0), target);
        }
    }
}
