/*
 * Binds the views of the order confirmation layout into the matching fields of an
 * OrderConfirmActivity and routes clicks on six of them to its onClick method. inject looks up
 * each required view by id in the source, casts it to the field's declared type and assigns it.
 * reset sets every one of those fields back to null.
 */
package com.galledex.mall.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galledex.mall.R;

public class OrderConfirmActivity$$ViewInjector<T extends com.galledex.mall.activity.OrderConfirmActivity> implements ButterKnife.Injector<T> {

  /**
   * findRequiredView throws if the id is absent from the source, and the quoted description names
   * the field in the message, so a layout missing any of these ids fails during injection instead
   * of leaving a null field. target is final because the click listeners below capture it.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // castView casts the found view to the field's declared type, here ManagerContentView. A type
    // mismatch fails with the same description.
    target.managerContentView = finder.castView(finder.findRequiredView(source, R.id.contentManagerView, "field 'managerContentView'"), R.id.contentManagerView, "field 'managerContentView'");
    // Reused for each view that also gets a click listener, so the listener is attached to the
    // same instance that is stored in the field.
    View view;
    // view_address is declared as a plain View, so it is stored without a cast before its listener
    // is attached.
    view = finder.findRequiredView(source, R.id.view_address, "field 'view_address' and method 'onClick'");
    target.view_address = view;
    // Every click listener here forwards to the single onClick(View), which tells the views apart
    // by identity. DebouncingOnClickListener filters out extra clicks delivered in quick
    // succession.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.tv_nameAndPhone = finder.castView(finder.findRequiredView(source, R.id.tv_nameAndPhone, "field 'tv_nameAndPhone'"), R.id.tv_nameAndPhone, "field 'tv_nameAndPhone'");
    target.tv_address = finder.castView(finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'"), R.id.tv_address, "field 'tv_address'");
    target.lv_payType = finder.castView(finder.findRequiredView(source, R.id.lv_payType, "field 'lv_payType'"), R.id.lv_payType, "field 'lv_payType'");
    target.lv_expressType = finder.castView(finder.findRequiredView(source, R.id.lv_expressType, "field 'lv_expressType'"), R.id.lv_expressType, "field 'lv_expressType'");
    target.tv_product_count = finder.castView(finder.findRequiredView(source, R.id.tv_product_count, "field 'tv_product_count'"), R.id.tv_product_count, "field 'tv_product_count'");
    target.tv_product_total = finder.castView(finder.findRequiredView(source, R.id.tv_product_total, "field 'tv_product_total'"), R.id.tv_product_total, "field 'tv_product_total'");
    target.lv_productList = finder.castView(finder.findRequiredView(source, R.id.lv_productList, "field 'lv_productList'"), R.id.lv_productList, "field 'lv_productList'");
    // The field name giftList differs from its id lv_gifttList; the id is what the layout has to
    // contain.
    target.giftList = finder.castView(finder.findRequiredView(source, R.id.lv_gifttList, "field 'giftList'"), R.id.lv_gifttList, "field 'giftList'");
    target.tv_freight = finder.castView(finder.findRequiredView(source, R.id.tv_freight, "field 'tv_freight'"), R.id.tv_freight, "field 'tv_freight'");
    target.tv_fleft = finder.castView(finder.findRequiredView(source, R.id.tv_fleft, "field 'tv_fleft'"), R.id.tv_fleft, "field 'tv_fleft'");
    // The coupon and exchange rows bound below open their bottom dialogs through the same onClick.
    view = finder.findRequiredView(source, R.id.view_coupon, "field 'view_coupon' and method 'onClick'");
    target.view_coupon = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.tv_coupon = finder.castView(finder.findRequiredView(source, R.id.tv_coupon, "field 'tv_coupon'"), R.id.tv_coupon, "field 'tv_coupon'");
    view = finder.findRequiredView(source, R.id.view_exchange, "field 'view_exchange' and method 'onClick'");
    target.view_exchange = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.tv_exchange = finder.castView(finder.findRequiredView(source, R.id.tv_exchange, "field 'tv_exchange'"), R.id.tv_exchange, "field 'tv_exchange'");
    target.et_leaveMessage = finder.castView(finder.findRequiredView(source, R.id.et_leaveMessage, "field 'et_leaveMessage'"), R.id.et_leaveMessage, "field 'et_leaveMessage'");
    target.tv_confirmPrice = finder.castView(finder.findRequiredView(source, R.id.tv_confirmPrice, "field 'tv_confirmPrice'"), R.id.tv_confirmPrice, "field 'tv_confirmPrice'");
    target.tv_cost = finder.castView(finder.findRequiredView(source, R.id.tv_cost, "field 'tv_cost'"), R.id.tv_cost, "field 'tv_cost'");
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btn_commit' and method 'onClick'");
    // btn_commit is declared as a Button, so unlike view_address it goes through castView, and the
    // listener is then attached to that same view.
    target.btn_commit = finder.castView(view, R.id.btn_commit, "field 'btn_commit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.tv_benefit = finder.castView(finder.findRequiredView(source, R.id.tv_benefit, "field 'tv_benefit'"), R.id.tv_benefit, "field 'tv_benefit'");
    target.benefit_liner = finder.castView(finder.findRequiredView(source, R.id.benefit_liner, "field 'benefit_liner'"), R.id.benefit_liner, "field 'benefit_liner'");
    // view_address_liner and no_adress are bound like btn_commit, cast to LinearLayout and
    // TextView. Both open the address picker through onClick, just as view_address does.
    view = finder.findRequiredView(source, R.id.view_address_liner, "field 'view_address_liner' and method 'onClick'");
    target.view_address_liner = finder.castView(view, R.id.view_address_liner, "field 'view_address_liner'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.no_adress, "field 'no_adress' and method 'onClick'");
    target.no_adress = finder.castView(view, R.id.no_adress, "field 'no_adress'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.layShowMoreProduct = finder.castView(finder.findRequiredView(source, R.id.layShowMoreProduct, "field 'layShowMoreProduct'"), R.id.layShowMoreProduct, "field 'layShowMoreProduct'");
    target.tvShowMoreProduct = finder.castView(finder.findRequiredView(source, R.id.tvShowMoreProduct, "field 'tvShowMoreProduct'"), R.id.tvShowMoreProduct, "field 'tvShowMoreProduct'");
    target.layMainScrollView = finder.castView(finder.findRequiredView(source, R.id.layMainScrollView, "field 'layMainScrollView'"), R.id.layMainScrollView, "field 'layMainScrollView'");
  }

  /**
   * Clears every field set by inject, including those that got click listeners. The listeners
   * themselves stay attached to the views.
   */
  @Override public void reset(T target) {
    target.managerContentView = null;
    target.view_address = null;
    target.tv_nameAndPhone = null;
    target.tv_address = null;
    target.lv_payType = null;
    target.lv_expressType = null;
    target.tv_product_count = null;
    target.tv_product_total = null;
    target.lv_productList = null;
    target.giftList = null;
    target.tv_freight = null;
    target.tv_fleft = null;
    target.view_coupon = null;
    target.tv_coupon = null;
    target.view_exchange = null;
    target.tv_exchange = null;
    target.et_leaveMessage = null;
    target.tv_confirmPrice = null;
    target.tv_cost = null;
    target.btn_commit = null;
    target.tv_benefit = null;
    target.benefit_liner = null;
    target.view_address_liner = null;
    target.no_adress = null;
    target.layShowMoreProduct = null;
    target.tvShowMoreProduct = null;
    target.layMainScrollView = null;
  }
}
