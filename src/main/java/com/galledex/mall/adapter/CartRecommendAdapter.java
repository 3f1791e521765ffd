/*
 * Shows recommended Product cards with an image, a name and a price. It uses the non-paginated
 * BaseRecyclerAdapter, so it overrides onCreateView, onCreateViewHolder and onBindViewHolder
 * instead of the item-prefixed hooks of the load-more adapters. Each card is inflated from
 * item_maybelike, and its ViewHolder injects the three views in its constructor.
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
import com.galledex.mall.utils.AspectRatioLoader;
import com.common.recycler.BaseRecyclerAdapter;
import com.common.recycler.BaseRecyclerViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

public class CartRecommendAdapter extends BaseRecyclerAdapter<CartRecommendAdapter.ViewHolder, Product> {


    public CartRecommendAdapter(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        return layoutInflater.inflate(R.layout.item_maybelike, parent, false);
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(Context context, View convertView, int viewType) {
        // Uses the context handed in by the base adapter rather than getContext().
        return new ViewHolder(context, convertView);
    }

    public static class ViewHolder extends BaseRecyclerViewHolder<Product> {

        @InjectView(R.id.iv_maybelike_pic)
        SimpleDraweeView iv_maybeLike_pic;
        @InjectView(R.id.tv_maybelike_name)
        TextView tv_maybeLike_name;
        @InjectView(R.id.tv_maybelike_price)
        TextView tv_maybeLike_price;

        public ViewHolder(Context context, View convertView) {
            super(context, convertView);
            ButterKnife.inject(this, convertView);
        }

    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position, final Product data) {

        // Loads the thumbnail through the same AspectRatioLoader call that AssorProductAdapter
        // uses for its grid cells.
        AspectRatioLoader.getInstance().showProductListImage(getContext(), viewHolder.iv_maybeLike_pic, Uri.parse(data.getThumb()));
        viewHolder.tv_maybeLike_name.setText(data.getName());
        // The price is shown as given, with no currency sign and no substitute for null, unlike
        // AssorProductAdapter, which prepends ￥ and falls back to ￥0.00.
        viewHolder.tv_maybeLike_price.setText(data.getPrice());

    }

}
