/*
 * Shows Balance rows in a paginated list, labelling each row as unsettled or settled according to
 * the pay string passed to the constructor. The ViewHolder looks up seven TextViews by id in
 * item_balance with ButterKnife.findById. onBindItemViewHolder first writes three labels chosen by
 * isPay. It then writes the row's date, goods count, amount and commission with their unit
 * suffixes.
 */
package com.galledex.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galledex.mall.R;
import com.galledex.mall.entity.Balance;
import com.common.recycler.BaseLoadMoreRecyclerViewAdapter;
import com.common.recycler.BaseRecyclerViewHolder;

public class BalanceAdapter extends BaseLoadMoreRecyclerViewAdapter<BalanceAdapter.ViewHolder, Balance> {

	/**
	 * "0" selects the unsettled labels and any other value selects the settled ones; it is
	 * dereferenced on every bind, so it must not be null.
	 */
	private String isPay;

	public BalanceAdapter(Context context, String pay) {
		super(context);
		isPay = pay;
	}

	@Override
	public View onCreateItemView(LayoutInflater inflater, ViewGroup parent, int viewType) {
		return inflater.inflate(R.layout.item_balance, parent, false);
	}

	@Override
	public BaseRecyclerViewHolder onCreateItemViewHolder(View itemView, int viewType) {
		// The view type is passed as the holder's third constructor argument, which the holder
		// forwards to its base.
		return new BalanceAdapter.ViewHolder(getContext(), itemView, viewType);
	}

	@Override
	public void onBindItemViewHolder(ViewHolder viewHolder, int position, Balance data, int viewType) {
		// isPay is fixed for the adapter, so every row gets the same three labels; only the
		// numbers below differ.
		if (isPay.equals("0")) {
			viewHolder.product.setText("未结算商品");
			viewHolder.sell.setText("商品单价");
			viewHolder.apply.setText("未结算提成");
		} else {
			viewHolder.product.setText("已结算商品");
			viewHolder.sell.setText("商品单价");
			viewHolder.apply.setText("已结算提成");
		}

		// Appending "" turns the date into text whatever its type. The count gets 件 and both money
		// values get 元, so goods_num 3 shows as "3件".
		viewHolder.date.setText(data.getDate() + "");
		viewHolder.product_num.setText(data.getGoods_num() + "件");
		viewHolder.sell_num.setText(data.getAmount() + "元");
		viewHolder.apply_num.setText(data.getCommission() + "元");
	}

	class ViewHolder extends BaseRecyclerViewHolder<Balance> {
		TextView date;
		TextView product;
		TextView sell;
		TextView apply;
		TextView product_num;
		TextView sell_num;
		TextView apply_num;

		public ViewHolder(Context context, View itemView, int width) {
			super(context, itemView, width);
			date = (TextView) ButterKnife.findById(itemView, R.id.balance_date);
			product = (TextView) ButterKnife.findById(itemView, R.id.balance_product);
			sell = (TextView) ButterKnife.findById(itemView, R.id.balance_sell);
			apply = (TextView) ButterKnife.findById(itemView, R.id.balance_apply);

			product_num = (TextView) ButterKnife.findById(itemView, R.id.balance_product_num);
			sell_num = (TextView) ButterKnife.findById(itemView, R.id.balance_sell_num);
			apply_num = (TextView) ButterKnife.findById(itemView, R.id.balance_apply_num);

		}
	}
}
