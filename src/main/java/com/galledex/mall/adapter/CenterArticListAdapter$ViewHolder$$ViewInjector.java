/*
 * Binds the views of one article list row to the fields of a CenterArticListAdapter.ViewHolder and
 * wires its click handling. inject looks up each id in the row through the finder, casts the view
 * to the field's type and stores it on the holder. Five of those views also get a debouncing
 * listener, and every one of them forwards to the holder's single onClick method. reset sets every
 * bound field back to null but leaves the listeners on the views.
 */
package com.galledex.mall.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galledex.mall.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class CenterArticListAdapter$ViewHolder$$ViewInjector<T extends CenterArticListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * The finder reports a missing id or a view of the wrong type as an error, using the quoted
   * description to name the field, so every id listed here must exist in the inflated row layout.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The shared local view is used only for views that need both a field and a listener, so the
    // same lookup can feed the cast and then setOnClickListener.
    view = (View) finder.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar' and method 'onClick'");
    target.iv_avatar = (SimpleDraweeView) finder.castView(view, R.id.iv_avatar, "field 'iv_avatar'");
    // ButterKnife's debouncing listener drops rapid repeat clicks, which keeps a double tap from
    // firing the holder's handler twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          // Every listener calls the same onClick, which tells the views apart by comparing the
          // clicked view with the holder's fields, so the field assignment above must come before
          // any click can arrive.
          target.onClick(clicked);
        }
      });
    // Views without a listener are looked up, cast and assigned in one expression.
    target.tv_name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'"), R.id.tv_name, "field 'tv_name'");
    target.tv_is_goddess = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_is_goddess, "field 'tv_is_goddess'"), R.id.tv_is_goddess, "field 'tv_is_goddess'");
    target.tv_time = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'"), R.id.tv_time, "field 'tv_time'");
    view = (View) finder.findRequiredView(source, R.id.ll_add_attention, "field 'll_add_attention' and method 'onClick'");
    target.ll_add_attention = (LinearLayout) finder.castView(view, R.id.ll_add_attention, "field 'll_add_attention'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    target.iv_add_attention = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_add_attention, "field 'iv_add_attention'"), R.id.iv_add_attention, "field 'iv_add_attention'");
    // The field tv_tv_add_attention is bound to the id tv_add_attention; the field name and the id
    // differ here.
    target.tv_tv_add_attention = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_add_attention, "field 'tv_tv_add_attention'"), R.id.tv_add_attention, "field 'tv_tv_add_attention'");
    target.iv_level_mag = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_level_mag, "field 'iv_level_mag'"), R.id.iv_level_mag, "field 'iv_level_mag'");
    target.tv_content = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'"), R.id.tv_content, "field 'tv_content'");
    target.iv_pic1 = (SimpleDraweeView) finder.castView((View) finder.findRequiredView(source, R.id.iv_pic1, "field 'iv_pic1'"), R.id.iv_pic1, "field 'iv_pic1'");
    target.iv_pic2 = (SimpleDraweeView) finder.castView((View) finder.findRequiredView(source, R.id.iv_pic2, "field 'iv_pic2'"), R.id.iv_pic2, "field 'iv_pic2'");
    target.iv_pic3 = (SimpleDraweeView) finder.castView((View) finder.findRequiredView(source, R.id.iv_pic3, "field 'iv_pic3'"), R.id.iv_pic3, "field 'iv_pic3'");
    target.ll_pic = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_pic, "field 'll_pic'"), R.id.ll_pic, "field 'll_pic'");
    // The repost count view is clickable and carries a listener, while the comment count view
    // below is only bound and its click area is ll_comment.
    view = (View) finder.findRequiredView(source, R.id.tv_repost_numbear, "field 'tv_repost_numbear' and method 'onClick'");
    target.tv_repost_numbear = (TextView) finder.castView(view, R.id.tv_repost_numbear, "field 'tv_repost_numbear'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    target.tv_comment_number = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_comment_number, "field 'tv_comment_number'"), R.id.tv_comment_number, "field 'tv_comment_number'");
    view = (View) finder.findRequiredView(source, R.id.tv_praise, "field 'tv_praise' and method 'onClick'");
    target.tv_praise = (TextView) finder.castView(view, R.id.tv_praise, "field 'tv_praise'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.ll_comment, "field 'll_comment' and method 'onClick'");
    target.ll_comment = (LinearLayout) finder.castView(view, R.id.ll_comment, "field 'll_comment'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    // The field tv_distance is bound to the id tv_distances, matching the @InjectView annotation
    // on the holder.
    target.tv_distance = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_distances, "field 'tv_distance'"), R.id.tv_distances, "field 'tv_distance'");
  }

  /**
   * Nulls all 18 fields so the holder stops pointing at the views, but does not remove the
   * listeners that inject attached.
   */
  @Override public void reset(T target) {
    target.iv_avatar = null;
    target.tv_name = null;
    target.tv_is_goddess = null;
    target.tv_time = null;
    target.ll_add_attention = null;
    target.iv_add_attention = null;
    target.tv_tv_add_attention = null;
    target.iv_level_mag = null;
    target.tv_content = null;
    target.iv_pic1 = null;
    target.iv_pic2 = null;
    target.iv_pic3 = null;
    target.ll_pic = null;
    target.tv_repost_numbear = null;
    target.tv_comment_number = null;
    target.tv_praise = null;
    target.ll_comment = null;
    target.tv_distance = null;
  }
}
