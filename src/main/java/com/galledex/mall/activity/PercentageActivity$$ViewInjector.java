/*
 * Fills the three @InjectView fields of PercentageActivity. Each view is looked up by id in source
 * as required, failing with the quoted field name when it is absent, and is then cast to the
 * field's type. reset sets the same three fields back to null.
 */
package com.galledex.mall.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galledex.mall.R;
import com.galledex.mall.view.WetPagerSlidingTabStrip;

public class PercentageActivity$$ViewInjector<T extends com.galledex.mall.activity.PercentageActivity>
    implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // mTabs, mViewPager and back have no access modifier in PercentageActivity, so this class in
    // the same package can assign them directly.
    view = (View) finder.findRequiredView(source, R.id.percentage_title_strip, "field 'mTabs'");
    target.mTabs = (WetPagerSlidingTabStrip) finder.castView(view, R.id.percentage_title_strip, "field 'mTabs'");
    view = (View) finder.findRequiredView(source, R.id.percentage_change_view_pager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) finder.castView(view, R.id.percentage_change_view_pager, "field 'mViewPager'");
    view = (View) finder.findRequiredView(source, R.id.tv_header_left, "field 'back'");
    target.back = (TextView) finder.castView(view, R.id.tv_header_left, "field 'back'");
  }

  @Override public void reset(T target) {
    target.mTabs = null;
    target.mViewPager = null;
    target.back = null;
  }
}
