// Stand-in for AsymmetricGridView (com.felipecsl.asymmetricgridview), not the library: the only served version
// (2.0.1) is the old support-library one. A RecyclerView laid out as a grid of COLUMNS columns in which each
// item of an AGVRecyclerViewAdapter spans its AsymmetricItem's column span (row spans are not honoured).
package com.felipecsl.asymmetricgridview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class AsymmetricRecyclerView extends RecyclerView {
    private static final int COLUMNS = 3;

    public AsymmetricRecyclerView(Context context) {
        super(context);
    }

    public AsymmetricRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AsymmetricRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (adapter instanceof AGVRecyclerViewAdapter) {
            AGVRecyclerViewAdapter<?> items = (AGVRecyclerViewAdapter<?>) adapter;
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), COLUMNS);
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    AsymmetricItem item = items.getItem(position);
                    return item == null ? 1 : Math.max(1, Math.min(COLUMNS, item.getColumnSpan()));
                }
            });
            setLayoutManager(layoutManager);
        }
        super.setAdapter(adapter);
    }
}
