/*
 * Binds the list, pull frame and empty-hint text view of a NormalShowActivity fragment's layout
 * into its fields by id, failing with the quoted field name when a view is missing. reset clears
 * all three fields.
 */
package com.galledex.mall.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galledex.mall.R;
import com.galledex.mall.view.PtrRefresh;

public class NormalShowActivity$$ViewInjector<T extends NormalShowActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.experience_rv_stroll, "field 'rv_stroll'");
    target.rv_stroll = finder.castView(view, R.id.experience_rv_stroll, "field 'rv_stroll'");
    view = finder.findRequiredView(source, R.id.experience_ptr_refresh, "field 'ptr_refresh'");
    target.ptr_refresh = finder.castView(view, R.id.experience_ptr_refresh, "field 'ptr_refresh'");
    // none is also a required view, so the layout must contain R.id.none for binding to succeed.
    view = finder.findRequiredView(source, R.id.none, "field 'none'");
    target.none = finder.castView(view, R.id.none, "field 'none'");
  }

  @Override public void reset(T target) {
    target.rv_stroll = null;
    target.ptr_refresh = null;
    target.none = null;
  }
}
