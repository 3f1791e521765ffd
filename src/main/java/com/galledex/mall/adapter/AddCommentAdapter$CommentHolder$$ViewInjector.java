/*
 * Binds the views of one comment row to the fields of an AddCommentAdapter.CommentHolder and wires
 * four of them to the holder's onClick. inject looks up each view by id in the source, casts it
 * and stores it. reset later sets all sixteen fields back to null. The holder's constructor calls
 * inject through ButterKnife.inject, so the fields are set before the holder adds its text watcher
 * or the adapter binds data.
 */
package com.galledex.mall.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galledex.mall.R;

// Generated code from Butter Knife. Do not modify!
public class AddCommentAdapter$CommentHolder$$ViewInjector<T extends com.galledex.mall.adapter.AddCommentAdapter.CommentHolder> implements ButterKnife.Injector<T> {
  /**
   * Each findRequiredView call fails with the quoted description when the id is absent from
   * source, so a layout missing any of these ids stops binding at that view. castView then
   * converts the found View to the field's declared type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.sd_comment_product = finder.castView((View) finder.findRequiredView(source, R.id.sd_comment_product, "field 'sd_comment_product'"), R.id.sd_comment_product, "field 'sd_comment_product'");
    target.tv_comment_product_name = finder.castView((View) finder.findRequiredView(source, R.id.tv_comment_product_name, "field 'tv_comment_product_name'"), R.id.tv_comment_product_name, "field 'tv_comment_product_name'");
    target.tv_comment_product_time = finder.castView((View) finder.findRequiredView(source, R.id.tv_comment_product_time, "field 'tv_comment_product_time'"), R.id.tv_comment_product_time, "field 'tv_comment_product_time'");
    target.tv_comment_product_count = finder.castView((View) finder.findRequiredView(source, R.id.tv_comment_product_count, "field 'tv_comment_product_count'"), R.id.tv_comment_product_count, "field 'tv_comment_product_count'");
    target.lin_comment = finder.castView((View) finder.findRequiredView(source, R.id.lin_comment, "field 'lin_comment'"), R.id.lin_comment, "field 'lin_comment'");
    // The shared local view is reused for the four clickable views, so one lookup serves both the
    // field and the listener.
    View view;
    view = (View) finder.findRequiredView(source, R.id.cb_choose_good, "field 'cb_choose_good' and method 'onClick'");
    target.cb_choose_good = finder.castView(view, R.id.cb_choose_good, "field 'cb_choose_good'");
    // DebouncingOnClickListener drops a repeat click that arrives before the previous click's
    // reset has run. The click is then forwarded unchanged to the holder, which tells the views
    // apart by identity.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // Same pattern as the good choice: the medium choice is stored and routed to the same onClick.
    view = (View) finder.findRequiredView(source, R.id.cb_choose_meddle, "field 'cb_choose_meddle' and method 'onClick'");
    target.cb_choose_meddle = finder.castView(view, R.id.cb_choose_meddle, "field 'cb_choose_meddle'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // Same pattern for the bad choice.
    view = (View) finder.findRequiredView(source, R.id.cb_choose_bad, "field 'cb_choose_bad' and method 'onClick'");
    target.cb_choose_bad = finder.castView(view, R.id.cb_choose_bad, "field 'cb_choose_bad'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.ed_comment_text = finder.castView((View) finder.findRequiredView(source, R.id.ed_comment_text, "field 'ed_comment_text'"), R.id.ed_comment_text, "field 'ed_comment_text'");
    // The picture picker is the fourth and last clickable view. The remaining lookups below only
    // store fields.
    view = (View) finder.findRequiredView(source, R.id.im_choice_picture, "field 'im_choice_picture' and method 'onClick'");
    target.im_choice_picture = finder.castView(view, R.id.im_choice_picture, "field 'im_choice_picture'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.lin_photo_list = finder.castView((View) finder.findRequiredView(source, R.id.lin_photo_list, "field 'lin_photo_list'"), R.id.lin_photo_list, "field 'lin_photo_list'");
    target.im_upload_1 = finder.castView((View) finder.findRequiredView(source, R.id.im_upload_1, "field 'im_upload_1'"), R.id.im_upload_1, "field 'im_upload_1'");
    target.im_upload_2 = finder.castView((View) finder.findRequiredView(source, R.id.im_upload_2, "field 'im_upload_2'"), R.id.im_upload_2, "field 'im_upload_2'");
    target.im_upload_3 = finder.castView((View) finder.findRequiredView(source, R.id.im_upload_3, "field 'im_upload_3'"), R.id.im_upload_3, "field 'im_upload_3'");
    target.im_upload_4 = finder.castView((View) finder.findRequiredView(source, R.id.im_upload_4, "field 'im_upload_4'"), R.id.im_upload_4, "field 'im_upload_4'");
    target.ed_comment_radiogroup = finder.castView((View) finder.findRequiredView(source, R.id.ed_comment_radiogroup, "field 'ed_comment_radiogroup'"), R.id.ed_comment_radiogroup, "field 'ed_comment_radiogroup'");
  }

  /**
   * Clears every field that inject set, so the holder no longer references the views. It does not
   * detach the click listeners already set on them.
   */
  @Override public void reset(T target) {
    target.sd_comment_product = null;
    target.tv_comment_product_name = null;
    target.tv_comment_product_time = null;
    target.tv_comment_product_count = null;
    target.lin_comment = null;
    target.cb_choose_good = null;
    target.cb_choose_meddle = null;
    target.cb_choose_bad = null;
    target.ed_comment_text = null;
    target.im_choice_picture = null;
    target.lin_photo_list = null;
    target.im_upload_1 = null;
    target.im_upload_2 = null;
    target.im_upload_3 = null;
    target.im_upload_4 = null;
    target.ed_comment_radiogroup = null;
  }
}
