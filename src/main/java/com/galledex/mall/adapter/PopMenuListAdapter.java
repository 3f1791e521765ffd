/*
 * Lists strings in a pop menu and shows one of them as chosen: the row at checkedLocation gets
 * pink_deep text and every other row gets gray. checkedLocation starts at 0, so the first row
 * shows as chosen until notifyTextColor is called. That call remembers the previous choice and
 * rebinds only the two affected rows.
 */
package com.galledex.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.galledex.mall.R;
import com.common.recycler.BaseRecyclerViewAdapter;
import com.common.recycler.BaseRecyclerViewHolder;

public class PopMenuListAdapter extends BaseRecyclerViewAdapter<PopMenuListAdapter.ViewHolder, String> {

    private int checkedLocation = 0;
    /**
     * The previous choice, kept so that row can be redrawn gray; also starts at 0.
     */
    private int oldCheckedLocation=0;

    public PopMenuListAdapter(Context context) {
        super(context);
    }

    public int getCheckedLocation() {
        return checkedLocation;
    }

    public int getOldCheckedLocation() {
        return oldCheckedLocation;
    }

    /**
     * Example: with row 0 chosen, notifyTextColor(3) sets old to 0 and checked to 3, then rebinds
     * row 3 (pink) and row 0 (gray); picking the same row again just rebinds that row twice.
     */
    public void notifyTextColor(int location) {
        oldCheckedLocation=checkedLocation;
        checkedLocation = location;
        notifyItemChanged(location);
        notifyItemChanged(oldCheckedLocation);
    }

    @Override
    public View onCreateItemView(LayoutInflater inflater, ViewGroup viewGroup, int type) {
        return inflater.inflate(R.layout.item_product_list_pop, viewGroup, false);
    }

    @Override
    public BaseRecyclerViewHolder onCreateItemViewHolder(View root, int type) {
        return new ViewHolder(getContext(), root);
    }

    @Override
    public void onBindItemViewHolder(ViewHolder holder, int position, String item, int type) {
        holder.tv_text.setText(item);
        // The color is set on both branches, because a recycled holder may still have the pink
        // color from an earlier row.
        if (position == checkedLocation) {
            holder.tv_text.setTextColor(getResources().getColor(R.color.pink_deep));
        } else {
            holder.tv_text.setTextColor(getResources().getColor(R.color.gray));
        }
    }

    public class ViewHolder extends BaseRecyclerViewHolder<String> {

        @InjectView(R.id.tv_text)
        TextView tv_text;

        public ViewHolder(Context context, View root) {
            super(context, root);
            ButterKnife.inject(this,root);
        }
    }
}
