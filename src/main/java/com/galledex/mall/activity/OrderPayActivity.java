/*
 * Shows the amount due for a submitted order, fetches the pay data for the method chosen by
 * mPayId, and launches the matching pay flow, with order and safety notices listed below. onCreate
 * starts one pay request for payId 3, 4 or 5, and one notice request. onHandlerResult stores each
 * reply in the field tied to its request. onHandlerFinish hides the loader once pendingRequests
 * reaches zero and then launches any stored pay data; the pay button repeats that launch by hand.
 * Results from the order detail screen set orderDeleted and orderCanceled, which block both
 * launches.
 */
package com.galledex.mall.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galledex.mall.R;
import com.galledex.mall.control.network.core.NetworkRequest;
import com.galledex.mall.control.network.exception.ApiError;
import com.galledex.mall.entity.AlipayData;
import com.galledex.mall.entity.OrderSubmit;
import com.galledex.mall.entity.PayecoPay;
import com.galledex.mall.entity.WeiXinPay;
import com.galledex.mall.plugin.payecoplugin.PayecoRegister;
import com.galledex.mall.plugin.weixinpay.WeiXinPayHandle;
import com.galledex.mall.utils.AliPayUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderPayActivity extends StandardActivity implements PayecoRegister.PayecoPayListener, WeiXinPayHandle.OnWeiXinPayListener,
        AliPayUtils.AliPayListener {
    /**
     * Request code for the order detail opened from the view-order button. onActivityResult reads
     * only results carrying this code, while the success paths open the detail with code 0.
     */
    private static final int REQUEST_ORDER_DETAIL = 100;
    private static String ORDER= "orderinfo";
    private static String MONEY= "ordermoney";
    private static String OSN= "orderOsn";
    private static String PAYID= "payId";

    private BroadcastReceiver payecoPayBroadcastReceiver;

    private TextView moneyTextView;
    private TextView tvPayorder;
    private TextView tvViewOrder;
    private AlipayData alipayData;
    private OrderSubmit orderSubmit;
    private float money;
    private int mPayId;
    /**
     * Both flags are set from the order detail screen's result, and either one blocks launching
     * payment. orderDeleted also hides and disables the view-order button.
     */
    private boolean orderDeleted;
    private boolean orderCanceled;
    private WeiXinPayHandle weiXinPayHandle;
    private WeiXinPay weiXinPayData;
    private PayecoPay payecoPay;
    private TextView tvComm;
    private String osn;
    /**
     * Request handles are kept so the network callbacks can tell replies apart by identity. Each
     * pay handle stays null unless onCreate started it for the current mPayId.
     */
    private NetworkRequest aliPaySign;   //阿里支付
    private NetworkRequest weiXinPay;   //微信支付
    private NetworkRequest payecoPlugin;   //Payeco支付
    private NetworkRequest commentHandleStatus;//获取提示用户的通知

    /**
     * Notice texts shown by MyAdapter: order notices first, then safety notices, appended when the
     * notice request returns.
     */
    private ArrayList<String> mArrNotice;
    private MyAdapter myAdapter;
    private int pendingRequests;

    /**
     * osn drives the pay requests and the success navigation, while the view-order button uses
     * orderSubmit's own osn instead.
     */
    public static void actionPay(Activity activity, OrderSubmit orderSubmit, float money, int PayId, String osn) {
        Intent intent = new Intent(activity, OrderPayActivity.class);
        intent.putExtra(ORDER, orderSubmit);
        intent.putExtra(MONEY, money);
        intent.putExtra(OSN, osn);
        intent.putExtra(PAYID, PayId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the base class onCreate runs with these
        // views already inflated.
        setContentView(R.layout.act_order_online_pay);
        super.onCreate(savedInstanceState);
        mArrNotice = new ArrayList<>();
        tvHeaderContent.setText(getResources().getString(R.string.validation_head));
        weiXinPayHandle = WeiXinPayHandle.getInstance(this);
        orderSubmit = (OrderSubmit) getIntent().getSerializableExtra(ORDER);
        money = getIntent().getFloatExtra(MONEY, 0);
        mPayId = getIntent().getIntExtra(PAYID, 0);
        moneyTextView = (TextView) findViewById(R.id.tv_validationing_paid);
        tvPayorder = (TextView) findViewById(R.id.tv_pay);
        tvViewOrder = (TextView) findViewById(R.id.tv_order_online_look);
        tvComm = (TextView)findViewById(R.id.tvComm);
        tvPayorder.setOnClickListener(this);
        tvViewOrder.setOnClickListener(this);
        // money becomes text by string concatenation, so 12.5f shows as 12.5 and 10f as 10.0.
        moneyTextView.setText(String.format(getResources().getString(R.string.validationing_instructions1), money + ""));
        osn = getIntent().getStringExtra(OSN);
        // The count is one pay request plus the notice request, or the notice request alone. With
        // mPayId 4 it starts at 2: the weiXinPay finish leaves 1, and the loader closes only when
        // the notice request also finishes, in either order. With mPayId 1 it starts at 1.
        pendingRequests = (mPayId == 3 || mPayId == 4 || mPayId == 5) ? 2 : 1;
        if (mPayId == 3) {
            aliPaySign = controlCenter.getNetwork().requestAliPaySign(osn, this);   //阿里支付
        }
        if (mPayId == 4) {
            weiXinPay = controlCenter.getNetwork().requestWeiXinPay(osn, this);   //微信支付
        }
        if (mPayId == 5) {
            // The listener is registered before its pay request is sent and unregistered in
            // onDestroy under the same mPayId check.
            PayecoRegister.getInstance().register(OrderPayActivity.this);
            payecoPlugin = controlCenter.getNetwork().requestPayecoPay(osn, this);   //Payeco支付

        }

        commentHandleStatus = controlCenter.getNetwork().requestOrderNotice(this);
        showLoading();
        ListView mListView = (ListView) findViewById(R.id.listView);
        myAdapter = new MyAdapter(this);
        mListView.setAdapter(myAdapter);



    }

    @Override
    protected void onResume() {
        // Only deletion hides the view-order button; a canceled order keeps it.
        if (orderDeleted) {
            tvViewOrder.setVisibility(View.GONE);
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (mPayId == 5) {
            PayecoRegister.getInstance().unregister(OrderPayActivity.this);
        }
        super.onDestroy();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        if (v.getId() == R.id.tv_pay) {
            // Starts whichever pay data has already loaded. onCreate sends at most one pay
            // request, so at most one of these fields can be non-null, and tapping before the data
            // arrives does nothing.
            if(!orderDeleted && !orderCanceled) {
                if (alipayData != null) {
                    AliPayUtils.getInstance().pay(OrderPayActivity.this, alipayData.getUrl(), alipayData.getSign(),this);
                }
                if (weiXinPayData != null) {
                    weiXinPayHandle.pay(weiXinPayData, this);
                }
                if (payecoPay != null) {
                    PayecoRegister.getInstance().pay(OrderPayActivity.this, payecoPay, this);
                }
            } else {
                toastUtils.show("无效订单，无法支付");
            }
        } else if (v.getId() == R.id.tv_order_online_look) {
            if(!orderDeleted) {
                OrderDetailActivity.actionDetail(this, orderSubmit.getOsn(), REQUEST_ORDER_DETAIL);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both flags are overwritten on each accepted result, so an action matching neither
        // constant clears them. A result that is not RESULT_OK, or that has no data, leaves them
        // unchanged.
        if (requestCode == REQUEST_ORDER_DETAIL && resultCode == RESULT_OK && data != null) {
            int action = data.getIntExtra(OrderDetailActivity.KEY_RESULT_ACTION, -1);
            orderDeleted = action == OrderDetailActivity.RESULT_DELETE_ORDER;
            orderCanceled = action == OrderDetailActivity.RESULT_CANCEL_ORDER;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onHandlerFinish(Object[] rawArgs, NetworkRequest request) {
        // This launches whichever payment data has arrived, once the pay request finishes. The data
        // fields are set only in onHandlerResult, so if nothing is loaded yet, nothing launches here.
        super.onHandlerFinish(rawArgs, request);
        if (--pendingRequests <= 0) {
            dismissLoading();
        }
        // The notice request stops here after the counter update, so only a finished pay request
        // triggers the automatic launch.
        if (request != aliPaySign && request != weiXinPay && request != payecoPlugin) {
            return;
        }
        if(!orderDeleted && !orderCanceled) {
            if (alipayData != null) {
                AliPayUtils.getInstance().pay(OrderPayActivity.this, alipayData.getUrl(), alipayData.getSign(), this);
            }
            if (weiXinPayData != null) {
                weiXinPayHandle.pay(weiXinPayData, this);
            }
            if (payecoPay != null) {
                PayecoRegister.getInstance().pay(OrderPayActivity.this, payecoPay, this);
            }
        } else {
            toastUtils.show("无效订单，无法支付");
        }
    }

    @Override
    public void onHandlerError(Object[] rawArgs, NetworkRequest request, ApiError error) {
        super.onHandlerError(rawArgs, request, error);
        // A failed pay request leaves its data field null, so neither the automatic launch nor the
        // pay button can start a flow from it.
        error.showMessage(toastUtils);
    }

    @Override
    public void onHandlerResult(Object[] rawArgs, NetworkRequest request, Object result) {
        super.onHandlerResult(rawArgs, request, result);
        // Replies are matched by request identity, and each cast relies on the network layer
        // returning that type for that request.
        if (request == aliPaySign) {
            alipayData = (AlipayData) result;
        } else if (request == weiXinPay) {
            weiXinPayData = (WeiXinPay) result;
        } else if (request == payecoPlugin) {
            payecoPay = (PayecoPay) result;
            Log.e("", "jorin.....payecoPay=" + payecoPay.toString());
        } else if (request == commentHandleStatus) {
            // 获取提示用户的信息
            String result1 = (String) result;
            try {
                // Expects a data object holding two arrays: safeObj holds order_notice and bossObj
                // holds order_safe_notice, and each element's txt string is appended in that
                // order. A missing key raises JSONException, which is caught and printed. Texts
                // added before the exception stay in mArrNotice, but the adapter is not notified.
                JSONObject obj = new JSONObject(result1).getJSONObject("data");
                JSONArray safeObj = obj.getJSONArray("order_notice") ;    // 订单提示
                JSONArray  bossObj = obj.getJSONArray("order_safe_notice");  // 安全提示
                int length = safeObj.length();
                for (int i = 0; i < length; i++) {
                    JSONObject subObj = safeObj.getJSONObject(i);
                    mArrNotice.add(subObj.getString("txt"));
                }
                int lengthBoss = bossObj.length();
                for (int i = 0; i < lengthBoss; i++) {
                    JSONObject subObj = bossObj.getJSONObject(i);
                    mArrNotice.add(subObj.getString("txt"));
                }
                myAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }


            Log.e("", "jorin.....获取提示用户的信息;" + result);
        }
    }

    @Override
    public void onAliPayResult(AliPayUtils.PayResult payResult) {
        payResult.getResult();
        String resultStatus = payResult.getResultStatus();
        // Only status 9000 takes the success path. 8000 and every other status just show a toast
        // and leave the screen open.
        if (TextUtils.equals(resultStatus, "9000")) {
            showLoading();
            // The 2000 ms delay keeps the loader showing before the detail screen opens. That
            // screen is opened with request code 0, so onActivityResult ignores its result, and
            // this screen then finishes.
            new Handler().postDelayed(new Runnable() { //延迟2000ms后执行
                @Override
                public void run() {
                    OrderDetailActivity.actionDetail(OrderPayActivity.this, osn, 0);
                    finish();
                }
            }, 2000);
        } else if (TextUtils.equals(resultStatus, "8000")) {
            toastUtils.show("支付结果确认中");
        } else {
            toastUtils.show("支付失败");
        }
    }
    // 微信支付回调接口
    @Override
    public void onWeiXinPayResult(int status) {
        // Status 0 follows the same delayed success path as the other pay results. -1 and -2 show
        // toasts, and any other value does nothing.
        switch (status) {
            case 0:
                showLoading();
                toastUtils.show("支付成功");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        OrderDetailActivity.actionDetail(OrderPayActivity.this, osn, 0);
                        finish();
                    }
                }, 2000);
                break;
            case -1:
                toastUtils.show("支付失败");
                break;
            case -2:
                toastUtils.show("取消支付");
                break;
        }
    }
    // Payeco支付回调接口
    @Override
    public void onPayecoPayResult(String result) {
        Log.e("支付结果", "================" + result);
        // result must be non-null because equals is called on it. W101 shows a toast, 0000 takes
        // the delayed success path, and any other value shows the failure toast.
        if (result.equals("W101")){
            toastUtils.show("取消支付");
        } else if(result.equals("0000")){
            showLoading();
            toastUtils.show("支付成功");
            new Handler().postDelayed(new Runnable() { //延迟2000ms后执行
                @Override
                public void run() {
                    OrderDetailActivity.actionDetail(OrderPayActivity.this, osn, 0);
                    finish();
                }
            }, 2000);
        } else if (!result.equals("0000")) {
            toastUtils.show("支付失败");
        } else {
            toastUtils.show("未知错误");
        }
    }

    @Override
    public void onBackPressed() {
        // Back and the header-left button both end in onHeaderLeftClick, which opens
        // OrderListActivity with state 0 and finishes this screen.
        super.onBackPressed();
        // 点击返回键
        onHeaderLeftClick();
    }

    @Override
    protected void onHeaderLeftClick() {
        // 点击返回按钮
        Intent intent = new Intent(OrderPayActivity.this, OrderListActivity.class);
        intent.putExtra("state",0);
        startActivity(intent);
        finish();
    }

    /**
     * Adapter over mArrNotice, giving one row per notice text; rows appear once
     * notifyDataSetChanged runs after parsing.
     */
    private class MyAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        public MyAdapter(Context context) {
            mInflater = LayoutInflater.from(context);//获得布局服务
        }

        @Override
        public int getCount() {
            return mArrNotice.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the notice string; getView reads mArrNotice
            // directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A recycled row keeps its ViewHolder in its tag, so only new rows are inflated and
            // searched for tvName.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.act_order_online_pay_comment_item, null);
                holder = new ViewHolder();
                holder.textView = (TextView) convertView.findViewById(R.id.tvName);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.textView.setText(mArrNotice.get(position));

            return convertView;
        }
        class ViewHolder {
            TextView textView;
        }
    }


}
