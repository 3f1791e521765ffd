/*
 * Binds the product page's views into the activity's fields and routes their clicks to it, then
 * clears those fields again on reset. inject looks up each id in source, checks the view's type
 * with castView and stores it on the target. Seven of the views (favorite, header right, talk
 * service, put-cart, buy-now, cart and header left) get a listener that forwards to the target's
 * single onClick. reset nulls the ten fields that inject set.
 */
package com.galledex.mall.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galledex.mall.R;
import com.galledex.mall.view.ProductDetailSidingTab;

public class ProductDetailActivity$$ViewInjector<T extends ProductDetailActivity> implements ButterKnife.Injector<T> {
  /**
   * Every lookup uses findRequiredView, so a layout missing any of these ids fails here rather
   * than leaving a null field. The quoted text names the field and method for that failure
   * message.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.change_title_strip, "field 'mTabs'");
    target.mTabs = (ProductDetailSidingTab) finder.castView(view, R.id.change_title_strip, "field 'mTabs'");
    view = (View) finder.findRequiredView(source, R.id.product_detail_change_view_pager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) finder.castView(view, R.id.product_detail_change_view_pager, "field 'mViewPager'");
    // One lookup serves both the field and the click binding, so the stored field and the clicked
    // view are the same object; the activity's onClick relies on that when it compares views by
    // identity.
    view = (View) finder.findRequiredView(source, R.id.tv_header_collect, "field 'iv_favorite' and method 'onClick'");
    target.iv_favorite = (TextView) finder.castView(view, R.id.tv_header_collect, "field 'iv_favorite'");
    // DebouncingOnClickListener is ButterKnife's listener that drops rapid repeat clicks, so a
    // double tap on one of these controls normally reaches onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.tv_header_right, "field 'tv_header_right' and method 'onClick'");
    target.tv_header_right = (TextView) finder.castView(view, R.id.tv_header_right, "field 'tv_header_right'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.view_talk_service, "field 'view_talk_service' and method 'onClick'");
    // The field is declared as plain View, so no castView check is needed.
    target.view_talk_service = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The cart badge is only displayed and updated, so it gets a field but no click listener.
    view = (View) finder.findRequiredView(source, R.id.tv_cartCount, "field 'tv_cartCount'");
    target.tv_cartCount = (TextView) finder.castView(view, R.id.tv_cartCount, "field 'tv_cartCount'");
    view = (View) finder.findRequiredView(source, R.id.btn_putCart, "field 'btn_putCart' and method 'onClick'");
    target.btn_putCart = (Button) finder.castView(view, R.id.btn_putCart, "field 'btn_putCart'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.btn_buy_now, "field 'btn_buy_now' and method 'onClick'");
    target.btn_buy_now = (Button) finder.castView(view, R.id.btn_buy_now, "field 'btn_buy_now'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.view_cart, "field 'view_cart' and method 'onClick'");
    target.view_cart = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.tv_header_left, "field 'tv_header_left' and method 'onClick'");
    target.tv_header_left = (TextView) finder.castView(view, R.id.tv_header_left, "field 'tv_header_left'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the field references are cleared; the listeners set in inject stay on the views
   * themselves.
   */
  @Override public void reset(T target) {
    target.mTabs = null;
    target.mViewPager = null;
    target.iv_favorite = null;
    target.tv_header_right = null;
    target.view_talk_service = null;
    target.tv_cartCount = null;
    target.btn_putCart = null;
    target.btn_buy_now = null;
    target.view_cart = null;
    target.tv_header_left = null;
  }
}
