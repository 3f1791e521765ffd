/*
 * Binds the password field and two buttons of ChangePasswordActivity, and sends clicks on both
 * buttons to the activity's single onClick, which tells them apart by view identity.
 */
package com.galledex.mall.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galledex.mall.R;

public class ChangePasswordActivity$$ViewInjector<T extends ChangePasswordActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_password, "field 'et_password'");
    target.et_password = finder.castView(view, R.id.et_password, "field 'et_password'");
    view = finder.findRequiredView(source, R.id.ib_eye, "field 'ib_eye' and method 'onClick'");
    target.ib_eye = finder.castView(view, R.id.ib_eye, "field 'ib_eye'");
    // DebouncingOnClickListener ignores clicks that arrive before its queued re-enable runs on the
    // main thread, so a burst of taps within one frame calls onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'onClick'");
    target.btn_confirm = finder.castView(view, R.id.btn_confirm, "field 'btn_confirm'");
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
   * reset clears the fields only; it does not remove the listeners set in inject.
   */
  @Override public void reset(T target) {
    target.et_password = null;
    target.ib_eye = null;
    target.btn_confirm = null;
  }
}
