/*
 * Fills StrollActivity's rv_stroll and ptr_refresh fields with the views found by id in the given
 * source, using ButterKnife's required lookup and cast helpers. reset clears both fields to null.
 */
package com.galledex.mall.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.galledex.mall.R;
import com.galledex.mall.view.PtrRefresh;

public class StrollActivity$$ViewInjector<T extends StrollActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // The field name string is passed so ButterKnife can name the field in its error if the view
    // is missing or has the wrong type.
    target.rv_stroll = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_stroll, "field 'rv_stroll'"), R.id.rv_stroll, "field 'rv_stroll'");
    target.ptr_refresh = (PtrRefresh) finder.castView((View) finder.findRequiredView(source, R.id.ptr_refresh, "field 'ptr_refresh'"), R.id.ptr_refresh, "field 'ptr_refresh'");
  }
  @Override public void reset(T target) {
    target.rv_stroll = null;
    target.ptr_refresh = null;
  }
}
