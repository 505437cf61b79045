package com.mingle.twine.ui.skeleton.builder;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.Shimmer;
import com.mingle.twine.ui.skeleton.SkeletonLoader;

public class SkeletonBuilder {
    private final RecyclerView recyclerView;
    private final int layoutRes;
    private RecyclerView.Adapter<?> adapter;
    private Shimmer shimmer;
    private int itemCount = 10;
    private boolean frozen = true;

    public SkeletonBuilder(RecyclerView recyclerView, int layoutRes) {
        this.recyclerView = recyclerView;
        this.layoutRes = layoutRes;
    }

    public SkeletonBuilder setAdapter(RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
        return this;
    }

    public SkeletonBuilder setShimmer(Shimmer shimmer) {
        this.shimmer = shimmer;
        return this;
    }

    public SkeletonBuilder setItemCount(int itemCount) {
        this.itemCount = itemCount;
        return this;
    }

    public SkeletonBuilder setFrozen(boolean frozen) {
        this.frozen = frozen;
        return this;
    }

    public SkeletonLoader build() {
        return new SkeletonLoader(recyclerView, adapter, layoutRes, itemCount, shimmer, frozen);
    }
}
