/*
 * Connects the list, refresh layout and empty-hint text of MinePostActivity to their fields. Each
 * id must be found in the source and is then cast to the field type; a lookup failure names the
 * field.
 */
package com.galledex.mall.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.galledex.mall.R;

public class MinePostActivity$$ViewInjector<T extends com.galledex.mall.activity.MinePostActivity> implements ButterKnife.Injector<T> {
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
   * Undoes inject by nulling those fields, which MinePostActivity does via ButterKnife.reset in
   * onDestroyView.
   */
  @Override public void reset(T target) {
    target.rv_stroll = null;
    target.ptr_refresh = null;
    target.none = null;
  }
}
