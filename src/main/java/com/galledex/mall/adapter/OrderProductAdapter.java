/*
 * Feeds a ListView with BuyItem rows, each showing a picture, name, spec, price and quantity.
 * getView inflates a row only when no recycled view is given, finds its five child views once and
 * keeps them in an OrderProductViewHolder stored as the view's tag. Recycled views get the holder
 * back from the tag, and bindview fills it from the item at that position. upData swaps in a new
 * list and asks the list to redraw.
 */
package com.galledex.mall.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galledex.mall.R;
import com.galledex.mall.entity.BuyItem;
import com.galledex.mall.utils.AspectRatioLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class OrderProductAdapter extends BaseAdapter {
    private Context context;
    private List<BuyItem> cartItems;

    public OrderProductAdapter(Context context) {
        this.context = context;
        cartItems = new ArrayList<>();
    }
    /**
     * Stores the list that is passed in, not a copy, and it must not be null, since getCount calls
     * size on it.
     */
    public void upData(List<BuyItem> cartItems){
        this.cartItems=cartItems;
        notifyDataSetChanged();
    }
    public void onBindViewHolder(OrderProductViewHolder holder, BuyItem cartItem) {}
    @Override
    public int getCount() {
        return cartItems.size();
    }
    @Override
    public Object getItem(int position) {
        return cartItems.get(position);
    }
    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids follow list order rather than item identity.
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderProductViewHolder orderProductViewHolder ;

        // A null convertView means no row can be reused, so a new one is built; otherwise the
        // holder saved in the tag avoids more findViewById calls.
        if (convertView==null){
            orderProductViewHolder=new OrderProductViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_list,null);
            orderProductViewHolder.picture = (SimpleDraweeView) convertView.findViewById(R.id.iv_order_list_pic);
            orderProductViewHolder.name = (TextView) convertView.findViewById(R.id.order_list_name);
            orderProductViewHolder.norms = (TextView) convertView.findViewById(R.id.order_list_norms);
            orderProductViewHolder.cost = (TextView) convertView.findViewById(R.id.order_list_cost);
            orderProductViewHolder.num = (TextView) convertView.findViewById(R.id.order_list_num);
            convertView.setTag(orderProductViewHolder);
        }else {
            orderProductViewHolder= (OrderProductViewHolder) convertView.getTag();
        }
        bindview(orderProductViewHolder,position);
        return convertView;
    }

    private void bindview(OrderProductViewHolder orderProductViewHolder, int position) {

        // The thumbnail string is parsed as a URI and handed to AspectRatioLoader, which loads it
        // into the draweeView.
        AspectRatioLoader.getInstance().showProductListImage(context,orderProductViewHolder.picture, Uri.parse(cartItems.get(position).getThumb()));
        orderProductViewHolder.name.setText(cartItems.get(position).getName());
        // The spec, price and quantity each go through a string resource used as a format pattern
        // with one argument, so each resource must hold a matching placeholder.
        orderProductViewHolder.norms.setText(String.format(context.getResources().getString(R.string.product_standard), cartItems.get(position).getAttr()));
        orderProductViewHolder.cost.setText(String.format(context.getResources().getString(R.string.price), cartItems.get(position).getBprice()));
        orderProductViewHolder.num.setText(String.format(context.getResources().getString(R.string.product_num), cartItems.get(position).getNumber()));
    }

    /**
     * Keeps the row's child views found once in getView, so recycled rows can skip the lookups.
     */
    public static class OrderProductViewHolder {
        SimpleDraweeView picture;
        TextView name;//商品名称
        TextView norms;//规格
        TextView cost;//价格
        TextView num;//个数
    }
}
