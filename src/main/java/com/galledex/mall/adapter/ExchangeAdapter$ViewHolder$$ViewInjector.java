package com.galledex.mall.adapter;

import butterknife.ButterKnife;

import com.galledex.mall.R;

/**
 * Binds the value, points and exchange views of a points-exchange row. All are required, so a
 * missing id throws.
 */
public class ExchangeAdapter$ViewHolder$$ViewInjector<T extends com.galledex.mall.adapter.ExchangeAdapter.ViewHolder> implements ButterKnife.Injector<T> {

  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.tv_exchange_value = finder.castView(finder.findRequiredView(source, R.id.tv_exchange_value, "field 'tv_exchange_value'"), R.id.tv_exchange_value, "field 'tv_exchange_value'");
    target.tv_exchange_integral = finder.castView(finder.findRequiredView(source, R.id.tv_exchange_integral, "field 'tv_exchange_integral'"), R.id.tv_exchange_integral, "field 'tv_exchange_integral'");
    target.btn_exchange = finder.castView(finder.findRequiredView(source, R.id.btn_exchange, "field 'btn_exchange'"), R.id.btn_exchange, "field 'btn_exchange'");
  }

  /**
   * Drops the row view references.
   */
  @Override public void reset(T target) {
    target.tv_exchange_value = null;
    target.tv_exchange_integral = null;
    target.btn_exchange = null;
  }
}
