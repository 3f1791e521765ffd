package com.galledex.mall.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.galledex.mall.R;
import com.galledex.mall.control.prefs.ConfigPrefs;
import com.galledex.mall.entity.SalesProduct;
import com.common.recycler.BaseRecyclerAdapter;
import com.common.recycler.BaseRecyclerViewHolder;
import com.common.util.time.Countdown;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * description 限时特卖适配器: the seckill row plus the time left until each product's sale time.
 */
public class FastSalesAdapter extends BaseRecyclerAdapter<FastSalesAdapter.ViewHolder, SalesProduct> {
    /**
     * Both heart icons are loaded once and shared by every row, with their bounds set so that
     * setCompoundDrawables draws them.
     */
    private Drawable drawable_n;
    private Drawable drawable_p;

    public FastSalesAdapter(Context context) {
        super(context);
        drawable_n = getResources().getDrawable(R.drawable.ic_love_small_n);
        drawable_n.setBounds(0, 0, drawable_n.getMinimumWidth(), drawable_n.getMinimumHeight());
        drawable_p = getResources().getDrawable(R.drawable.icon_love_small_p);
        drawable_p.setBounds(0, 0, drawable_p.getMinimumWidth(), drawable_p.getMinimumHeight());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.item_fast_sales, parent, false);
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(Context context, View itemView, int viewType) {
        return new ViewHolder(getContext(), itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int viewType, SalesProduct item) {
        holder.iv_icon.setImageURI(Uri.parse(item.getImg()));
        holder.tv_title.setText(item.getName());
        holder.tv_price.setText("￥" + item.getPrice());
        holder.tv_sellCount.setText(String.format(getContext().getResources().getString(R.string.sold), item.getSales()));
        holder.tv_discount.setText(item.getDiscount() + getResources().getString(R.string.zhe));
        holder.tv_favCount.setText(String.valueOf(item.getLikenum()));

        if (item.isLike()) {
            holder.tv_favCount.setCompoundDrawables(drawable_p, null, null, null);
            holder.tv_favCount.setTextColor(getResources().getColor(R.color.pink_deep));
        } else {
            holder.tv_favCount.setCompoundDrawables(drawable_n, null, null, null);
            holder.tv_favCount.setTextColor(getResources().getColor(R.color.white_cc));
        }
        bindCountDown(holder, item);
    }

    /**
     * Shows the time from the saved server time to the product's sale time, e.g. 0天1小时2分3秒.
     */
    private void bindCountDown(ViewHolder holder, SalesProduct item) {
        long left = item.getTime() - ConfigPrefs.getInstance().getServerTime();
        holder.tv_eventTimer.setText(Countdown.formatDuration(left));
    }

    /**
     * Called once a second by the screen's countdown: rebinds every row so each shows its new time
     * left.
     */
    public void updateAllCountDown() {
        notifyDataSetChanged();
    }

    public static class ViewHolder extends BaseRecyclerViewHolder<SalesProduct> {
        @InjectView(R.id.iv_icon)
        SimpleDraweeView iv_icon;
        @InjectView(R.id.tv_title)
        TextView tv_title;
        @InjectView(R.id.tv_price)
        TextView tv_price;
        @InjectView(R.id.tv_sellCount)
        TextView tv_sellCount;
        @InjectView(R.id.tv_discount)
        TextView tv_discount;
        @InjectView(R.id.tv_favCount)
        TextView tv_favCount;
        @InjectView(R.id.tv_eventTimer)
        TextView tv_eventTimer;
        public ViewHolder(Context context, View itemView) {
            super(context, itemView);
            ButterKnife.inject(this, itemView);
        }

    }
}
