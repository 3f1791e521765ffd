/*
 * Binds the eleven views of a CommentAdapter.ViewHolder from its item layout and clears them
 * again. inject looks up each view by id, casts it to the type the field declares and stores it on
 * the holder. reset sets the same fields back to null, so the holder no longer keeps references to
 * those views.
 */
package com.galledex.mall.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galledex.mall.R;

public class CommentAdapter$ViewHolder$$ViewInjector<T extends CommentAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * source is the item view handed to ButterKnife.inject. Every lookup is required, so a layout
   * without one of these ids makes findRequiredView throw, with the quoted field name in the
   * message, and the fields after it are not set.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'iv_icon'");
    // castView turns the found View into the field's type, here SimpleDraweeView. The same id and
    // field text are passed again so that a type mismatch is reported against this field.
    target.iv_icon = finder.castView(view, R.id.iv_icon, "field 'iv_icon'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
    view = finder.findRequiredView(source, R.id.lin_product_photo, "field 'lin_product_photo'");
    target.lin_product_photo = finder.castView(view, R.id.lin_product_photo, "field 'lin_product_photo'");
    view = finder.findRequiredView(source, R.id.sd_photo1, "field 'sd_photo1'");
    target.sd_photo1 = finder.castView(view, R.id.sd_photo1, "field 'sd_photo1'");
    view = finder.findRequiredView(source, R.id.sd_photo2, "field 'sd_photo2'");
    target.sd_photo2 = finder.castView(view, R.id.sd_photo2, "field 'sd_photo2'");
    view = finder.findRequiredView(source, R.id.sd_photo3, "field 'sd_photo3'");
    target.sd_photo3 = finder.castView(view, R.id.sd_photo3, "field 'sd_photo3'");
    view = finder.findRequiredView(source, R.id.sd_photo4, "field 'sd_photo4'");
    target.sd_photo4 = finder.castView(view, R.id.sd_photo4, "field 'sd_photo4'");
    view = finder.findRequiredView(source, R.id.tv_comment_tag, "field 'tv_comment_tag'");
    target.tv_comment_tag = finder.castView(view, R.id.tv_comment_tag, "field 'tv_comment_tag'");
    view = finder.findRequiredView(source, R.id.iv_level, "field 'iv_level'");
    target.iv_level = finder.castView(view, R.id.iv_level, "field 'iv_level'");
    view = finder.findRequiredView(source, R.id.rb_product_simple, "field 'rb_product_simple'");
    target.rb_product_simple = finder.castView(view, R.id.rb_product_simple, "field 'rb_product_simple'");
  }

  /**
   * Clears exactly the fields that inject assigned and touches no view state, so the inflated
   * layout itself is unchanged.
   */
  @Override public void reset(T target) {
    target.iv_icon = null;
    target.tv_name = null;
    target.tv_content = null;
    target.lin_product_photo = null;
    target.sd_photo1 = null;
    target.sd_photo2 = null;
    target.sd_photo3 = null;
    target.sd_photo4 = null;
    target.tv_comment_tag = null;
    target.iv_level = null;
    target.rb_product_simple = null;
  }
}
