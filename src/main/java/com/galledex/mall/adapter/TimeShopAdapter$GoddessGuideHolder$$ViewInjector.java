/*
 * Binds the picture and title text views of a GoddessGuideHolder from its row view through
 * ButterKnife's Injector, and reset clears both fields.
 */
package com.galledex.mall.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galledex.mall.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class TimeShopAdapter$GoddessGuideHolder$$ViewInjector<T extends TimeShopAdapter.GoddessGuideHolder> implements ButterKnife.Injector<T> {

  /**
   * A missing id or a view of the wrong type fails here, and the field name appears in the error
   * message.
   */
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // View binding for field 'sd_goddess_pic'.
    view = finder.findRequiredView(source, R.id.sd_goddess_pic, "field 'sd_goddess_pic'");
    target.sd_goddess_pic = finder.castView(view, R.id.sd_goddess_pic, "field 'sd_goddess_pic'");
    // View binding for field 'tv_goddess_state'.
    view = finder.findRequiredView(source, R.id.tv_goddess_state, "field 'tv_goddess_state'");
    target.tv_goddess_state = finder.castView(view, R.id.tv_goddess_state, "field 'tv_goddess_state'");
  }

  public void reset(T target) {
    target.sd_goddess_pic = null;
    target.tv_goddess_state = null;
  }
}
