/*
 * Fills the six view fields of an ArticleCommentAdapter.ViewHolder from a row view and clears them
 * again. inject looks up each view by ID through the ButterKnife Finder and casts it to the
 * field's type. The quoted field name is only text for the exception thrown when a required view
 * is missing or has the wrong type. reset sets the same fields back to null, after which the
 * holder can no longer reach those views through them. ArticleCommentAdapter.ViewHolder triggers
 * inject from its constructor through ButterKnife.inject.
 */
package com.galledex.mall.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galledex.mall.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Typed on any subtype of the holder, so the same injector also serves subclasses that share these
 * fields.
 */
public class ArticleCommentAdapter$ViewHolder$$ViewInjector<T extends ArticleCommentAdapter.ViewHolder> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_forum_artical_directory_item_pic, "field 'iv_forum_artical_directory_item_pic'");
        target.iv_forum_artical_directory_item_pic = (SimpleDraweeView) finder.castView(view, R.id.iv_forum_artical_directory_item_pic, "field 'iv_forum_artical_directory_item_pic'");
        view = finder.findRequiredView(source, R.id.tv_forum_artical_directory_item_name, "field 'tv_forum_artical_directory_item_name'");
        target.tv_forum_artical_directory_item_name = (TextView) finder.castView(view, R.id.tv_forum_artical_directory_item_name, "field 'tv_forum_artical_directory_item_name'");
        view = finder.findRequiredView(source, R.id.tv_forum_artical_directory_item_time, "field 'tv_forum_artical_directory_item_time'");
        target.tv_forum_artical_directory_item_time = (TextView) finder.castView(view, R.id.tv_forum_artical_directory_item_time, "field 'tv_forum_artical_directory_item_time'");
        view = finder.findRequiredView(source, R.id.tv_forum_artical_directory_item_content, "field 'tv_forum_artical_directory_item_content'");
        target.tv_forum_artical_directory_item_content = (TextView) finder.castView(view, R.id.tv_forum_artical_directory_item_content, "field 'tv_forum_artical_directory_item_content'");
        view = finder.findRequiredView(source, R.id.tv_forum_artical_directory_item_comment, "field 'tv_forum_artical_directory_item_comment'");
        // This ID is bound as a LinearLayout despite the tv_ prefix. The adapter adds its reply
        // rows into this container.
        target.tv_forum_artical_directory_item_comment = (LinearLayout) finder.castView(view, R.id.tv_forum_artical_directory_item_comment, "field 'tv_forum_artical_directory_item_comment'");
        view = finder.findRequiredView(source, R.id.tv_forum_artical_directory_item_floor, "field 'tv_forum_artical_directory_item_floor'");
        target.tv_forum_artical_directory_item_floor = (TextView) finder.castView(view, R.id.tv_forum_artical_directory_item_floor, "field 'tv_forum_artical_directory_item_floor'");
    }

    @Override
    public void reset(T target) {
        // Every field set in inject is cleared here. A view added to one method needs the same
        // field handled in the other.
        target.iv_forum_artical_directory_item_pic = null;
        target.tv_forum_artical_directory_item_name = null;
        target.tv_forum_artical_directory_item_time = null;
        target.tv_forum_artical_directory_item_content = null;
        target.tv_forum_artical_directory_item_comment = null;
        target.tv_forum_artical_directory_item_floor = null;
    }
}
