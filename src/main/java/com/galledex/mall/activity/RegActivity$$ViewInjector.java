/*
 * Binds RegActivity's agreement TextView from the layout and routes its clicks to the activity's
 * onClick, then clears that field again in reset.
 */
package com.galledex.mall.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galledex.mall.R;

public class RegActivity$$ViewInjector<T extends RegActivity> implements ButterKnife.Injector<T> {

  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout has no tv_agreement view,
    // so the layout and this id must match.
    view = (View) finder.findRequiredView(source, R.id.tv_agreement, "field 'tv_agreement' and method 'onClick'");
    target.tv_agreement = (TextView) finder.castView(view, R.id.tv_agreement, "field 'tv_agreement'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void reset(T target) {
    target.tv_agreement = null;
  }
}
