/*
 * Binds the product comment list screen's views to its fields and wires its four filter labels to
 * its click handler. inject looks up each required view by id in the given source, casts it to the
 * field's type and stores it on the target. The four label views also get a debouncing click
 * listener that passes the clicked view to target.onClick. reset clears the same seven fields, so
 * after it the target no longer holds any of these views.
 */
package com.galledex.mall.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galledex.mall.R;

public class ProductCommendListActivity$$ViewInjector<T extends ProductCommendListActivity> implements ButterKnife.Injector<T> {
    @Override
    @SuppressWarnings({"unchecked", "UnnecessaryLocalVariable"})
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The list laid out as rv_appraise_list is stored in the field named rv_comment; the
        // quoted text only names the field in the error raised when the view is absent.
        view = finder.findRequiredView(source, R.id.rv_appraise_list, "field 'rv_comment'");
        target.rv_comment = finder.castView(view, R.id.rv_appraise_list, "field 'rv_comment'");
        view = finder.findRequiredView(source, R.id.tv_user_grade, "field 'tv_user_grade'");
        target.tv_user_grade = finder.castView(view, R.id.tv_user_grade, "field 'tv_user_grade'");
        view = finder.findRequiredView(source, R.id.rb_product_simple, "field 'rb_product_simple'");
        target.rb_product_simple = finder.castView(view, R.id.rb_product_simple, "field 'rb_product_simple'");
        // The description names both the field and the handler because this view serves both; the
        // same pattern repeats for the good, middle and bad labels.
        view = finder.findRequiredView(source, R.id.tv_comment_count, "field 'tv_comment_count' and method 'onClick'");
        target.tv_comment_count =  finder.castView(view, R.id.tv_comment_count, "field 'tv_comment_count'");
        // Clicks go through a debouncing listener, so taps that land before it re-enables are
        // dropped rather than each reaching onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
        view = finder.findRequiredView(source, R.id.tv_comment_good, "field 'tv_comment_good' and method 'onClick'");
        target.tv_comment_good =  finder.castView(view, R.id.tv_comment_good, "field 'tv_comment_good'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
        view = finder.findRequiredView(source, R.id.tv_comment_middle, "field 'tv_comment_middle' and method 'onClick'");
        target.tv_comment_middle =  finder.castView(view, R.id.tv_comment_middle, "field 'tv_comment_middle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
        view = finder.findRequiredView(source, R.id.tv_comment_bad, "field 'tv_comment_bad' and method 'onClick'");
        target.tv_comment_bad =  finder.castView(view, R.id.tv_comment_bad, "field 'tv_comment_bad'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
    }

    @Override
    public void reset(T target) {
        target.rv_comment = null;
        target.tv_user_grade = null;
        target.rb_product_simple = null;
        target.tv_comment_count = null;
        target.tv_comment_good = null;
        target.tv_comment_middle = null;
        target.tv_comment_bad = null;
    }
}
