/*
 * Shows a mixed list of Coupon records in two row layouts: item_coupon for coupons and
 * item_exchange for exchange items. getItemViewType returns each record's own type value, and
 * onCreateView and onCreateViewHolder use it to pick the layout and holder. onBindViewHolder
 * dispatches on the holder's class to fill in the name, number, validity period and status
 * backgrounds. Both row kinds print their start and end times through one shared SimpleDateFormat.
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
import com.galledex.mall.entity.Coupon;
import com.galledex.mall.utils.AspectRatioLoader;
import com.common.recycler.BaseRecyclerAdapter;
import com.common.recycler.BaseRecyclerViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CouponsAdapter extends BaseRecyclerAdapter {
    /**
     * These values must match what Coupon.getType() returns, because getItemViewType passes that
     * value straight through. TYPE_EXCAENGE selects the exchange layout.
     */
    public static final int TYPE_COUPONS = 1;
    public static final int TYPE_EXCAENGE = 2;

    /**
     * Shared by both row kinds. Start and end times are wrapped in Date and printed to the second.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public CouponsAdapter(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = null;
        // Any viewType other than 1 or 2 leaves view null. Every Coupon in the list therefore
        // needs one of the two type constants.
        switch (viewType) {
            case TYPE_COUPONS:
                view = inflater.inflate(R.layout.item_coupon, parent, false);
                break;
            case TYPE_EXCAENGE:
                view = inflater.inflate(R.layout.item_exchange, parent, false);
                break;
        }
        return view;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(Context context, View view, int viewType) {
        // Mirrors onCreateView: the same viewType picks the holder class, and onBindViewHolder
        // later branches on that class.
        BaseRecyclerViewHolder<Coupon> holder = null;
        switch (viewType) {
            case TYPE_COUPONS:
                holder = new CouponViewHolder(context, view);
                break;
            case TYPE_EXCAENGE:
                holder = new ExchangeViewHolder(context, view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(Object holder, int position, Object data) {
        if (holder instanceof CouponViewHolder) {
            CouponViewHolder couponViewHolder = (CouponViewHolder) holder;
            Coupon coupon = (Coupon) data;

            couponViewHolder.tv_coupon_name.setText(coupon.getName());
            // Math.round drops the fraction to the nearest whole number, so a money value of 9.5
            // shows as 10 and 9.4 as 9.
            couponViewHolder.tv_money.setText(String.valueOf(Math.round(coupon.getMoney())));
            // R.string.coupon_num is the format pattern and the coupon's cosn value is its
            // argument.
            couponViewHolder.tv_couponSn.setText(String.format(getResources().getString(R.string.coupon_num), coupon.getCosn()));
            // Builds the rule text from rounded amounts. A minmoney of 100 and a money of 10 give
            // 满100元减10元, meaning spend 100 yuan and get 10 off.
            String desc = "满" + String.valueOf(Math.round(coupon.getMinmoney())) + "元减" + String.valueOf(Math.round(coupon.getMoney())) + "元";
            couponViewHolder.tv_couponDesc.setText(desc);

            // stime and etime are read as milliseconds since the epoch, which is what
            // java.util.Date expects.
            String begintime = format.format(new Date(coupon.getStime()));
            String endtime = format.format(new Date(coupon.getEtime()));
            couponViewHolder.tv_couponBeginTime.setText(begintime);
            couponViewHolder.tv_couponEndTime.setText(endtime);
            int status = coupon.getStatus();
            // The usage-range label is shown only when userange is exactly 1; any other value
            // hides it.
            if(coupon.getUserange() == 1){
                couponViewHolder.tv_count_userange.setVisibility(View.VISIBLE);
            }else{
                couponViewHolder.tv_count_userange.setVisibility(View.GONE);
            }
            // tv_couponStatus stays hidden on coupon rows. The switch still sets its text, while
            // statusView and the range label's background show the state.
            couponViewHolder.tv_couponStatus.setVisibility(View.GONE);
            // Statuses 1 and 3 use the available backgrounds and 2 and 4 the unavailable ones.
            // Status 4 also greys the amount and tv_coupon_m to 0xffadadad. For any other value,
            // the backgrounds stay as the holder had them from its previous row.
            switch (status) {
                case 1:
                    couponViewHolder.tv_couponStatus.setText(getResources().getString(R.string.weikaishi));
                    couponViewHolder.statusView.setBackgroundResource(R.drawable.ic_coupon_available);
                    couponViewHolder.tv_count_userange.setBackgroundResource(R.drawable.userange);
                    break;
                case 2:
                    couponViewHolder.tv_couponStatus.setText("已过期");
                    couponViewHolder.statusView.setBackgroundResource(R.drawable.ic_coupon_unavailable);
                    couponViewHolder.tv_count_userange.setBackgroundResource(R.drawable.useranged);
                    break;
                case 3:
                    couponViewHolder.statusView.setBackgroundResource(R.drawable.ic_coupon_available);
                    couponViewHolder.tv_couponStatus.setText(getResources().getString(R.string.unused));
                    couponViewHolder.tv_count_userange.setBackgroundResource(R.drawable.userange);
                    break;
                case 4:
                    couponViewHolder.tv_couponStatus.setText("已使用");
                    couponViewHolder.statusView.setBackgroundResource(R.drawable.ic_coupon_unavailable);
                    couponViewHolder.tv_money.setTextColor(0xffadadad);
                    couponViewHolder.tv_coupon_m.setTextColor(0xffadadad);
                    couponViewHolder.tv_count_userange.setBackgroundResource(R.drawable.useranged);
                    break;
            }
        } else if (holder instanceof ExchangeViewHolder) {
            ExchangeViewHolder exchangeViewHolder = (ExchangeViewHolder) holder;
            Coupon coupon = (Coupon) data;

            // AspectRatioLoader loads the picture from the coupon's img URL into the exchange
            // row's drawee view.
            AspectRatioLoader.getInstance()
                    .showProductListImage(getContext(), ((ExchangeViewHolder) holder).iv_exchange_pic, Uri.parse(coupon.getImg()));
            // R.string.exchange_num is the format pattern, filled with getCosn() as on coupon
            // rows.
            exchangeViewHolder.tv_exchange_sn.setText(String.format(getResources().getString(R.string.exchange_num), coupon.getCosn()));
            exchangeViewHolder.tv_exchange_desc.setText(coupon.getName());

            String begintime = format.format(new Date(coupon.getStime()));
            String endtime = format.format(new Date(coupon.getEtime()));
            exchangeViewHolder.tv_exchange_begin_time.setText(begintime);
            exchangeViewHolder.tv_exchange_end_time.setText(endtime);
            // Unlike coupon rows, the status text stays visible here. Only status 3 gets the
            // available background; statuses 1, 2 and 4 all get the unavailable one.
            switch (coupon.getStatus()) {
                case 1:
                    exchangeViewHolder.tv_exchange_status.setText(getResources().getString(R.string.weikaishi));
                    exchangeViewHolder.exchange_status.setBackgroundResource(R.drawable.ic_coupon_unavailable);
                    break;
                case 2:
                    exchangeViewHolder.tv_exchange_status.setText("已过期");
                    exchangeViewHolder.exchange_status.setBackgroundResource(R.drawable.ic_coupon_unavailable);
                    break;
                case 3:
                    exchangeViewHolder.exchange_status.setBackgroundResource(R.drawable.ic_coupon_available);
                    exchangeViewHolder.tv_exchange_status.setText(getResources().getString(R.string.unused));
                    break;
                case 4:
                    exchangeViewHolder.tv_exchange_status.setText("已使用");
                    exchangeViewHolder.exchange_status.setBackgroundResource(R.drawable.ic_coupon_unavailable);
                    break;
            }
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Casts the raw list element, so the list must hold only Coupon objects. Their type value
        // becomes the view type directly.
        Coupon coupon = (Coupon) getList().get(position);
        return coupon.getType();
    }

    /**
     * Static holder for item_coupon rows. Its constructor lets ButterKnife fill the fields through
     * CouponsAdapter$CouponViewHolder$$ViewInjector.
     */
    public static class CouponViewHolder extends BaseRecyclerViewHolder<Coupon> {

        @InjectView(R.id.tv_coupon_desc)
        TextView tv_couponDesc;
        @InjectView(R.id.tv_coupon_status)
        TextView tv_couponStatus;
        /**
         * Used only for its background, which shows whether the coupon is available or
         * unavailable.
         */
        @InjectView(R.id.coupon_status)
        View statusView;
        @InjectView(R.id.tv_coupon_end_time)
        TextView tv_couponEndTime;
        @InjectView(R.id.tv_coupon_begin_time)
        TextView tv_couponBeginTime;
        @InjectView(R.id.tv_coupon_name)
        TextView tv_coupon_name;
        @InjectView(R.id.tv_coupon_m)
        TextView tv_coupon_m;
        @InjectView(R.id.tv_coupon_money)
        TextView tv_money;
        @InjectView(R.id.tv_coupon_sn)
        TextView tv_couponSn;
        /**
         * Range label whose visibility follows userange and whose background follows status.
         */
        @InjectView(R.id.tv_count_userange)
        TextView tv_count_userange;

        public CouponViewHolder(Context context, View itemView) {
            super(context, itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Static holder for item_exchange rows, filled through
     * CouponsAdapter$ExchangeViewHolder$$ViewInjector when constructed.
     */
    public static class ExchangeViewHolder extends BaseRecyclerViewHolder<Coupon> {
        @InjectView(R.id.iv_exchange_pic)
        SimpleDraweeView iv_exchange_pic;
        @InjectView(R.id.tv_exchange_desc)
        TextView tv_exchange_desc;
        @InjectView(R.id.tv_exchange_sn)
        TextView tv_exchange_sn;
        @InjectView(R.id.exchange_status)
        View exchange_status;
        @InjectView(R.id.tv_exchange_status)
        TextView tv_exchange_status;
        @InjectView(R.id.tv_exchange_begin_time)
        TextView tv_exchange_begin_time;
        @InjectView(R.id.tv_exchange_end_time)
        TextView tv_exchange_end_time;

        public ExchangeViewHolder(Context context, View itemView) {
            super(context, itemView);
            ButterKnife.inject(this, itemView);
        }
    }

}
