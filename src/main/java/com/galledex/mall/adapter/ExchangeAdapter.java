package com.galledex.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.galledex.mall.R;
import com.galledex.mall.entity.Exchange;
import com.common.recycler.BaseRecyclerAdapter;
import com.common.recycler.BaseRecyclerViewHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * description 积分兑换: one row per coupon that points buy. The exchange button of a row is enabled
 * only while the balance given to the constructor covers that row's points.
 */
public class ExchangeAdapter extends BaseRecyclerAdapter<ExchangeAdapter.ViewHolder, Exchange> {

    private int integral;
    private DoExchange doExchange;

    public ExchangeAdapter(Context context, int integral, DoExchange doExchange) {
        super(context);
        this.integral = integral;
        this.doExchange = doExchange;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.item_point_exchange, parent, false);
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(Context context, View itemView, int viewType) {
        return new ViewHolder(getContext(), itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int viewType, Exchange item) {
        // A value of 10 and 500 points show as "10元优惠券" and "500积分".
        holder.tv_exchange_value.setText(item.getValue() + "元优惠券");
        holder.tv_exchange_integral.setText(item.getIntegral() + "积分");
        holder.btn_exchange.setEnabled(integral >= item.getIntegral());
        holder.btn_exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The row's position in the list is what the screen looks the exchange up by.
                doExchange.goexchange(getList().indexOf(holder.getItemData()));
            }
        });
    }

    public interface DoExchange {
        void goexchange(int value);
    }

    public static class ViewHolder extends BaseRecyclerViewHolder<Exchange> {
        @InjectView(R.id.tv_exchange_value)
        TextView tv_exchange_value;
        @InjectView(R.id.tv_exchange_integral)
        TextView tv_exchange_integral;
        @InjectView(R.id.btn_exchange)
        TextView btn_exchange;
        public ViewHolder(Context context, View itemView) {
            super(context, itemView);
            ButterKnife.inject(this, itemView);
        }

    }
}
