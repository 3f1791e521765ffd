/*
 * Binds the six view fields of the order product row holder from an item layout and clears them
 * again. inject finds and casts each id under source, and reset nulls the same fields.
 */
package com.galledex.mall.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galledex.mall.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class OrderConfirmProductAdapter$ViewHolder$$ViewInjector<T extends OrderConfirmProductAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * A missing id or a view of another class makes findRequiredView or castView fail with the
   * quoted field description, so the product row layout must keep all six ids.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.iv_icon = finder.castView((View) finder.findRequiredView(source, R.id.iv_icon, "field 'iv_icon'"), R.id.iv_icon, "field 'iv_icon'");
    target.tv_title = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'");
    target.tv_description = finder.castView((View) finder.findRequiredView(source, R.id.tv_description, "field 'tv_description'"), R.id.tv_description, "field 'tv_description'");
    target.tv_count = finder.castView((View) finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'"), R.id.tv_count, "field 'tv_count'");
    target.tv_subtotal = finder.castView((View) finder.findRequiredView(source, R.id.tv_subtotal, "field 'tv_subtotal'"), R.id.tv_subtotal, "field 'tv_subtotal'");
    target.tv_gsn = finder.castView((View) finder.findRequiredView(source, R.id.tv_gsn, "field 'tv_gsn'"), R.id.tv_gsn, "field 'tv_gsn'");
  }

  /**
   * Nulling the fields lets the holder drop its references to the row's views.
   */
  @Override public void reset(T target) {
    target.iv_icon = null;
    target.tv_title = null;
    target.tv_description = null;
    target.tv_count = null;
    target.tv_subtotal = null;
    target.tv_gsn = null;
  }
}
