package com.galledex.mall.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * description 限时抢购
 */
public class FlashSaleFragmentAdapter extends FragmentPagerAdapter {
    private List<String> mTitles = null;
    private List<Fragment> mList = null;

    public FlashSaleFragmentAdapter(FragmentManager fm, List<Fragment> mList, List<String> titles) {
        super(fm);
        this.mList = mList;
        this.mTitles = titles;
    }

    /**
     * The page count comes from mTitles, so mTitles and mList must be the same length.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }

    @Override
    public int getCount() {
        return mTitles.size();
    }

    @Override
    public Fragment getItem(int position) {
        return mList.get(position);
    }

    /**
     * Empties both lists, so the pager shows no pages after the next notifyDataSetChanged.
     */
    public void clearList() {
        mList.clear();
        mTitles.clear();
    }
}
