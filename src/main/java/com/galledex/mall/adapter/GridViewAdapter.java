/*
 * Shows one category's goods in a grid, with a picture and a name per cell, and opens the goods
 * detail screen when a cell is tapped. The adapter copies the given items into its own list when
 * it is created.
 */
package com.galledex.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galledex.mall.R;
import com.galledex.mall.activity.ProductDetailActivity;
import com.galledex.mall.entity.ModuleDetails;
import com.galledex.mall.utils.ImageLoader2;
import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods grid of one category row: picture and name per cell. A tap opens the goods, whose id
 * is the item's value.
 */
public class GridViewAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * A list of the adapter's own, so later changes to the caller's list do not reach the grid.
     */
    private List<ModuleDetails> mItems = new ArrayList<ModuleDetails>();

    public GridViewAdapter(Context context, List<ModuleDetails> items) {
        mContext = context;
        // A null items list leaves the grid empty.
        if (items != null) {
            mItems.addAll(items);
        }
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridViewHolder holder;
        // The two child views are looked up only when a cell is inflated, and recycled cells reuse
        // them through the tag.
        if (convertView == null) {
            holder = new GridViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.category_grid_item, parent, false);
            holder.picView = (SimpleDraweeView) convertView.findViewById(R.id.iv_category_pic);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_category_name);
            convertView.setTag(holder);
        } else {
            holder = (GridViewHolder) convertView.getTag();
        }
        final ModuleDetails item = mItems.get(position);
        // Picture and name are set on every bind, because a recycled cell still holds the values
        // of an earlier item.
        ImageLoader2.loadImage(mContext, item.getGoodsImg(), holder.picView);
        holder.nameView.setText(item.getGoodsName());
        // The listener is set again on each bind, so a recycled cell opens its current item. The
        // item's value is passed as the goods id.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                ProductDetailActivity.launchActivity(mContext, item.getValue());
            }
        });
        return convertView;
    }

    private class GridViewHolder {
        SimpleDraweeView picView;
        TextView nameView;
    }
}
