/*
 * Binds the five views of AddCommentActivity from its layout into the activity's fields and routes
 * clicks on the header-left text and the commit button to the activity's onClick; reset clears
 * those fields again.
 */
package com.galledex.mall.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galledex.mall.R;
import com.common.view.ManagerContentView;

public class AddCommentActivity$$ViewInjector<T extends AddCommentActivity> implements ButterKnife.Injector<T> {
  /**
   * Each view is looked up by id and cast to the field's type; the description string names the
   * field in the error ButterKnife raises when a required view is missing or of the wrong type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.managerContentView, "field 'managerContentView'");
    target.managerContentView = finder.castView(view, R.id.managerContentView, "field 'managerContentView'");
    view = finder.findRequiredView(source, R.id.rv_comment_list, "field 'rv_comment_list'");
    target.rv_comment_list = finder.castView(view, R.id.rv_comment_list, "field 'rv_comment_list'");
    view = finder.findRequiredView(source, R.id.tv_header_left, "field 'tv_header_left' and method 'onClick'");
    target.tv_header_left = finder.castView(view, R.id.tv_header_left, "field 'tv_header_left'");
    // A debouncing listener ignores a second click that arrives in the same short window, so a
    // double tap does not fire back or commit twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.cb_is_name, "field 'cb_is_name'");
    target.cb_is_name = finder.castView(view, R.id.cb_is_name, "field 'cb_is_name'");
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btn_commit' and method 'onClick'");
    target.btn_commit = finder.castView(view, R.id.btn_commit, "field 'btn_commit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls every injected field so the activity stops referring to the views; the click listeners
   * set in inject are not removed here.
   */
  @Override public void reset(T target) {
    target.managerContentView = null;
    target.rv_comment_list = null;
    target.tv_header_left = null;
    target.cb_is_name = null;
    target.btn_commit = null;
  }
}
