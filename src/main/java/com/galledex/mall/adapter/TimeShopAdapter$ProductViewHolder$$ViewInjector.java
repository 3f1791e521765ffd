/*
 * Binds nine views of a ProductViewHolder from its row view through ButterKnife's Injector: three
 * product pictures, the sold-out marker image, the countdown and four text fields. Both product
 * view types inflate the same layout, so this one injector serves both.
 */
package com.galledex.mall.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galledex.mall.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class TimeShopAdapter$ProductViewHolder$$ViewInjector<T extends TimeShopAdapter.ProductViewHolder> implements ButterKnife.Injector<T> {

  /**
   * Each view is found by id and cast to its field's declared type; a missing id or a mismatched
   * type fails with the field name in the message.
   */
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // View binding for field 'sd_product_pic_lift'.
    view = finder.findRequiredView(source, R.id.sd_product_pic_lift, "field 'sd_product_pic_lift'");
    target.sd_product_pic_lift = finder.castView(view, R.id.sd_product_pic_lift, "field 'sd_product_pic_lift'");
    // View binding for field 'sd_product_pic_right'.
    view = finder.findRequiredView(source, R.id.sd_product_pic_right, "field 'sd_product_pic_right'");
    target.sd_product_pic_right = finder.castView(view, R.id.sd_product_pic_right, "field 'sd_product_pic_right'");
    // View binding for field 'sd_product_pic'.
    view = finder.findRequiredView(source, R.id.sd_product_pic, "field 'sd_product_pic'");
    target.sd_product_pic = finder.castView(view, R.id.sd_product_pic, "field 'sd_product_pic'");
    // View binding for field 'sd_product_empty'.
    view = finder.findRequiredView(source, R.id.sd_product_empty, "field 'sd_product_empty'");
    // castView checks against the field's declared type, which here is a plain ImageView, unlike
    // the picture fields above.
    target.sd_product_empty = finder.castView(view, R.id.sd_product_empty, "field 'sd_product_empty'");
    // View binding for field 'tv_down_time'.
    view = finder.findRequiredView(source, R.id.tv_down_time, "field 'tv_down_time'");
    target.tv_down_time = finder.castView(view, R.id.tv_down_time, "field 'tv_down_time'");
    // View binding for field 'iv_product_name'.
    view = finder.findRequiredView(source, R.id.iv_product_name, "field 'iv_product_name'");
    target.iv_product_name = finder.castView(view, R.id.iv_product_name, "field 'iv_product_name'");
    // View binding for field 'iv_product_price'.
    view = finder.findRequiredView(source, R.id.iv_product_price, "field 'iv_product_price'");
    target.iv_product_price = finder.castView(view, R.id.iv_product_price, "field 'iv_product_price'");
    // View binding for field 'iv_product_old_price'.
    view = finder.findRequiredView(source, R.id.iv_product_old_price, "field 'iv_product_old_price'");
    target.iv_product_old_price = finder.castView(view, R.id.iv_product_old_price, "field 'iv_product_old_price'");
    // View binding for field 'iv_product_num'.
    view = finder.findRequiredView(source, R.id.iv_product_num, "field 'iv_product_num'");
    target.iv_product_num = finder.castView(view, R.id.iv_product_num, "field 'iv_product_num'");
  }

  /**
   * Clears all nine fields so the holder drops the row's views; inject must run again before they
   * are used.
   */
  public void reset(T target) {
    target.sd_product_pic_lift = null;
    target.sd_product_pic_right = null;
    target.sd_product_pic = null;
    target.sd_product_empty = null;
    target.tv_down_time = null;
    target.iv_product_name = null;
    target.iv_product_price = null;
    target.iv_product_old_price = null;
    target.iv_product_num = null;
  }
}
