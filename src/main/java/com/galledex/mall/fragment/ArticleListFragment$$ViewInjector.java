/*
 * Binds the two views of the article list layout to the fragment's fields. inject looks up each id
 * as a required view and casts it to the field's type, and reset sets both fields back to null.
 */
package com.galledex.mall.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.galledex.mall.R;
import com.galledex.mall.view.PtrRefresh;

public class ArticleListFragment$$ViewInjector<T extends ArticleListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.rv_articles = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_articles, "field 'rv_articles'"), R.id.rv_articles, "field 'rv_articles'");
    target.ptr_refresh = (PtrRefresh) finder.castView((View) finder.findRequiredView(source, R.id.ptr_refresh, "field 'ptr_refresh'"), R.id.ptr_refresh, "field 'ptr_refresh'");
  }

  @Override public void reset(T target) {
    target.rv_articles = null;
    target.ptr_refresh = null;
  }
}
