/*
 * Binds the recycler list and the pull-to-refresh layout of an ArticleFragmentNew from a view
 * source by id, then clears both on reset. Each lookup is required, so a layout lacking either id
 * fails during inject, and castView fails if the found view has another type.
 */
package com.galledex.mall.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.galledex.mall.R;
import com.galledex.mall.view.PtrRefresh;

public class ArticleFragmentNew$$ViewInjector<T extends ArticleFragmentNew> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_articles, "field 'rv_articles'");
    target.rv_articles = (RecyclerView) finder.castView(view, R.id.rv_articles, "field 'rv_articles'");
    view = finder.findRequiredView(source, R.id.ptr_refresh, "field 'ptr_refresh'");
    target.ptr_refresh = (PtrRefresh) finder.castView(view, R.id.ptr_refresh, "field 'ptr_refresh'");
  }

  @Override public void reset(T target) {
    target.rv_articles = null;
    target.ptr_refresh = null;
  }
}
