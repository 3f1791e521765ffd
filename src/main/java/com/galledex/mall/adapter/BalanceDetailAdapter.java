/*
 * Shows BalanceDetail rows, one per order, in a paginated list built from item_balance_detail. Its
 * ViewHolder finds eight TextViews by id with ButterKnife.findById. onBindItemViewHolder writes
 * the date, order number, product name, count, sales amount, royalty rate and royalty amount, each
 * with its unit suffix. It also writes a settled or unsettled label chosen by getState().
 */
package com.galledex.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galledex.mall.R;
import com.galledex.mall.entity.BalanceDetail;
import com.common.recycler.BaseLoadMoreRecyclerViewAdapter;
import com.common.recycler.BaseRecyclerViewHolder;

import java.text.SimpleDateFormat;

public class BalanceDetailAdapter extends BaseLoadMoreRecyclerViewAdapter<BalanceDetailAdapter.ViewHolder, BalanceDetail> {

	private SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");

	public BalanceDetailAdapter(Context context) {
		super(context);
	}

	@Override
	public View onCreateItemView(LayoutInflater inflater, ViewGroup parent, int viewType) {
		return inflater.inflate(R.layout.item_balance_detail, parent, false);
	}

	@Override
	public BaseRecyclerViewHolder onCreateItemViewHolder(View itemView, int viewType) {
		return new BalanceDetailAdapter.ViewHolder(getContext(), itemView, viewType);
	}

	@Override
	public void onBindItemViewHolder(ViewHolder viewHolder, int position, BalanceDetail data, int viewType) {
		viewHolder.date.setText(data.getDate());

		// Appending "" turns the order number into text, so setText receives a string rather than
		// a value it could take as a resource id.
		viewHolder.order_num.setText(data.getOsn() + "");
		viewHolder.product_name.setText(data.getGood_name());
		// Units are added here, not in the layout: a count of 2 shows as "2件", a sales amount of
		// 99 as "99元", and a royalty rate of 5 as "5%".
		viewHolder.product_num.setText(data.getGoods_num() + "件");
		viewHolder.sell_num.setText(data.getSales_amount() + "元");
		viewHolder.sell_percent.setText(data.getRoyalty_rate() + "%");
		viewHolder.apply_num.setText(data.getRoyalty_amount() + "元");
		// State 0 shows the unsettled label; every other value, not only 1, shows the settled one.
		if (data.getState() == 0) {
			viewHolder.order_state.setText("未结算");
		} else {
			viewHolder.order_state.setText("已结算");
		}
	}

	class ViewHolder extends BaseRecyclerViewHolder<BalanceDetail> {
		TextView date;
		TextView order_num;
		TextView product_name;
		TextView product_num;
		TextView sell_num;
		TextView sell_percent;
		TextView apply_num;
		TextView order_state;

		public ViewHolder(Context context, View itemView, int width) {
			super(context, itemView, width);
			date = (TextView) ButterKnife.findById(itemView, R.id.balance_detail_date);
			order_num = (TextView) ButterKnife.findById(itemView, R.id.balance_detail_order_num);
			product_name = (TextView) ButterKnife.findById(itemView, R.id.balance_detail_product_name);

			product_num = (TextView) ButterKnife.findById(itemView, R.id.balance_detail_product_num);
			sell_num = (TextView) ButterKnife.findById(itemView, R.id.balance_detail_sell_num);
			// The ids are used exactly as they are spelled in R, so they must match the layout's
			// ids character for character.
			sell_percent = (TextView) ButterKnife.findById(itemView, R.id.balance_detail_apply_perent);
			apply_num = (TextView) ButterKnife.findById(itemView, R.id.balance_detail_apply_num);

			order_state = (TextView) ButterKnife.findById(itemView, R.id.balance_detail_order_sate);
		}
	}
}
