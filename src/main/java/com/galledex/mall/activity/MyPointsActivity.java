/*
 * Shows a point balance, passed in the launching intent, above a list of items that can be
 * exchanged for points. onCreate requests the list, and onHandlerResult fills the adapter with it.
 * Tapping an item calls goexchange, which sends an exchange request for that item's value. On
 * success the displayed balance is lowered locally by the item's cost, and onHandlerError maps
 * failure codes to toasts. Both request fields are compared by identity to route the callbacks.
 */
package com.galledex.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.galledex.mall.R;
import com.galledex.mall.adapter.ExchangeAdapter;
import com.galledex.mall.control.network.core.NetworkRequest;
import com.galledex.mall.control.network.exception.ApiError;
import com.galledex.mall.control.prefs.ConfigPrefs;
import com.galledex.mall.entity.Exchange;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

public class MyPointsActivity extends BaseActivity implements ExchangeAdapter.DoExchange {

    private ExchangeAdapter exchangeAdapter;
    private NetworkRequest exchangeListStatus;
    private NetworkRequest exchangecouponStatus;
    /**
     * Rows from the list request; goexchange indexes into it and the success branch searches it,
     * so both depend on the list having arrived.
     */
    private List<Exchange> exchanges;
    @InjectView(R.id.tv_my_point)
    TextView tv_point;
    @InjectView(R.id.rv_exchangeList)
    RecyclerView rv_exchangeList;
    RecyclerView.LayoutManager layoutManager;
    @InjectView(R.id.tv_header_left)
    TextView tvHeaderLeft;
    @InjectView(R.id.tv_header_content)
    TextView tvHeaderContent;
    /**
     * Balance shown in tv_point: read from the intent extra (0 when absent) and reduced after each
     * successful exchange; the adapter receives only the starting value, since an int is passed by
     * value.
     */
    private int integral;

    public static void showAction(Activity context, int points) {
        Intent intent = new Intent(context, MyPointsActivity.class);
        intent.putExtra("integral", points);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_point);
        integral = getIntent().getIntExtra("integral", 0);
        exchangeListStatus = controlCenter.getNetwork().requestExchangeList(this);
        showLoading();
        layoutManager = new LinearLayoutManager(this);
        // The adapter gets the balance and this activity as its DoExchange callback, so a tap on
        // an item reaches goexchange.
        exchangeAdapter = new ExchangeAdapter(getContext(), integral, this);
        rv_exchangeList.setLayoutManager(layoutManager);
        rv_exchangeList.setAdapter(exchangeAdapter);
        initView();
    }

    private void initView() {
        tvHeaderContent.setText(getResources().getString(R.string.my_points));
        // initView also runs after each successful exchange to rewrite the balance text, setting
        // the header listener again each time.
        exchangeAdapter.notifyDataSetChanged();
        tvHeaderLeft.setOnClickListener(this);
        // Concatenation turns the int into text; setText with a bare int would be taken as a
        // string resource id.
        tv_point.setText(""+integral);
    }

    @Override
    public void onHandlerResult(Object[] values, NetworkRequest request, Object result) {
        super.onHandlerResult(values, request, result);
        if(request == exchangeListStatus){
            exchanges = (List<Exchange>) result;
            exchangeAdapter.refreshDataNotify(exchanges);
        }else if(request == exchangecouponStatus){
            // For example, a balance of 500 and a 200-point item leave 300 on screen. The cost is
            // that of the item whose value this response's request sent.
            for (Exchange exchange : exchanges) {
                // When several rows share the value, only the first one's cost is subtracted; with
                // no match the balance stays unchanged.
                if (exchange.getValue() == (Integer) values[1]) {
                    integral-=exchange.getIntegral();
                    break;
                }
            }
            initView();
            toastUtils.show("兑换成功！");
        }
    }

    @Override
    public void onHandlerFinish(Object[] values, NetworkRequest request) {
        super.onHandlerFinish(values, request);
        if(request == exchangecouponStatus){
            Log.d("exchange", "兑换结束");
        }
        // Runs for every request and hides the loading view from onCreate; exchanges show no
        // loading view of their own.
        dismissLoading();
    }

    @Override
    public void onHandlerError(Object[] values, NetworkRequest request, ApiError error) {
        super.onHandlerError(values, request, error);
        if(request == exchangecouponStatus){
            int code = error.getCode();
            // Only 401, 402 and 500 get a toast (plain failure, failure for too few points, and
            // failure with a retry hint); other codes show nothing here.
            if (code == 401) {
                toastUtils.show("兑换失败！");
            } else if (code == 402) {
                toastUtils.show("兑换失败，积分不足");
            }else if (code == 500) {
                toastUtils.show("兑换失败，请稍候再试");
            }
        }
    }
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        // The header back view closes the screen; other clicks reach only the base handler.
        if (v == tvHeaderLeft) {
            finish();
        }
    }

    @Override
    public void goexchange(int value) {
        // The adapter passes a position, which is turned into that item's value before the
        // exchange is sent with the stored uid.
        int exchangeValue = exchanges.get(value).getValue();
        Log.d("exchange", "金额"+exchangeValue);
        exchangecouponStatus = controlCenter.getNetwork().exchangeCoupon(ConfigPrefs.getInstance().getUid(), exchangeValue, this);
    }
}
