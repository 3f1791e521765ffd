/*
 * Finds the eight views of a product card by id when ButterKnife injects its holder: two tip
 * images, the product image, the title, price, sales count, like count and a mark image. Every
 * lookup is required, so a layout that lacks any of these ids makes injection fail, and reset
 * nulls all eight fields.
 */
package com.galledex.mall.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galledex.mall.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class HomeMainAdapter$ViewHolder$$ViewInjector<T extends HomeMainAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sd_leftTip, "field 'sd_leftTip'");
    target.sd_leftTip = finder.castView(view, R.id.sd_leftTip, "field 'sd_leftTip'");
    view = finder.findRequiredView(source, R.id.sd_rightTip, "field 'sd_rightTip'");
    target.sd_rightTip = finder.castView(view, R.id.sd_rightTip, "field 'sd_rightTip'");
    // iv_icon is a drawee view, so the product image can be loaded into it from an address.
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'iv_icon'");
    target.iv_icon = finder.castView(view, R.id.iv_icon, "field 'iv_icon'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    // tv_price, tv_sellCount and tv_favCount take the price, the sales count and the like count
    // when a product row is bound.
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
    target.tv_price = finder.castView(view, R.id.tv_price, "field 'tv_price'");
    view = finder.findRequiredView(source, R.id.tv_sellCount, "field 'tv_sellCount'");
    target.tv_sellCount = finder.castView(view, R.id.tv_sellCount, "field 'tv_sellCount'");
    view = finder.findRequiredView(source, R.id.tv_favCount, "field 'tv_favCount'");
    target.tv_favCount = finder.castView(view, R.id.tv_favCount, "field 'tv_favCount'");
    view = finder.findRequiredView(source, R.id.iv_down_mark, "field 'iv_down_mark'");
    target.iv_down_mark = finder.castView(view, R.id.iv_down_mark, "field 'iv_down_mark'");
  }

  /**
   * Clearing the fields drops the holder's references to the row's views.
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
