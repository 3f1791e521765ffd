/*
 * Binds the article screen's view fields to views in its layout by id and routes clicks on several
 * of them to the target's onClick. inject looks up each required view in source, casts it to the
 * field's type and stores it, attaching a debouncing click listener where a click handler is
 * declared. reset nulls the same fields so the views can be released; it leaves the listeners in
 * place.
 */
package com.galledex.mall.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galledex.mall.R;

/**
 * Injector for ArticleDetailActivity; fields must be non-private for the direct assignments below
 * to compile.
 */
public class ArticleDetailActivity$$ViewInjector<T extends com.galledex.mall.activity.ArticleDetailActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is absent from source, so
    // every id bound here must exist in the layout.
    view = finder.findRequiredView(source, R.id.noContentFrameLayout, "field 'noContentFrameLayout'");
    target.noContentFrameLayout = finder.castView(view, R.id.noContentFrameLayout, "field 'noContentFrameLayout'");
    view = finder.findRequiredView(source, R.id.rv_comment, "field 'rv_comment'");
    target.rv_comment = finder.castView(view, R.id.rv_comment, "field 'rv_comment'");
    view = finder.findRequiredView(source, R.id.act_article_detail_bottom, "field 'act_article_detail_bottom'");
    target.act_article_detail_bottom = finder.castView(view, R.id.act_article_detail_bottom, "field 'act_article_detail_bottom'");
    view = finder.findRequiredView(source, R.id.act_article_product_bottom, "field 'act_article_product_bottom'");
    target.act_article_product_bottom = finder.castView(view, R.id.act_article_product_bottom, "field 'act_article_product_bottom'");

    //event
    view = finder.findRequiredView(source, R.id.tv_look_it, "field 'tv_look_it' and method 'onClick'");
    target.tv_look_it = finder.castView(view, R.id.tv_look_it, "field 'tv_look_it'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // dispatched, then forwards to the activity's single onClick, which tells views apart by
    // identity or id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });

    view = finder.findRequiredView(source, R.id.tv_count_comment, "field 'tv_count_comment' and method 'onClick'");
    target.tv_count_comment = finder.castView(view, R.id.tv_count_comment, "field 'tv_count_comment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });

    view = finder.findRequiredView(source, R.id.but_look_it, "field 'but_look_it' and method 'onClick'");
    target.but_look_it = finder.castView(view, R.id.but_look_it, "field 'but_look_it'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });

    view = finder.findRequiredView(source, R.id.lin_pop, "field 'lin_pop' and method 'onClick'");
    // lin_pop and head are declared as plain View, so no cast is needed.
    target.lin_pop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });

    view = finder.findRequiredView(source, R.id.iv_article_pic, "field 'iv_article_pic'");
    target.iv_article_pic = finder.castView(view, R.id.iv_article_pic, "field 'iv_article_pic'");
    view = finder.findRequiredView(source, R.id.tv_article_name, "field 'tv_article_name'");
    target.tv_article_name = finder.castView(view, R.id.tv_article_name, "field 'tv_article_name'");
    view = finder.findRequiredView(source, R.id.tv_article_title, "field 'tv_article_title'");
    target.tv_article_title = finder.castView(view, R.id.tv_article_title, "field 'tv_article_title'");

    view = finder.findRequiredView(source, R.id.head, "field 'head' and method 'onClick'");
    target.head = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });

    // The comment input gets only a click listener and no field; the activity reaches it with
    // findViewById.
    view = finder.findRequiredView(source, R.id.et_include_comment_bottom, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Only fields are cleared; the click listeners stay attached to the views.
   */
  @Override public void reset(T target) {
    target.noContentFrameLayout = null;
    target.rv_comment = null;
    target.act_article_detail_bottom = null;
    target.act_article_product_bottom = null;
    target.tv_look_it = null;
    target.tv_count_comment = null;
    target.but_look_it = null;
    target.lin_pop = null;
    target.iv_article_pic = null;
    target.tv_article_name = null;
    target.tv_article_title = null;
    target.head = null;
  }
}
