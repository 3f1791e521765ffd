/*
 * Lists orders with pull-to-refresh and load-more. Requests go through the controller by page
 * number. onResult records the page returned in params and passes the list to the adapter, so the
 * page field only advances when a page actually arrives. A result for REQUEST_ORDER_CHANGE with
 * RESULT_OK reloads from page 1.
 */
package com.galledex.mall.activity;

import android.app.Activity;
import android.content.Intent;

import com.galledex.mall.R;
import com.galledex.mall.adapter.OrderAdapter;
import com.galledex.mall.controller.Event;
import com.galledex.mall.controller.MException;
import com.galledex.mall.view.XListView;

import java.util.List;

public class OrdersActivity extends BaseTitleActivity implements
		XListView.IXListViewListener {
	private static final int REQUEST_ORDER_CHANGE = 99;
	private XListView listView;
	OrderAdapter adapter;
	private int page;

	public static void start(Activity activity) {
		activity.startActivity(new Intent(activity, OrdersActivity.class));
	}

	@Override
	protected int getLayoutId() {
		return R.layout.act_orders;
	}

	@Override
	protected void initViews() {
		backView.setText(getResources().getString(R.string.back));
		titleView.setText(getResources().getString(R.string.order_head));
		setupList();
		page = 1;
		controller.loadOrders(page);
	}

	private void setupList() {
		listView = (XListView) findViewById(R.id.act_orders_list);
		adapter = new OrderAdapter(this);
		listView.setAdapter(adapter);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new OrderItemClickListener(this));
	}

	@Override
	public void onResult(Event event, Object result, Object... params) {
		super.onResult(event, result, params);
		if (event == Event.ORDERS) {
			if (result != null) {
				// Because page comes from params, a failed load-more leaves the field on the last
				// page that loaded.
				int page = (Integer) params[0];
				this.page = page;
				List list = (List) result;
				adapter.setPageData(list, page);
				// An empty first page or a null result shows the no-orders footer text.
				if (list.size() == 0 && page == 1) {
					listView.setFootText("你还没有订单哦");
				}
			}
			if (result == null) {
				listView.setFootText("你还没有订单哦");
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_ORDER_CHANGE && resultCode == RESULT_OK) {
			page = 1;
			controller.loadOrders(page);
		}
	}

	@Override
	public void onComplete(Event event, MException exception, Object... params) {
		super.onComplete(event, exception, params);
		if (event == Event.ORDERS) {
			// Both spinners stop on every orders completion, whichever one started the request.
			listView.stopRefresh();
			listView.stopLoadMore();
		}
	}

	@Override
	public void onRefresh() {
		page = 1;
		controller.loadOrders(page);
	}

	@Override
	public void onLoadMore() {
		// Asks for the next page without moving the field: with page 2 shown this requests 3, and
		// page becomes 3 only when that result comes back.
		controller.loadOrders(page + 1);
	}
}
