/*
 * Binds the one text field of a pop menu sort row from its layout by id, and sets it back to null
 * on reset.
 */
package com.galledex.mall.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galledex.mall.R;

public class PopMenuSortAdapter$ViewHolder$$ViewInjector<T extends PopMenuSortAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  public void inject(final ButterKnife.Finder finder, T target, Object source) {
    target.tv_text = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_text, "field 'tv_text'"), R.id.tv_text, "field 'tv_text'");
  }

  public void reset(T target) {
    target.tv_text = null;
  }
}
