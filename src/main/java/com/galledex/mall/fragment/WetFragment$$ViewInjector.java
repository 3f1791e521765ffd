/*
 * Binds WetFragment's two header icons. Each view is looked up by id, stored in its field and
 * given a debouncing click listener that forwards to target.onClick. reset clears both fields, so
 * the fragment holds no view references once unbound.
 */
package com.galledex.mall.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galledex.mall.R;

public class WetFragment$$ViewInjector<T extends WetFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id, so a renamed
    // or removed view is reported at bind time.
    view = finder.findRequiredView(source, R.id.iv_attention, "field 'iv_attention' and method 'onClick'");
    target.iv_attention = finder.castView(view, R.id.iv_attention, "field 'iv_attention'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_publishing, "field 'iv_publishing' and method 'onClick'");
    target.iv_publishing = finder.castView(view, R.id.iv_publishing, "field 'iv_publishing'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
  }

  @Override public void reset(T target) {
    target.iv_attention = null;
    target.iv_publishing = null;
  }
}
