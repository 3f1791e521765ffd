/*
 * Copies the fragment's pull-to-refresh container and article RecyclerView from the inflated
 * layout into its two fields, and sets both to null again on reset.
 */
package com.galledex.mall.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.galledex.mall.R;
import com.galledex.mall.view.PtrRefresh;

public class GoddessFragment$$ViewInjector<T extends com.galledex.mall.fragment.GoddessFragment> implements butterknife.ButterKnife.Injector<T> {
  /**
   * Each view is looked up as required and cast to the field's type. The quoted field name labels
   * the error that is raised when the id is missing from the layout.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptr_refresh, "field 'ptr_refresh'");
    target.ptr_refresh = finder.castView(view, R.id.ptr_refresh, "field 'ptr_refresh'");
    view = finder.findRequiredView(source, R.id.rv_article_list, "field 'rv_articles'");
    target.rv_articles = finder.castView(view, R.id.rv_article_list, "field 'rv_articles'");
  }

  @Override public void reset(T target) {
    target.ptr_refresh = null;
    target.rv_articles = null;
  }
}
