/*
 * Binds the four views of one express type row into an ExpressAdapter.ViewHolder and nulls all
 * four in reset. Each lookup is required, so a row layout missing any of the ids fails at inject.
 */
package com.galledex.mall.activity;

import butterknife.ButterKnife;

import com.galledex.mall.R;

public class OrderConfirmActivity$ExpressAdapter$ViewHolder$$ViewInjector<T extends com.galledex.mall.activity.OrderConfirmActivity.ExpressAdapter.ViewHolder> implements ButterKnife.Injector<T> {

  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.iv_expIcon = finder.castView(finder.findRequiredView(source, R.id.iv_icon_express, "field 'iv_expIcon'"), R.id.iv_icon_express, "field 'iv_expIcon'");
    target.tv_expType = finder.castView(finder.findRequiredView(source, R.id.tv_expressType, "field 'tv_expType'"), R.id.tv_expressType, "field 'tv_expType'");
    target.iv_check_express = finder.castView(finder.findRequiredView(source, R.id.iv_check_express, "field 'iv_check_express'"), R.id.iv_check_express, "field 'iv_check_express'");
    // tv_description is looked up under R.id.tv_payDescription, the same id the pay type row uses
    // for its description, so the express row layout must contain that id.
    target.tv_description = finder.castView(finder.findRequiredView(source, R.id.tv_payDescription, "field 'tv_description'"), R.id.tv_payDescription, "field 'tv_description'");
  }

  @Override public void reset(T target) {
    target.iv_expIcon = null;
    target.tv_expType = null;
    target.iv_check_express = null;
    target.tv_description = null;
  }
}
