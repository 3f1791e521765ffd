/*
 * Binds CategoryPageFragment's views: inject looks up each required view in the source by id and
 * stores it in the matching field. It also routes clicks on the search view and the style toggle
 * to the fragment's onClick. reset sets the three fields back to null, which
 * BaseFragment.onDestroy triggers through ButterKnife.reset.
 */
package com.galledex.mall.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galledex.mall.R;
import com.galledex.mall.view.PtrRefresh;

public class CategoryPageFragment$$ViewInjector<T extends CategoryPageFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method being bound, so a missing view is reported
    // with that context.
    view = (View) finder.findRequiredView(source, R.id.view_search, "field 'view_search' and method 'onClick'");
    target.view_search = (View) view;
    // Wrapped in ButterKnife's debouncing listener, so only the first of several taps landing
    // together reaches target.onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.tv_change, "field 'tv_change' and method 'onClick'");
    target.tv_change = (TextView) finder.castView(view, R.id.tv_change, "field 'tv_change'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // Bound without a click listener; the fragment itself attaches the pull-to-refresh handler in
    // onViewCreated.
    view = (View) finder.findRequiredView(source, R.id.ptr_refresh, "field 'ptr_refresh'");
    target.ptr_refresh = (PtrRefresh) finder.castView(view, R.id.ptr_refresh, "field 'ptr_refresh'");
  }

  @Override public void reset(T target) {
    // Clearing the fields stops the fragment from holding views after its view hierarchy is gone.
    target.view_search = null;
    target.tv_change = null;
    target.ptr_refresh = null;
  }
}
