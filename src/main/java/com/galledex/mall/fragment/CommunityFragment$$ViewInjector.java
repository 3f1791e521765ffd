/*
 * Looks up the fragment's pull-to-refresh container and article RecyclerView by id through
 * ButterKnife's Finder and stores them in the target's fields; reset clears both references again.
 */
package com.galledex.mall.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.galledex.mall.R;
import com.galledex.mall.view.PtrRefresh;

public class CommunityFragment$$ViewInjector<T extends com.galledex.mall.fragment.CommunityFragment> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted field description when the id is missing from
    // source, so the layout must contain both views.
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
