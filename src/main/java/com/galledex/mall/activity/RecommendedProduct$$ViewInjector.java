/*
 * Fills the eight view fields of RecommendedProduct from its layout and clears them again. inject
 * finds each required view by id, throwing with the quoted field description when it is absent,
 * then casts it to the field's declared type. reset sets every field back to null.
 */
package com.galledex.mall.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galledex.mall.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class RecommendedProduct$$ViewInjector<T extends RecommendedProduct> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recommend_edit, "field 'recommend_edit'");
    target.recommend_edit = finder.castView(view, R.id.recommend_edit, "field 'recommend_edit'");
    view = finder.findRequiredView(source, R.id.recommend_product_layout, "field 'recommend_product_layout'");
    target.recommend_product_layout = finder.castView(view, R.id.recommend_product_layout, "field 'recommend_product_layout'");
    // Several field names differ from their ids (show_iv_pic from show_iv_order_list_pic, show_bt
    // from show_recommended_bt), so a renamed id must change in both calls and in the field's
    // annotation.
    view = finder.findRequiredView(source, R.id.show_iv_order_list_pic, "field 'show_iv_pic'");
    target.show_iv_pic = finder.castView(view, R.id.show_iv_order_list_pic, "field 'show_iv_pic'");
    view = finder.findRequiredView(source, R.id.show_order_list_name, "field 'show_name'");
    target.show_name = finder.castView(view, R.id.show_order_list_name, "field 'show_name'");
    view = finder.findRequiredView(source, R.id.show_order_list_norms, "field 'show_norms'");
    target.show_norms = finder.castView(view, R.id.show_order_list_norms, "field 'show_norms'");
    view = finder.findRequiredView(source, R.id.show_order_list_have, "field 'show_have'");
    target.show_have = finder.castView(view, R.id.show_order_list_have, "field 'show_have'");
    view = finder.findRequiredView(source, R.id.show_order_list_cost, "field 'show_cost'");
    target.show_cost = finder.castView(view, R.id.show_order_list_cost, "field 'show_cost'");
    view = finder.findRequiredView(source, R.id.show_recommended_bt, "field 'show_bt'");
    target.show_bt = finder.castView(view, R.id.show_recommended_bt, "field 'show_bt'");
  }

  /**
   * Drops each view reference; any field added to inject needs a matching null here.
   */
  @Override public void reset(T target) {
    target.recommend_edit = null;
    target.recommend_product_layout = null;
    target.show_iv_pic = null;
    target.show_name = null;
    target.show_norms = null;
    target.show_have = null;
    target.show_cost = null;
    target.show_bt = null;
  }
}
