/*
 * Binds the views of the long article detail layout into LongArticleDetailActivity's fields and
 * wires their click handlers. inject looks up each view by id in source through the Finder and
 * casts it to the field's type. For six views it also installs a debouncing listener that forwards
 * to target.onClick. reset clears the same twelve fields that inject assigned, so the two methods
 * must be changed together.
 */
package com.galledex.mall.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galledex.mall.R;
import com.galledex.mall.view.NoContentFrameLayout;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The generic bound lets the same bindings serve the activity or any subclass of it.
 */
public class LongArticleDetailActivity$$ViewInjector<T extends LongArticleDetailActivity> implements ButterKnife.Injector<T> {
  /**
   * Every lookup goes through findRequiredView, so an absent id fails at once; the description
   * string names the field or method in that failure. Each step writes a separate field, so the
   * order of lookups carries no meaning.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.noContentFrameLayout = finder.castView(finder.findRequiredView(source, R.id.noContentFrameLayout, "field 'noContentFrameLayout'"), R.id.noContentFrameLayout, "field 'noContentFrameLayout'");
    target.rv_comment = finder.castView(finder.findRequiredView(source, R.id.rv_comment, "field 'rv_comment'"), R.id.rv_comment, "field 'rv_comment'");
    target.act_article_detail_bottom = finder.castView(finder.findRequiredView(source, R.id.act_article_detail_bottom, "field 'act_article_detail_bottom'"), R.id.act_article_detail_bottom, "field 'act_article_detail_bottom'");
    target.act_article_product_bottom = finder.castView(finder.findRequiredView(source, R.id.act_article_product_bottom, "field 'act_article_product_bottom'"), R.id.act_article_product_bottom, "field 'act_article_product_bottom'");
    // A view that is both a field and a click target is looked up once into the shared local view,
    // cast into its field, and then given its listener.
    view = finder.findRequiredView(source, R.id.tv_look_it, "field 'tv_look_it' and method 'onClick'");
    target.tv_look_it = finder.castView(view, R.id.tv_look_it, "field 'tv_look_it'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          // Every listener funnels into the single target.onClick, which tells the views apart by
          // id or by identity.
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_count_comment, "field 'tv_count_comment' and method 'onClick'");
    target.tv_count_comment = finder.castView(view, R.id.tv_count_comment, "field 'tv_count_comment'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.but_look_it, "field 'but_look_it' and method 'onClick'");
    target.but_look_it = finder.castView(view, R.id.but_look_it, "field 'but_look_it'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.lin_pop, "field 'lin_pop' and method 'onClick'");
    // lin_pop and head are declared as plain View fields, so they are assigned without a cast.
    target.lin_pop = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    target.iv_article_pic = finder.castView(finder.findRequiredView(source, R.id.iv_article_pic, "field 'iv_article_pic'"), R.id.iv_article_pic, "field 'iv_article_pic'");
    target.tv_article_name = finder.castView(finder.findRequiredView(source, R.id.tv_article_name, "field 'tv_article_name'"), R.id.tv_article_name, "field 'tv_article_name'");
    target.tv_article_title = finder.castView(finder.findRequiredView(source, R.id.tv_article_title, "field 'tv_article_title'"), R.id.tv_article_title, "field 'tv_article_title'");
    view = finder.findRequiredView(source, R.id.head, "field 'head' and method 'onClick'");
    target.head = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    // et_include_comment_bottom gets only a listener here; the activity reads the same view into
    // its own editText field with findViewById.
    view = finder.findRequiredView(source, R.id.et_include_comment_bottom, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
  }

  /**
   * Nulls exactly the fields inject set, in the same order; the click listeners stay on the views.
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
