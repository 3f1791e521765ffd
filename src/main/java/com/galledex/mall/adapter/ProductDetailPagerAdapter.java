/*
 * Feeds a ViewPager two fragment pages, titled "商品" (product) and "评价" (reviews), taking each
 * page's fragment from the caller's list by position.
 */
package com.galledex.mall.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class ProductDetailPagerAdapter extends FragmentPagerAdapter {
	
	private final String[] TITLES = { "商品", "评价" };

	private List<Fragment> mList;

	public ProductDetailPagerAdapter(FragmentManager fm, List<Fragment> list) {
		super(fm);
		mList = list;
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		return TITLES[position];
	}

	@Override
	public int getCount() {
		// The page count comes from TITLES, not from the list, so the list must hold at least two
		// fragments, and any fragment past the second is never shown.
		return TITLES.length;
	}

	@Override
	public Fragment getItem(int position) {
		return mList.get(position);
	}
}
