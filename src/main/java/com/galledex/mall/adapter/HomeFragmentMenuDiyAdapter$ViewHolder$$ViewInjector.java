/*
 * Finds the image and text views of a custom menu row by id when ButterKnife injects its holder;
 * both lookups are required, and reset clears the two fields.
 */
package com.galledex.mall.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galledex.mall.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class HomeFragmentMenuDiyAdapter$ViewHolder$$ViewInjector<T extends HomeFragmentMenuDiyAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView returns the found view as the type that the holder field declares.
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'iv_icon'");
    target.iv_icon = finder.castView(view, R.id.iv_icon, "field 'iv_icon'");
    view = finder.findRequiredView(source, R.id.tv_text, "field 'tv_text'");
    target.tv_text = finder.castView(view, R.id.tv_text, "field 'tv_text'");
  }

  @Override public void reset(T target) {
    target.iv_icon = null;
    target.tv_text = null;
  }
}
