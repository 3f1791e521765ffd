/*
 * Binds the 26 view fields of LongArticleActivity from its layout and attaches debounced click
 * listeners to three of them. inject looks up each id through ButterKnife's Finder, casts the view
 * to its field's type and stores it on the target. show_recommended, bt_release and text_position
 * also forward clicks to the activity's single onClick. reset clears the same fields, so inject
 * must run before any of them are used, and reset is the point after which they read as null.
 */
package com.galledex.mall.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galledex.mall.R;
import com.galledex.mall.view.Tag.TagView;

/**
 * The type parameter accepts LongArticleActivity or any subclass, so one binder serves them all.
 * It writes the activity's package-private fields directly, which is why it sits in the same
 * package.
 */
public class LongArticleActivity$$ViewInjector<T extends com.galledex.mall.activity.LongArticleActivity> implements ButterKnife.Injector<T> {
    /**
     * source is the object searched for views, and finder decides how the lookup is done. Every
     * lookup here is required: a missing id makes findRequiredView throw with the quoted
     * description, and a view of another class makes castView throw. A layout change must keep
     * each id and widget type in step with its field.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The intermediate view is kept because this id needs both the field and a click listener.
        // The description names both so a lookup error says what was being bound.
        view = (View) finder.findRequiredView(source, R.id.show_recommended, "field 'show_recommended' and method 'onClick'");
        target.show_recommended = (TextView) finder.castView(view, R.id.show_recommended, "field 'show_recommended'");
        // DebouncingOnClickListener ignores further clicks until its reset has been posted back to
        // the main thread, so a quick double tap reaches onClick once. The activity adds its own
        // time-based guards on top of this.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
        // Views without a listener are found and cast in a single expression, without keeping the
        // intermediate view.
        target.title_edit = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.show_release_title_edit, "field 'title_edit'"), R.id.show_release_title_edit, "field 'title_edit'");
        target.show_release_content1 = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.show_release_content1, "field 'show_release_content1'"), R.id.show_release_content1, "field 'show_release_content1'");
        target.show_release_content2 = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.show_release_content2, "field 'show_release_content2'"), R.id.show_release_content2, "field 'show_release_content2'");
        target.show_release_content3 = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.show_release_content3, "field 'show_release_content3'"), R.id.show_release_content3, "field 'show_release_content3'");
        target.show_release_content4 = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.show_release_content4, "field 'show_release_content4'"), R.id.show_release_content4, "field 'show_release_content4'");
        target.show_release_content5 = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.show_release_content5, "field 'show_release_content5'"), R.id.show_release_content5, "field 'show_release_content5'");
        target.show_release_title_text = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.show_release_title_text, "field 'show_release_title_text'"), R.id.show_release_title_text, "field 'show_release_title_text'");
        target.show_release_text1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.show_release_text1, "field 'show_release_text1'"), R.id.show_release_text1, "field 'show_release_text1'");
        target.show_release_text2 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.show_release_text2, "field 'show_release_text2'"), R.id.show_release_text2, "field 'show_release_text2'");
        target.show_release_text3 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.show_release_text3, "field 'show_release_text3'"), R.id.show_release_text3, "field 'show_release_text3'");
        target.show_release_text4 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.show_release_text4, "field 'show_release_text4'"), R.id.show_release_text4, "field 'show_release_text4'");
        target.show_release_text5 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.show_release_text5, "field 'show_release_text5'"), R.id.show_release_text5, "field 'show_release_text5'");
        target.line_content3 = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.line_content3, "field 'line_content3'"), R.id.line_content3, "field 'line_content3'");
        target.line_content4 = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.line_content4, "field 'line_content4'"), R.id.line_content4, "field 'line_content4'");
        target.line_content5 = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.line_content5, "field 'line_content5'"), R.id.line_content5, "field 'line_content5'");
        // bt_release and text_position follow the same pattern as show_recommended. All three feed
        // one onClick, which tells them apart by comparing the view with these fields, so each
        // field is assigned before its listener is attached.
        view = (View) finder.findRequiredView(source, R.id.bt_release, "field 'bt_release' and method 'onClick'");
        target.bt_release = (Button) finder.castView(view, R.id.bt_release, "field 'bt_release'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
        view = (View) finder.findRequiredView(source, R.id.text_position, "field 'text_position' and method 'onClick'");
        target.text_position = (TextView) finder.castView(view, R.id.text_position, "field 'text_position'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
        target.show_is_name = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.show_is_name, "field 'show_is_name'"), R.id.show_is_name, "field 'show_is_name'");
        target.id_recyclerview1 = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.id_recyclerview1, "field 'id_recyclerview1'"), R.id.id_recyclerview1, "field 'id_recyclerview1'");
        target.id_recyclerview2 = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.id_recyclerview2, "field 'id_recyclerview2'"), R.id.id_recyclerview2, "field 'id_recyclerview2'");
        target.id_recyclerview3 = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.id_recyclerview3, "field 'id_recyclerview3'"), R.id.id_recyclerview3, "field 'id_recyclerview3'");
        target.id_recyclerview4 = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.id_recyclerview4, "field 'id_recyclerview4'"), R.id.id_recyclerview4, "field 'id_recyclerview4'");
        target.id_recyclerview5 = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.id_recyclerview5, "field 'id_recyclerview5'"), R.id.id_recyclerview5, "field 'id_recyclerview5'");
        // The field name tagGroup differs from its id tag_group; error messages use the field
        // name.
        target.tagGroup = (TagView) finder.castView((View) finder.findRequiredView(source, R.id.tag_group, "field 'tagGroup'"), R.id.tag_group, "field 'tagGroup'");
        target.linear_group = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.linear_group, "field 'linear_group'"), R.id.linear_group, "field 'linear_group'");
      }
  /**
   * Nulls every reference that inject wrote, so the views can be released with their layout. The
   * click listeners stay on the views themselves, and any use of these fields before another
   * inject sees null.
   */
  @Override public void reset(T target) {
      target.show_recommended = null;
        target.title_edit = null;
        target.show_release_content1 = null;
        target.show_release_content2 = null;
        target.show_release_content3 = null;
        target.show_release_content4 = null;
        target.show_release_content5 = null;
        target.show_release_title_text = null;
        target.show_release_text1 = null;
        target.show_release_text2 = null;
        target.show_release_text3 = null;
        target.show_release_text4 = null;
        target.show_release_text5 = null;
        target.line_content3 = null;
        target.line_content4 = null;
        target.line_content5 = null;
        target.bt_release = null;
        target.text_position = null;
        target.show_is_name = null;
        target.id_recyclerview1 = null;
        target.id_recyclerview2 = null;
        target.id_recyclerview3 = null;
        target.id_recyclerview4 = null;
        target.id_recyclerview5 = null;
        target.tagGroup = null;
        target.linear_group = null;
  }
}
