/*
 * Finds the five views of a flash-sale row by id when ButterKnife injects its holder: the product
 * image, the tag image and three price fields. Each lookup is required, so a layout that lacks any
 * of these ids makes injection fail. reset nulls all five fields.
 */
package com.galledex.mall.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galledex.mall.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class HomeFragmentSecKillAdapter$ViewHolder$$ViewInjector<T extends HomeFragmentSecKillAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'iv_icon'");
    target.iv_icon = finder.castView(view, R.id.iv_icon, "field 'iv_icon'");
    view = finder.findRequiredView(source, R.id.iv_tag, "field 'iv_tag'");
    target.iv_tag = finder.castView(view, R.id.iv_tag, "field 'iv_tag'");
    // now_money, ed_money and ex_money receive the sale price, the original price and the saving
    // when the adapter binds a row.
    view = finder.findRequiredView(source, R.id.now_money, "field 'now_money'");
    target.now_money = finder.castView(view, R.id.now_money, "field 'now_money'");
    view = finder.findRequiredView(source, R.id.ed_money, "field 'ed_money'");
    target.ed_money = finder.castView(view, R.id.ed_money, "field 'ed_money'");
    view = finder.findRequiredView(source, R.id.ex_money, "field 'ex_money'");
    target.ex_money = finder.castView(view, R.id.ex_money, "field 'ex_money'");
  }

  @Override public void reset(T target) {
    target.iv_icon = null;
    target.iv_tag = null;
    target.now_money = null;
    target.ed_money = null;
    target.ex_money = null;
  }
}
