// Stand-in for AsymmetricGridView (com.felipecsl.asymmetricgridview), not the library: see AsymmetricRecyclerView.
package com.felipecsl.asymmetricgridview;

import androidx.recyclerview.widget.RecyclerView;

/** An adapter whose items say how many grid columns they span. */
public abstract class AGVRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public abstract AsymmetricItem getItem(int position);
}
