/*
 * Shows a vertical list of sale products whose countdowns are refreshed every second. onCreate
 * builds the list, attaches a Countdown listener and requests the products. Each network result
 * replaces the adapter data and starts the countdown. On every tick, onCountdownSecond compares
 * each product's time with the stored server time, asks for the list again when a product is
 * close, and then redraws the countdowns.
 */
package com.galledex.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.InjectView;

import com.galledex.mall.R;
import com.galledex.mall.adapter.FastSalesAdapter;
import com.galledex.mall.control.network.core.NetworkRequest;
import com.galledex.mall.control.prefs.ConfigPrefs;
import com.galledex.mall.entity.SalesProduct;
import com.common.recycler.BaseRecyclerViewHolder;
import com.common.recycler.OnRecyclerItemClickListener;
import com.common.util.time.Countdown;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.Iterator;
import java.util.List;

/**
 * 快抢特价界面
 */
public class FastSalesActivity extends StandardActivity implements OnRecyclerItemClickListener<SalesProduct>, Countdown.CountDownSecondListener {
    @InjectView(R.id.rv_fastSales)
    RecyclerView rv_fastSales;
    private FastSalesAdapter adapter;
    private List<SalesProduct> flashSaleList;
    private Countdown countdown;
    /**
     * Opens this screen from the given activity with no extras.
     */
    public static void showAction(Activity activity){
        Intent intent = new Intent(activity,FastSalesActivity.class);
        activity.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // rv_fastSales and tvHeaderContent are not assigned in this class and are used right after
        // super.onCreate, so the layout has to be set before it.
        setContentView(R.layout.act_fast_sales);
        super.onCreate(savedInstanceState);
        tvHeaderContent.setText(R.string.fast_sales);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_fastSales.setLayoutManager(linearLayoutManager);
        adapter = new FastSalesAdapter(this);
        adapter.setItemClickListener(this);
        rv_fastSales.setAdapter(adapter);
        countdown = new Countdown();
        countdown.setCountDownSecondListener(this);
        controlCenter.getNetwork().requestFastSales(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the per-second callbacks once the screen is destroyed.
        countdown.stop();
    }

    @Override
    public void onHandlerResult(Object[] rqF, NetworkRequest request, Object obj) {
        super.onHandlerResult(rqF, request, obj);
        // The result is cast without a check, so the response must be a List of SalesProduct.
        flashSaleList = (List<SalesProduct>) obj;
        adapter.refreshDataNotify(flashSaleList);
        // This also runs after each reload that onCountdownSecond requests.
        countdown.start();
    }

    @Override
    public void onRecyclerViewClickListener(RecyclerView parent, BaseRecyclerViewHolder<SalesProduct> holder, SalesProduct orderDetal, int position) {
        MobclickAgent.onEvent(getContext(), "FastSalesActivity", "进入商品详情");
        ProductDetailActivity.launchActivity(this, orderDetal.getGid());
    }

    @Override
    public void onCountdownSecond() {
        List<SalesProduct> list = adapter.getList();
        Iterator<SalesProduct> products = list.iterator();
        while (products.hasNext()) {
            SalesProduct product= products.next();
            long time = product.getTime();
            // Example: a time of 5000 with a server time of 4200 gives 800, which is at most 1000,
            // so the list is requested again. Several products can each send a request in the same
            // tick.
            if((time-ConfigPrefs.getInstance().getServerTime()) <= 1000){
                controlCenter.getNetwork().requestFastSales(this);
            }else {
                product.setTime(time/1000);
            }
        }
        // Redraws the countdown in every row after the loop has updated the times.
        adapter.updateAllCountDown();
    }
}
