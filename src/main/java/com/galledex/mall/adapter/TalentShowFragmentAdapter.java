/*
 * Pager adapter that pairs a list of fragments with a title array, so page i shows mList entry i
 * under TITLES[i]. The page count comes from the titles, so mList needs at least as many fragments
 * as there are titles.
 */
package com.galledex.mall.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * description 达人秀
 */
public class TalentShowFragmentAdapter extends FragmentPagerAdapter {
    private String[] TITLES = null;
    private List<Fragment> mList = null;

    public TalentShowFragmentAdapter(FragmentManager fm, List<Fragment> mList, String[] titles) {
        super(fm);
        this.mList = mList;
        this.TITLES = titles;

    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public Fragment getItem(int position) {
        return mList.get(position);
    }
}
