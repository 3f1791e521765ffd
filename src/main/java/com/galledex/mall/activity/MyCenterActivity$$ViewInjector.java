/*
 * Binds the views of MyCenterActivity's layout to its fields and connects four of them to its
 * onClick method. inject finds each required view by id in source, casts it to the field's type
 * and stores it on the target. back, avatar, my_center_letter and my_center_add also get a click
 * listener that forwards to target.onClick, which tells them apart by comparing against these same
 * fields. reset clears every field that inject sets, so the activity's fields are usable only
 * between the two calls.
 */
package com.galledex.mall.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galledex.mall.R;
import com.galledex.mall.view.ShowSlidingTab;
import com.facebook.drawee.view.SimpleDraweeView;

public class MyCenterActivity$$ViewInjector<T extends MyCenterActivity> implements ButterKnife.Injector<T> {
  /**
   * The local view is reused for each lookup, so each listener goes on the view just found. The
   * quoted text names the field and method for the error raised when an id is absent from source.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.myceter_back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.myceter_back, "field 'back'");
    // DebouncingOnClickListener drops taps that arrive before the previous tap has been passed on,
    // so a fast double tap calls onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.myceter_avatar, "field 'avatar' and method 'onClick'");
    target.avatar = finder.castView(view, R.id.myceter_avatar, "field 'avatar'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.myceter_name, "field 'name'");
    target.name = finder.castView(view, R.id.myceter_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.myceter_title_strip, "field 'mTabs'");
    target.mTabs = finder.castView(view, R.id.myceter_title_strip, "field 'mTabs'");
    view = finder.findRequiredView(source, R.id.myceter_change_view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.myceter_change_view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.my_center_letter, "field 'my_center_letter' and method 'onClick'");
    target.my_center_letter = finder.castView(view, R.id.my_center_letter, "field 'my_center_letter'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.my_center_add, "field 'my_center_add' and method 'onClick'");
    target.my_center_add = finder.castView(view, R.id.my_center_add, "field 'my_center_add'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.goddess, "field 'goddess'");
    target.goddess = finder.castView(view, R.id.goddess, "field 'goddess'");
    view = finder.findRequiredView(source, R.id.mycenter_add_num, "field 'add_num'");
    target.add_num = finder.castView(view, R.id.mycenter_add_num, "field 'add_num'");
    view = finder.findRequiredView(source, R.id.mycenter_fans, "field 'fans_num'");
    target.fans_num = finder.castView(view, R.id.mycenter_fans, "field 'fans_num'");
  }

  /**
   * Nulls the same ten fields that inject set, so the activity stops holding the views; reading
   * them afterwards gives null.
   */
  @Override public void reset(T target) {
    target.back = null;
    target.avatar = null;
    target.name = null;
    target.mTabs = null;
    target.mViewPager = null;
    target.my_center_letter = null;
    target.my_center_add = null;
    target.goddess = null;
    target.add_num = null;
    target.fans_num = null;
  }
}
