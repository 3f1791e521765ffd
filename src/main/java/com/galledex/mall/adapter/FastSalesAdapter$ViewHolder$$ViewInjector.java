package com.galledex.mall.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galledex.mall.R;

/**
 * Binds each ViewHolder field to its view by id. findRequiredView fails when an id is absent from
 * the row, and the quoted text names the field in that error.
 */
public class FastSalesAdapter$ViewHolder$$ViewInjector<T extends com.galledex.mall.adapter.FastSalesAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'iv_icon'");
    target.iv_icon = finder.castView(view, R.id.iv_icon, "field 'iv_icon'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
    target.tv_price = finder.castView(view, R.id.tv_price, "field 'tv_price'");
    view = finder.findRequiredView(source, R.id.tv_sellCount, "field 'tv_sellCount'");
    target.tv_sellCount = finder.castView(view, R.id.tv_sellCount, "field 'tv_sellCount'");
    view = finder.findRequiredView(source, R.id.tv_discount, "field 'tv_discount'");
    target.tv_discount = finder.castView(view, R.id.tv_discount, "field 'tv_discount'");
    view = finder.findRequiredView(source, R.id.tv_favCount, "field 'tv_favCount'");
    target.tv_favCount = finder.castView(view, R.id.tv_favCount, "field 'tv_favCount'");
    view = finder.findRequiredView(source, R.id.tv_eventTimer, "field 'tv_eventTimer'");
    target.tv_eventTimer = finder.castView(view, R.id.tv_eventTimer, "field 'tv_eventTimer'");
  }

  /**
   * Clears every view reference so the holder no longer keeps the row's views.
   */
  @Override public void reset(T target) {
    target.iv_icon = null;
    target.tv_title = null;
    target.tv_price = null;
    target.tv_sellCount = null;
    target.tv_discount = null;
    target.tv_favCount = null;
    target.tv_eventTimer = null;
  }
}
