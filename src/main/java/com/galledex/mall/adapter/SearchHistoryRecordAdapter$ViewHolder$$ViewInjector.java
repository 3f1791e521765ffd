/*
 * Assigns the tv_text and tv_delete views from a source view to a
 * SearchHistoryRecordAdapter.ViewHolder, and reset clears both fields to null. A layout without
 * either ID makes findRequiredView throw.
 */
package com.galledex.mall.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galledex.mall.R;

public class SearchHistoryRecordAdapter$ViewHolder$$ViewInjector<T extends SearchHistoryRecordAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_text, "field 'tv_text'");
    target.tv_text = finder.castView(view, R.id.tv_text, "field 'tv_text'");
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tv_delete'");
    target.tv_delete = finder.castView(view, R.id.tv_delete, "field 'tv_delete'");
  }

  @Override public void reset(T target) {
    target.tv_text = null;
    target.tv_delete = null;
  }
}
