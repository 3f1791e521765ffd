/*
 * Binds the tv_name text view of one coupon spinner row into its ViewHolder, and clears it again
 * in reset; findRequiredView fails if the row layout lacks that id.
 */
package com.galledex.mall.activity;

import butterknife.ButterKnife;

import com.galledex.mall.R;

public class OrderConfirmActivity$CouponSpinnerAdapter$ViewHolder$$ViewInjector<T extends com.galledex.mall.activity.OrderConfirmActivity.CouponSpinnerAdapter.ViewHolder> implements ButterKnife.Injector<T> {

  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.tv_name = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'"), R.id.tv_name, "field 'tv_name'");
  }

  @Override public void reset(T target) {
    target.tv_name = null;
  }
}
