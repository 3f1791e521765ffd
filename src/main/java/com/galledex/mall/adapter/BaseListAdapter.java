package com.galledex.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over one list, mList, that lives as long as the adapter: updateList refills it in
 * place, so a subclass may keep a reference to it. Rows come from createView.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> mList = new ArrayList<T>();

    public BaseListAdapter(Context context) {
        this.context = context;
    }

    public List<T> getList() {
        return mList;
    }

    /**
     * Replaces the contents with the given items (null just empties it) and refreshes the list.
     */
    public void updateList(List<T> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createView(position, convertView, parent);
    }

    public abstract View createView(int position, View convertView, ViewGroup parent);
}
