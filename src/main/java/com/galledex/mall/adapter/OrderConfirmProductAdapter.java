/*
 * Shows the cart items of an order confirmation as list rows with image, name, color and size,
 * quantity, subtotal and gsn, and can collapse the list. onCreateView inflates each row,
 * onCreateViewHolder wraps it, and onBindView writes one CartItem's values into the holder's
 * fields. showTwoProduct sets the flag that getCount reads.
 */
package com.galledex.mall.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.galledex.mall.R;
import com.galledex.mall.entity.CartItem;
import com.common.abslistview.BaseAbsAdapter;
import com.common.abslistview.BaseAbsViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

public class OrderConfirmProductAdapter extends BaseAbsAdapter<OrderConfirmProductAdapter.ViewHolder, CartItem> {

    public OrderConfirmProductAdapter(Context context) {
        super(context);
    }
    /**
     * When true, the list shows at most the first two products.
     */
    private boolean isShwoTwoProduct;
    /**
     * notifyDataSetChanged is needed so the list reads getCount again after the flag changes.
     */
    public void showTwoProduct(boolean isShow)
    {
        isShwoTwoProduct = isShow;
        notifyDataSetChanged();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, int position, ViewGroup parent) {
        return inflater.inflate(R.layout.item_order_product_list, parent, false);
    }

    @Override
    public ViewHolder onCreateViewHolder(View itemView) {
        return new ViewHolder(getContext(), itemView);
    }

    @Override
    public void onBindView(ViewHolder holder, int position, CartItem data) {
        holder.iv_icon.setImageURI(Uri.parse(data.getImg()));
        holder.tv_title.setText(data.getGname());
        // Color and size are joined with one space and inserted into the resource pattern: color
        // "Red" and size "M" give "Red M".
        holder.tv_description.setText(String.format(getText(R.string.order_confirm_description), data.getColor() + " " + data.getSize()));
        holder.tv_count.setText("x" + data.getNumber());
        // The subtotal string is shown as given after the ￥ sign, so "199.00" becomes "￥199.00";
        // no number formatting is applied.
        holder.tv_subtotal.setText("￥" + data.getGoods_subtotal());
        holder.tv_gsn.setText(String.format(getText(R.string.order_confirm_gsn), data.getGsn()));
    }

    /**
     * With the flag set and five items, min(2, 5) gives 2; with one item it gives 1.
     */
    @Override
    public int getCount() {
        // The collapsed view reports at most two rows.
        return isShwoTwoProduct?Math.min(2, super.getCount()):super.getCount();
    }

    class ViewHolder extends BaseAbsViewHolder<CartItem> {

        @InjectView(R.id.iv_icon)
        SimpleDraweeView iv_icon;
        @InjectView(R.id.tv_title)
        TextView tv_title;
        @InjectView(R.id.tv_description)
        TextView tv_description;
        @InjectView(R.id.tv_count)
        TextView tv_count;
        @InjectView(R.id.tv_subtotal)
        TextView tv_subtotal;
        @InjectView(R.id.tv_gsn)
        TextView tv_gsn;

        public ViewHolder(Context context, View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);

        }
    }
}
