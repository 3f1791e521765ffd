/*
 * Assigns the tv_text view from a source view to a SearchRecordAdapter.ViewHolder and clears it in
 * reset. findRequiredView throws if the layout lacks tv_text.
 */
package com.galledex.mall.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galledex.mall.R;

public class SearchRecordAdapter$ViewHolder$$ViewInjector<T extends SearchRecordAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_text, "field 'tv_text'");
    target.tv_text = finder.castView(view, R.id.tv_text, "field 'tv_text'");
  }

  @Override public void reset(T target) {
    target.tv_text = null;
  }
}
