/*
 * Lists the gifts of an order confirmation, one GiftItem per row, with an optional collapsed mode.
 * onCreateView inflates a row, onCreateViewHolder wraps it, and onBindView fills the icon, name,
 * count and gift type from the item. showTwoProduct sets the collapsed flag that getCount reads.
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
import com.galledex.mall.entity.GiftItem;
import com.common.abslistview.BaseAbsAdapter;
import com.common.abslistview.BaseAbsViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 *确定要兑换礼物
 */
public class OrderConfirmGiftAdapter extends BaseAbsAdapter<OrderConfirmGiftAdapter.ViewHolderGift, GiftItem> {

    public OrderConfirmGiftAdapter(Context context) {
        super(context);
    }
    /**
     * When true, the list shows at most the first gift.
     */
    private boolean isShwoTwoProduct;
    /**
     * Setting the flag alone would not change what is on screen, so notifyDataSetChanged makes the
     * list ask getCount again.
     */
    public void showTwoProduct(boolean isShow)
    {
        isShwoTwoProduct = isShow;
        notifyDataSetChanged();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, int position, ViewGroup parent) {
        return inflater.inflate(R.layout.item_order_gift, parent, false);
    }

    @Override
    public ViewHolderGift onCreateViewHolder(View itemView) {
        return new ViewHolderGift(getContext(), itemView);
    }

    @Override
    public void onBindView(ViewHolderGift holder, int position, GiftItem data) {
        holder.iv_icon.setImageURI(Uri.parse(data.getThumb()));
        holder.tv_title.setText(data.getGname());
        holder.tv_count.setText("x" + data.getNumber());
        // A null or empty favname hides both the type label and its name, so rows without a gift
        // type take no space for them.
        if (data.getFavname() != null && !data.getFavname().equals("")) {
            holder.tv_gift_type.setVisibility(View.VISIBLE);
            holder.tv_gift_type_name.setVisibility(View.VISIBLE);
            holder.tv_gift_type_name.setText(data.getFavname());
        } else {
            holder.tv_gift_type.setVisibility(View.GONE);
            holder.tv_gift_type_name.setVisibility(View.GONE);

        }
    }
    /**
     * With the flag set and three gifts, min(1, 3) gives 1; with no gifts it gives 0.
     */
    @Override
    public int getCount() {
        // The collapsed view reports at most one row.
        return isShwoTwoProduct?Math.min(1, super.getCount()):super.getCount();
    }
    class ViewHolderGift extends BaseAbsViewHolder<GiftItem> {

        @InjectView(R.id.iv_icon)
        SimpleDraweeView iv_icon;
        @InjectView(R.id.tv_title)
        TextView tv_title;
        @InjectView(R.id.tv_count)
        TextView tv_count;
        @InjectView(R.id.tv_subtotal)
        TextView tv_subtotal;
        @InjectView(R.id.tv_gift_type_name)
        TextView tv_gift_type_name;
        @InjectView(R.id.tv_gift_type)
        TextView tv_gift_type;


        /**
         * Injection fills the six annotated fields from itemView as soon as the holder exists,
         * before any bind.
         */
        public ViewHolderGift(Context context, View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);

        }
    }
}
