/*
 * Shows flash-sale products in a load-more recycler list. Each SaleList item is bound to a row
 * with its image, tag image, sale price, struck-through original price and the saving. Prices pass
 * through BigDecimal, so the saving is an exact decimal difference and every figure prints without
 * trailing zeros or exponent notation.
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
import com.galledex.mall.entity.SaleList;
import com.galledex.mall.utils.AspectRatioLoader;
import com.galledex.mall.utils.ImageLoader2;
import com.common.recycler.BaseLoadMoreRecyclerViewAdapter;
import com.common.recycler.BaseRecyclerViewHolder;
import com.common.util.text.TextViewUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.math.BigDecimal;

public class HomeFragmentSecKillAdapter extends  BaseLoadMoreRecyclerViewAdapter{

    public HomeFragmentSecKillAdapter(Context context) {
        super(context);
    }

    @Override
    public View onCreateItemView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.item_home_seckill,parent,false);
    }

    @Override
    public BaseRecyclerViewHolder onCreateItemViewHolder(View view, int viewType) {
        return new ViewHolder(getContext(),view);
    }

    @Override
    public void onBindItemViewHolder(BaseRecyclerViewHolder h, int position, Object item, int viewType) {
        // Items are cast without a check, so every item handed to this adapter has to be a
        // SaleList.
        SaleList data = (SaleList)item;
        ViewHolder holder = (ViewHolder)h;
        // The same image address and view are passed to both loaders in turn.
        AspectRatioLoader.getInstance().showProductListImage(getContext(), holder.iv_icon, Uri.parse(data.getImg()));
        ImageLoader2.loadImage(getContext(),data.getImg(),holder.iv_icon);
        // Prices are shown with their fraction: 19.8 shows as ￥19.8.
        holder.now_money.setText("￥"+plain(decimal(data.getSale_price())));
        holder.ed_money.setText("￥"+plain(decimal(data.getSprice())));
        TextViewUtils.setStrikeThrough(holder.ed_money,true);
        // The saving is the exact gap between the shown figures: 29.5 and 19.8 give 9.7.
        holder.ex_money.setText(""+plain(decimal(data.getSprice()).subtract(decimal(data.getSale_price()))));
        ImageLoader2.loadImage(getContext(),data.getTag(),holder.iv_tag);
    }

    private static BigDecimal decimal(Object value) {
        // String.valueOf followed by BigDecimal(String) keeps the decimal exactly as printed, so
        // 19.8 stays 19.8 rather than a binary approximation. A value that does not parse as a
        // number, including null, which becomes "null", throws NumberFormatException.
        return new BigDecimal(String.valueOf(value));
    }

    private static String plain(BigDecimal value) {
        // stripTrailingZeros alone would turn 100 into 1E+2, and toPlainString prints it as 100
        // again; 19.80 prints as 19.8.
        return value.stripTrailingZeros().toPlainString();
    }
    public class  ViewHolder extends BaseRecyclerViewHolder {

        @InjectView(R.id.iv_icon)
        SimpleDraweeView iv_icon;
        @InjectView(R.id.iv_tag)
        SimpleDraweeView iv_tag;
        @InjectView(R.id.now_money)
        TextView now_money;
        @InjectView(R.id.ed_money)
        TextView ed_money;
        @InjectView(R.id.ex_money)
        TextView ex_money;


        public ViewHolder(Context context,View root) {
            super(context,root);
            // The five view fields are filled here, before any binding reads them.
            ButterKnife.inject(this, root);
        }
    }
}
