/*
 * Fills MyAttentionActivity's header text, tab strip and pager fields from the source. Each id is
 * looked up as a required view, so a missing one fails naming the field, and is cast to the
 * field's declared type.
 */
package com.galledex.mall.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.galledex.mall.R;

public class MyAttentionActivity$$ViewInjector<T extends com.galledex.mall.activity.MyAttentionActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_header_left, "field 'tv_header_left'");
    target.tv_header_left = finder.castView(view, R.id.tv_header_left, "field 'tv_header_left'");
    view = finder.findRequiredView(source, R.id.attention_title_strip, "field 'mTabs'");
    target.mTabs = finder.castView(view, R.id.attention_title_strip, "field 'mTabs'");
    view = finder.findRequiredView(source, R.id.attention_view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.attention_view_pager, "field 'mViewPager'");
  }

  /**
   * Sets the three bound fields back to null, the same set inject assigned.
   */
  @Override public void reset(T target) {
    target.tv_header_left = null;
    target.mTabs = null;
    target.mViewPager = null;
  }
}
