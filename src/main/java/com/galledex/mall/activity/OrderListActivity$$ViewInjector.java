/*
 * Binds three views of OrderListActivity to its package-visible fields by resource id. inject
 * finds each view as required and casts it to the field's type, in the same order the fields are
 * declared. reset sets all three fields back to null.
 */
package com.galledex.mall.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.galledex.mall.R;

public class OrderListActivity$$ViewInjector<T extends OrderListActivity> implements ButterKnife.Injector<T> {

    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given field description if the id is not in the inflated
        // layout, so no field is ever left null after inject returns.
        view = finder.findRequiredView(source, R.id.noContentFrameLayout, "field 'noContentFrameLayout'");
        target.noContentFrameLayout = finder.castView(view, R.id.noContentFrameLayout, "field 'noContentFrameLayout'");
        view = finder.findRequiredView(source, R.id.ptr_refresh, "field 'ptr_refresh'");
        target.ptr_refresh = finder.castView(view, R.id.ptr_refresh, "field 'ptr_refresh'");
        view = finder.findRequiredView(source, R.id.rv_orderList, "field 'rv_orderList'");
        target.rv_orderList = finder.castView(view, R.id.rv_orderList, "field 'rv_orderList'");
    }

    @Override public void reset(T target) {
        target.noContentFrameLayout = null;
        target.ptr_refresh = null;
        target.rv_orderList = null;
    }
}
