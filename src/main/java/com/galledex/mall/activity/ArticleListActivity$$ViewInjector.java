/*
 * Binds the article list screen's views into the activity. inject looks up each of the four ids in
 * the given source, casts the view to the field's type and stores it. ButterKnife's
 * findRequiredView throws an exception naming the field if an id is missing. reset clears the same
 * four fields, so the activity holds no view references after unbinding.
 */
package com.galledex.mall.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galledex.mall.R;
import com.galledex.mall.view.PtrRefresh;

public class ArticleListActivity$$ViewInjector<T extends ArticleListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_articles, "field 'rv_articles'");
    target.rv_articles = finder.castView(view, R.id.rv_articles, "field 'rv_articles'");
    view = finder.findRequiredView(source, R.id.ptr_refresh, "field 'ptr_refresh'");
    target.ptr_refresh = finder.castView(view, R.id.ptr_refresh, "field 'ptr_refresh'");
    view = finder.findRequiredView(source, R.id.tv_header_left, "field 'tv_header_left'");
    target.tv_header_left = finder.castView(view, R.id.tv_header_left, "field 'tv_header_left'");
    view = finder.findRequiredView(source, R.id.tv_header_content, "field 'tv_header_content'");
    target.tv_header_content = finder.castView(view, R.id.tv_header_content, "field 'tv_header_content'");
  }

  @Override public void reset(T target) {
    target.rv_articles = null;
    target.ptr_refresh = null;
    target.tv_header_left = null;
    target.tv_header_content = null;
  }
}
