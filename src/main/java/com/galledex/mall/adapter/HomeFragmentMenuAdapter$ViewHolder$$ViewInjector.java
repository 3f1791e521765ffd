/*
 * Finds the icon and text views of a menu row by id when ButterKnife injects its holder, and
 * clears both fields on reset.
 */
package com.galledex.mall.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galledex.mall.R;

public class HomeFragmentMenuAdapter$ViewHolder$$ViewInjector<T extends HomeFragmentMenuAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'iv_icon'");
    target.iv_icon = finder.castView(view, R.id.iv_icon, "field 'iv_icon'");
    view = finder.findRequiredView(source, R.id.tv_text, "field 'tv_text'");
    target.tv_text = finder.castView(view, R.id.tv_text, "field 'tv_text'");
  }

  /**
   * Nulling the fields drops the holder's references to the row's views.
   */
  @Override public void reset(T target) {
    target.iv_icon = null;
    target.tv_text = null;
  }
}
