/*
 * Binds the ten views of an AssorProductAdapter item to the matching ViewHolder fields, and clears
 * them again. inject looks up each view by resource id through the ButterKnife Finder on the given
 * source. It then casts the view to the field's declared type and stores it on the target. reset
 * nulls the same ten fields, so the holder no longer refers to those views. inject must run before
 * any code reads these fields, and after reset they stay null until inject runs again.
 */
package com.galledex.mall.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galledex.mall.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class AssorProductAdapter$ViewHolder$$ViewInjector<T extends AssorProductAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent from the source, and
    // the quoted field name is what its error message reports. castView reports a view of the
    // wrong type the same way, so a layout that drops or retypes any of these ids breaks binding
    // here.
    view = finder.findRequiredView(source, R.id.sd_leftTip, "field 'sd_leftTip'");
    target.sd_leftTip = (SimpleDraweeView) finder.castView(view, R.id.sd_leftTip, "field 'sd_leftTip'");
    view = finder.findRequiredView(source, R.id.sd_rightTip, "field 'sd_rightTip'");
    target.sd_rightTip = (SimpleDraweeView) finder.castView(view, R.id.sd_rightTip, "field 'sd_rightTip'");
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'iv_icon'");
    target.iv_icon = (SimpleDraweeView) finder.castView(view, R.id.iv_icon, "field 'iv_icon'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
    target.tv_price = (TextView) finder.castView(view, R.id.tv_price, "field 'tv_price'");
    view = finder.findRequiredView(source, R.id.tv_sellCount, "field 'tv_sellCount'");
    target.tv_sellCount = (TextView) finder.castView(view, R.id.tv_sellCount, "field 'tv_sellCount'");
    view = finder.findRequiredView(source, R.id.tv_favCount, "field 'tv_favCount'");
    target.tv_favCount = (TextView) finder.castView(view, R.id.tv_favCount, "field 'tv_favCount'");
    view = finder.findRequiredView(source, R.id.iv_down_mark, "field 'iv_down_mark'");
    target.iv_down_mark = (ImageView) finder.castView(view, R.id.iv_down_mark, "field 'iv_down_mark'");
    view = finder.findRequiredView(source, R.id.free_bt, "field 'free_bt'");
    target.free_bt = (Button) finder.castView(view, R.id.free_bt, "field 'free_bt'");
    view = finder.findRequiredView(source, R.id.id_item_select, "field 'id_item_select'");
    target.id_item_select = (ImageView) finder.castView(view, R.id.id_item_select, "field 'id_item_select'");
  }

  /**
   * Mirrors inject field for field; a field added to inject but left out here keeps its view
   * reference after reset.
   */
  @Override public void reset(T target) {
    target.sd_leftTip = null;
    target.sd_rightTip = null;
    target.iv_icon = null;
    target.tv_title = null;
    target.tv_price = null;
    target.tv_sellCount = null;
    target.tv_favCount = null;
    target.iv_down_mark = null;
    target.free_bt = null;
    target.id_item_select = null;
  }
}
