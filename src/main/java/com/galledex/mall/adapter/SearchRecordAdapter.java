/*
 * Shows a list of search strings, one per row. Each row inflates item_search_record, and its
 * holder injects the single text view that the bind step fills.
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

public class SearchRecordAdapter extends BaseRecyclerAdapter<SearchRecordAdapter.ViewHolder, String> {

    public SearchRecordAdapter(Context context) {
        super(context);
    }

    public static class ViewHolder extends BaseRecyclerViewHolder<String> {
        @InjectView(R.id.tv_text) TextView tv_text;

        public ViewHolder(Context context, View itemView) {
            super(context, itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.item_search_record, parent, false);
    }

    /**
     * Uses the adapter's own context rather than the context argument.
     */
    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(Context context, View itemView, int viewType) {
        return new ViewHolder(getContext(), itemView);
    }

    /**
     * Sets only the text. Clicks are not handled here, unlike in the history adapter.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position, String item) {
        holder.tv_text.setText(item);
    }
}
