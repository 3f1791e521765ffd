/*
 * Binds the LoginNormal layout's views to the fragment. inject fills the user-name and password
 * inputs and the forget-password and login buttons by id, and wires both buttons' clicks to
 * target.onClick; reset sets those fields back to null.
 */
package com.galledex.mall.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.galledex.mall.R;

public class LoginNormal$$ViewInjector<T extends LoginNormal> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // The castView step fails with the quoted description when the view at this id cannot be cast
    // to the declared widget type.
    target.loginNormalUserNum = (android.widget.EditText) finder.castView((View) finder.findRequiredView(source, R.id.login_normal_user_num, "field 'loginNormalUserNum'"), R.id.login_normal_user_num, "field 'loginNormalUserNum'");
    target.loginNormalPassword = (android.widget.EditText) finder.castView((View) finder.findRequiredView(source, R.id.login_normal_password, "field 'loginNormalPassword'"), R.id.login_normal_password, "field 'loginNormalPassword'");
    View view;
    // The view is fetched once and reused for both the field assignment and the click listener.
    view = (View) finder.findRequiredView(source, R.id.login_normal_forget_password_btn, "field 'loginNormalForgetPasswordBtn' and method 'onClick'");
    target.loginNormalForgetPasswordBtn = (android.widget.Button) finder.castView(view, R.id.login_normal_forget_password_btn, "field 'loginNormalForgetPasswordBtn'");
    // A debouncing listener, so a fast double tap on this button calls onClick once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.login_normal_login_btn, "field 'loginNormalLoginBtn' and method 'onClick'");
    target.loginNormalLoginBtn = (android.widget.Button) finder.castView(view, R.id.login_normal_login_btn, "field 'loginNormalLoginBtn'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
  }

  /**
   * Reached through ButterKnife.reset in onDestroyView. It drops only the field references and
   * leaves the listeners attached.
   */
  @Override public void reset(T target) {
    target.loginNormalUserNum = null;
    target.loginNormalPassword = null;
    target.loginNormalForgetPasswordBtn = null;
    target.loginNormalLoginBtn = null;
  }
}
