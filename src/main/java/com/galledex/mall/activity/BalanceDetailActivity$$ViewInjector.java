/*
 * Binds the list and the pull-to-refresh view of a BalanceDetailActivity layout to its fields.
 * reset nulls those two fields.
 */
package com.galledex.mall.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.galledex.mall.R;
import com.galledex.mall.view.PtrRefresh;

public class BalanceDetailActivity$$ViewInjector<T extends BalanceDetailActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Both ids are required, so a layout without one fails during inject, with the field named
        // in the message.
        view = finder.findRequiredView(source, R.id.balance_detail_rv_stroll, "field 'rv_stroll'");
        target.rv_stroll = (RecyclerView) finder.castView(view, R.id.balance_detail_rv_stroll, "field 'rv_stroll'");
        view = finder.findRequiredView(source, R.id.balance_detail_ptr_refresh, "field 'ptr_refresh'");
        target.ptr_refresh = (PtrRefresh) finder.castView(view, R.id.balance_detail_ptr_refresh, "field 'ptr_refresh'");
    }

    @Override
    public void reset(T target) {
        target.rv_stroll = null;
        target.ptr_refresh = null;
    }
}
