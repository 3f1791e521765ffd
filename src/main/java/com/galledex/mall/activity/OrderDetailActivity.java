/*
 * Shows one order, fetched by its order number, and lets the user act on it: pay, cancel, confirm,
 * delete, open order verification, copy the tracking number and expand the shipment trace.
 * onResume starts a detail request, and every network reply lands in onHandlerResult, which tells
 * requests apart by comparing the returned handle with the stored NetworkRequest fields. A detail
 * reply is bound into the views by bindView, may start an express-trace request and, for an order
 * whose status is "等待付款", prefetches payment data for its pay method. Button clicks go through
 * whereAction; a reported payment success re-fetches the detail after a two-second delay.
 */
package com.galledex.mall.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.galledex.mall.R;
import com.galledex.mall.adapter.OrderProductAdapter;
import com.galledex.mall.adapter.TraceAdapter;
import com.galledex.mall.control.network.core.NetworkRequest;
import com.galledex.mall.control.network.exception.ApiError;
import com.galledex.mall.entity.AlipayData;
import com.galledex.mall.entity.Express;
import com.galledex.mall.entity.ExpressItem;
import com.galledex.mall.entity.OrderDetail;
import com.galledex.mall.entity.OrderOperate;
import com.galledex.mall.entity.PayecoPay;
import com.galledex.mall.entity.WeiXinPay;
import com.galledex.mall.plugin.payecoplugin.PayecoRegister;
import com.galledex.mall.plugin.weixinpay.WeiXinPayHandle;
import com.galledex.mall.utils.AliPayUtils;
import com.common.abslistview.UnScrollListView;
import com.common.view.ManagerContentView;
import com.common.view.dialog.BaseDialog;
import com.common.view.dialog.SimpleDialog;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Implements the listener interfaces of the three payment helpers and of the delete-confirmation
 * dialog, so each of them reports back into this activity.
 */
public class OrderDetailActivity extends StandardActivity implements PayecoRegister.PayecoPayListener, WeiXinPayHandle.OnWeiXinPayListener, AliPayUtils.AliPayListener, SimpleDialog.OnDialogClickListener {

    @InjectView(R.id.managerContentView)
    ManagerContentView managerContentView;
    @InjectView(R.id.order_scrollview)
    ScrollView order_scrollview;
    @InjectView(R.id.tv_name)
    TextView tv_name;
    @InjectView(R.id.tv_phone)
    TextView tv_phone;
    @InjectView(R.id.tv_address)
    TextView tv_address;
    @InjectView(R.id.ly_transport)
    LinearLayout ly_transport;
    @InjectView(R.id.order_transport_name)
    TextView order_transport_name;
    @InjectView(R.id.order_transport_num)
    TextView order_transport_num;
    @InjectView(R.id.order_transport_num_copy)
    TextView order_transport_num_copy;
    @InjectView(R.id.lv_transportList)
    UnScrollListView lv_transportList;
    @InjectView(R.id.order_downimg)
    ImageView order_downimg;
    @InjectView(R.id.last_transport)
    View last_transport;

