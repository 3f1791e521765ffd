/*
 * Copies three views from a row layout into a DivisionViewHolder's fields through ButterKnife's
 * Injector contract, and clears the same fields again on reset.
 */
package com.galledex.mall.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galledex.mall.R;

public class TimeShopAdapter$DivisionViewHolder$$ViewInjector<T extends TimeShopAdapter.DivisionViewHolder> implements ButterKnife.Injector<T> {

  /**
   * Each field is found, then cast; findRequiredView fails when the id is absent from the source,
   * and castView fails when the view is not the field's type, with the field named in the message.
   */
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // View binding for field 'im_title_img'.
    view = finder.findRequiredView(source, R.id.im_title_img, "field 'im_title_img'");
    target.im_title_img = finder.castView(view, R.id.im_title_img, "field 'im_title_img'");
    // View binding for field 'tv_action_title'.
    view = finder.findRequiredView(source, R.id.tv_action_title, "field 'tv_action_title'");
    target.tv_action_title = finder.castView(view, R.id.tv_action_title, "field 'tv_action_title'");
    // View binding for field 'tv_action_state'.
    view = finder.findRequiredView(source, R.id.tv_action_state, "field 'tv_action_state'");
    target.tv_action_state = finder.castView(view, R.id.tv_action_state, "field 'tv_action_state'");
  }

  /**
   * Drops the holder's references to the row's views; inject must run again before the fields are
   * used.
   */
  public void reset(T target) {
    target.im_title_img = null;
    target.tv_action_title = null;
    target.tv_action_state = null;
  }
}
