/*
 * Binds the views of one list row to the fields of a NewArticleListAdapter.ViewHolder and routes
 * their clicks to it, and later releases those fields. inject looks up each view by resource id in
 * the row, casts it to the field's type and stores it in the field. For six views it also attaches
 * a click listener that forwards to the holder's single onClick, which then works out which view
 * was tapped. reset sets the same twenty fields back to null.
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

/**
 * ButterKnife.inject(this, v) in the ViewHolder constructor runs this class's inject, with the
 * holder as target and the row view as source.
 */
public class NewArticleListAdapter$ViewHolder$$ViewInjector<T extends NewArticleListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each lookup goes through findRequiredView, so if any of these ids is missing from the inflated
   * layout, binding stops with an exception instead of leaving a null field.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for the clickable views, because the same view object must be both stored in the
    // field and given a listener.
    View view;
    // The description string only goes into the error message ButterKnife raises when the id is
    // not found, so it names both the field and the click method.
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar' and method 'onClick'");
    target.iv_avatar = finder.castView(view, R.id.iv_avatar, "field 'iv_avatar'");
    // A debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap does not fire onClick twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // Views with no click handler are found, cast and assigned in one expression, with no listener
    // attached.
    target.tv_name = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'"), R.id.tv_name, "field 'tv_name'");
    target.tv_is_goddess = finder.castView(finder.findRequiredView(source, R.id.tv_is_goddess, "field 'tv_is_goddess'"), R.id.tv_is_goddess, "field 'tv_is_goddess'");
    target.tv_time = finder.castView(finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'"), R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.ll_add_attention, "field 'll_add_attention' and method 'onClick'");
    target.ll_add_attention = finder.castView(view, R.id.ll_add_attention, "field 'll_add_attention'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.iv_add_attention = finder.castView(finder.findRequiredView(source, R.id.iv_add_attention, "field 'iv_add_attention'"), R.id.iv_add_attention, "field 'iv_add_attention'");
    // The field name differs from the layout id, tv_add_attention, and the id is what is looked
    // up.
    target.tv_tv_add_attention = finder.castView(finder.findRequiredView(source, R.id.tv_add_attention, "field 'tv_tv_add_attention'"), R.id.tv_add_attention, "field 'tv_tv_add_attention'");
    target.iv_level_mag = finder.castView(finder.findRequiredView(source, R.id.iv_level_mag, "field 'iv_level_mag'"), R.id.iv_level_mag, "field 'iv_level_mag'");
    target.tv_content = finder.castView(finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'"), R.id.tv_content, "field 'tv_content'");
    target.iv_pic1 = finder.castView(finder.findRequiredView(source, R.id.iv_pic1, "field 'iv_pic1'"), R.id.iv_pic1, "field 'iv_pic1'");
    target.iv_pic2 = finder.castView(finder.findRequiredView(source, R.id.iv_pic2, "field 'iv_pic2'"), R.id.iv_pic2, "field 'iv_pic2'");
    target.iv_pic3 = finder.castView(finder.findRequiredView(source, R.id.iv_pic3, "field 'iv_pic3'"), R.id.iv_pic3, "field 'iv_pic3'");
    target.ll_pic = finder.castView(finder.findRequiredView(source, R.id.ll_pic, "field 'll_pic'"), R.id.ll_pic, "field 'll_pic'");
    target.tv_repost_numbear = finder.castView(finder.findRequiredView(source, R.id.tv_repost_numbear, "field 'tv_repost_numbear'"), R.id.tv_repost_numbear, "field 'tv_repost_numbear'");
    target.tv_comment_number = finder.castView(finder.findRequiredView(source, R.id.tv_comment_number, "field 'tv_comment_number'"), R.id.tv_comment_number, "field 'tv_comment_number'");
    view = finder.findRequiredView(source, R.id.tv_praise, "field 'tv_praise' and method 'onClick'");
    target.tv_praise = finder.castView(view, R.id.tv_praise, "field 'tv_praise'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_comment, "field 'll_comment' and method 'onClick'");
    target.ll_comment = finder.castView(view, R.id.ll_comment, "field 'll_comment'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_repost, "field 'll_repost' and method 'onClick'");
    target.ll_repost = finder.castView(view, R.id.ll_repost, "field 'll_repost'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_praise, "field 'll_praise' and method 'onClick'");
    target.ll_praise = finder.castView(view, R.id.ll_praise, "field 'll_praise'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The layout id is tv_distances with an s, while the field is tv_distance.
    target.tv_distance = finder.castView(finder.findRequiredView(source, R.id.tv_distances, "field 'tv_distance'"), R.id.tv_distances, "field 'tv_distance'");
  }

  /**
   * Clears every field set in inject, which includes each view that has a listener, so the holder
   * no longer refers to the row's views.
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
    target.ll_repost = null;
    target.ll_praise = null;
    target.tv_distance = null;
  }
}
