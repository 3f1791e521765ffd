/*
 * Binds CouponListActivity's tab strip and pager by id. inject finds each view as required in the
 * source, casts it and stores it on the target, and reset clears both fields.
 */
package com.galledex.mall.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.galledex.mall.R;
import com.common.view.tab.PagerSlidingTabStrip;

public class CouponListActivity$$ViewInjector<T extends CouponListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.stl_navigationCoupon, "field 'stl_navigationCoupon'");
    target.stl_navigationCoupon = finder.castView(view, R.id.stl_navigationCoupon, "field 'stl_navigationCoupon'");
    view = finder.findRequiredView(source, R.id.vp_coupon, "field 'vp_coupon'");
    target.vp_coupon = finder.castView(view, R.id.vp_coupon, "field 'vp_coupon'");
  }

  /**
   * Nulls the fields that inject set, so the target stops holding these views.
   */
  @Override public void reset(T target) {
    target.stl_navigationCoupon = null;
    target.vp_coupon = null;
  }
}
