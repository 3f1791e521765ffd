/*
 * Binds the ten views of a CouponsAdapter.CouponViewHolder from the item_coupon layout and clears
 * them again. inject finds each required id in source, casts it where the field has a narrower
 * type and stores it on the holder. reset nulls the same ten fields.
 */
package com.galledex.mall.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galledex.mall.R;

public class CouponsAdapter$CouponViewHolder$$ViewInjector<T extends CouponsAdapter.CouponViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A layout missing any of these ids makes findRequiredView throw, naming the field in the
    // quoted text, and the fields after it are left unset.
    view = finder.findRequiredView(source, R.id.tv_coupon_name, "field 'tv_coupon_name'");
    target.tv_coupon_name = finder.castView(view, R.id.tv_coupon_name, "field 'tv_coupon_name'");
    view = finder.findRequiredView(source, R.id.tv_coupon_m, "field 'tv_coupon_m'");
    target.tv_coupon_m = finder.castView(view, R.id.tv_coupon_m, "field 'tv_coupon_m'");
    // Id and field name differ here: the view with id tv_coupon_money goes into tv_money, and the
    // message text names the field rather than the id. The desc, sn, status and time views follow
    // the same pattern.
    view = finder.findRequiredView(source, R.id.tv_coupon_money, "field 'tv_money'");
    target.tv_money = finder.castView(view, R.id.tv_coupon_money, "field 'tv_money'");
    view = finder.findRequiredView(source, R.id.tv_coupon_desc, "field 'tv_couponDesc'");
    target.tv_couponDesc = finder.castView(view, R.id.tv_coupon_desc, "field 'tv_couponDesc'");
    view = finder.findRequiredView(source, R.id.tv_coupon_sn, "field 'tv_couponSn'");
    target.tv_couponSn = finder.castView(view, R.id.tv_coupon_sn, "field 'tv_couponSn'");
    view = finder.findRequiredView(source, R.id.coupon_status, "field 'statusView'");
    // statusView is declared as a plain View, so the found view is stored as is, without castView.
    target.statusView = view;
    view = finder.findRequiredView(source, R.id.tv_coupon_status, "field 'tv_couponStatus'");
    target.tv_couponStatus = finder.castView(view, R.id.tv_coupon_status, "field 'tv_couponStatus'");
    view = finder.findRequiredView(source, R.id.tv_coupon_begin_time, "field 'tv_couponBeginTime'");
    target.tv_couponBeginTime = finder.castView(view, R.id.tv_coupon_begin_time, "field 'tv_couponBeginTime'");
    view = finder.findRequiredView(source, R.id.tv_coupon_end_time, "field 'tv_couponEndTime'");
    target.tv_couponEndTime = finder.castView(view, R.id.tv_coupon_end_time, "field 'tv_couponEndTime'");
    view = finder.findRequiredView(source, R.id.tv_count_userange, "field 'tv_count_userange'");
    target.tv_count_userange = finder.castView(view, R.id.tv_count_userange, "field 'tv_count_userange'");
  }

  /**
   * Clears exactly what inject assigned. The views themselves are left untouched.
   */
  @Override public void reset(T target) {
    target.tv_coupon_name = null;
    target.tv_coupon_m = null;
    target.tv_money = null;
    target.tv_couponDesc = null;
    target.tv_couponSn = null;
    target.statusView = null;
    target.tv_couponStatus = null;
    target.tv_couponBeginTime = null;
    target.tv_couponEndTime = null;
    target.tv_count_userange = null;
  }
}
