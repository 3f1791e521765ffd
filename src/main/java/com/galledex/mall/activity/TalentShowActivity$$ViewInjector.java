/*
 * Fills TalentShowActivity's mTabs and mViewPager fields with the views found by id in the source,
 * using ButterKnife's required lookup and cast helpers, which report the named field when a view
 * is missing or of the wrong type. reset sets both fields back to null.
 */
package com.galledex.mall.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.galledex.mall.R;
import com.galledex.mall.view.ShowSlidingTab;

public class TalentShowActivity$$ViewInjector<T extends TalentShowActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.mTabs = (ShowSlidingTab) finder.castView((View) finder.findRequiredView(source, R.id.talent_show_title_strip, "field 'mTabs'"), R.id.talent_show_title_strip, "field 'mTabs'");
    target.mViewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.talent_show_change_view_pager, "field 'mViewPager'"), R.id.talent_show_change_view_pager, "field 'mViewPager'");
  }
  @Override public void reset(T target) {
    // Clearing both fields drops the references to the views.
    target.mTabs = null;
    target.mViewPager = null;
  }
}
