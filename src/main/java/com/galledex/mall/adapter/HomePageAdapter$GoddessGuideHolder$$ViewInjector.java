/*
 * Binds a guide holder's picture and state text: inject finds each required view by id in the
 * source, casts it to the field's type and assigns it, and reset nulls both fields so the holder
 * drops its view references.
 */
package com.galledex.mall.adapter;

import butterknife.ButterKnife;

import com.galledex.mall.R;

public class HomePageAdapter$GoddessGuideHolder$$ViewInjector<T extends HomePageAdapter.GoddessGuideHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    target.sd_goddess_pic = finder.castView(finder.findRequiredView(source, R.id.sd_goddess_pic, "field 'sd_goddess_pic'"), R.id.sd_goddess_pic, "field 'sd_goddess_pic'");
    target.tv_goddess_state = finder.castView(finder.findRequiredView(source, R.id.tv_goddess_state, "field 'tv_goddess_state'"), R.id.tv_goddess_state, "field 'tv_goddess_state'");
  }

  @Override public void reset(T target) {
    target.sd_goddess_pic = null;
    target.tv_goddess_state = null;
  }
}
