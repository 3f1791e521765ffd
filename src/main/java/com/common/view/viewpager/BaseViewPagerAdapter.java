/*
 * A generic PagerAdapter whose pages are Views built by the subclass's instantiateItemView from
 * the data element at each position. Each built view is added to the container and returned as the
 * page's key object, which is why isViewFromObject compares identity and destroyItem removes that
 * same view. Data and titles live in separate lists. The *Notify methods change the data and then
 * call notifyDataSetChanged.
 */
package com.common.view.viewpager;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * viewpager的基础适配器，结合泛型，可以传入任何类型的数据
 */

public abstract class BaseViewPagerAdapter<T> extends PagerAdapter {

    private List<T> data;
    private Resources resources;
    private Context context;
    private List<String> titles;


    public BaseViewPagerAdapter(Context context) {
        this.context = context;
        resources = context.getResources();
        data = new ArrayList<T>();
        titles = new ArrayList<String>();

    }


    /**
     * Position p passes data element p to the subclass; the returned view is both the child that
     * is added and the key the pager later hands back.
     */
    public Object instantiateItem(ViewGroup container, int position) {
        View instantiateItemView = instantiateItemView(container, data
                .get(position), position);

        container.addView(instantiateItemView);
        return instantiateItemView;
    }


    /**
     * Objects that are not Views are ignored here without removing anything.
     */
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof View) {
            View v = (View) object;
            container.removeView(v);
        }
    }


    public abstract View instantiateItemView(ViewGroup parent, T t,
                                             int position);

    protected Resources getResources() {
        return resources;
    }

    protected Context getContext() {
        return context;
    }

    public List<T> getData() {
        return data;
    }

    /**
     * Stores the argument as given, with no null check, so later add and refresh calls change the
     * caller's own list.
     */
    public void setData(List<T> data) {
        this.data = data;
    }

    public void refreshDataNotify(List<T> list) {
        refreshData(list);
        notifyDataSetChanged();
    }

    public void addAllDataNotify(List<T> list) {
        addAllData(list);
        notifyDataSetChanged();
    }

    public void addOneDataNotify(T t) {
        addOneData(t);
        notifyDataSetChanged();
    }

    /**
     * Null elements are dropped, so the page count grows only for non-null items.
     */
    public void addOneData(T t) {
        if (t != null) {
            data.add(t);
        }
    }

    public void refreshData(List<T> list) {
        if (list != null) {
            data.clear();
            addAllData(list);
        }
    }

    public void addAllData(List<T> list) {
        if (list != null) {
            data.addAll(list);
        }
    }

    protected List getTitles() {
        return titles;
    }

    public void refreshTitle(List<String> list) {
        if (list != null) {
            titles.clear();
            addTitle(list);
        }
    }

    public void addTitle(List<String> list) {
        if (list != null) {
            titles.addAll(list);
        }
    }


    /**
     * Returns null for any position at or past the title count; for example, position 2 with two
     * titles gives null.
     */
    public CharSequence getPageTitle(int position) {
        if (titles != null && titles.size() > position)
            return titles.get(position);
        return null;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
