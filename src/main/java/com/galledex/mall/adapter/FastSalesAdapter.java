package com.galledex.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galledex.mall.R;
import com.galledex.mall.control.prefs.ConfigPrefs;
import com.galledex.mall.entity.SalesProduct;
import com.common.util.time.Countdown;

/**
 * description 限时特卖适配器: the seckill row plus the time left until each product's sale time.
 */
public class FastSalesAdapter extends SecKillAdapter {

    public FastSalesAdapter(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.item_fast_sales, parent, false);
    }

    /**
     * Also shows the time from the saved server time to the product's sale time, e.g. 0天1小时2分3秒.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position, SalesProduct item) {
        super.onBindViewHolder(holder, position, item);
        long left = item.getTime() - ConfigPrefs.getInstance().getServerTime();
        ((TextView) holder.itemView.findViewById(R.id.tv_eventTimer)).setText(Countdown.formatDuration(left));
    }

    /**
     * Called once a second by the screen's countdown: rebinds every row so each shows its new time
     * left.
     */
    public void updateAllCountDown() {
        notifyDataSetChanged();
    }
}
