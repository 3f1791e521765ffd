/*
 * A PagerAdapter whose list elements are themselves the page Views. instantiateItem adds the
 * element at the position to the container and returns it as the key. destroyItem removes it, and
 * isViewFromObject compares identity. Elements that are not Views throw
 * UnsupportedOperationException unless a subclass overrides both methods. The Context constructor
 * creates an empty list, while the List constructor pages the caller's list directly.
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

public class OldViewPagerAdapter<T> extends PagerAdapter {

    private List<T> list;
    private Resources resources;
    private Context context;
    private List<String> titles;


    public OldViewPagerAdapter(Context context) {
        this.context = context;
        resources = context.getResources();
        list = new ArrayList<T>();
        titles = new ArrayList<String>();

    }

    /**
     * Pages the caller's own list, without a Context (getContext and getResources give null).
     */
    public OldViewPagerAdapter(List<T> list) {
        // The caller's list becomes the backing list, so addOneData, addAllData and refreshData
        // change it in place.
        this.list = list;
        titles = new ArrayList<String>();
    }


    /**
     * Position p yields list element p; if it is not a View, the exception is thrown before
     * anything is added to the container.
     */
    public Object instantiateItem(ViewGroup container, int position) {
        T t = list.get(position);
        if (t instanceof View){
            container.addView((View)t);
        }else{
            throw new UnsupportedOperationException(
                    "Required method instantiateItem was not overridden,If this instance is not view");
        }
        return t;
    }


    /**
     * Unlike BaseViewPagerAdapter, a non-View object here throws instead of being ignored.
     */
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof View) {
            View v = (View) object;
            container.removeView(v);
        }else{
            throw new UnsupportedOperationException(
                    "Required method destroyItem was not overridden,If this instance is not view");

        }
    }


    protected Resources getResources() {
        return resources;
    }

    protected Context getContext() {
        return context;
    }

    /**
     * Assigned without a null check, so the adapter then pages whatever list is passed.
     */
    public void setList(List<T> list) {
        this.list = list;
    }

    protected List<T> getList() {
        return list;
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
     * Null elements are skipped, so they never reach instantiateItem.
     */
    public void addOneData(T t) {
        if (t != null) {
            list.add(t);
        }
    }

    /**
     * Clears in place and then re-adds through addAllData; a null argument changes nothing, while
     * an empty list removes every page.
     */
    public void refreshData(List<T> list) {
        if (list != null) {
            this.list.clear();
            addAllData(list);
        }
    }

    public void addAllData(List<T> list) {
        if (list != null) {
            this.list.addAll(list);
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
     * Returns null for a position at or past the title count; for example, position 3 with three
     * titles gives null.
     */
    public CharSequence getPageTitle(int position) {
        if (titles != null && titles.size() > position)
            return titles.get(position);
        return null;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
