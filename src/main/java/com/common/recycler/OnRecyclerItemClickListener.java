package com.common.recycler;

import android.support.v7.widget.RecyclerView;

/**
 * Row click of BaseRecyclerAdapter and BaseRecyclerViewAdapter: the list, the row's holder, the
 * row's item and the row's layout position (header rows count).
 */
public interface OnRecyclerItemClickListener<T> {
    void onRecyclerViewClickListener(RecyclerView recyclerView, BaseRecyclerViewHolder<T> viewHolder, T item, int position);
}
