/*
 * inject finds each view by id in source through the finder, casts the field views to their types
 * and stores them in target. It gives the click views a DebouncingOnClickListener that calls
 * target.onClick. reset clears the stored field views so the target stops referring to them.
 * inject must run before the activity reads these fields.
 */
package com.galledex.mall.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galledex.mall.R;

/**
 * Binds the avatar, the three value views and the apply button. The four rows and the apply button
 * all send their clicks to target.onClick, which tells them apart by view id.
 */
public class MyInfoActivity$$ViewInjector<T extends MyInfoActivity> implements ButterKnife.Injector<T> {
  /**
   * The description strings name the field or method; the finder puts them in the error it throws
   * when a view is missing or has the wrong type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.my_info_avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.my_info_avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.my_info_nickname, "field 'nickname'");
    target.nickname = finder.castView(view, R.id.my_info_nickname, "field 'nickname'");
    view = finder.findRequiredView(source, R.id.my_info_sex, "field 'sex'");
    target.sex = finder.castView(view, R.id.my_info_sex, "field 'sex'");
    view = finder.findRequiredView(source, R.id.my_info_intro, "field 'intro'");
    target.intro = finder.castView(view, R.id.my_info_intro, "field 'intro'");
    // The four rows are only wired for clicks and kept in no field. DebouncingOnClickListener
    // drops a second click that arrives before the first has been handled, so a double tap runs
    // onClick once.
    view = finder.findRequiredView(source, R.id.my_info_nickname_layout, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.my_info_sex_layout, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.my_info_intro_layout, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.my_info_password_layout, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    // The apply button is the only view that is both stored in a field and wired for clicks.
    view = finder.findRequiredView(source, R.id.my_info_commit_apply, "field 'commitApply' and method 'onClick'");
    target.commitApply = finder.castView(view, R.id.my_info_commit_apply, "field 'commitApply'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
  }

  /**
   * Only the fields are cleared; the click listeners stay on their views.
   */
  @Override public void reset(T target) {
    target.avatar = null;
    target.nickname = null;
    target.sex = null;
    target.intro = null;
    target.commitApply = null;
  }
}
