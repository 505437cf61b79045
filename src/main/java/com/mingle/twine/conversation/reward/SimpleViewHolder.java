/*
 * Wraps any row view and exposes it as rootView, for rows that need no binding logic of their own.
 */
package com.mingle.twine.conversation.reward;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SimpleViewHolder extends RecyclerView.ViewHolder {

    public final View rootView;

    public SimpleViewHolder(View rootView) {
        super(rootView);

        this.rootView = rootView;
    }

}
