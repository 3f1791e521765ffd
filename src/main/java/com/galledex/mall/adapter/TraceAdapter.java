/*
 * ListView adapter that draws a parcel's tracking history as a vertical timeline, one ExpressItem
 * per row with its text and time. getView inflates item_transport only when no view is offered for
 * reuse and caches the child views in a TransportViewHolder tag. It then hides the connector line
 * above the first row and below the last, and bindView fills in the row.
 */
package com.galledex.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galledex.mall.R;
import com.galledex.mall.entity.ExpressItem;

import java.util.ArrayList;
import java.util.List;

public class TraceAdapter extends BaseAdapter {

    private Context context;
    private List<ExpressItem> items;

    public TraceAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    /**
     * Only swaps the list reference; the list redraws only after notifyDataSetChanged is called. A
     * null list gives a count of zero.
     */
    public void update(List<ExpressItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the index itself, not the ExpressItem at that index.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TransportViewHolder transportViewHolder;
        if (view == null) {
            transportViewHolder = new TransportViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_transport, viewGroup, false);
            transportViewHolder.topLine = view.findViewById(R.id.top_line);
            transportViewHolder.bottomLine = view.findViewById(R.id.down_line);
            transportViewHolder.doneCheck = (CheckBox) view.findViewById(R.id.is_transport_done);
            transportViewHolder.addressNow = (TextView) view.findViewById(R.id.transport_address_now);
            transportViewHolder.transportTime = (TextView) view.findViewById(R.id.transport_data_time);
            view.setTag(transportViewHolder);
        } else {
            transportViewHolder = (TransportViewHolder) view.getTag();
        }

        // With a single item the i == 0 case wins, so that row shows its bottom line and no top
        // line.
        if (i == 0) {
            transportViewHolder.topLine.setVisibility(View.INVISIBLE);
            transportViewHolder.bottomLine.setVisibility(View.VISIBLE);
        } else if (i == items.size() - 1) {
            transportViewHolder.topLine.setVisibility(View.VISIBLE);
            transportViewHolder.bottomLine.setVisibility(View.INVISIBLE);
        } else {
            transportViewHolder.topLine.setVisibility(View.VISIBLE);
            transportViewHolder.bottomLine.setVisibility(View.VISIBLE);
        }
        bindView(i, transportViewHolder);
        return view;
    }

    private void bindView(int position, TransportViewHolder transportViewHolder) {
        ExpressItem expressItem = items.get(position);
        // Every row is checked whatever the item holds.
        transportViewHolder.doneCheck.setChecked(true);
        transportViewHolder.addressNow.setText(expressItem.getContext());
        transportViewHolder.transportTime.setText(expressItem.getTime());
    }

    class TransportViewHolder {
        CheckBox doneCheck;
        TextView addressNow;
        TextView transportTime;
        View topLine, bottomLine;
    }
}
