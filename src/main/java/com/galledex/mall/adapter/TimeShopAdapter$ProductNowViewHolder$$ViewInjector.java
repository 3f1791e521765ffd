/*
 * Binds eight views of a ProductNowViewHolder from its row view and routes the buy button's clicks
 * to the holder's onClick, using ButterKnife's Injector. The holder calls ButterKnife.inject in
 * its constructor, so the fields and the click route exist before the adapter first binds the row.
 */
package com.galledex.mall.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galledex.mall.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class TimeShopAdapter$ProductNowViewHolder$$ViewInjector<T extends TimeShopAdapter.ProductNowViewHolder> implements ButterKnife.Injector<T> {

  /**
   * Views are looked up one at a time; findRequiredView fails when an id is missing, and castView
   * fails when the view does not match the field's declared type.
   */
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // View binding for field 'sd_online_small_lift'.
    view = finder.findRequiredView(source, R.id.sd_online_small_lift, "field 'sd_online_small_lift'");
    target.sd_online_small_lift = finder.castView(view, R.id.sd_online_small_lift, "field 'sd_online_small_lift'");
    // View binding for field 'sd_online_small_right'.
    view = finder.findRequiredView(source, R.id.sd_online_small_right, "field 'sd_online_small_right'");
    target.sd_online_small_right = finder.castView(view, R.id.sd_online_small_right, "field 'sd_online_small_right'");
    // View binding for field 'sd_online_big'.
    view = finder.findRequiredView(source, R.id.sd_online_big, "field 'sd_online_big'");
    target.sd_online_big = finder.castView(view, R.id.sd_online_big, "field 'sd_online_big'");
    // View binding for field 'tv_online_time'.
    view = finder.findRequiredView(source, R.id.tv_online_time, "field 'tv_online_time'");
    target.tv_online_time = finder.castView(view, R.id.tv_online_time, "field 'tv_online_time'");
    // View binding for field 'tv_online_product_name'.
    view = finder.findRequiredView(source, R.id.tv_online_product_name, "field 'tv_online_product_name'");
    target.tv_online_product_name = finder.castView(view, R.id.tv_online_product_name, "field 'tv_online_product_name'");
    // View binding for field 'tv_online_product_price'.
    view = finder.findRequiredView(source, R.id.tv_online_product_price, "field 'tv_online_product_price'");
    target.tv_online_product_price = finder.castView(view, R.id.tv_online_product_price, "field 'tv_online_product_price'");
    // View binding for field 'tv_online_product_num'.
    view = finder.findRequiredView(source, R.id.tv_online_product_num, "field 'tv_online_product_num'");
    target.tv_online_product_num = finder.castView(view, R.id.tv_online_product_num, "field 'tv_online_product_num'");
    // View binding for field 'tv_online_product_ishave' and method 'onClick'.
    view = finder.findRequiredView(source, R.id.tv_online_product_ishave, "field 'tv_online_product_ishave' and method 'onClick'");
    target.tv_online_product_ishave = finder.castView(view, R.id.tv_online_product_ishave, "field 'tv_online_product_ishave'");
    // The listener goes on the view itself, not the field. DebouncingOnClickListener drops a click
    // that follows too closely on an earlier one, then forwards the rest to the holder's onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
  }

  /**
   * Only the fields are cleared; the click listener set in inject stays on the view.
   */
  public void reset(T target) {
    target.sd_online_small_lift = null;
    target.sd_online_small_right = null;
    target.sd_online_big = null;
    target.tv_online_time = null;
    target.tv_online_product_name = null;
    target.tv_online_product_price = null;
    target.tv_online_product_num = null;
    target.tv_online_product_ishave = null;
  }
}
