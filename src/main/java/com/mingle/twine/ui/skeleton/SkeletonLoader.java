package com.mingle.twine.ui.skeleton;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.Shimmer;
import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Shows placeholder rows of a skeleton layout in a list while its data loads, then puts the real adapter back.
 */
public class SkeletonLoader {
    private final RecyclerView recyclerView;
    private final RecyclerView.Adapter<?> actualAdapter;
    private final SkeletonAdapter skeletonAdapter;
    private final boolean frozen;

    public SkeletonLoader(RecyclerView recyclerView, RecyclerView.Adapter<?> actualAdapter, int layoutRes,
                          int itemCount, Shimmer shimmer, boolean frozen) {
        this.recyclerView = recyclerView;
        this.actualAdapter = actualAdapter;
        this.skeletonAdapter = new SkeletonAdapter(layoutRes, itemCount, shimmer);
        this.frozen = frozen;
    }

    private static boolean consumeTouch(View view, android.view.MotionEvent event) {
        return true;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void show() {
        recyclerView.setAdapter(skeletonAdapter);
        if (frozen) {
            recyclerView.setOnTouchListener(SkeletonLoader::consumeTouch);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public void hide() {
        recyclerView.setOnTouchListener(null);
        if (recyclerView.getAdapter() == skeletonAdapter) {
            recyclerView.setAdapter(actualAdapter);
        }
    }

    private static class SkeletonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int layoutRes;
        private final int itemCount;
        private final Shimmer shimmer;

        SkeletonAdapter(int layoutRes, int itemCount, Shimmer shimmer) {
            this.layoutRes = layoutRes;
            this.itemCount = itemCount;
            this.shimmer = shimmer;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View content = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
            ShimmerFrameLayout shimmerLayout = new ShimmerFrameLayout(parent.getContext());
            shimmerLayout.setLayoutParams(content.getLayoutParams());
            shimmerLayout.addView(content);
            if (shimmer != null) {
                shimmerLayout.setShimmer(shimmer);
            }
            return new RecyclerView.ViewHolder(shimmerLayout) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((ShimmerFrameLayout) holder.itemView).startShimmer();
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
            ((ShimmerFrameLayout) holder.itemView).stopShimmer();
        }

        @Override
        public int getItemCount() {
            return itemCount;
        }
    }
}
