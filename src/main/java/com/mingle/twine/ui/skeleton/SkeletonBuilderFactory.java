package com.mingle.twine.ui.skeleton;

import androidx.recyclerview.widget.RecyclerView;

import com.mingle.twine.ui.skeleton.builder.SkeletonBuilder;

public final class SkeletonBuilderFactory {
    private SkeletonBuilderFactory() {
    }

    public static SkeletonBuilder bind(RecyclerView recyclerView, int layoutRes) {
        return new SkeletonBuilder(recyclerView, layoutRes);
    }

    public static SkeletonBuilder create(RecyclerView recyclerView, int layoutRes) {
        return new SkeletonBuilder(recyclerView, layoutRes);
    }
}
