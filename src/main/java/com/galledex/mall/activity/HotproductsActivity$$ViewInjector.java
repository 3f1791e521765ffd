/*
 * Fills HotproductsActivity's rv_hot_products and ptr_refresh fields by finding each view by id in
 * the source and casting it to the field's type. reset nulls both fields so the activity no longer
 * holds those views.
 */
package com.galledex.mall.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.galledex.mall.R;
import com.galledex.mall.view.PtrRefresh;

public class HotproductsActivity$$ViewInjector<T extends HotproductsActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout lacks the id, and the quoted field text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.rv_hot_products, "field 'rv_hot_products'");
    target.rv_hot_products = finder.castView(view, R.id.rv_hot_products, "field 'rv_hot_products'");
    view = finder.findRequiredView(source, R.id.ptr_refresh, "field 'ptr_refresh'");
    target.ptr_refresh = finder.castView(view, R.id.ptr_refresh, "field 'ptr_refresh'");
  }

  @Override public void reset(T target) {
    target.rv_hot_products = null;
    target.ptr_refresh = null;
  }
}
