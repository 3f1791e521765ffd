/*
 * Lists flash-sale products and counts down to the time carried by the first product, starting
 * from the server time stored in ConfigPrefs. onCreate wires up the list and a Countdown that
 * reports back to this activity, then requests the sale list. onHandlerResult starts the countdown
 * and refreshes the adapter. Each tick splits the remaining time into single digits, and when the
 * countdown ends the list is requested again, which starts the cycle over.
 */
package com.galledex.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.galledex.mall.R;
import com.galledex.mall.adapter.SecKillAdapter;
import com.galledex.mall.control.network.core.NetworkRequest;
import com.galledex.mall.control.network.exception.ApiError;
import com.galledex.mall.control.prefs.ConfigPrefs;
import com.galledex.mall.entity.SalesProduct;
import com.common.recycler.BaseRecyclerViewHolder;
import com.common.recycler.OnRecyclerItemClickListener;
import com.common.util.time.Countdown;

import java.util.List;

/**
 * 掌上秒杀
 */
public class SecKillActivity extends StandardActivity implements OnRecyclerItemClickListener<SalesProduct>, Countdown.CountDownByHourListener {

    /**
     * Latest list from the server, replaced whole on each reply.
     */
    private List<SalesProduct> salesProducts;

    private LinearLayoutManager linearLayoutManager;
    private SecKillAdapter secKillAdapter;

    /**
     * Updates the digit views on each tick and is stopped in onDestroy.
     */
    private Countdown countdown;

    @InjectView(R.id.tv_hour_100)
    TextView tv_hour_100;

    @InjectView(R.id.tv_hour_10)
    TextView tv_hour_10;

    @InjectView(R.id.tv_hour)
    TextView tv_hour;

    @InjectView(R.id.tv_minute_10)
    TextView tv_minute_10;

    @InjectView(R.id.tv_minute)
    TextView tv_minute;

    @InjectView(R.id.tv_second_10)
    TextView tv_second_10;

    @InjectView(R.id.tv_second)
    TextView tv_second;

    @InjectView(R.id.rv_secKill)
    RecyclerView rv_secKill;

    public static void showAction(Context context) {
        Intent intent = new Intent(context, SecKillActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.act_sec_kill);
        super.onCreate(savedInstanceState);

        tvHeaderContent.setText(R.string.zhangshangmiaosha);

        linearLayoutManager = new LinearLayoutManager(this);
        rv_secKill.setLayoutManager(linearLayoutManager);

        countdown = new Countdown();
        countdown.setCountDownByHourListener(this);

        secKillAdapter = new SecKillAdapter(this);
        secKillAdapter.setItemClickListener(this);

        rv_secKill.setAdapter(secKillAdapter);

        // The request handle is not kept. This is the only request made here, so onHandlerResult
        // treats every reply as the sale list.
        controlCenter.getNetwork().requestSecKill(this);

        showLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        countdown.stop();
        dismissLoading();
    }

    @Override
    public void onHandlerResult(Object[] params, NetworkRequest action, Object result) {
        super.onHandlerResult(params, action, result);

        // An empty list skips the countdown but is still passed to the adapter.
        salesProducts = (List<SalesProduct>) result;

        if (!salesProducts.isEmpty()) {
            // Only the first product's time sets the countdown's end.
            long currTime = salesProducts.get(0).getTime();

            // Counts from the server time saved in preferences, not the device clock.
            countdown.startBetween(ConfigPrefs.getInstance().getServerTime(), currTime);
        }

        secKillAdapter.refreshDataNotify(salesProducts);
    }

    @Override
    public void onHandlerError(Object[] params, NetworkRequest action, ApiError errorEvent) {
        super.onHandlerError(params, action, errorEvent);
    }

    @Override
    public void onHandlerFinish(Object[] params, NetworkRequest action) {
        super.onHandlerFinish(params, action);
        dismissLoading();
    }

    @Override
    public void onCountdownProcess(int hour, int minute, int second) {
        // Example: hour 123 shows 1, 2, 3, while hour 45 hides the hundreds view and shows 4, 5.
        // At 1234 hours the hundreds view shows 12, followed by 3 and 4.
        int hour_100 = hour / 100;
        if (hour_100 > 0) {
            tv_hour_100.setVisibility(View.VISIBLE);
            tv_hour_100.setText(String.valueOf(hour_100));
        } else {
            tv_hour_100.setVisibility(View.GONE);
        }
        tv_hour_10.setText(String.valueOf((hour / 10) % 10));
        tv_hour.setText(String.valueOf(hour % 10));

        // Each unit is split into tens and ones, so 7 minutes shows 0 then 7.
        tv_minute_10.setText(String.valueOf(minute / 10));
        tv_minute.setText(String.valueOf(minute % 10));

        tv_second_10.setText(String.valueOf(second / 10));
        tv_second.setText(String.valueOf(second % 10));
    }

    @Override
    public void onCountdownFinish() {
        // The reply to this request starts a new countdown from the new first product's time.
        controlCenter.getNetwork().requestSecKill(this);
    }

    @Override
    public void onRecyclerViewClickListener(RecyclerView parent, BaseRecyclerViewHolder<SalesProduct> holder, SalesProduct salesProduct, int position) {
        ProductDetailActivity.launchActivity(this, salesProduct.getGid());
    }

}
