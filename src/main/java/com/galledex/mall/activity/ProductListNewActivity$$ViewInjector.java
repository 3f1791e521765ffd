/*
 * Binds the product list screen's view fields to the views with matching ids in its layout, routes
 * clicks from seven of them to the activity's single onClick handler, and clears the fields again
 * on reset. inject looks up each view with findRequiredView, which throws with the quoted
 * description if the id is missing. It then casts the view to the field's type and, for clickable
 * views, attaches a listener. reset nulls the same thirteen fields, so the activity keeps no view
 * references once unbound.
 */
package com.galledex.mall.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galledex.mall.R;

public class ProductListNewActivity$$ViewInjector<T extends ProductListNewActivity> implements ButterKnife.Injector<T> {
  /**
   * The single local view is reused for every lookup, so each click listener is attached right
   * after its own cast and before view is reassigned to the next id.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.managerContentView, "field 'managerContentView'");
    target.managerContentView = finder.castView(view, R.id.managerContentView, "field 'managerContentView'");
    // The description names both the field and the onClick method, so a missing id reports every
    // binding that depended on it.
    view = finder.findRequiredView(source, R.id.tv_category, "field 'tv_category' and method 'onClick'");
    target.tv_category = finder.castView(view, R.id.tv_category, "field 'tv_category'");
    // DebouncingOnClickListener ignores repeated clicks that arrive in quick succession, so a fast
    // double tap reaches target.onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        // All seven listeners forward to the same target.onClick, which identifies the source by
        // comparing the clicked view with the injected fields, so those fields must be assigned
        // before any click can arrive.
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sort_type, "field 'tv_sort_type' and method 'onClick'");
    target.tv_sort_type = finder.castView(view, R.id.tv_sort_type, "field 'tv_sort_type'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_category, "field 'tab_category'");
    target.tab_category = finder.castView(view, R.id.tab_category, "field 'tab_category'");
    view = finder.findRequiredView(source, R.id.vp_category, "field 'vp_category'");
    target.vp_category = finder.castView(view, R.id.vp_category, "field 'vp_category'");
    view = finder.findRequiredView(source, R.id.tv_header_content, "field 'tvHeaderContent'");
    target.tvHeaderContent = finder.castView(view, R.id.tv_header_content, "field 'tvHeaderContent'");
    view = finder.findRequiredView(source, R.id.tv_header_left, "field 'tvHeaderLeft' and method 'onClick'");
    target.tvHeaderLeft = finder.castView(view, R.id.tv_header_left, "field 'tvHeaderLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_general, "field 'tv_general' and method 'onClick'");
    target.tv_general = finder.castView(view, R.id.tv_general, "field 'tv_general'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // tv_price and img_price get no listener; taps in the price area reach onClick only through
    // tv_price_liner.
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
    target.tv_price = finder.castView(view, R.id.tv_price, "field 'tv_price'");
    view = finder.findRequiredView(source, R.id.img_price, "field 'img_price'");
    target.img_price = finder.castView(view, R.id.img_price, "field 'img_price'");
    view = finder.findRequiredView(source, R.id.tv_sale, "field 'tv_sale' and method 'onClick'");
    target.tv_sale = finder.castView(view, R.id.tv_sale, "field 'tv_sale'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_new, "field 'tv_new' and method 'onClick'");
    target.tv_new = finder.castView(view, R.id.tv_new, "field 'tv_new'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_price_liner, "field 'tv_price_liner' and method 'onClick'");
    target.tv_price_liner = finder.castView(view, R.id.tv_price_liner, "field 'tv_price_liner'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * After reset, any code that still reads these fields sees null, so it must run only once the
   * views are no longer in use.
   */
  @Override public void reset(T target) {
    target.managerContentView = null;
    target.tv_category = null;
    target.tv_sort_type = null;
    target.tab_category = null;
    target.vp_category = null;
    target.tvHeaderContent = null;
    target.tvHeaderLeft = null;
    target.tv_general = null;
    target.tv_price = null;
    target.img_price = null;
    target.tv_sale = null;
    target.tv_new = null;
    target.tv_price_liner = null;
  }
}
