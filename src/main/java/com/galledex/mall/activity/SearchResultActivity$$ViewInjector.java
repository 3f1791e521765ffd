/*
 * Binds the four views that SearchResultActivity shows. inject looks up each one by resource id in
 * the given source, casts it to its field's type and stores it on the target. reset sets those
 * same fields back to null. Both lookup calls are given the field's name as a description string.
 */
package com.galledex.mall.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.galledex.mall.R;
import com.galledex.mall.view.PtrRefresh;

public class SearchResultActivity$$ViewInjector<T extends SearchResultActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptr_refresh, "field 'ptr_refresh'");
    target.ptr_refresh = (PtrRefresh) finder.castView(view, R.id.ptr_refresh, "field 'ptr_refresh'");
    view = finder.findRequiredView(source, R.id.rv_searchResult, "field 'rv_searchResult'");
    target.rv_searchResult = (RecyclerView) finder.castView(view, R.id.rv_searchResult, "field 'rv_searchResult'");
    view = finder.findRequiredView(source, R.id.rv_searchLookOther, "field 'rv_searchLookOther'");
    target.rv_searchLookOther = (RecyclerView) finder.castView(view, R.id.rv_searchLookOther, "field 'rv_searchLookOther'");
    view = finder.findRequiredView(source, R.id.layout_no_result, "field 'layout_no_result'");
    target.layout_no_result = (LinearLayout) finder.castView(view, R.id.layout_no_result, "field 'layout_no_result'");
  }

  /**
   * Clears exactly the fields inject assigned, so the target stops holding references to its
   * views.
   */
  @Override public void reset(T target) {
    target.ptr_refresh = null;
    target.rv_searchResult = null;
    target.rv_searchLookOther = null;
    target.layout_no_result = null;
  }
}
