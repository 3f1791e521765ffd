/*
 * Binds the seven views of a CouponsAdapter.ExchangeViewHolder from the item_exchange layout and
 * clears them again. inject finds each required id in source and stores it on the holder. reset
 * nulls the same seven fields.
 */
package com.galledex.mall.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galledex.mall.R;

public class CouponsAdapter$ExchangeViewHolder$$ViewInjector<T extends CouponsAdapter.ExchangeViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each id is required, so an item layout that lacks one makes findRequiredView throw, with the
   * quoted field name, before any later field is set.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_exchange_pic, "field 'iv_exchange_pic'");
    target.iv_exchange_pic = finder.castView(view, R.id.iv_exchange_pic, "field 'iv_exchange_pic'");
    view = finder.findRequiredView(source, R.id.tv_exchange_desc, "field 'tv_exchange_desc'");
    target.tv_exchange_desc = finder.castView(view, R.id.tv_exchange_desc, "field 'tv_exchange_desc'");
    view = finder.findRequiredView(source, R.id.tv_exchange_sn, "field 'tv_exchange_sn'");
    target.tv_exchange_sn = finder.castView(view, R.id.tv_exchange_sn, "field 'tv_exchange_sn'");
    view = finder.findRequiredView(source, R.id.exchange_status, "field 'exchange_status'");
    // exchange_status is a plain View field and only its background is used, so no cast is needed.
    target.exchange_status = view;
    view = finder.findRequiredView(source, R.id.tv_exchange_status, "field 'tv_exchange_status'");
    target.tv_exchange_status = finder.castView(view, R.id.tv_exchange_status, "field 'tv_exchange_status'");
    view = finder.findRequiredView(source, R.id.tv_exchange_begin_time, "field 'tv_exchange_begin_time'");
    target.tv_exchange_begin_time = finder.castView(view, R.id.tv_exchange_begin_time, "field 'tv_exchange_begin_time'");
    view = finder.findRequiredView(source, R.id.tv_exchange_end_time, "field 'tv_exchange_end_time'");
    target.tv_exchange_end_time = finder.castView(view, R.id.tv_exchange_end_time, "field 'tv_exchange_end_time'");
  }

  /**
   * Clears exactly the fields that inject assigned, releasing the holder's references to the row's
   * views.
   */
  @Override public void reset(T target) {
    target.iv_exchange_pic = null;
    target.tv_exchange_desc = null;
    target.tv_exchange_sn = null;
    target.exchange_status = null;
    target.tv_exchange_status = null;
    target.tv_exchange_begin_time = null;
    target.tv_exchange_end_time = null;
  }
}
