/*
 * Binds the activity's rv_fastSales field to the RecyclerView with that id on inject and clears it
 * on reset. findRequiredView fails when the layout has no such view.
 */
package com.galledex.mall.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.galledex.mall.R;

public class FastSalesActivity$$ViewInjector<T extends com.galledex.mall.activity.FastSalesActivity> implements ButterKnife.Injector<T>{

	@Override
	public void inject(ButterKnife.Finder finder, T target, Object source) {
    target.rv_fastSales = ((RecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.rv_fastSales, "field 'rv_fastSales'"), R.id.rv_fastSales, "field 'rv_fastSales'"));
	}

	@Override
	public void reset(T target) {
		target.rv_fastSales = null;
	}

}
