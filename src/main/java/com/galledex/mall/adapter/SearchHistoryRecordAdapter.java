/*
 * Lists search-history strings, each row showing the text and a delete control. Binding stores the
 * row's layout position in both views' tags. Taps on the text or the delete control go to the
 * HistotyRecord callback with that position and the row's string.
 */
package com.galledex.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.galledex.mall.R;
import com.common.recycler.BaseRecyclerAdapter;
import com.common.recycler.BaseRecyclerViewHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class SearchHistoryRecordAdapter extends BaseRecyclerAdapter<SearchHistoryRecordAdapter.ViewHolder, String> {
	
	/**
	 * Callback set once through the constructor. The click handlers call it without a null check,
	 * so a non-null listener is required.
	 */
	private HistotyRecord histotyRecordListner;

	public SearchHistoryRecordAdapter(Context context, HistotyRecord histotyRecordListner) {
		super(context);
		this.histotyRecordListner = histotyRecordListner;
	}

	public static class ViewHolder extends BaseRecyclerViewHolder<String> {
		@InjectView(R.id.tv_text)TextView tv_text;
		@InjectView(R.id.tv_delete)TextView tv_delete;

		public ViewHolder(Context context, View itemView) {
			super(context, itemView);
			ButterKnife.inject(this, itemView);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, int viewType) {
		return inflater.inflate(R.layout.item_search_history_record, parent, false);
	}

	@Override
	public BaseRecyclerViewHolder onCreateViewHolder(Context context, View itemView, int viewType) {
		return new ViewHolder(getContext(), itemView);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position, final String item) {
		 // The index later handed to the callback is the layout position read at this bind, not
		 // the position at tap time.
		 final int layoutPosition = holder.getLayoutPosition();
		holder.tv_text.setText(item);
		holder.tv_text.setTag(layoutPosition);
		holder.tv_delete.setTag(layoutPosition);
		holder.tv_text.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// Reads the position back from the tapped view's tag, which was set at the latest
				// bind.
				histotyRecordListner.recordOnClik((Integer) v.getTag(), item);
			}
		});
		holder.tv_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// The adapter does not remove the item itself; the callback receives the position
				// and string and must update the data.
				histotyRecordListner.recordDelete((Integer) v.getTag(), item);
			}
		});
		
	}
	
	/**
	 * Callbacks for tapping a history entry and for deleting one.
	 */
	public interface HistotyRecord {
		public void recordOnClik(int position, String string);
		public void recordDelete(int position, String string);
	}
}
