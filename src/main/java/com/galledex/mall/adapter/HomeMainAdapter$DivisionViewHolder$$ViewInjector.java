/*
 * Finds the title image, title text and state text of a section-header row by id when ButterKnife
 * injects its holder. Each view has to exist in the layout, and reset nulls all three fields.
 */
package com.galledex.mall.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galledex.mall.R;

public class HomeMainAdapter$DivisionViewHolder$$ViewInjector<T extends HomeMainAdapter.DivisionViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The main adapter sets a drawable resource on this view when it binds a header whose type is
    // 2.
    view = finder.findRequiredView(source, R.id.im_title_img, "field 'im_title_img'");
    target.im_title_img = finder.castView(view, R.id.im_title_img, "field 'im_title_img'");
    view = finder.findRequiredView(source, R.id.tv_action_title, "field 'tv_action_title'");
    target.tv_action_title = finder.castView(view, R.id.tv_action_title, "field 'tv_action_title'");
    view = finder.findRequiredView(source, R.id.tv_action_state, "field 'tv_action_state'");
    target.tv_action_state = finder.castView(view, R.id.tv_action_state, "field 'tv_action_state'");
  }

  @Override public void reset(T target) {
    target.im_title_img = null;
    target.tv_action_title = null;
    target.tv_action_state = null;
  }
}
