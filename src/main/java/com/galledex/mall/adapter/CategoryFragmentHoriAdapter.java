/*
 * Shows product entries in a load-more recycler list. onCreateItemView inflates the horizontal
 * item layout, and onCreateItemViewHolder wraps it in a ViewHolder whose constructor binds the
 * four views through ButterKnife. onBindItemViewHolder then fills those views from a ModuleDetails
 * item. The base adapter creates the holder before it binds it, so bind can rely on the holder's
 * fields already being set.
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
import com.galledex.mall.entity.ModuleDetails;
import com.galledex.mall.utils.ImageLoader2;
import com.common.recycler.BaseLoadMoreRecyclerViewAdapter;
import com.common.recycler.BaseRecyclerViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.math.BigDecimal;

public class CategoryFragmentHoriAdapter extends BaseLoadMoreRecyclerViewAdapter {


    public CategoryFragmentHoriAdapter(Context context) {
        super(context);
    }

    @Override
    public View onCreateItemView(LayoutInflater layoutInflater, ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because the recycler adds the item view itself; the parent is
        // passed only so the layout params resolve against it.
        return layoutInflater.inflate(R.layout.item_category_horizontal, viewGroup, false);
    }

    @Override
    public BaseRecyclerViewHolder onCreateItemViewHolder(View itemView, int viewType) {
        return new ViewHolder(getContext(), itemView);
    }

    @Override
    public void onBindItemViewHolder(BaseRecyclerViewHolder holder, int position, Object data, int viewType) {
        // Data arrives as Object and is cast here, so an item of any other type throws
        // ClassCastException.
        ModuleDetails item = (ModuleDetails) data;


        final ViewHolder viewHolder = (ViewHolder) holder;

        ImageLoader2.loadImage(getContext(), item.getGoodsImg(), viewHolder.iv_icon);

        // The goods name fills the description line. The price line below parses the price's
        // string form as a BigDecimal, and stripTrailingZeros removes an empty fraction, so a
        // price of 20.0 shows as "￥20".
        viewHolder.description_text.setText(item.getGoodsName());
        // The price is shown with its fraction: 19.9 shows as "￥19.9".
        viewHolder.now_money.setText("￥"+ new BigDecimal(String.valueOf(item.getPrice())).stripTrailingZeros().toPlainString());
        // The total sale count is shown as a bare integer, so 1200 shows as "1200".
        viewHolder.text_sales.setText(Integer.toString(item.getTotalSale()));

    }


    /**
     * An inner class, not static, so each holder keeps a reference to its enclosing adapter.
     */
    public class ViewHolder extends BaseRecyclerViewHolder {

        @InjectView(R.id.iv_icon)
        SimpleDraweeView iv_icon;

        @InjectView(R.id.description_text)
        TextView description_text;

        @InjectView(R.id.now_money)
        TextView now_money;


        @InjectView(R.id.text_sales)
        TextView text_sales;

        public ViewHolder(Context context, View convertView) {
            super(context, convertView);
            // Runs after super, so the injected fields are set before any bind call reads them.
            ButterKnife.inject(this, convertView);
        }
    }

}
