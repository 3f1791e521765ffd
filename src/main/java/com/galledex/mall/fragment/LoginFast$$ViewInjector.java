/*
 * Binds the LoginFast layout's views to the fragment. inject looks up two text inputs and two
 * buttons by id, casts each into the matching target field, and sends clicks on both buttons to
 * target.onClick. reset nulls those fields again.
 */
package com.galledex.mall.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.galledex.mall.R;

public class LoginFast$$ViewInjector<T extends LoginFast> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted description when the id is absent from source, so
    // every id bound here must exist in the inflated layout.
    target.loginFastPhoneNum = (android.widget.EditText) finder.castView((View) finder.findRequiredView(source, R.id.login_fast_phone_num, "field 'loginFastPhoneNum'"), R.id.login_fast_phone_num, "field 'loginFastPhoneNum'");
    target.loginFastInputVerifyCode = (android.widget.EditText) finder.castView((View) finder.findRequiredView(source, R.id.login_fast_input_verify_code, "field 'loginFastInputVerifyCode'"), R.id.login_fast_input_verify_code, "field 'loginFastInputVerifyCode'");
    View view;
    // One View reference both fills the field and gets the listener, so the description names both
    // uses.
    view = (View) finder.findRequiredView(source, R.id.login_fast_get_verify_code_btn, "field 'loginFastGetVerifyCodeBtn' and method 'onClick'");
    target.loginFastGetVerifyCodeBtn = (android.widget.TextView) finder.castView(view, R.id.login_fast_get_verify_code_btn, "field 'loginFastGetVerifyCodeBtn'");
    // The debouncing listener drops rapid repeat taps, so a quick double tap reaches
    // target.onClick once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.login_fast_login_btn, "field 'loginFastLoginBtn' and method 'onClick'");
    target.loginFastLoginBtn = (android.widget.Button) finder.castView(view, R.id.login_fast_login_btn, "field 'loginFastLoginBtn'");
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
   * Runs through ButterKnife.reset in onDestroyView. It clears only the fields; the click
   * listeners stay on the views.
   */
  @Override public void reset(T target) {
    target.loginFastPhoneNum = null;
    target.loginFastInputVerifyCode = null;
    target.loginFastGetVerifyCodeBtn = null;
    target.loginFastLoginBtn = null;
  }
}
