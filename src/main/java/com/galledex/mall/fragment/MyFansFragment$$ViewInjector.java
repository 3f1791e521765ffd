/*
 * Binds MyFansFragment's pull-to-refresh container and fans list by id, casting each found view to
 * its field type. reset nulls both fields so the fragment no longer points at released views.
 */
package com.galledex.mall.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.galledex.mall.R;
import com.galledex.mall.view.PtrRefresh;

public class MyFansFragment$$ViewInjector<T extends MyFansFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptr_refresh, "field 'ptr_refresh'");
    target.ptr_refresh = (PtrRefresh) finder.castView(view, R.id.ptr_refresh, "field 'ptr_refresh'");
    view = finder.findRequiredView(source, R.id.rv_fans_list, "field 'rv_fans_list'");
    target.rv_fans_list = (RecyclerView) finder.castView(view, R.id.rv_fans_list, "field 'rv_fans_list'");
  }

  @Override public void reset(T target) {
    target.ptr_refresh = null;
    target.rv_fans_list = null;
  }
}
