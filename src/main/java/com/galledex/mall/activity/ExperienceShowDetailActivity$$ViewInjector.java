/*
 * Binds the detail activity's annotated view fields to views looked up by id in the given source,
 * and routes clicks on some of them to the activity. inject finds each required view through the
 * Finder, casts it to the field's declared type and stores it on the target. For five of those ids
 * it also attaches a DebouncingOnClickListener that forwards to target.onClick. reset sets the
 * same eleven fields back to null, so inject must run before the activity touches them.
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

public class ExperienceShowDetailActivity$$ViewInjector<T extends ExperienceShowDetailActivity>  implements ButterKnife.Injector<T> {
  /**
   * Each lookup passes a description naming the field, and for click-bound ids the method as well,
   * so a missing or wrongly typed view can be reported by name. Assignment order does not matter,
   * because each field is independent.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.noContentFrameLayout = (NoContentFrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.show_noContentFrameLayout, "field 'noContentFrameLayout'"), R.id.show_noContentFrameLayout, "field 'noContentFrameLayout'");
    target.rv_comment = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.show_rv_comment, "field 'rv_comment'"), R.id.show_rv_comment, "field 'rv_comment'");
    // One local is reused for the five click-bound ids, so the same found view is both stored in
    // the field and given the listener.
    View view;
    view = (View) finder.findRequiredView(source, R.id.show_act_article_detail_bottom, "field 'act_article_detail_bottom' and method 'onClick'");
    target.act_article_detail_bottom = (RelativeLayout) finder.castView(view, R.id.show_act_article_detail_bottom, "field 'act_article_detail_bottom'");
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick. Every bound
    // view sends its clicks to the single target.onClick, which tells them apart by identity or
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.act_article_product_bottom = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.show_act_article_product_bottom, "field 'act_article_product_bottom'"), R.id.show_act_article_product_bottom, "field 'act_article_product_bottom'");
    view = (View) finder.findRequiredView(source, R.id.show_tv_look_it, "field 'tv_look_it' and method 'onClick'");
    target.tv_look_it = (TextView) finder.castView(view, R.id.show_tv_look_it, "field 'tv_look_it'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.show_tv_count_comment, "field 'tv_count_comment' and method 'onClick'");
    target.tv_count_comment = (TextView) finder.castView(view, R.id.show_tv_count_comment, "field 'tv_count_comment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.show_but_look_it, "field 'but_look_it' and method 'onClick'");
    target.but_look_it = (Button) finder.castView(view, R.id.show_but_look_it, "field 'but_look_it'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.show_lin_pop, "field 'lin_pop' and method 'onClick'");
    // lin_pop is declared as a plain View, so the found view is stored without a castView check.
    target.lin_pop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_article_pic = (SimpleDraweeView) finder.castView((View) finder.findRequiredView(source, R.id.show_iv_article_pic, "field 'iv_article_pic'"), R.id.show_iv_article_pic, "field 'iv_article_pic'");
    target.tv_article_name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.show_tv_article_name, "field 'tv_article_name'"), R.id.show_tv_article_name, "field 'tv_article_name'");
    target.tv_article_title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.show_tv_article_title, "field 'tv_article_title'"), R.id.show_tv_article_title, "field 'tv_article_title'");
  }

  /**
   * Only the field references are cleared. The click listeners attached in inject stay on the
   * views themselves.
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
  }
}
