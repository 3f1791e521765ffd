/*
 * Shows the signed-in user's orders in a RecyclerView with pull-to-refresh and paged load-more,
 * filtered by the "state" intent extra. Each list request overwrites orderListStatus, and
 * onHandlerResult compares by reference, so only the most recent list request's reply is applied.
 * Stale replies are ignored. pageIndex is reset to 1 for full reloads and otherwise set from the
 * adapter's refreshDataNotify return value, which onLoadMore sends as the next page. A buy-again
 * request is tracked separately and leaves the screen on success.
 */
package com.galledex.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.InjectView;

import com.galledex.mall.R;
import com.galledex.mall.adapter.OrderItemAdapter;
import com.galledex.mall.control.network.core.NetworkRequest;
import com.galledex.mall.control.network.exception.ApiError;
import com.galledex.mall.control.prefs.ConfigPrefs;
import com.galledex.mall.entity.Order;
import com.galledex.mall.view.NoContentFrameLayout;
import com.galledex.mall.view.PtrRefresh;
import com.common.recycler.BaseRecyclerAdapter;
import com.common.recycler.BaseRecyclerViewHolder;
import com.common.recycler.OnRecyclerItemClickListener;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

/**
 * 我的订单-订单列表
 */
public class OrderListActivity extends StandardActivity implements OrderItemAdapter.OrderClickListener,BaseRecyclerAdapter.OnRecyclerLoadMoreListener,OnRecyclerItemClickListener<Order>,PtrHandler
{   
	@InjectView(R.id.noContentFrameLayout)
	NoContentFrameLayout noContentFrameLayout;

	@InjectView(R.id.ptr_refresh)
	PtrRefresh ptr_refresh;

	@InjectView(R.id.rv_orderList)
	RecyclerView rv_orderList;

	RecyclerView.LayoutManager layoutManager;
	private OrderItemAdapter orderItemAdapter;

	private NetworkRequest orderListStatus;
	private NetworkRequest buyAgainStatus;

	/**
	 * Filter value passed with every list request; it is 0 when the launching intent has no
	 * "state" extra, as with showAction.
	 */
	private int state = 0;
	/**
	 * Used when opening order details; only a RESULT_OK return with this code triggers a reload
	 * from page 1.
	 */
	private static final int REQUEST_ORDER_DETAIL_REQUEST_CODE = 99;
	/**
	 * Page number for the next list request: 1 for full reloads, otherwise the value
	 * refreshDataNotify returned after the last list reply.
	 */
	private int pageIndex;
	/**
	 * Page size handed to the adapter along with each reply.
	 */
	private static final int REQUEST_ORDER_DEFAULT_COUNT = 10;

