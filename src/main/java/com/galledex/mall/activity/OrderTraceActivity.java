/*
 * Shows the delivery trace of one order. start packs the order number, delivery method, express
 * company, express number and product name into the intent. initViews shows three of them and,
 * when both express fields are present, asks the controller for the trace and shows the loading
 * view. onResult fills the trace list or shows an error text, and onComplete hides the loading
 * view and toasts any failure.
 */
package com.galledex.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galledex.mall.R;
import com.galledex.mall.adapter.ExpressTraceAdapter;
import com.galledex.mall.controller.Event;
import com.galledex.mall.controller.MException;
import com.galledex.mall.entity.Express;

public class OrderTraceActivity extends BaseTitleActivity {
	private ListView listView;
	private ExpressTraceAdapter adapter;
	/**
	 * These intent extra keys are shared by start and initViews; changing one on only one side
	 * breaks the hand-off.
	 */
	private static final String deliveryNameKey = "e_dname";
	private static final String expressNameKey = "e_name";
	private static final String expressSnKey = "e_sn";
	private static final String orderSnKey = "0_sn";
	private static final String productNameKey = "p_name";
	private String orderSn;// 订单号
	private String deliveryName;// 配送方式
	private String expressName;// 快递公司
	private String expressSn;// 快递单号
	private String productName;// 商品名称
	private TextView deliveryNameView;
	private TextView productNameView;
	private TextView orderSnView;
	private TextView errorView;

	public static void start(Context context, String productName, String orderSN,
			String deliveryName, String express, String expressSN) {
		Intent intent = new Intent(context, OrderTraceActivity.class);
		intent.putExtra(orderSnKey, orderSN);
		intent.putExtra(deliveryNameKey, deliveryName);
		intent.putExtra(expressNameKey, express);
		intent.putExtra(expressSnKey, expressSN);
		intent.putExtra(productNameKey, productName);
		context.startActivity(intent);

	}

	@Override
	protected int getLayoutId() {
		return R.layout.act_order_trace;
	}

	@Override
	protected void initViews() {
		titleView.setText(R.string.order_trace);
		listView = (ListView) findViewById(R.id.listview_trance);
		adapter = new ExpressTraceAdapter(this);
		listView.setAdapter(adapter);
		orderSnView = (TextView) findViewById(R.id.order_sn_content);
		deliveryNameView = (TextView) findViewById(R.id.order_transport_name_content);
		productNameView = (TextView) findViewById(R.id.order_paytype_name_content);
		errorView = (TextView) findViewById(R.id.tv_express_error);
		orderSn = getIntent().getStringExtra(orderSnKey);
		productName = getIntent().getStringExtra(productNameKey);
		expressName = getIntent().getStringExtra(expressNameKey);
		expressSn = getIntent().getStringExtra(expressSnKey);
		deliveryName = getIntent().getStringExtra(deliveryNameKey);
		orderSnView.setText(orderSn);
		deliveryNameView.setText(deliveryName);
		productNameView.setText(productName);
		// The request needs both the company and the tracking number. If either is null or empty,
		// only a toast appears and no loading view is shown.
		if (!TextUtils.isEmpty(expressName) && !TextUtils.isEmpty(expressSn)) {
			controller.traceExpress(expressName, expressSn);
			showLoading();
		} else {
			Toast.makeText(this, "订单数据有误，请返回重试！", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onResult(Event event, Object result, Object... params) {
		super.onResult(event, result, params);
		if (event == Event.ORDER_TRACE) {
			Express express = (Express) result;
			// A missing response, or one without data, replaces the list with a busy message
			// rather than showing an empty list.
			if (express != null && express.getData() != null) {
				adapter.setTraces(express.getData());
				adapter.notifyDataSetChanged();
			} else {
				errorView.setVisibility(View.VISIBLE);
				errorView.setText("系统繁忙，请稍后再试！");
				listView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onComplete(Event event, MException exception, Object... params) {
		if (event == Event.ORDER_TRACE) {
			// Loading is hidden on every trace completion, success or failure, so it comes down
			// once the request ends.
			hideLoading();
			if (exception != null)
				Toast.makeText(this, exception.getError(event, this),
						Toast.LENGTH_SHORT).show();
		}
		super.onComplete(event, exception, params);
	}
}
