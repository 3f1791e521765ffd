/*
 * Binds the tab strip and view pager of an ArticleFragment from a view source by id, then clears
 * both fields on reset. Each lookup is required, so a layout lacking either id fails during
 * inject, and castView fails if the found view has another type.
 */
package com.galledex.mall.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.galledex.mall.R;
import com.common.view.tab.PagerSlidingTabStrip;

public class ArticleFragment$$ViewInjector<T extends ArticleFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_articles, "field 'tab_articles'");
    target.tab_articles = (PagerSlidingTabStrip) finder.castView(view, R.id.tab_articles, "field 'tab_articles'");
    view = finder.findRequiredView(source, R.id.vp_articles, "field 'vp_articles'");
    target.vp_articles = (ViewPager) finder.castView(view, R.id.vp_articles, "field 'vp_articles'");
  }

  @Override public void reset(T target) {
    target.tab_articles = null;
    target.vp_articles = null;
  }
}
