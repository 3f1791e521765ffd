/*
 * Binds five views from the shared balance fragment layout to a BalanceUnActivity's fields, and
 * nulls them on reset. The ids match those bound for BalanceActvity, because both fragments
 * inflate the same layout.
 */
package com.galledex.mall.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galledex.mall.R;
import com.galledex.mall.view.PtrRefresh;

public class BalanceUnActivity$$ViewInjector<T extends BalanceUnActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each view is required. A missing id or a wrong view type fails here, with the quoted
        // field name in the message.
        view = finder.findRequiredView(source, R.id.balance_rv_stroll, "field 'rv_stroll'");
        target.rv_stroll = (RecyclerView) finder.castView(view, R.id.balance_rv_stroll, "field 'rv_stroll'");
        view = finder.findRequiredView(source, R.id.balance_ptr_refresh, "field 'ptr_refresh'");
        target.ptr_refresh = (PtrRefresh) finder.castView(view, R.id.balance_ptr_refresh, "field 'ptr_refresh'");
        view = finder.findRequiredView(source, R.id.balance_cover_wrapper, "field 'recyclerview_liner'");
        target.recyclerview_liner = (RelativeLayout) finder.castView(view, R.id.balance_cover_wrapper, "field 'recyclerview_liner'");
        view = finder.findRequiredView(source, R.id.blance_none, "field 'blance_none'");
        target.blance_none = (LinearLayout) finder.castView(view, R.id.blance_none, "field 'blance_none'");
        view = finder.findRequiredView(source, R.id.blance_go, "field 'blance_go'");
        target.blance_go = (TextView) finder.castView(view, R.id.blance_go, "field 'blance_go'");
    }

    @Override
    public void reset(T target) {
        // After this, the fields stay null until inject runs again on a new view.
        target.rv_stroll = null;
        target.ptr_refresh = null;
        target.recyclerview_liner = null;
        target.blance_none = null;
        target.blance_go = null;
    }
}
