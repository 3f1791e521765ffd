/*
 * Binds TimeShopActivity's four view fields by looking up each id in the source view, and routes
 * the header-left view's clicks to the activity's onClick. reset clears the same four fields, so
 * the activity stops holding views after they are torn down.
 */
package com.galledex.mall.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.galledex.mall.R;

public class TimeShopActivity$$ViewInjector<T extends com.galledex.mall.activity.TimeShopActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing, and the quoted text names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.managerContentView, "field 'managerContentView'");
    target.managerContentView = finder.castView(view, R.id.managerContentView, "field 'managerContentView'");
    view = finder.findRequiredView(source, R.id.ptr_refresh, "field 'ptrRefresh'");
    target.ptrRefresh = finder.castView(view, R.id.ptr_refresh, "field 'ptrRefresh'");
    view = finder.findRequiredView(source, R.id.rv_product_list, "field 'rv_product_list'");
    target.rv_product_list = finder.castView(view, R.id.rv_product_list, "field 'rv_product_list'");
    view = finder.findRequiredView(source, R.id.tv_header_left, "field 'tv_header_left' and method 'onClick'");
    target.tv_header_left = finder.castView(view, R.id.tv_header_left, "field 'tv_header_left'");
    // The debouncing listener drops rapid repeat clicks before forwarding to onClick, which then
    // compares the clicked view against tv_header_left.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
  }

  @Override
  public void reset(T target) {
    target.managerContentView = null;
    target.ptrRefresh = null;
    target.rv_product_list = null;
    target.tv_header_left = null;
  }
}
