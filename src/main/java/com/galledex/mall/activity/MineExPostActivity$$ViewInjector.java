/*
 * Binds three views of MineExPostActivity's layout to its fields. inject finds each id in the
 * source as a required view and casts it to the field's type, so a missing id fails with the
 * quoted field name.
 */
package com.galledex.mall.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.galledex.mall.R;

public class MineExPostActivity$$ViewInjector<T extends com.galledex.mall.activity.MineExPostActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.experience_rv_stroll, "field 'rv_stroll'");
    target.rv_stroll = finder.castView(view, R.id.experience_rv_stroll, "field 'rv_stroll'");
    view = finder.findRequiredView(source, R.id.experience_ptr_refresh, "field 'ptr_refresh'");
    target.ptr_refresh = finder.castView(view, R.id.experience_ptr_refresh, "field 'ptr_refresh'");
    view = finder.findRequiredView(source, R.id.none, "field 'none'");
    target.none = finder.castView(view, R.id.none, "field 'none'");
  }

  /**
   * Nulls the same three fields; MineExPostActivity triggers this from onDestroyView through
   * ButterKnife.reset.
   */
  @Override public void reset(T target) {
    target.rv_stroll = null;
    target.ptr_refresh = null;
    target.none = null;
  }
}
