/*
 * Assigns the iv_icon, tv_title and tv_price views from a source view to a
 * RecommendAdapter.ViewHolder, casting each to its field type, and reset clears those three fields
 * to null.
 */
package com.galledex.mall.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galledex.mall.R;

public class RecommendAdapter$ViewHolder$$ViewInjector<T extends RecommendAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted field description if the inflated layout lacks the
    // ID.
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'iv_icon'");
    target.iv_icon = finder.castView(view, R.id.iv_icon, "field 'iv_icon'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
    target.tv_price = finder.castView(view, R.id.tv_price, "field 'tv_price'");
  }

  @Override public void reset(T target) {
    target.iv_icon = null;
    target.tv_title = null;
    target.tv_price = null;
  }
}
