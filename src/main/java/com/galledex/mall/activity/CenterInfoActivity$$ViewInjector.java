/*
 * Binds the eight TextViews of CenterInfoActivity from a view tree by resource id, and clears them
 * in reset. ButterKnife.inject calls inject after the layout is inflated, and ButterKnife.reset
 * calls reset when the view is destroyed, so the fields hold views only between those two calls.
 */
package com.galledex.mall.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galledex.mall.R;

public class CenterInfoActivity$$ViewInjector<T extends CenterInfoActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the tree, and the quoted label names the
    // field in that error; castView then casts the found view to the field's type.
    view = finder.findRequiredView(source, R.id.center_info_age, "field 'age'");
    target.age = finder.castView(view, R.id.center_info_age, "field 'age'");
    view = finder.findRequiredView(source, R.id.center_info_sexual, "field 'sexual'");
    target.sexual = finder.castView(view, R.id.center_info_sexual, "field 'sexual'");
    view = finder.findRequiredView(source, R.id.center_info_location, "field 'location'");
    target.location = finder.castView(view, R.id.center_info_location, "field 'location'");
    view = finder.findRequiredView(source, R.id.center_info_bit, "field 'bit'");
    target.bit = finder.castView(view, R.id.center_info_bit, "field 'bit'");
    view = finder.findRequiredView(source, R.id.center_info_sex, "field 'sex'");
    target.sex = finder.castView(view, R.id.center_info_sex, "field 'sex'");
    // The three_dimensional id fills the field bwh, so an error for this id names bwh.
    view = finder.findRequiredView(source, R.id.center_info_three_dimensional, "field 'bwh'");
    target.bwh = finder.castView(view, R.id.center_info_three_dimensional, "field 'bwh'");
    view = finder.findRequiredView(source, R.id.center_info_height, "field 'height'");
    target.height = finder.castView(view, R.id.center_info_height, "field 'height'");
    view = finder.findRequiredView(source, R.id.center_info_info, "field 'intro'");
    target.intro = finder.castView(view, R.id.center_info_info, "field 'intro'");
  }

  /**
   * Nulling every field drops the references to the destroyed views; inject must run again before
   * the fields are used.
   */
  @Override public void reset(T target) {
    target.age = null;
    target.sexual = null;
    target.location = null;
    target.bit = null;
    target.sex = null;
    target.bwh = null;
    target.height = null;
    target.intro = null;
  }
}
