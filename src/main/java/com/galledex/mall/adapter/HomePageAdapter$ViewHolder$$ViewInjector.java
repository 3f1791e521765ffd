/*
 * Binds the eight view fields of the product cell holder from its item view, and reset releases
 * them. The holder's constructor passes itself and the item view to ButterKnife.inject, which
 * leads to inject here.
 */
package com.galledex.mall.adapter;

import butterknife.ButterKnife;

import com.galledex.mall.R;

public class HomePageAdapter$ViewHolder$$ViewInjector<T extends HomePageAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each field goes through findRequiredView, which fails with the quoted field description when
   * the id is absent, then castView, which fails if the view is not of the field's type; so the
   * layout must hold all eight ids, including views that onBindItemViewHolder does not fill.
   */
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    target.sd_leftTip = finder.castView(finder.findRequiredView(source, R.id.sd_leftTip, "field 'sd_leftTip'"), R.id.sd_leftTip, "field 'sd_leftTip'");
    target.sd_rightTip = finder.castView(finder.findRequiredView(source, R.id.sd_rightTip, "field 'sd_rightTip'"), R.id.sd_rightTip, "field 'sd_rightTip'");
    target.iv_icon = finder.castView(finder.findRequiredView(source, R.id.iv_icon, "field 'iv_icon'"), R.id.iv_icon, "field 'iv_icon'");
    target.tv_title = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'");
    target.tv_price = finder.castView(finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'"), R.id.tv_price, "field 'tv_price'");
    target.tv_sellCount = finder.castView(finder.findRequiredView(source, R.id.tv_sellCount, "field 'tv_sellCount'"), R.id.tv_sellCount, "field 'tv_sellCount'");
    target.tv_favCount = finder.castView(finder.findRequiredView(source, R.id.tv_favCount, "field 'tv_favCount'"), R.id.tv_favCount, "field 'tv_favCount'");
    target.iv_down_mark = finder.castView(finder.findRequiredView(source, R.id.iv_down_mark, "field 'iv_down_mark'"), R.id.iv_down_mark, "field 'iv_down_mark'");
  }

  /**
   * Nulls every field that inject set, so the holder keeps no reference to the old views.
   */
  @Override public void reset(T target) {
    target.sd_leftTip = null;
    target.sd_rightTip = null;
    target.iv_icon = null;
    target.tv_title = null;
    target.tv_price = null;
    target.tv_sellCount = null;
    target.tv_favCount = null;
    target.iv_down_mark = null;
  }
}
