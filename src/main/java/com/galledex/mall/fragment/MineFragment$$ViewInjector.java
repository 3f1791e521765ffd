/*
 * Binds the fragment's annotated view fields and its click handler to an inflated layout. inject
 * looks up each id in the source, casts it to the field's type and stores it on the target. For
 * four ids it also sends clicks through a debouncing listener to the fragment's onClick. reset
 * clears every field that inject set. The description strings appear only in the error raised when
 * a required view is missing or has the wrong type.
 */
package com.galledex.mall.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import com.galledex.mall.R;

public class MineFragment$$ViewInjector<T extends com.galledex.mall.fragment.MineFragment> implements Injector<T> {

  /**
   * One local view is reused for the lookup, the cast and the listener, so the listener is
   * attached to the same instance that is stored in the field.
   */
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mine_setting, "field 'mine_setting' and method 'onClick'");
    target.mine_setting = finder.castView(view, R.id.mine_setting, "field 'mine_setting'");
    // The debouncing listener drops a second click that arrives before the first one has finished
    // dispatching, so a double tap opens the target screen only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mine_apply_liner, "field 'mine_apply_liner' and method 'onClick'");
    target.mine_apply_liner = finder.castView(view, R.id.mine_apply_liner, "field 'mine_apply_liner'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mine_percentage_liner, "field 'mine_percentage_liner' and method 'onClick'");
    target.mine_percentage_liner = finder.castView(view, R.id.mine_percentage_liner, "field 'mine_percentage_liner'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // Separator lines need no cast because their fields are declared as plain View.
    target.mine_apply_liner_line = finder.findRequiredView(source, R.id.mine_apply_liner_line, "field 'mine_apply_liner_line'");
    target.mine_percentage_liner_line = finder.findRequiredView(source, R.id.mine_percentage_liner_line, "field 'mine_percentage_liner_line'");
    // No listener is bound here; the fragment's initView registers the fragment itself as this
    // row's click listener.
    target.mine_post_liner = finder.castView(finder.findRequiredView(source, R.id.mine_post_liner, "field 'mine_post_liner'"), R.id.mine_post_liner, "field 'mine_post_liner'");
    target.mine_post_line = finder.findRequiredView(source, R.id.mine_post_line, "field 'mine_post_line'");
    target.first_percentage = finder.castView(finder.findRequiredView(source, R.id.first_percentage, "field 'first_percentage'"), R.id.first_percentage, "field 'first_percentage'");
    view = finder.findRequiredView(source, R.id.mine_login_liner, "field 'mine_login_liner' and method 'onClick'");
    target.mine_login_liner = finder.castView(view, R.id.mine_login_liner, "field 'mine_login_liner'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.mine_login_bg = finder.castView(finder.findRequiredView(source, R.id.mine_login_bg, "field 'mine_login_bg'"), R.id.mine_login_bg, "field 'mine_login_bg'");
    target.mine_fav_line1 = finder.findRequiredView(source, R.id.mine_fav_line1, "field 'mine_fav_line1'");
    target.mine_fav_line2 = finder.findRequiredView(source, R.id.mine_fav_line2, "field 'mine_fav_line2'");
  }

  /**
   * Nulls the same twelve fields that inject assigned, so the fragment keeps no references to
   * views once its hierarchy is torn down.
   */
  @Override public void reset(T target) {
    target.mine_setting = null;
    target.mine_apply_liner = null;
    target.mine_percentage_liner = null;
    target.mine_apply_liner_line = null;
    target.mine_percentage_liner_line = null;
    target.mine_post_liner = null;
    target.mine_post_line = null;
    target.first_percentage = null;
    target.mine_login_liner = null;
    target.mine_login_bg = null;
    target.mine_fav_line1 = null;
    target.mine_fav_line2 = null;
  }
}
