/*
 * Binds the release screen's views to its fields and wires its two buttons. inject looks up each
 * required view by id in the source, casts it to the field's type and stores it on the target. The
 * recommend-product text and the release button also get a debouncing listener that forwards
 * clicks to the target's onClick. reset sets every bound field back to null, so inject must run
 * before the fields are used.
 */
package com.galledex.mall.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galledex.mall.R;

public class ShowReleaseActivity$$ViewInjector<T extends ShowReleaseActivity> implements  ButterKnife.Injector<T>{
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      // The same looked-up view is both cast into the field and given the click listener, so the
      // description string names both uses for the error ButterKnife raises when the id is
      // missing.
      view = finder.findRequiredView(source, R.id.show_recommended, "field 'show_recommended' and method 'onClick'");
      target.show_recommended = finder.castView(view, R.id.show_recommended, "field 'show_recommended'");
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.title_edit = finder.castView(finder.findRequiredView(source, R.id.show_release_title_edit, "field 'title_edit'"), R.id.show_release_title_edit, "field 'title_edit'");
      target.content = finder.castView(finder.findRequiredView(source, R.id.show_release_content, "field 'content'"), R.id.show_release_content, "field 'content'");
      view = finder.findRequiredView(source, R.id.bt_release, "field 'bt_release' and method 'onClick'");
      target.bt_release = finder.castView(view, R.id.bt_release, "field 'bt_release'");
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.show_img_list = finder.castView(finder.findRequiredView(source, R.id.show_img_list, "field 'show_img_list'"), R.id.show_img_list, "field 'show_img_list'");
      target.show_is_name = finder.castView(finder.findRequiredView(source, R.id.show_is_name, "field 'show_is_name'"), R.id.show_is_name, "field 'show_is_name'");
    }

    @Override public void reset(T target) {
      target.show_recommended = null;
      target.title_edit = null;
      target.content = null;
      target.bt_release = null;
      target.show_img_list = null;
      target.show_is_name = null;
    }
  }
