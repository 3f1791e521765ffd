/*
 * Holds a generic page-data list and an optional list of tab titles for a
 * FragmentStatePagerAdapter. The page count is the data list's size, and subclasses must supply
 * getItem from that data. The *Notify methods change the list and then call notifyDataSetChanged,
 * while the plain refresh and add methods only change it. Null lists are ignored by every setter
 * and mutator.
 */
package com.common.view.viewpager;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * viewPager加Fragment的适配器
 */

public abstract class BaseFragmentPagerAdapter<T> extends FragmentStatePagerAdapter {
    private List<T> list;//泛型设置可以适配不同的类型
    private Resources resources;
    private Context context;
    private List<String>titles;//设置与ViewPager相绑定的TabLayout的标题

    public BaseFragmentPagerAdapter(FragmentManager fm, Context context){
        super(fm);
        this.context= context;
        resources=context.getResources();
        list=new ArrayList<>();
        titles=new ArrayList<>();
    }
    protected Resources getResources(){
        return this.resources;
    }
    protected Context getContext(){
        return  this.context;
    }
    /**
     * Replaces the reference itself, so later addData and refreshData calls change the caller's
     * list; a null argument keeps the current list.
     */
    public void setList(List<T> list){
        if (list!=null){
            this.list=list;
        }
    }
    public List<T> getList(){
        return list;
    }
    //如果不需要标题则不用调用
    public List getTitles(){
        return this.titles;
    }
    //如果不需要标题则不用调用，刷新标题
    public void refreshTitle(List<String> list){
        if (list!=null){
            titles.clear();
            addTitle(list);
        }
    }
    //如果不需要标题则不用调用，添加标题
    public void addTitle(List<String> list){
        if (list!=null){
            titles.addAll(list);
        }
    }
    //刷新数据并更新
    public void refreshDataNotify(List<T> list){
        refreshData(list);
        notifyDataSetChanged();
    }
    //添加数据并刷新适配器
    public void addDataNotify(List<T> list){
        addData(list);
        notifyDataSetChanged();
    }
    /**
     * Clears first and then reuses addData, so an empty argument removes every page while null
     * leaves the data untouched.
     */
    public void refreshData(List<T> list){
        if (list!=null){
            this.list.clear();
            addData(list);
        }
    }
    public void addData(List<T> list){
        if (list!=null){
            this.list.addAll(list);
        }
    }
    @Override
    public int getCount() {
        return list.size();
    };
    //页面标题
    @Override
    public CharSequence getPageTitle(int position) {
        // Positions with no title get the fixed text "position is large" instead of null; for
        // example, with three pages and two titles, page index 2 shows it.
        return position>=titles.size()?"position is large":titles.get(position);
    };

}
