/*
 * Shows an order-completed screen whose list is filled with notice texts fetched from the server.
 * onCreate wires two exit buttons, sends the notice request and keeps its handle in
 * commentHandleStatus, then attaches MyAdapter, which reads straight from mArrNotice. When the
 * reply arrives, onHandlerResult matches it to that handle by reference and parses the JSON. It
 * appends each "txt" from data.order_notice, then each from data.order_safe_notice, and tells the
 * adapter to redraw.
 */
package com.galledex.mall.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderCommitActivity extends StandardActivity
{
	private TextView tv_order_online_look;
	private TextView exit_page;

	private String orderid;
	private ArrayList<String> mArrNotice;
	private MyAdapter myAdapter;
	private NetworkRequest commentHandleStatus;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The layout is set before super.onCreate runs, so the base class's setup already has the
		// content view in place; tvHeaderContent is used only after that call.
		this.setContentView(R.layout.order_commit_layout);
		super.onCreate(savedInstanceState);

		// Created before the adapter exists, because getCount reads this list as soon as the
		// ListView asks for rows.
		mArrNotice = new ArrayList<>();

		tvHeaderContent.setText("订单完成");
		orderid = getIntent().getStringExtra("orderid");
		tv_order_online_look = (TextView) findViewById(R.id.tv_order_online_look);
		tv_order_online_look.setOnClickListener(new View.OnClickListener()
		{
			@Override
			@Instrumented
			public void onClick(View v)
			{
				VdsAgent.onClick(this, v);
				OrderListActivity.showAction(OrderCommitActivity.this);
				finish();
			}
		});
		exit_page = (TextView) findViewById(R.id.exit_page);
		exit_page.setOnClickListener(new View.OnClickListener()
		{
			@Override
			@Instrumented
			public void onClick(View v)
			{
				VdsAgent.onClick(this, v);
				// Leaves through a broadcast with the action "orderCommit" rather than opening a
				// screen, so any receiver registered for that action can react before this
				// activity finishes.
				Intent intent = new Intent("orderCommit");
				sendBroadcast(intent);
				finish();
			}
		});

		// The returned handle is kept only so onHandlerResult can tell this reply apart from any
		// other request by identity.
		commentHandleStatus = controlCenter.getNetwork().requestOrderNotice(this);
		ListView lv = (ListView) findViewById(R.id.listView);
		myAdapter = new MyAdapter();
		lv.setAdapter(myAdapter);
	}

	@Override
	public void onHandlerFinish(Object[] params, NetworkRequest request)
	{
		super.onHandlerFinish(params, request);
	}

	@Override
	public void onHandlerError(Object[] params, NetworkRequest request, ApiError error)
	{
		super.onHandlerError(params, request, error);
		error.showMessage(toastUtils);
	}

	@Override
	public void onHandlerResult(Object[] params, NetworkRequest request, Object result)
	{
		super.onHandlerResult(params, request, result);
		if (request == commentHandleStatus)
		{
			// The result for this request is treated as raw JSON text; any other type would fail
			// on this cast.
			String string = (String) result;
			try
			{
				JSONObject jsonObject = new JSONObject(string);
				// A missing "data", either missing array, or a missing "txt" throws JSONException.
				// Entries already appended then stay in mArrNotice, but notifyDataSetChanged is
				// skipped.
				JSONObject jsonObject2 = jsonObject.getJSONObject("data");
				JSONArray jsonArray1 = jsonObject2.getJSONArray("order_notice");
				JSONArray jsonArray2 = jsonObject2.getJSONArray("order_safe_notice");

				// Order notices go first and safety notices after them. With 2 order notices and 1
				// safety notice the list holds 3 rows, and the safety text is at index 2.
				int length = jsonArray1.length();
				for (int i = 0; i < length; i++)
				{
					JSONObject jsonObject3 = jsonArray1.getJSONObject(i);
					mArrNotice.add(jsonObject3.getString("txt"));
				}

				int length2 = jsonArray2.length();
				// Entries are only appended and never cleared, so the list grows with each reply
				// that reaches this method.
				for (int i = 0; i < length2; i++)
				{
					JSONObject jsonObject3 = jsonArray2.getJSONObject(i);
					mArrNotice.add(jsonObject3.getString("txt"));
				}

				myAdapter.notifyDataSetChanged();
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
			// Runs whether or not parsing succeeded, so the raw reply is logged either way.
			Log.e("", "robin.....获取提示用户的信息;" + string);// 1、所有用户的注意事项，2、公共的安全提示
		}
	}

	private class MyAdapter extends BaseAdapter
	{

		@Override
		public int getCount()
		{
			return mArrNotice.size();
		}

		@Override
		public Object getItem(int position)
		{
			// Returns the index itself, not the notice text; getView reads the text from
			// mArrNotice directly.
			return position;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		class ViewHolder
		{
			TextView nameView;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder viewHolder = null;
			// A recycled row already carries its ViewHolder as a tag, so the TextView lookup
			// happens only when a row is first inflated.
			if (convertView == null)
			{
				convertView = LayoutInflater.from(OrderCommitActivity.this).inflate(R.layout.act_order_online_pay_comment_item, null);
				viewHolder = new ViewHolder();
				viewHolder.nameView = (TextView) convertView.findViewById(R.id.tvName);
				convertView.setTag(viewHolder);
			}
			else
			{
				viewHolder = (ViewHolder) convertView.getTag();
			}

			viewHolder.nameView.setText(mArrNotice.get(position));

			return convertView;
		}
	}
}
