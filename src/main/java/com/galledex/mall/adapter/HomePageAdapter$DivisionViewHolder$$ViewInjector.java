/*
 * Binds the two text views of a division row holder: inject looks up each id in the source through
 * the finder, casts it to the field's type and stores it, and fails on a missing view, while reset
 * sets both fields back to null.
 */
package com.galledex.mall.adapter;

import butterknife.ButterKnife;

import com.galledex.mall.R;

public class HomePageAdapter$DivisionViewHolder$$ViewInjector<T extends HomePageAdapter.DivisionViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    target.tv_action_title = finder.castView(finder.findRequiredView(source, R.id.tv_action_title, "field 'tv_action_title'"), R.id.tv_action_title, "field 'tv_action_title'");
    target.tv_action_state = finder.castView(finder.findRequiredView(source, R.id.tv_action_state, "field 'tv_action_state'"), R.id.tv_action_state, "field 'tv_action_state'");
  }

  @Override public void reset(T target) {
    target.tv_action_title = null;
    target.tv_action_state = null;
  }
}
