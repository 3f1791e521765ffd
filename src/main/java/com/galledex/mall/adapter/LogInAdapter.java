/*
 * Pages between two login fragments that have fixed tab titles.
 */
package com.galledex.mall.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class LogInAdapter extends FragmentPagerAdapter {

    private final String[] TITLES = {"快速登录", "密码登录"};

    private List<Fragment> mList = null;

    public LogInAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.mList = list;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }

    @Override
    public int getCount() {
        // The page count comes from TITLES, not from the list, and getItem indexes the list by the
        // same position, so the list must hold at least two fragments in the same order as TITLES.
        return TITLES.length;
    }

    @Override
    public Fragment getItem(int position) {
        return mList.get(position);
    }

}
