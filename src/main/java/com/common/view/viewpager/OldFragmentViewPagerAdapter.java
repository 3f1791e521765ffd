/*
 * Pages a list of ready-made Fragment instances through FragmentStatePagerAdapter, with optional
 * tab titles. getItem hands back the stored instance. getItemPosition reports POSITION_NONE for
 * fragments no longer in the list, so after a *Notify call the pager rebuilds those pages.
 * destroyItem also detaches the fragment's view from the container once the superclass has handled
 * the fragment.
 */
package com.common.view.viewpager;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * viewPager加Fragment的适配器
 */

public class OldFragmentViewPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> list;
    private Resources resources;
    private Context context;
    private List<String>titles;//设置与ViewPager相绑定的TabLayout的标题

    public OldFragmentViewPagerAdapter(FragmentManager fm, Context context){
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
     * Adopts the caller's list reference, so later add and refresh calls change that list; null
     * keeps the current one.
     */
    public void setList(List<Fragment> list){
        if (list!=null){
            this.list=list;
        }
    }
    protected List getList(){
        return list;
    }
    //如果不需要标题则不用调用
    protected List getTitles(){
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
    public void refreshDataNotify(List<Fragment> list){
        refreshData(list);
        notifyDataSetChanged();
    }
    //添加数据并刷新适配器
    public void addDataNotify(List<Fragment> list){
        addData(list);
        notifyDataSetChanged();
    }
    /**
     * Clears and then re-adds through addData, so an empty list removes every page while null
     * changes nothing.
     */
    public void refreshData(List<Fragment> list){
        if (list!=null){
            this.list.clear();
            addData(list);
        }
    }
    public void addData(List<Fragment> list){
        if (list!=null){
            this.list.addAll(list);
        }
    }
    @Override
    public int getCount() {
        return list.size();
    };
    /**
     * Fragments still in the list keep their pages, and any other fragment reports POSITION_NONE,
     * so notifyDataSetChanged makes the pager destroy and rebuild that page.
     */
    @Override
    public int getItemPosition(Object object) {
        return list.contains(object) ? POSITION_UNCHANGED : POSITION_NONE;
    }
    /**
     * The same Fragment object is returned each time this position is built.
     */
    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }
    //页面标题
    @Override
    public CharSequence getPageTitle(int position) {
        // Positions without a title get the fixed text "position is large" instead of null.
        return position>=titles.size()?"position is large":titles.get(position);
    };

    /**
     * The checks skip a null container, a non-Fragment object and a fragment with no view, so the
     * view is removed only when all three are present.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // 判断如果不 等于空 移除对应的子View
        if (container!=null&&object instanceof Fragment&&((Fragment) object).getView()!=null){
            container.removeView(((Fragment) object).getView());
        }
    }
}
