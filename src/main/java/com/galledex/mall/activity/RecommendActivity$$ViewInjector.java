/*
 * Binds the two views of RecommendActivity: inject looks up each id in the source, failing with
 * the quoted field description when a required view is absent, and casts it into the matching
 * field, while reset clears both fields to null.
 */
package com.galledex.mall.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.galledex.mall.R;
import com.galledex.mall.view.PtrRefresh;

public class RecommendActivity$$ViewInjector<T extends RecommendActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_recommend, "field 'rv_recommend'");
    target.rv_recommend = finder.castView(view, R.id.rv_recommend, "field 'rv_recommend'");
    view = finder.findRequiredView(source, R.id.ptr_refresh, "field 'ptr_refresh'");
    target.ptr_refresh = finder.castView(view, R.id.ptr_refresh, "field 'ptr_refresh'");
  }

  @Override public void reset(T target) {
    target.rv_recommend = null;
    target.ptr_refresh = null;
  }
}
