/*
 * Binds the icon, name, description, check mark and tv_card views of one pay type row into a
 * PayTypeAdapter.ViewHolder, each as a required view, and nulls all five in reset.
 */
package com.galledex.mall.activity;

import butterknife.ButterKnife;

import com.galledex.mall.R;

public class OrderConfirmActivity$PayTypeAdapter$ViewHolder$$ViewInjector<T extends com.galledex.mall.activity.OrderConfirmActivity.PayTypeAdapter.ViewHolder> implements ButterKnife.Injector<T> {

  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.iv_icon = finder.castView(finder.findRequiredView(source, R.id.iv_icon, "field 'iv_icon'"), R.id.iv_icon, "field 'iv_icon'");
    target.tv_payType = finder.castView(finder.findRequiredView(source, R.id.tv_payType, "field 'tv_payType'"), R.id.tv_payType, "field 'tv_payType'");
    target.tv_payDescription = finder.castView(finder.findRequiredView(source, R.id.tv_payDescription, "field 'tv_payDescription'"), R.id.tv_payDescription, "field 'tv_payDescription'");
    target.iv_check = finder.castView(finder.findRequiredView(source, R.id.iv_check, "field 'iv_check'"), R.id.iv_check, "field 'iv_check'");
    // tv_card is looked up like the others even though onBindView hides it for most rows, so every
    // pay type row layout must still contain R.id.tv_card.
    target.tv_card = finder.castView(finder.findRequiredView(source, R.id.tv_card, "field 'tv_card'"), R.id.tv_card, "field 'tv_card'");
  }

  @Override public void reset(T target) {
    target.iv_icon = null;
    target.tv_payType = null;
    target.tv_payDescription = null;
    target.iv_check = null;
    target.tv_card = null;
  }
}
