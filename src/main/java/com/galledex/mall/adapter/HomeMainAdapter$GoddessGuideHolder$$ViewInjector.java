/*
 * Finds the picture and caption views of an article row by id when ButterKnife injects its holder;
 * both lookups are required, and reset nulls them.
 */
package com.galledex.mall.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galledex.mall.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class HomeMainAdapter$GoddessGuideHolder$$ViewInjector<T extends HomeMainAdapter.GoddessGuideHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // When the main adapter binds an article row, the picture receives the article image and the
    // caption receives its title.
    view = finder.findRequiredView(source, R.id.sd_goddess_pic, "field 'sd_goddess_pic'");
    target.sd_goddess_pic = finder.castView(view, R.id.sd_goddess_pic, "field 'sd_goddess_pic'");
    view = finder.findRequiredView(source, R.id.tv_goddess_state, "field 'tv_goddess_state'");
    target.tv_goddess_state = finder.castView(view, R.id.tv_goddess_state, "field 'tv_goddess_state'");
  }

  @Override public void reset(T target) {
    target.sd_goddess_pic = null;
    target.tv_goddess_state = null;
  }
}
