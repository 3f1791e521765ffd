/*
 * Supplies a view pager with one product-list fragment per sub-category and titles each tab with
 * the sub-category name, or with the "all" string for the all entry. getItem creates each fragment
 * and records it, and destroyItem drops it again. As a result, refreshFragmentInstance and
 * changeListMode reach only the fragments the pager still holds.
 */
package com.galledex.mall.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.galledex.mall.R;
import com.galledex.mall.entity.SubCategory;
import com.galledex.mall.fragment.ProductListPagerFragment;
import com.common.view.viewpager.BaseFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CategoryPagerAdapter extends BaseFragmentPagerAdapter<SubCategory> {

    /**
     * Holds the fragments created by getItem and not yet destroyed, so the broadcast methods can
     * reach them.
     */
    private final List<ProductListPagerFragment> fragments = new ArrayList<ProductListPagerFragment>();

    public CategoryPagerAdapter(FragmentManager fm, Context context) {
        super(fm, context);
    }

    @Override
    public Fragment getItem(int position) {
        ProductListPagerFragment fragment = new ProductListPagerFragment();
        Bundle bundle = new Bundle();
        // The sub-category's cid is handed to the fragment as the "cid" argument.
        bundle.putString("cid", getList().get(position).getCid());
        bundle.getInt("sortType", 123);
        fragment.setArguments(bundle);
        fragments.add(fragment);

        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // Removes the fragment by object after the base adapter detaches it, keeping the list in
        // step with the pager.
        fragments.remove(object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getList().get(position).isAll() ? getResources().getString(R.string.category_activity_title_all) : getList().get(position).getName();
    }

    /**
     * Asks every tracked fragment to reload its product list.
     */
    public void refreshFragmentInstance() {
        for (ProductListPagerFragment fragment : fragments) {
            fragment.requestRefreshProductList();
        }
    }

    /**
     * Tells every tracked fragment that the list display mode has changed.
     */
    public void changeListMode() {
        for (ProductListPagerFragment fragment : fragments) {
            fragment.notifyMode();
        }
    }
}