    @InjectView(R.id.order_num_count)
    TextView order_num_count;
    @InjectView(R.id.order_type)
    TextView order_type;
    @InjectView(R.id.order_num)
    TextView order_num;
    @InjectView(R.id.order_data_time)
    TextView order_data_time;
    @InjectView(R.id.order_paytype)
    TextView order_paytype;
    @InjectView(R.id.order_exptype)
    TextView order_exptype;
    @InjectView(R.id.lv_productList)
    UnScrollListView lv_productList;
    @InjectView(R.id.order_count_money)
    TextView order_count_money;
    @InjectView(R.id.order_count_freight)
    TextView order_count_freight;
    @InjectView(R.id.order_count_preferentail)
    TextView order_count_preferentail;
    @InjectView(R.id.count_money)
    TextView count_money;
    @InjectView(R.id.delete_order)
    TextView delete_order;
    /**
     * These three views are looked up by hand in initView instead of being injected; the two
     * buttons show the first two entries of orderOpetate.
     */
    private View bottomView;
    private TextView btnView1;
    private TextView btnView2;
    /**
     * Confirmation shown before deleting; its OK arrives in onDialogClick.
     */
    private SimpleDialog simpleDialog;
    /**
     * Handles of the latest requests. Replies are matched against these by reference, so only the
     * most recent request of each kind is recognised.
     */
    private NetworkRequest requestOrderDelete;
    private NetworkRequest requestOrderStateChange;
    private NetworkRequest requestOrderDetail;
    private OrderProductAdapter productAdapter;
    /**
     * Starts as an empty OrderDetail, so onDestroy and the click handlers have an object to read
     * before the first reply; each detail reply replaces it.
     */
    private OrderDetail orderDetail = new OrderDetail();
    private static final String EXTRA_ORDER_SN = "order_sn";
    /**
     * Two spaces separate date and time; formatting uses the device's default time zone.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd  HH:mm", Locale.ENGLISH);
    private String orderSn;
    /**
     * Operation list from the latest detail. Entries 0 and 1 drive the two bottom buttons, and
     * each id is parsed as the action number passed to whereAction.
     */
    private List<OrderOperate> orderOpetate;
    private NetworkRequest aliPaySignStatus;
    private WeiXinPayHandle mWeiXinPayHandle;
    /**
     * Payment data prefetched for an unpaid order; each stays null until its request returns, and
     * the pay action then does nothing for that method.
     */
    private AlipayData alipayData;
    private WeiXinPay weiXinPayData;
    private PayecoPay payecoPay;
    private NetworkRequest payecoPlugin;
    /**
     * Target state of the last changeOrderState call, 2 or 5; it selects which toast the
     * state-change reply shows.
     */
    private int state;
    private NetworkRequest weiXinPayStatus;
    private View down_line;
    private View top_line;
    private CheckBox is_transport_done;
    private TextView transport_address_now;
    private TextView transport_data_time;
    private NetworkRequest requestOrderExpress;
    private TraceAdapter mAdapter;
    public static final String KEY_RESULT_ACTION = "action";
    /**
     * Set once the PayecoRegister listener is registered for a payment, so onDestroy unregisters
     * it only then.
     */
    private boolean isRegister = false;
    public static final int RESULT_CANCEL_ORDER = 100;
    /**
     * Holds the same value, 100, as RESULT_CANCEL_ORDER, so a caller reading KEY_RESULT_ACTION
     * gets 100 after a cancel, a confirmation or a deletion alike.
     */
    public static final int RESULT_DELETE_ORDER = 100;
    private boolean isFinish = false;
    /**
     * Starts the screen for a result. The caller's onActivityResult receives RESULT_OK, with
     * KEY_RESULT_ACTION added after a state change or deletion.
     */
    public static void actionDetail(Activity activity, String order_sn, int requestCode) {
        Intent intent = new Intent(activity, OrderDetailActivity.class);
        intent.putExtra(EXTRA_ORDER_SN, order_sn);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate. initView then reads injected fields such as
        // last_transport and lv_productList, so those must be bound by the time it runs.
        setContentView(R.layout.act_orderdetail);
        super.onCreate(savedInstanceState);

        // orderSn is null when the extra is missing, and onResume then skips the detail request.
        orderSn = getIntent().getStringExtra(EXTRA_ORDER_SN);
        tvHeaderContent.setText(getResources().getString(R.string.order_detail));
        mWeiXinPayHandle = WeiXinPayHandle.getInstance(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The detail is re-requested on every resume, so returning from another screen shows fresh
        // data.
        if (orderSn != null)
            requestOrderDetail = controlCenter.getNetwork().getOrderDetail(orderSn, this);
        showLoading();
    }

    @Override
    protected void onDestroy() {
        // Unregisters only if a payment registered the listener and the order still uses pay
        // method 5.
        if (isRegister && orderDetail.getPayid() == 5) {
            PayecoRegister.getInstance().unregister(this);
            isRegister = false;
        }
        super.onDestroy();
    }

    @Override
    public void onHandlerResult(Object[] args, NetworkRequest request, Object result) {
        super.onHandlerResult(args, request, result);
        // A null result is ignored entirely, including the showContentView call below.
        if (result != null) {
            if (request == requestOrderDetail) {//订单详情
                orderDetail = (OrderDetail) result;
                orderOpetate = orderDetail.getOperate();
                // 有物流信息
                String expname = orderDetail.getExpname();
                String expsn = orderDetail.getExpsn();
                // Both carrier name and tracking number must be non-empty. The trace request uses
                // getUseexpname, not the displayed name, and its reply arrives in the
                // requestOrderExpress branch.
                if (!TextUtils.isEmpty(expname) && !TextUtils.isEmpty(expsn)) {
                    order_transport_num.setText(expsn);
                    order_transport_num_copy.setOnClickListener(this);
                    requestOrderExpress = controlCenter.getNetwork().getExpress(orderDetail.getUseexpname(), expsn, this);
                } else {
                    ly_transport.setVisibility(View.GONE);
                }

                // 待付款状态下（其他状态不支付），需要获取支付信息才能拉去支付
                if (orderSn != null && "等待付款".equals(orderDetail.getStatus())) {
                    // Payment data is prefetched by pay method: 3 through requestAliPaySign, 4
                    // through requestWeiXinPay, 5 through requestPayecoPay. Any other payid
                    // prefetches nothing, and the pay case in whereAction later reads whatever
                    // arrived.
                    int payid = orderDetail.getPayid();
                    if (payid == 3) {
                        aliPaySignStatus = controlCenter.getNetwork().requestAliPaySign(orderSn, this);
                    }
                    if (payid == 4) {
                        weiXinPayStatus = controlCenter.getNetwork().requestWeiXinPay(orderSn, this);
                    }
                    if (payid == 5) {
                        // Only pay method 5 shows the loading indicator again before its request.
                        showLoading();
                        payecoPlugin = controlCenter.getNetwork().requestPayecoPay(orderSn, this);
                    }
                } else {
                    // For other statuses the loading indicator from onResume is dismissed here;
                    // onHandlerFinish also dismisses it after each finished request.
                    dismissLoading();
                }
                // bindView runs last so it sees the new orderDetail and orderOpetate.
                bindView();
            } else if (request == requestOrderStateChange) {// 状态变更

                // state was set by whereAction: 2 for cancel, and any other value (5) means
                // confirm.
                if (state == 2) {
                    toastUtils.show("取消订单成功");
                } else {
                    toastUtils.show("确认收货成功");
                }
                // The result carries KEY_RESULT_ACTION so the caller can react, and the activity
                // then closes.
                Intent data = new Intent();
                data.putExtra(OrderDetailActivity.KEY_RESULT_ACTION, RESULT_CANCEL_ORDER);
                setResult(Activity.RESULT_OK, data);
                finish();
            } else if (request == requestOrderDelete) {// 删除订单
                toastUtils.show("删除订单成功");
                Intent data = new Intent();
                data.putExtra(OrderDetailActivity.KEY_RESULT_ACTION,RESULT_DELETE_ORDER);
                setResult(Activity.RESULT_OK, data);
                finish();
            } else if (request == aliPaySignStatus) {
                alipayData = (AlipayData) result;
            } else if (request == weiXinPayStatus) {
                weiXinPayData = (WeiXinPay) result;
            } else if (request == payecoPlugin) {
                payecoPay = (PayecoPay) result;
            } else if (request == requestOrderExpress) {
                Express mExpress = (Express) result;
                // An empty trace hides the whole transport block.
                if (mExpress == null || mExpress.getExpressinfo().isEmpty()) {
                    ly_transport.setVisibility(View.GONE);
                } else {
                    order_transport_name.setText(mExpress.getExpname());
                    // Entry 0 fills the single collapsed row, and the full list goes to the trace
                    // adapter for the expanded view.
                    initItem(mExpress.getExpressinfo().get(0));
                    mAdapter.update(mExpress.getExpressinfo());
                    mAdapter.notifyDataSetChanged();
                }
            }
            // Any non-null reply, of any kind, switches the managed container to its content view.
            managerContentView.showContentView();
        }
    }

    @Override
    public void onHandlerFinish(Object[] args, NetworkRequest request) {
        super.onHandlerFinish(args, request);
        // Runs for every finished request, so the indicator closes after each reply, whether it
        // succeeded or failed.
        dismissLoading();
    }

    @Override
    public void onHandlerError(Object[] args, NetworkRequest request, ApiError error) {
        super.onHandlerError(args, request, error);
        // Without the detail the screen has nothing to show, so it closes. A failed trace request
        // is silent and leaves the transport block as it is; every other failure shows the error
        // as a toast.
        if (request == requestOrderDetail) {
            finish();
        } else if (request != requestOrderExpress) {
            error.showMessage(toastUtils);
        }
    }

    private void initItem(ExpressItem item) {
        // Checks the row's check box and makes ly_transport visible again, since an earlier reply
        // may have hidden it.
        is_transport_done.setChecked(true);
        transport_address_now.setText(item.getContext());
        transport_data_time.setText(item.getTime());
        ly_transport.setVisibility(View.VISIBLE);
    }

    private void initView() {

        // These views are not injected, so they are looked up here; the activity's onClick handles
        // their ids.
        bottomView = findViewById(R.id.bottom_layout);
        btnView1 = (TextView) findViewById(R.id.orderdetail_look_trance);
        btnView2 = (TextView) findViewById(R.id.orderdetail_look_trance1);
        btnView1.setOnClickListener(this);
        btnView2.setOnClickListener(this);
        // last_transport holds one trace row; in this single-row view its lower line is hidden and
        // its upper line shown.
        down_line = last_transport.findViewById(R.id.down_line);
        top_line = last_transport.findViewById(R.id.top_line);
        down_line.setVisibility(View.INVISIBLE);
        top_line.setVisibility(View.VISIBLE);
        is_transport_done = (CheckBox) last_transport.findViewById(R.id.is_transport_done);
        transport_address_now = (TextView) last_transport.findViewById(R.id.transport_address_now);
        transport_data_time = (TextView) last_transport.findViewById(R.id.transport_data_time);
        // Only the delete confirmation uses this dialog.
        simpleDialog = new SimpleDialog(getContext(), R.layout.dialog_simple);
        simpleDialog.setOnDialogClickListener(this);
        productAdapter = new OrderProductAdapter(this);
        lv_productList.setAdapter(productAdapter);
        // The click position indexes orderDetail.getGoods(), the same list bindView gives
        // productAdapter, so a row click opens that product's detail.
        lv_productList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String gid = orderDetail.getGoods().get(position).getGid();
                ProductDetailActivity.launchActivity(OrderDetailActivity.this, gid);
                MobclickAgent.onEvent(getContext(), "OrderDetailActivity", "点击商品详情");
            }
        });

        mAdapter = new TraceAdapter(this);

        lv_transportList.setAdapter(mAdapter);
    }

    private void bindView() {

        tv_name.setText(String.format(getResources().getString(R.string.consignee), orderDetail.getConsignee()));
        tv_phone.setText(String.format(getResources().getString(R.string.consignee_tel),
                orderDetail.getMobile()));
        tv_address.setText(orderDetail.getAddress());
        order_type.setText(orderDetail.getStatus());
        order_num.setText(orderDetail.getOsn());
        // Long.valueOf turns atime into a Long, which SimpleDateFormat formats as milliseconds
        // since the epoch; for example 86400000 gives "1970-01-02  00:00" in a UTC time zone.
        String time = format.format(Long.valueOf(orderDetail.getAtime()));
        order_data_time.setText(time);
        order_paytype.setText(orderDetail.getPayname());
        order_exptype.setText(orderDetail.getExpname());

        // sum, gsum, expsum and youhui all go through the same R.string.price pattern.
        count_money.setText(String.format(getResources().getString(R.string.price),orderDetail.getSum()));
        order_count_money.setText(String.format(getResources().getString(R.string.price),orderDetail.getGsum()));
        order_count_freight.setText(String.format(getResources().getString(R.string.price), orderDetail.getExpsum()));
        order_count_preferentail.setText(String.format(getResources().getString(R.string.price), orderDetail.getYouhui()));
        order_num_count.setText(String.format(getResources().getString(R.string.cart_total_count), orderDetail.getCount()));
        productAdapter.upData(orderDetail.getGoods());
        // The delete button starts hidden and is shown only when operation id 5 appears in entry 0
        // or 1 below.
        delete_order.setVisibility(View.GONE);
        // The bar is hidden when there are no operations, or when the only entry or the first two
        // entries have empty ids. Otherwise the buttons are filled from entries 0 and 1, and a
        // missing second entry hides btnView2.
        if (orderOpetate == null || orderOpetate.isEmpty()
                || (orderOpetate.size() == 1 && TextUtils.isEmpty((((orderOpetate.get(0))).getId())))
                || (TextUtils.isEmpty((((orderOpetate.get(0))).getId())) && TextUtils.isEmpty((((orderOpetate.get(1))).getId())))) {
            // For a single entry, the last test never reaches get(1): an empty id there already
            // matched the second test, and a non-empty one stops the && at entry 0.
            bottomView.setVisibility(View.GONE);
        } else {
            bottomView.setVisibility(View.VISIBLE);
            // An empty first id makes btnView1 INVISIBLE, so it still takes up its space in the
            // layout.
            if (orderOpetate.get(0).getId().equals("")) {
                btnView1.setVisibility(View.INVISIBLE);
            } else {
                btnView1.setVisibility(View.VISIBLE);
                btnView1.setText(orderOpetate.get(0).getName());
            }
            // size() < 2 is tested first, so get(1) is never read for a one-entry list.
            if (orderOpetate.size() < 2 || orderOpetate.get(1).getId().equals("")) {
                btnView2.setVisibility(View.INVISIBLE);
            } else {
                btnView2.setVisibility(View.VISIBLE);
                btnView2.setText((orderOpetate.get(1)).getName());
            }

            // Only ids 3 and 5 change the layout: 3 removes btnView1 entirely, and 5 hides the
            // whole bar and shows delete_order instead. The other cases keep the settings above.
            switch ((orderOpetate.get(0)).getId()) {
                case "1":
                    break;
                case "2":
                    break;
                case "3":
                    btnView1.setVisibility(View.GONE);
                    break;
                case "4":
                    break;
                case "5":
                    bottomView.setVisibility(View.GONE);
                    delete_order.setVisibility(View.VISIBLE);
                    break;
                case "6":
                    break;
                case "7":
                    break;
                default:
                    break;
            }
            // The second entry gets the same handling; with no second entry an empty string is
            // switched on, which matches no case. Example: ids "6" and "5" first show both
            // buttons, then "5" here hides the bar and shows delete_order. Id 3 here also removes
            // btnView1.
            switch (orderOpetate.size() > 1 ? (orderOpetate.get(1)).getId() : "") {
                case "1":
                    break;
                case "2":
                    break;
                case "3":
                    btnView1.setVisibility(View.GONE);
                    break;
                case "4":
                    break;
                case "5":
                    bottomView.setVisibility(View.GONE);
                    delete_order.setVisibility(View.VISIBLE);
                    break;
                case "6":
                    break;
                case "7":
                    break;
            }
        }
        // Scrolls back to the top after each rebind.
        order_scrollview.smoothScrollTo(0, 0);
    }

    private void whereAction(int action) {
        // RESULT_OK is set before any action, so the caller gets it even if the user leaves with
        // Back; state changes and deletion later replace it with a result that carries
        // KEY_RESULT_ACTION.
        setResult(RESULT_OK);
        switch (action) {
            /** 确认订单：普通订单确认 */
            case 4:
                // Action 4 requests state 5 and action 2 requests state 2, and state records which
                // one for the toast in onHandlerResult.
                requestOrderStateChange = controlCenter.getNetwork().changeOrderState(orderDetail.getOsn(), 5, this);
                MobclickAgent.onEvent(getContext(), "OrderListActivity", "确认订单");
                state = 5;
                break;
            /** 取消单 */
            case 2:
                requestOrderStateChange = controlCenter.getNetwork().changeOrderState(orderDetail.getOsn(), 2, this);
                state = 2;
                MobclickAgent.onEvent(getContext(), "OrderListActivity", "取消订单");
                break;
            /** 删除单 */
            case 5:
                // No state is set for deletion, because its reply has its own branch.
                requestOrderDelete = controlCenter.getNetwork().deleteOrder(orderDetail.getOsn(), this);
                MobclickAgent.onEvent(getContext(), "OrderListActivity", "删除订单");
                break;
            /** 去支付 */
            case 6:
                // Each pay method uses only the data its own prefetch stored; if that reply has
                // not arrived, the click only logs the event.
                switch (orderDetail.getPayid()) {
                    case 3:
                        if (alipayData != null) {
                            AliPayUtils.getInstance().pay(this, alipayData.getUrl(), alipayData.getSign(), this);
                        }
                        break;
                    case 4:
                        if (weiXinPayData != null) {
                            WeiXinPayHandle weiXinPayHandle = WeiXinPayHandle.getInstance(this);
                            // These checks return early, so the analytics event below is not
                            // logged.
                            if (!weiXinPayHandle.isAppInstalled()) {
                                toastUtils.show("您没有安装微信，或者微信不可用");
                                return;
                            }
                            if (weiXinPayData.getPrepayid() == null) {
                                toastUtils.show("商品信息出错了,请重新下单或联系客服");
                                return;
                            }
                            mWeiXinPayHandle.pay(weiXinPayData, this);
                        }
                        break;
                    case 5:
                        if (payecoPay != null) {
                            // Registering before pay lets PayecoRegister deliver
                            // onPayecoPayResult, and isRegister makes onDestroy unregister later.
                            PayecoRegister.getInstance().register(this);
                            isRegister = true;
                            PayecoRegister.getInstance().pay(this, payecoPay, this);
                        }
                        break;
                }
                MobclickAgent.onEvent(getContext(), "OrderListActivity", "去支付");
                break;
            /** 货到付款 */
            case 1:
                // Action 1 hands the mobile number and order id to OrderVerifyActivity and closes
                // this screen without waiting for a result.
                OrderVerifyActivity.actionVerify(this, orderDetail.getMobile(), orderDetail.getOid());
                MobclickAgent.onEvent(getContext(), "OrderListActivity", "货到付款短信验证");
                finish();
                break;
            default:
        }
    }

    @Override
    @OnClick({R.id.delete_order, R.id.ly_transport})
    public void onClick(View v) {
        // Besides the @OnClick ids, this also receives the two bottom buttons and the copy label,
        // whose listeners were set to this activity in initView and onHandlerResult.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.orderdetail_look_trance:
                // The operation id is parsed as the action number, and Integer.valueOf throws
                // NumberFormatException for a non-numeric id. The buttons are visible only when
                // their ids are non-empty.
                whereAction(Integer.valueOf(orderOpetate.get(0).getId()));
                break;
            case R.id.orderdetail_look_trance1:
                whereAction(Integer.valueOf(orderOpetate.get(1).getId()));
                break;
            case R.id.order_transport_num_copy:
                // Copies the current order's tracking number as plain text.
                ClipData clip = ClipData.newPlainText("text",orderDetail.getExpsn());
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(getApplicationContext(), "复制成功", Toast.LENGTH_SHORT).show();
                break;
        }
        // Deleting needs confirmation: the dialog's OK calls onDialogClick, which runs
        // whereAction(5).
        if (v == delete_order) {
            simpleDialog.setTitle("是否删除该订单?");
            simpleDialog.show();
        } else if (v == ly_transport) {
            // Toggles between the full trace list with a downward arrow and the single latest row
            // with a right arrow; the list's visibility is the only state kept.
            if (View.GONE == lv_transportList.getVisibility()) {
                lv_transportList.setVisibility(View.VISIBLE);
                last_transport.setVisibility(View.GONE);
                order_downimg.setImageResource(R.drawable.ic_arrow_bottom);
            } else {
                order_downimg.setImageResource(R.drawable.ic_arrow_gray_small_right);
                lv_transportList.setVisibility(View.GONE);
                last_transport.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onAliPayResult(AliPayUtils.PayResult result) {

        String resultInfo = result.getResult();
        String resultStatus = result.getResultStatus();
        // Only status 9000 takes the success path, which waits 2000 ms before re-fetching the
        // detail; that reply goes through the requestOrderDetail branch and rebinds the screen.
        // 8000 only shows a pending toast, and any other status counts as failure.
        if (TextUtils.equals(resultStatus, "9000")) {
            showLoading();
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    MobclickAgent.onEvent(getContext(), "OrderListActivity", "支付成功");
                    requestOrderDetail = controlCenter.getNetwork().getOrderDetail(orderSn, OrderDetailActivity.this);
                }
            }, 2000);

        } else if (TextUtils.equals(resultStatus, "8000")) {
            toastUtils.show("支付结果确认中");
        } else {
            MobclickAgent.onEvent(getContext(), "OrderListActivity", "支付失败");
            toastUtils.show("支付失败");
        }
    }

    @Override
    public void onDialogClick(BaseDialog dialog, boolean ok, int type) {
        // Cancel does nothing; since only the delete confirmation uses this listener, OK means
        // delete.
        if (ok) {
            whereAction(5);
        }
    }

    @Override
    public void onWeiXinPayResult(int errorCode) {
        // Code 0 is success and re-fetches after 2000 ms like the other payment callbacks. -2 and
        // -1 show the cancel and failure toasts, and any other code is ignored.
        switch (errorCode) {
            case 0:
                // 支付成功
                showLoading();
                toastUtils.show("支付成功");
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        MobclickAgent.onEvent(getContext(), "OrderListActivity", "支付成功");
                        requestOrderDetail = controlCenter.getNetwork().getOrderDetail(orderSn, OrderDetailActivity.this);
                    }
                }, 2000);
                break;
            case -2:
                // 取消支付
                toastUtils.show("取消支付");
                break;
            case -1:
                // 支付失败
                toastUtils.show("支付失败");
                break;
            default:
                break;
        }
    }

    @Override
    public void onPayecoPayResult(String errorCode) {
        // W101 is cancel and 0000 is success, with the same delayed re-fetch; every other code
        // shows the failure toast.
        if (errorCode.equals("W101")) {
            // 取消支付
            toastUtils.show("取消支付");
        } else if (errorCode.equals("0000")) {
            // 支付成功
            showLoading();
            toastUtils.show("支付成功");
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    MobclickAgent.onEvent(getContext(), "OrderListActivity", "支付成功");
                    requestOrderDetail = controlCenter.getNetwork().getOrderDetail(orderSn, OrderDetailActivity.this);
                }
            }, 2000);
        } else if (!errorCode.equals("0000")) {
            // 支付失败
            toastUtils.show("支付失败");
        } else {
            toastUtils.show("未知错误");
        }
    }
}
