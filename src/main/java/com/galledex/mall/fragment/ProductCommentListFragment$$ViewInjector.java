/*
 * Binds the comment-list fragment's view fields to views looked up by id in its inflated layout,
 * and wires the five filter rows so that a tap reaches the fragment's onClick. ButterKnife.inject
 * on the fragment runs inject once the layout exists, and reset clears the same fields again. Both
 * methods write the fragment's package-private fields directly, so this class must stay in the
 * fragment's package and list exactly the fields the fragment declares with @InjectView.
 */
package com.galledex.mall.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galledex.mall.R;

/**
 * Generic over T so that a subclass of the fragment can reuse these bindings, because every field
 * written here is declared on ProductCommentListFragment itself.
 */
public class ProductCommentListFragment$$ViewInjector<T extends ProductCommentListFragment> implements ButterKnife.Injector<T> {
  /**
   * finder hides how views are found in source. findRequiredView fails with a message naming the
   * field when the id is not in the layout, and castView fails the same way when the view has the
   * wrong type, so the layout must hold every id below.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // The field rv_comment is bound to the id rv_appraise_list rather than an id of its own name,
    // so a rename on either side must keep this pair in step.
    target.rv_comment = (RecyclerView) finder.castView(finder.findRequiredView(source, R.id.rv_appraise_list, "field 'rv_comment'"), R.id.rv_appraise_list, "field 'rv_comment'");
    target.tv_user_grade = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_user_grade, "field 'tv_user_grade'"), R.id.tv_user_grade, "field 'tv_user_grade'");
    target.rb_product_simple = (RatingBar) finder.castView(finder.findRequiredView(source, R.id.rb_product_simple, "field 'rb_product_simple'"), R.id.rb_product_simple, "field 'rb_product_simple'");
    target.tv_comment_count = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_comment_count, "field 'tv_comment_count'"), R.id.tv_comment_count, "field 'tv_comment_count'");
    target.tv_comment_all = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_comment_all, "field 'tv_comment_all'"), R.id.tv_comment_all, "field 'tv_comment_all'");
    target.tv_comment_good = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_comment_good, "field 'tv_comment_good'"), R.id.tv_comment_good, "field 'tv_comment_good'");
    target.tv_comment_good_text = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_comment_good_text, "field 'tv_comment_good_text'"), R.id.tv_comment_good_text, "field 'tv_comment_good_text'");
    target.tv_comment_middle = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_comment_middle, "field 'tv_comment_middle'"), R.id.tv_comment_middle, "field 'tv_comment_middle'");
    target.tv_comment_middle_text = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_comment_middle_text, "field 'tv_comment_middle_text'"), R.id.tv_comment_middle_text, "field 'tv_comment_middle_text'");
    target.tv_comment_bad = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_comment_bad, "field 'tv_comment_bad'"), R.id.tv_comment_bad, "field 'tv_comment_bad'");
    target.tv_comment_bad_text = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_comment_bad_text, "field 'tv_comment_bad_text'"), R.id.tv_comment_bad_text, "field 'tv_comment_bad_text'");
    target.tv_comment_img = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_comment_img, "field 'tv_comment_img'"), R.id.tv_comment_img, "field 'tv_comment_img'");
    target.tv_comment_img_text = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_comment_img_text, "field 'tv_comment_img_text'"), R.id.tv_comment_img_text, "field 'tv_comment_img_text'");
    // A single local is reused for the five clickable rows, because each found view is both stored
    // in a field and given a click listener.
    View view;
    view = finder.findRequiredView(source, R.id.tv_comment_all_liner, "field 'tv_comment_all_liner' and method 'onClick'");
    target.tv_comment_all_liner = (LinearLayout) finder.castView(view, R.id.tv_comment_all_liner, "field 'tv_comment_all_liner'");
    // DebouncingOnClickListener drops a further click that arrives before the previous one is
    // handled, so a quick double tap calls onClick once. Each row passes the clicked view itself,
    // which lets the fragment tell the rows apart by identity.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    // Same pattern as the row above: store the LinearLayout, then forward its clicks to the shared
    // onClick.
    view = finder.findRequiredView(source, R.id.tv_comment_good_liner, "field 'tv_comment_good_liner' and method 'onClick'");
    target.tv_comment_good_liner = (LinearLayout) finder.castView(view, R.id.tv_comment_good_liner, "field 'tv_comment_good_liner'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_comment_middle_liner, "field 'tv_comment_middle_liner' and method 'onClick'");
    target.tv_comment_middle_liner = (LinearLayout) finder.castView(view, R.id.tv_comment_middle_liner, "field 'tv_comment_middle_liner'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_comment_bad_liner, "field 'tv_comment_bad_liner' and method 'onClick'");
    target.tv_comment_bad_liner = (LinearLayout) finder.castView(view, R.id.tv_comment_bad_liner, "field 'tv_comment_bad_liner'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_comment_img_liner, "field 'tv_comment_img_liner' and method 'onClick'");
    target.tv_comment_img_liner = (LinearLayout) finder.castView(view, R.id.tv_comment_img_liner, "field 'tv_comment_img_liner'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    // The tag container gets no listener; the fragment adds its tag views after injection.
    target.comment_list_hottags = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.comment_list_hottags, "field 'comment_list_hottags'"), R.id.comment_list_hottags, "field 'comment_list_hottags'");
  }

  /**
   * Nulls every field that inject set so the fragment keeps no references to views it no longer
   * shows. The click listeners stay on the views themselves. Any field added to inject needs a
   * matching line here.
   */
  @Override public void reset(T target) {
    target.rv_comment = null;
    target.tv_user_grade = null;
    target.rb_product_simple = null;
    target.tv_comment_count = null;
    target.tv_comment_all = null;
    target.tv_comment_good = null;
    target.tv_comment_good_text = null;
    target.tv_comment_middle = null;
    target.tv_comment_middle_text = null;
    target.tv_comment_bad = null;
    target.tv_comment_bad_text = null;
    target.tv_comment_img = null;
    target.tv_comment_img_text = null;
    target.tv_comment_all_liner = null;
    target.tv_comment_good_liner = null;
    target.tv_comment_middle_liner = null;
    target.tv_comment_bad_liner = null;
    target.tv_comment_img_liner = null;
    target.comment_list_hottags = null;
  }
}
