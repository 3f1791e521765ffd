/*
 * Binds the six views of a comment row into a LongArticleCommentAdapter.ViewHolder and clears them
 * again. inject looks up each view by id in source through the ButterKnife finder, casts it to the
 * field's declared type and stores it on the holder. reset sets the same six fields back to null
 * so the holder no longer refers to the row's views. The ButterKnife.inject call in the ViewHolder
 * constructor leads here.
 */
package com.galledex.mall.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galledex.mall.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class LongArticleCommentAdapter$ViewHolder$$ViewInjector<T extends LongArticleCommentAdapter.ViewHolder>
    implements ButterKnife.Injector<T> {

  /**
   * Every view is required: if the row layout lacks one of these ids, findRequiredView fails with
   * an error naming the quoted field. castView fails the same way when the view does not match the
   * field's type, so the picture id must point at a SimpleDraweeView and the comment id at a
   * LinearLayout.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_forum_artical_directory_item_pic, "field 'iv_forum_artical_directory_item_pic'");
    target.iv_forum_artical_directory_item_pic = finder.castView(view, R.id.iv_forum_artical_directory_item_pic, "field 'iv_forum_artical_directory_item_pic'");
    view = finder.findRequiredView(source, R.id.tv_forum_artical_directory_item_name, "field 'tv_forum_artical_directory_item_name'");
    target.tv_forum_artical_directory_item_name = finder.castView(view, R.id.tv_forum_artical_directory_item_name, "field 'tv_forum_artical_directory_item_name'");
    view = finder.findRequiredView(source, R.id.tv_forum_artical_directory_item_time, "field 'tv_forum_artical_directory_item_time'");
    target.tv_forum_artical_directory_item_time = finder.castView(view, R.id.tv_forum_artical_directory_item_time, "field 'tv_forum_artical_directory_item_time'");
    view = finder.findRequiredView(source, R.id.tv_forum_artical_directory_item_content, "field 'tv_forum_artical_directory_item_content'");
    target.tv_forum_artical_directory_item_content = finder.castView(view, R.id.tv_forum_artical_directory_item_content, "field 'tv_forum_artical_directory_item_content'");
    view = finder.findRequiredView(source, R.id.tv_forum_artical_directory_item_comment, "field 'tv_forum_artical_directory_item_comment'");
    target.tv_forum_artical_directory_item_comment = finder.castView(view, R.id.tv_forum_artical_directory_item_comment, "field 'tv_forum_artical_directory_item_comment'");
    view = finder.findRequiredView(source, R.id.tv_forum_artical_directory_item_floor, "field 'tv_forum_artical_directory_item_floor'");
    target.tv_forum_artical_directory_item_floor = finder.castView(view, R.id.tv_forum_artical_directory_item_floor, "field 'tv_forum_artical_directory_item_floor'");
  }

  /**
   * Clears exactly the fields that inject set, in the same order; nothing else on the holder is
   * touched.
   */
  @Override public void reset(T target) {
    target.iv_forum_artical_directory_item_pic = null;
    target.tv_forum_artical_directory_item_name = null;
    target.tv_forum_artical_directory_item_time = null;
    target.tv_forum_artical_directory_item_content = null;
    target.tv_forum_artical_directory_item_comment = null;
    target.tv_forum_artical_directory_item_floor = null;
  }
}
