package com.common.abslistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the ListView/GridView/Spinner adapters. A new row view comes from onCreateView, its
 * holder from onCreateViewHolder; the holder rides on the view's tag so recycled rows reuse it.
 * Every bind gives the holder the row's item and then calls onBindView.
 */
public abstract class BaseAbsAdapter<VH extends BaseAbsViewHolder, T> extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<T> data;

    public BaseAbsAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.data = new ArrayList<>();
    }

    public Context getContext() {
        return context;
    }

    /**
     * The string resource res as a String.
     */
    public String getText(int res) {
        return context.getString(res);
    }

    /**
     * The adapter's own list; changes made to it show after notifyDataSetChanged.
     */
    public List<T> getData() {
        return data;
    }

    /**
     * Replaces the data with the items of list and redraws. A null list keeps the data as it is.
     */
    public void refreshDataNotify(List<T> list) {
        if (list != null) {
            data.clear();
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        VH holder;
        if (convertView == null) {
            convertView = onCreateView(inflater, getItemViewType(position), parent);
            holder = onCreateViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (VH) convertView.getTag();
        }
        T item = getItem(position);
        holder.setData(item);
        onBindView(holder, position, item);
        return convertView;
    }

    public abstract View onCreateView(LayoutInflater inflater, int viewType, ViewGroup parent);

    public abstract VH onCreateViewHolder(View convertView);

    public abstract void onBindView(VH holder, int position, T data);
}
