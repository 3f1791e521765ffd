/*
 * Fills the nine view fields of an order row holder from its layout and later clears them. inject
 * looks up each field's view by resource id with findRequiredView, which throws when the layout
 * lacks that id, then castView checks that the view has the field's type. reset sets the same
 * fields back to null so the holder no longer points at the row's views.
 */
package com.galledex.mall.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galledex.mall.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class OrderItemAdapter$ViewHolder$$ViewInjector<T extends OrderItemAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * The quoted field name in each lookup is only used in the error message when the view is
   * missing or has the wrong type.
   */
  public void inject(final ButterKnife.Finder finder, T target, Object source) {
    target.tv_order_num = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_order_num, "field 'tv_order_num'"), R.id.tv_order_num, "field 'tv_order_num'");
    target.tv_order_state = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_order_state, "field 'tv_order_state'"), R.id.tv_order_state, "field 'tv_order_state'");
    // The picture field needs the layout to hold a Fresco SimpleDraweeView at this id, not a plain
    // ImageView, or the cast check fails.
    target.iv_order_pic = (SimpleDraweeView) finder.castView((View) finder.findRequiredView(source, R.id.iv_order_pic, "field 'iv_order_pic'"), R.id.iv_order_pic, "field 'iv_order_pic'");
    target.tv_order_title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_order_title, "field 'tv_order_title'"), R.id.tv_order_title, "field 'tv_order_title'");
    target.tv_order_time = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_order_time, "field 'tv_order_time'"), R.id.tv_order_time, "field 'tv_order_time'");
    target.tv_order_count = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_order_count, "field 'tv_order_count'"), R.id.tv_order_count, "field 'tv_order_count'");
    target.tv_order_price = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_order_price, "field 'tv_order_price'"), R.id.tv_order_price, "field 'tv_order_price'");
    target.tv_pay_type = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_pay_type, "field 'tv_pay_type'"), R.id.tv_pay_type, "field 'tv_pay_type'");
    // The button must be a Button in the layout, since the holder declares it with that type.
    target.btn_buy_again = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_buy_again, "field 'btn_buy_again'"), R.id.btn_buy_again, "field 'btn_buy_again'");
  }

  /**
   * Clears the same fields that inject sets; any field added to inject needs a matching null here.
   */
  public void reset(T target) {
    target.tv_order_num = null;
    target.tv_order_state = null;
    target.iv_order_pic = null;
    target.tv_order_title = null;
    target.tv_order_time = null;
    target.tv_order_count = null;
    target.tv_order_price = null;
    target.tv_pay_type = null;
    target.btn_buy_again = null;
  }
}
