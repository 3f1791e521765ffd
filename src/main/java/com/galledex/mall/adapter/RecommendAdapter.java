/*
 * Builds each list row by inflating item_recommend, wrapping it in a ViewHolder that injects its
 * three views, and filling the icon, title and price from a Product.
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
import com.galledex.mall.entity.Product;
import com.common.abslistview.BaseAbsAdapter;
import com.common.abslistview.BaseAbsViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

public class RecommendAdapter extends BaseAbsAdapter<RecommendAdapter.ViewHolder, Product> {

    public RecommendAdapter(Context context) {
        super(context);
    }

    /**
     * Holds the row's views. ButterKnife.inject assigns the three fields from the row's layout
     * when the holder is constructed.
     */
    public static class ViewHolder extends BaseAbsViewHolder {
        @InjectView(R.id.iv_icon) SimpleDraweeView iv_icon;
        @InjectView(R.id.tv_title) TextView tv_title;
        @InjectView(R.id.tv_price) TextView tv_price;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, int position, ViewGroup parent) {
        return inflater.inflate(R.layout.item_recommend, parent, false);
    }

    @Override
    public ViewHolder onCreateViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindView(ViewHolder holder, int position, Product product) {
        // getThumb must not be null here, because Uri.parse rejects null.
        holder.iv_icon.setImageURI(Uri.parse(product.getThumb()));
        holder.tv_title.setText(product.getName());
        // Shows the price string as given, with no ￥ sign or zero fallback. A null price leaves
        // the text empty.
        holder.tv_price.setText(product.getPrice());
    }
}
