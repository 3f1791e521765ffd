/*
 * Binds the list and pull frame of a NewTalentShow fragment's layout into its fields by view id,
 * failing with the quoted field name when a view is missing. reset sets both fields back to null.
 */
package com.galledex.mall.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.galledex.mall.R;
import com.galledex.mall.view.PtrRefresh;

public class NewTalentShow$$ViewInjector<T extends NewTalentShow> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.new_show_rv_stroll, "field 'rv_stroll'");
    target.rv_stroll = finder.castView(view, R.id.new_show_rv_stroll, "field 'rv_stroll'");
    view = finder.findRequiredView(source, R.id.new_show_ptr_refresh, "field 'ptr_refresh'");
    target.ptr_refresh = finder.castView(view, R.id.new_show_ptr_refresh, "field 'ptr_refresh'");
  }

  /**
   * Only the field references are dropped; the views themselves are left as they are.
   */
  @Override public void reset(T target) {
    target.rv_stroll = null;
    target.ptr_refresh = null;
  }
}
