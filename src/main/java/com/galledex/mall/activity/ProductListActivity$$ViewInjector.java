/*
 * Binds the product list screen's views to the fields of a ProductListActivity and clears them
 * again. inject looks up each required view by id, casts it to the field's type and stores it on
 * the target. Each of the three sort buttons also gets a click listener that forwards to
 * target.onClick. reset nulls the same five fields so the activity no longer holds the views.
 */
package com.galledex.mall.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galledex.mall.R;
import com.galledex.mall.view.PtrRefresh;

// Generated code from Butter Knife. Do not modify!
public class ProductListActivity$$ViewInjector<T extends ProductListActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup goes through findRequiredView, so a layout without one of these ids fails here
   * with the quoted field name, not later with a null field.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rb_synthesize, "field 'rb_synthesize' and method 'onClick'");
    target.rb_synthesize = finder.castView(view, R.id.rb_synthesize, "field 'rb_synthesize'");
    // The debouncing listener drops clicks that come too quickly after one already handled, before
    // they reach onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.rb_price, "field 'rb_price' and method 'onClick'");
    target.rb_price = finder.castView(view, R.id.rb_price, "field 'rb_price'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.rb_sales, "field 'rb_sales' and method 'onClick'");
    target.rb_sales = finder.castView(view, R.id.rb_sales, "field 'rb_sales'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    target.ptrFrameLayout = finder.castView((View) finder.findRequiredView(source, R.id.ptr_refresh, "field 'ptrFrameLayout'"), R.id.ptr_refresh, "field 'ptrFrameLayout'");
    target.rv_produce = finder.castView((View) finder.findRequiredView(source, R.id.rv_produce, "field 'rv_produce'"), R.id.rv_produce, "field 'rv_produce'");
  }

  /**
   * Clears exactly the fields inject sets; a field added to inject must also be nulled here.
   */
  @Override public void reset(T target) {
    target.rb_synthesize = null;
    target.rb_price = null;
    target.rb_sales = null;
    target.ptrFrameLayout = null;
    target.rv_produce = null;
  }
}
