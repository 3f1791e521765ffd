/*
 * Binds ProductComment items to the shared BaseRecyclerAdapter base class, with ViewHolder as the
 * holder type that the base passes back to onBindViewHolder together with the item at each
 * position.
 */
package com.galledex.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galledex.mall.entity.ProductComment;
import com.common.recycler.BaseRecyclerAdapter;
import com.common.recycler.BaseRecyclerViewHolder;

public class AppraiseAdapter extends BaseRecyclerAdapter<AppraiseAdapter.ViewHolder, ProductComment> {

    public AppraiseAdapter(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, int viewType) {
        return null;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(Context context, View view, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position, ProductComment productComment) {
    }

    /**
     * Declared as an inner class rather than static, so each holder keeps a reference to its
     * adapter. The Context and item view go straight to BaseRecyclerViewHolder.
     */
    public class ViewHolder extends BaseRecyclerViewHolder<ProductComment> {

        public ViewHolder(Context context, View itemView) {
            super(context, itemView);
        }
    }

}
