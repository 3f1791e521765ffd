/*
 * Pager adapter that maps page i to mList entry i with title mTitles[i]. getCount uses the length
 * of the title array, so mList must hold at least that many fragments.
 */
package com.galledex.mall.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class WetFragmentAdapter extends FragmentPagerAdapter {
    private String[] mTitles = null;
    private List<Fragment> mList = null;

    public WetFragmentAdapter(FragmentManager fm, List<Fragment> mList, String[] titles) {
        super(fm);
        this.mList = mList;
        this.mTitles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }

    @Override
    public int getCount() {
        return mTitles.length;
    }

    @Override
    public Fragment getItem(int position) {
        return mList.get(position);
    }
}