	public static void showAction(Activity activity)
	{
		activity.startActivity(new Intent(activity, OrderListActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.act_orders);
		super.onCreate(savedInstanceState);
		tvHeaderContent.setText(getResources().getString(R.string.order_head));

		initView();

		pageIndex = 1;
		state = getIntent().getIntExtra("state", 0);

		// When logged in, onResume also sends a page-1 request right after this one and replaces
		// orderListStatus, so only the onResume reply is applied.
		if (ConfigPrefs.getInstance().isLoggedIn())
		{
			orderListStatus = controlCenter.getNetwork().requestOrderList(pageIndex, state, this);
			this.showLoading();
		}
		else
		{
			noContentFrameLayout.showNoContentView(true);
		}
	}

	private void initView()
	{
		noContentFrameLayout.initIcon(R.drawable.ic_no_result, 10);
		noContentFrameLayout.initText(getString(R.string.order_no_content), Color.rgb(170, 170, 170), 15, 10);

		ptr_refresh.setPtrHandler(this);
		orderItemAdapter = new OrderItemAdapter(this);
		orderItemAdapter.setOnRecyclerLoadMoreListener(this);
		orderItemAdapter.setItemClickListener(this);
		orderItemAdapter.setOrderClickListener(this);
		
		// After this, scrolling to the end of the list calls onLoadMore through the listener set
		// above.
		orderItemAdapter.enableLoadMoreSwitch();
		layoutManager = new LinearLayoutManager(this);
		rv_orderList.setLayoutManager(layoutManager);
		rv_orderList.setAdapter(orderItemAdapter);

	}

	@Override
	@Instrumented
	public void onClick(View v)
	{
		VdsAgent.onClick(this, v);
		super.onClick(v);
	}

	@Override
	public void onHandlerResult(Object[] params, NetworkRequest request, Object result)
	{
		super.onHandlerResult(params, request, result);

		if (request == orderListStatus )
		{
			// params[0] carries the page index this request was sent with, so the reply is placed
			// by that index rather than by the current pageIndex.
			int requestIndex = (Integer) params[0];
			List<Order> list = (List<Order>) result;

			// The empty view is only toggled when the requested index is 1. Later pages never hide
			// or show it.
			pageIndex = orderItemAdapter.refreshDataNotify(list, requestIndex, REQUEST_ORDER_DEFAULT_COUNT);

			if(requestIndex == 1)
			{
				if (list.size() == 0) 
				{
					noContentFrameLayout.showNoContentView(true);
				} 
				else
				{
					noContentFrameLayout.showNoContentView(false);
				}
			}
			// Redraws on every list reply, including later pages that leave the empty view
			// untouched.
			orderItemAdapter.notifyDataSetChanged();
		}
		else if(request == buyAgainStatus)
		{
			// A buy-again success navigates away and closes this list; the reply body itself is
			// not used.
			NavigateActivity.launchActivity(this, 3);
			finish();
		}

	}

	@Override
	public void onHandlerError(Object[] params, NetworkRequest request, ApiError error)
	{
		super.onHandlerError(params, request, error);
		error.showMessage(toastUtils);

		// Any failed list request shows the empty view, even when it was a later page and rows are
		// already displayed.
		if (request == orderListStatus )
		{
			noContentFrameLayout.showNoContentView(true);
		}
	}

	@Override
	public void onHandlerFinish(Object[] params, NetworkRequest request)
	{
		super.onHandlerFinish(params, request);
		// Runs after every request, including buy-again, so the refresh indicator and loading
		// dialog close whichever request ended.
		ptr_refresh.refreshComplete();
		dismissLoading();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (REQUEST_ORDER_DETAIL_REQUEST_CODE == requestCode && resultCode == RESULT_OK)
		{
			pageIndex = 1;
			orderListStatus = controlCenter.getNetwork().requestOrderList(pageIndex, state, this);//更新订单状态
		}
	}

	@Override
	public void onLoadMore()
	{
		// Sends whatever pageIndex the last list reply left behind; it does not reset to 1.
		orderListStatus = controlCenter.getNetwork().requestOrderList(pageIndex, state, this);
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header)
	{
		// Pull-to-refresh starts only when the content can move down, which the library's default
		// check decides.
		return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame)
	{
		// A pull restarts from page 1, and the reply with requestIndex 1 also updates the empty
		// view.
		pageIndex = 1;
		orderListStatus = controlCenter.getNetwork().requestOrderList(pageIndex, state, this);
	}

	@Override
	public void onRecyclerViewClickListener(RecyclerView parent, BaseRecyclerViewHolder<Order> view, Order data, int position)
	{
		MobclickAgent.onEvent(this.getContext(),"OrderListActivity","查看订单详情");
		// Opened for a result so onActivityResult can reload the list when details return
		// RESULT_OK.
		OrderDetailActivity.actionDetail(this, data.getOsn(),REQUEST_ORDER_DETAIL_REQUEST_CODE);
	}

	@Override
	public void onBuyAgain(String sn)
	{
		MobclickAgent.onEvent(this.getContext(), "OrderListActivity", "去评价");
		// The handle is kept so onHandlerResult can match the buy-again reply by reference.
		buyAgainStatus = controlCenter.getNetwork().requestBuyAgain(sn, this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Reloads from page 1 each time the screen resumes, which also covers returning from other
		// screens without a result.
		if (ConfigPrefs.getInstance().isLoggedIn()) {
			pageIndex = 1;
			orderListStatus = controlCenter.getNetwork().requestOrderList(pageIndex, state, this);
		}else{
			noContentFrameLayout.showNoContentView(true);
		}
	}
}
