/*
 * Binds the fragment's search view and category grid by id, attaching a click listener to the
 * search view, and reset clears both fields again.
 */
package com.galledex.mall.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.galledex.mall.R;
import com.common.abslistview.sticky.grid.StickyGridHeadersGridView;

public class CategoryFragment$$ViewInjector<T extends CategoryFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails injection when the layout lacks the id instead of leaving the field
    // null, and the string names what was being bound.
    view = finder.findRequiredView(source, R.id.view_search, "field 'view_search' and method 'onClick'");
    target.view_search = view;
    view.setOnClickListener(
        new ViewSearchClickListener(this, target));
    view = finder.findRequiredView(source, R.id.gv_category, "field 'gv_category'");
    target.gv_category = finder.castView(view, R.id.gv_category, "field 'gv_category'");
  }

  /**
   * Drops both view references so the fragment stops holding views once they are torn down.
   */
  @Override public void reset(T target) {
    target.view_search = null;
    target.gv_category = null;
  }
}
