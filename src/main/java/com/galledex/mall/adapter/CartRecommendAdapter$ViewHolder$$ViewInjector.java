/*
 * Binds the image, name and price views of a CartRecommendAdapter item to its ViewHolder fields,
 * and nulls them on reset. The ids are spelled maybelike while the fields and quoted names use
 * maybeLike, so the quoted name in any failure message refers to the field, not to the id.
 */
package com.galledex.mall.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galledex.mall.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class CartRecommendAdapter$ViewHolder$$ViewInjector<T extends CartRecommendAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_maybelike_pic, "field 'iv_maybeLike_pic'");
    target.iv_maybeLike_pic = (SimpleDraweeView) finder.castView(view, R.id.iv_maybelike_pic, "field 'iv_maybeLike_pic'");
    view = finder.findRequiredView(source, R.id.tv_maybelike_name, "field 'tv_maybeLike_name'");
    target.tv_maybeLike_name = (TextView) finder.castView(view, R.id.tv_maybelike_name, "field 'tv_maybeLike_name'");
    view = finder.findRequiredView(source, R.id.tv_maybelike_price, "field 'tv_maybeLike_price'");
    target.tv_maybeLike_price = (TextView) finder.castView(view, R.id.tv_maybelike_price, "field 'tv_maybeLike_price'");
  }

  @Override public void reset(T target) {
    target.iv_maybeLike_pic = null;
    target.tv_maybeLike_name = null;
    target.tv_maybeLike_price = null;
  }
}
