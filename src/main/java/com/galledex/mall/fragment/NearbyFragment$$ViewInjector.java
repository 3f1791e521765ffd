/*
 * Binds the two views NearbyFragment needs: inject looks each id up as a required view and casts
 * it into the matching field, and reset sets both fields back to null.
 */
package com.galledex.mall.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.galledex.mall.R;

public class NearbyFragment$$ViewInjector<T extends NearbyFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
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
