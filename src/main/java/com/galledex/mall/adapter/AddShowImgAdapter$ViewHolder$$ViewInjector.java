/*
 * Binds the 25 views of one AddShowImgAdapter.ViewHolder row, namely 8 preview images, 8 delete
 * icons, 8 frame layouts and 1 add button, and later clears those references. During inject, every
 * view is found by its resource id in the row and stored in the holder's matching field. Each
 * image view, which is all of them except the frame layouts, also gets a click listener that
 * forwards to the holder's single onClick method, which then decides by view identity what the
 * click means. reset nulls the same fields so the holder stops referencing a discarded view tree.
 */
package com.galledex.mall.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galledex.mall.R;

/**
 * Installed through the ButterKnife.Injector interface, so ButterKnife.inject(holder, view) in the
 * ViewHolder constructor runs inject with the row view as source.
 */
public class AddShowImgAdapter$ViewHolder$$ViewInjector<T extends AddShowImgAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each findRequiredView call fails if the layout lacks that id, so the row layout must contain
   * all 25 ids for binding to succeed. The quoted description is only used in that failure
   * message.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each image view is handled in the same three steps: find it, cast it to the field's declared
    // type, then attach the forwarding click listener. The local view variable is reused for every
    // lookup.
    view = finder.findRequiredView(source, R.id.iv_show_add1, "field 'iv_show_add1' and method 'onClick'");
    target.iv_show_add1 = finder.castView(view, R.id.iv_show_add1, "field 'iv_show_add1'");
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap does not fire
    // two delete or add callbacks in a row.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          // Every clickable view routes to this same onClick. The handler compares v against the
          // holder's fields, so those fields must already be assigned, which the castView line
          // above guarantees.
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.img_delete1, "field 'img_delete1' and method 'onClick'");
    target.img_delete1 = finder.castView(view, R.id.img_delete1, "field 'img_delete1'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_show_add2, "field 'iv_show_add2' and method 'onClick'");
    target.iv_show_add2 = finder.castView(view, R.id.iv_show_add2, "field 'iv_show_add2'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.img_delete2, "field 'img_delete2' and method 'onClick'");
    target.img_delete2 = finder.castView(view, R.id.img_delete2, "field 'img_delete2'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_show_add3, "field 'iv_show_add3' and method 'onClick'");
    target.iv_show_add3 = finder.castView(view, R.id.iv_show_add3, "field 'iv_show_add3'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.img_delete3, "field 'img_delete3' and method 'onClick'");
    target.img_delete3 = finder.castView(view, R.id.img_delete3, "field 'img_delete3'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_show_add4, "field 'iv_show_add4' and method 'onClick'");
    target.iv_show_add4 = finder.castView(view, R.id.iv_show_add4, "field 'iv_show_add4'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.img_delete4, "field 'img_delete4' and method 'onClick'");
    target.img_delete4 = finder.castView(view, R.id.img_delete4, "field 'img_delete4'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_show_add5, "field 'iv_show_add5' and method 'onClick'");
    target.iv_show_add5 = finder.castView(view, R.id.iv_show_add5, "field 'iv_show_add5'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.img_delete5, "field 'img_delete5' and method 'onClick'");
    target.img_delete5 = finder.castView(view, R.id.img_delete5, "field 'img_delete5'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_show_add6, "field 'iv_show_add6' and method 'onClick'");
    target.iv_show_add6 = finder.castView(view, R.id.iv_show_add6, "field 'iv_show_add6'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.img_delete6, "field 'img_delete6' and method 'onClick'");
    target.img_delete6 = finder.castView(view, R.id.img_delete6, "field 'img_delete6'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_show_add7, "field 'iv_show_add7' and method 'onClick'");
    target.iv_show_add7 = finder.castView(view, R.id.iv_show_add7, "field 'iv_show_add7'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.img_delete7, "field 'img_delete7' and method 'onClick'");
    target.img_delete7 = finder.castView(view, R.id.img_delete7, "field 'img_delete7'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_show_add8, "field 'iv_show_add8' and method 'onClick'");
    target.iv_show_add8 = finder.castView(view, R.id.iv_show_add8, "field 'iv_show_add8'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.img_delete8, "field 'img_delete8' and method 'onClick'");
    target.img_delete8 = finder.castView(view, R.id.img_delete8, "field 'img_delete8'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    // The add button is bound with the same find, cast and listen steps as the slot images. It is
    // the only clickable view whose tag carries the row position instead of a slot index.
    view = finder.findRequiredView(source, R.id.show_release_addimg, "field 'show_release_addimg' and method 'onClick'");
    target.show_release_addimg = finder.castView(view, R.id.show_release_addimg, "field 'show_release_addimg'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    // The frame layouts get no click listener; they are bound only so onBindViewHolder can show or
    // hide whole slots. They are bound in the order 1, 8, 2 to 7, and the order has no effect
    // because each lookup is independent.
    view = finder.findRequiredView(source, R.id.img_framelayout1, "field 'img_framelayout1'");
    target.img_framelayout1 = finder.castView(view, R.id.img_framelayout1, "field 'img_framelayout1'");
    view = finder.findRequiredView(source, R.id.img_framelayout8, "field 'img_framelayout8'");
    target.img_framelayout8 = finder.castView(view, R.id.img_framelayout8, "field 'img_framelayout8'");
    view = finder.findRequiredView(source, R.id.img_framelayout2, "field 'img_framelayout2'");
    target.img_framelayout2 = finder.castView(view, R.id.img_framelayout2, "field 'img_framelayout2'");
    view = finder.findRequiredView(source, R.id.img_framelayout3, "field 'img_framelayout3'");
    target.img_framelayout3 = finder.castView(view, R.id.img_framelayout3, "field 'img_framelayout3'");
    view = finder.findRequiredView(source, R.id.img_framelayout4, "field 'img_framelayout4'");
    target.img_framelayout4 = finder.castView(view, R.id.img_framelayout4, "field 'img_framelayout4'");
    view = finder.findRequiredView(source, R.id.img_framelayout5, "field 'img_framelayout5'");
    target.img_framelayout5 = finder.castView(view, R.id.img_framelayout5, "field 'img_framelayout5'");
    view = finder.findRequiredView(source, R.id.img_framelayout6, "field 'img_framelayout6'");
    target.img_framelayout6 = finder.castView(view, R.id.img_framelayout6, "field 'img_framelayout6'");
    view = finder.findRequiredView(source, R.id.img_framelayout7, "field 'img_framelayout7'");
    target.img_framelayout7 = finder.castView(view, R.id.img_framelayout7, "field 'img_framelayout7'");
  }

  /**
   * Nulls every field that inject assigned, including the frame layouts, but leaves the click
   * listeners attached to the views. Those listeners still hold the target captured in inject.
   */
  @Override public void reset(T target) {
    target.iv_show_add1 = null;
    target.img_delete1 = null;
    target.iv_show_add2 = null;
    target.img_delete2 = null;
    target.iv_show_add3 = null;
    target.img_delete3 = null;
    target.iv_show_add4 = null;
    target.img_delete4 = null;
    target.iv_show_add5 = null;
    target.img_delete5 = null;
    target.iv_show_add6 = null;
    target.img_delete6 = null;
    target.iv_show_add7 = null;
    target.img_delete7 = null;
    target.iv_show_add8 = null;
    target.img_delete8 = null;
    target.show_release_addimg = null;
    target.img_framelayout1 = null;
    target.img_framelayout8 = null;
    target.img_framelayout2 = null;
    target.img_framelayout3 = null;
    target.img_framelayout4 = null;
    target.img_framelayout5 = null;
    target.img_framelayout6 = null;
    target.img_framelayout7 = null;
  }
}
