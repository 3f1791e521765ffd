/*
 * Binds every view the product detail fragment reads to its fields, and attaches that fragment's
 * onClick to four of those views; reset clears the fields again. inject looks each id up in the
 * view tree passed as source. The finder raises an error naming the field when a required view is
 * absent, and casts the view to the field's declared type before it is stored on the target. reset
 * nulls the same fields in the same order, so the fragment keeps no reference to that view tree.
 * inject has to run before any fragment code that reads these fields, and the fragment runs it
 * from onCreateView.
 */
package com.galledex.mall.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galledex.mall.R;

/**
 * The binder takes the fragment or any subclass of it, and writes straight into their
 * package-visible fields, so those fields must not be made private.
 */
public class ProductDteailFragment$$ViewInjector<T extends ProductDteailFragment> implements ButterKnife.Injector<T> {
  /**
   * The text passed with each lookup names the field, and the method too where a listener is
   * attached. The finder puts that text into the error it raises when the id is missing, so a
   * broken layout is reported by field name.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A field name may differ from its id, as here where contentManagerView is stored in
    // managerContentView. Renaming either the id or the field means keeping this call and the
    // matching @InjectView annotation in step.
    view = finder.findRequiredView(source, R.id.contentManagerView, "field 'managerContentView'");
    target.managerContentView = finder.castView(view, R.id.contentManagerView, "field 'managerContentView'");
    view = finder.findRequiredView(source, R.id.stickScrollView, "field 'stickScrollView'");
    target.stickScrollView = finder.castView(view, R.id.stickScrollView, "field 'stickScrollView'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.sd_product_evaluation, "field 'sd_product_evaluation'");
    target.sd_product_evaluation = finder.castView(view, R.id.sd_product_evaluation, "field 'sd_product_evaluation'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
    target.tv_price = finder.castView(view, R.id.tv_price, "field 'tv_price'");
    view = finder.findRequiredView(source, R.id.tv_oldPrice, "field 'tv_oldPrice'");
    target.tv_oldPrice = finder.castView(view, R.id.tv_oldPrice, "field 'tv_oldPrice'");
    // The coupon row's container and its two text views are bound unconditionally; the fragment
    // reveals the row only after a coupon reply that carries price text.
    view = finder.findRequiredView(source, R.id.layCouponad, "field 'layCouponad'");
    target.layCouponad = finder.castView(view, R.id.layCouponad, "field 'layCouponad'");
    view = finder.findRequiredView(source, R.id.tvCoupPrice, "field 'tvCoupPrice'");
    target.tvCoupPrice = finder.castView(view, R.id.tvCoupPrice, "field 'tvCoupPrice'");
    // This description also names method 'onClick' because the view gets a listener just below.
    // The cast result goes to the field, while the plain view variable is the one that receives
    // the listener.
    view = finder.findRequiredView(source, R.id.tvCoupDetail, "field 'tvCoupDetail' and method 'onClick'");
    target.tvCoupDetail = finder.castView(view, R.id.tvCoupDetail, "field 'tvCoupDetail'");
    // DebouncingOnClickListener suppresses rapid repeat clicks and then forwards the click to the
    // fragment's single onClick. That method tells its sources apart by comparing the clicked view
    // with these same fields.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          // target is final so the anonymous listener can capture it; as long as the view holds
          // this listener, the fragment stays reachable from it.
          target.onClick(view);
        }
      });
    // The shop-discount row mirrors the coupon row, with its own price text and a detail view that
    // is clickable.
    view = finder.findRequiredView(source, R.id.layDisPrice, "field 'layDisPrice'");
    target.layDisPrice = finder.castView(view, R.id.layDisPrice, "field 'layDisPrice'");
    view = finder.findRequiredView(source, R.id.tvDisPrice, "field 'tvDisPrice'");
    target.tvDisPrice = finder.castView(view, R.id.tvDisPrice, "field 'tvDisPrice'");
    view = finder.findRequiredView(source, R.id.tvDisDetail, "field 'tvDisDetail' and method 'onClick'");
    target.tvDisDetail = finder.castView(view, R.id.tvDisDetail, "field 'tvDisDetail'");
    // This is the same debounced forwarding as for tvCoupDetail; onClick opens the shop-discount
    // URL when this view is the source.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.onClick(view);
        }
      });
    // layDis and tv_dis hold the discount label, which the fragment shows or hides on each detail
    // reply.
    view = finder.findRequiredView(source, R.id.layDis, "field 'layDis'");
    target.layDis = finder.castView(view, R.id.layDis, "field 'layDis'");
    view = finder.findRequiredView(source, R.id.tv_dis, "field 'tv_dis'");
    target.tv_dis = finder.castView(view, R.id.tv_dis, "field 'tv_dis'");
    view = finder.findRequiredView(source, R.id.tv_saleCount, "field 'tv_saleCount'");
    target.tv_saleCount = finder.castView(view, R.id.tv_saleCount, "field 'tv_saleCount'");
    view = finder.findRequiredView(source, R.id.tv_discountprice, "field 'tv_discountprice'");
    target.tv_discountprice = finder.castView(view, R.id.tv_discountprice, "field 'tv_discountprice'");
    view = finder.findRequiredView(source, R.id.tv_discountprice_liner, "field 'tv_discountprice_liner'");
    target.tv_discountprice_liner = finder.castView(view, R.id.tv_discountprice_liner, "field 'tv_discountprice_liner'");
    // line_evaluation is declared as a plain View, so the found view is stored directly without a
    // cast.
    view = finder.findRequiredView(source, R.id.line_evaluation, "field 'line_evaluation'");
    target.line_evaluation = view;
    view = finder.findRequiredView(source, R.id.tv_eventTimer, "field 'tv_eventTimer'");
    target.tv_eventTimer = finder.castView(view, R.id.tv_eventTimer, "field 'tv_eventTimer'");
    // The pager and its tab strip are bound empty; the fragment gives them their adapter and pages
    // later.
    view = finder.findRequiredView(source, R.id.vp_detail, "field 'vp_detail'");
    target.vp_detail = finder.castView(view, R.id.vp_detail, "field 'vp_detail'");
    view = finder.findRequiredView(source, R.id.stl_detailNavigation, "field 'stl_detailNavigation'");
    target.stl_detailNavigation = finder.castView(view, R.id.stl_detailNavigation, "field 'stl_detailNavigation'");
    view = finder.findRequiredView(source, R.id.tv_picture_lift, "field 'tv_picture_lift'");
    target.tv_picture_lift = finder.castView(view, R.id.tv_picture_lift, "field 'tv_picture_lift'");
    view = finder.findRequiredView(source, R.id.tv_picture_right, "field 'tv_picture_right'");
    target.tv_picture_right = finder.castView(view, R.id.tv_picture_right, "field 'tv_picture_right'");
    view = finder.findRequiredView(source, R.id.lin_product_evaluation, "field 'lin_product_evaluation' and method 'onClick'");
    target.lin_product_evaluation = finder.castView(view, R.id.lin_product_evaluation, "field 'lin_product_evaluation'");
    // Taps on the evaluation row reach onClick, which reads the article id the fragment has stored
    // in this view's tag.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_product_serial, "field 'tv_product_serial'");
    target.tv_product_serial = finder.castView(view, R.id.tv_product_serial, "field 'tv_product_serial'");
    view = finder.findRequiredView(source, R.id.iv_level1, "field 'iv_level1'");
    target.iv_level1 = finder.castView(view, R.id.iv_level1, "field 'iv_level1'");
    view = finder.findRequiredView(source, R.id.rb_product_simple1, "field 'rb_product_simple1'");
    target.rb_product_simple1 = finder.castView(view, R.id.rb_product_simple1, "field 'rb_product_simple1'");
    // For the first comment card, ids ending in 1 are stored in fields without the suffix:
    // iv_icon1 in commend_image, tv_name1 in tv_name, tv_content1 in tv_content,
    // lin_product_photo1 in lin_product_photo, and later tv_comment_tag1 in tv_comment_tag.
    view = finder.findRequiredView(source, R.id.iv_icon1, "field 'commend_image'");
    target.commend_image = finder.castView(view, R.id.iv_icon1, "field 'commend_image'");
    view = finder.findRequiredView(source, R.id.item_product_appraise_, "field 'commend_layout'");
    target.commend_layout = finder.castView(view, R.id.item_product_appraise_, "field 'commend_layout'");
    view = finder.findRequiredView(source, R.id.tv_name1, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name1, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_content1, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content1, "field 'tv_content'");
    view = finder.findRequiredView(source, R.id.lin_product_photo1, "field 'lin_product_photo'");
    target.lin_product_photo = finder.castView(view, R.id.lin_product_photo1, "field 'lin_product_photo'");
    // sd_photo1 to sd_photo4 are the first card's four fixed photo slots, filled in index order.
    view = finder.findRequiredView(source, R.id.sd_photo1, "field 'sd_photo1'");
    target.sd_photo1 = finder.castView(view, R.id.sd_photo1, "field 'sd_photo1'");
    view = finder.findRequiredView(source, R.id.sd_photo2, "field 'sd_photo2'");
    target.sd_photo2 = finder.castView(view, R.id.sd_photo2, "field 'sd_photo2'");
    view = finder.findRequiredView(source, R.id.sd_photo3, "field 'sd_photo3'");
    target.sd_photo3 = finder.castView(view, R.id.sd_photo3, "field 'sd_photo3'");
    view = finder.findRequiredView(source, R.id.sd_photo4, "field 'sd_photo4'");
    target.sd_photo4 = finder.castView(view, R.id.sd_photo4, "field 'sd_photo4'");
    view = finder.findRequiredView(source, R.id.iv_level2, "field 'iv_level2'");
    target.iv_level2 = finder.castView(view, R.id.iv_level2, "field 'iv_level2'");
    view = finder.findRequiredView(source, R.id.rb_product_simple2, "field 'rb_product_simple2'");
    target.rb_product_simple2 = finder.castView(view, R.id.rb_product_simple2, "field 'rb_product_simple2'");
    view = finder.findRequiredView(source, R.id.iv_icon2, "field 'commend_image2'");
    target.commend_image2 = finder.castView(view, R.id.iv_icon2, "field 'commend_image2'");
    view = finder.findRequiredView(source, R.id.tv_name2, "field 'tv_name2'");
    target.tv_name2 = finder.castView(view, R.id.tv_name2, "field 'tv_name2'");
    view = finder.findRequiredView(source, R.id.tv_content2, "field 'tv_content2'");
    target.tv_content2 = finder.castView(view, R.id.tv_content2, "field 'tv_content2'");
    view = finder.findRequiredView(source, R.id.lin_product_photo2, "field 'lin_product_photo2'");
    target.lin_product_photo2 = finder.castView(view, R.id.lin_product_photo2, "field 'lin_product_photo2'");
    // The second card's photo slots use doubled digits, sd_photo11 to sd_photo44, to keep them
    // apart from the first card's slots.
    view = finder.findRequiredView(source, R.id.sd_photo11, "field 'sd_photo11'");
    target.sd_photo11 = finder.castView(view, R.id.sd_photo11, "field 'sd_photo11'");
    view = finder.findRequiredView(source, R.id.sd_photo22, "field 'sd_photo22'");
    target.sd_photo22 = finder.castView(view, R.id.sd_photo22, "field 'sd_photo22'");
    view = finder.findRequiredView(source, R.id.sd_photo33, "field 'sd_photo33'");
    target.sd_photo33 = finder.castView(view, R.id.sd_photo33, "field 'sd_photo33'");
    view = finder.findRequiredView(source, R.id.sd_photo44, "field 'sd_photo44'");
    target.sd_photo44 = finder.castView(view, R.id.sd_photo44, "field 'sd_photo44'");
    view = finder.findRequiredView(source, R.id.tv_comment_tag1, "field 'tv_comment_tag'");
    target.tv_comment_tag = finder.castView(view, R.id.tv_comment_tag1, "field 'tv_comment_tag'");
    view = finder.findRequiredView(source, R.id.tv_comment_tag2, "field 'tv_comment_tag2'");
    target.tv_comment_tag2 = finder.castView(view, R.id.tv_comment_tag2, "field 'tv_comment_tag2'");
    // The header's long ids are stored in the short fields tv_total and tv_more.
    view = finder.findRequiredView(source, R.id.product_detail_header_total_num, "field 'tv_total'");
    target.tv_total = finder.castView(view, R.id.product_detail_header_total_num, "field 'tv_total'");
    view = finder.findRequiredView(source, R.id.product_detail_header_more_commend, "field 'tv_more' and method 'onClick'");
    target.tv_more = finder.castView(view, R.id.product_detail_header_more_commend, "field 'tv_more'");
    // tv_more gets the same debounced forwarding; onClick responds by asking the host activity to
    // show the comments.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.onClick(view);
        }
      });
    // This header row holds the comment total and the good-rating percentage, and the fragment
    // hides it when no sample comment exists.
    view = finder.findRequiredView(source, R.id.product_detail_header_total_layout, "field 'product_detail_header_total_layout'");
    target.product_detail_header_total_layout = finder.castView(view, R.id.product_detail_header_total_layout, "field 'product_detail_header_total_layout'");
    view = finder.findRequiredView(source, R.id.product_good_percent, "field 'product_good_percent'");
    target.product_good_percent = finder.castView(view, R.id.product_good_percent, "field 'product_good_percent'");
    // These are the promotion block and its three category rows (gift, reduction, discount), with
    // the containers that the fragment fills with one item view per promotion.
    view = finder.findRequiredView(source, R.id.item_activity_liner, "field 'item_activity_liner'");
    target.item_activity_liner = finder.castView(view, R.id.item_activity_liner, "field 'item_activity_liner'");
    view = finder.findRequiredView(source, R.id.activity_gift_liner, "field 'activity_gift_liner'");
    target.activity_gift_liner = finder.castView(view, R.id.activity_gift_liner, "field 'activity_gift_liner'");
    view = finder.findRequiredView(source, R.id.activity_jian_liner, "field 'activity_jian_liner'");
    target.activity_jian_liner = finder.castView(view, R.id.activity_jian_liner, "field 'activity_jian_liner'");
    view = finder.findRequiredView(source, R.id.activity_dicount_liner, "field 'activity_dicount_liner'");
    target.activity_dicount_liner = finder.castView(view, R.id.activity_dicount_liner, "field 'activity_dicount_liner'");
    view = finder.findRequiredView(source, R.id.activty_gift_tv, "field 'activty_gift_tv'");
    target.activty_gift_tv = finder.castView(view, R.id.activty_gift_tv, "field 'activty_gift_tv'");
    view = finder.findRequiredView(source, R.id.activty_jian_tv, "field 'activty_jian_tv'");
    target.activty_jian_tv = finder.castView(view, R.id.activty_jian_tv, "field 'activty_jian_tv'");
    view = finder.findRequiredView(source, R.id.activty_dicount_tv, "field 'activty_dicount_tv'");
    target.activty_dicount_tv = finder.castView(view, R.id.activty_dicount_tv, "field 'activty_dicount_tv'");
    // This row wraps the event countdown text and is shown only while an event is running.
    view = finder.findRequiredView(source, R.id.tv_eventTimer_liner, "field 'tv_eventTimer_liner'");
    target.tv_eventTimer_liner = finder.castView(view, R.id.tv_eventTimer_liner, "field 'tv_eventTimer_liner'");
    // The second comment card as a whole, hidden when only one sample comment comes back.
    view = finder.findRequiredView(source, R.id.product_detail_comment_item2, "field 'product_detail_comment_item2'");
    target.product_detail_comment_item2 = finder.castView(view, R.id.product_detail_comment_item2, "field 'product_detail_comment_item2'");
    // The image carousel and its dot row are bound last; the fragment attaches the picture adapter
    // and rebuilds the dots after each detail reply.
    view = finder.findRequiredView(source, R.id.vp_picture, "field 'vp_picture'");
    target.vp_picture = finder.castView(view, R.id.vp_picture, "field 'vp_picture'");
    view = finder.findRequiredView(source, R.id.dot_layout, "field 'dot_layout'");
    target.dot_layout = finder.castView(view, R.id.dot_layout, "field 'dot_layout'");
  }

  /**
   * reset nulls exactly the fields that inject set, in the same order. It does not remove the
   * click listeners, which stay attached to the views themselves.
   */
  @Override public void reset(T target) {
    // From here on, fragment code that reads these fields gets null, so such code must run only
    // between inject and reset.
    target.managerContentView = null;
    target.stickScrollView = null;
    target.tv_title = null;
    target.sd_product_evaluation = null;
    target.tv_price = null;
    target.tv_oldPrice = null;
    target.layCouponad = null;
    target.tvCoupPrice = null;
    target.tvCoupDetail = null;
    target.layDisPrice = null;
    target.tvDisPrice = null;
    target.tvDisDetail = null;
    target.layDis = null;
    target.tv_dis = null;
    target.tv_saleCount = null;
    target.tv_discountprice = null;
    target.tv_discountprice_liner = null;
    target.line_evaluation = null;
    target.tv_eventTimer = null;
    target.vp_detail = null;
    target.stl_detailNavigation = null;
    target.tv_picture_lift = null;
    target.tv_picture_right = null;
    target.lin_product_evaluation = null;
    target.tv_product_serial = null;
    target.iv_level1 = null;
    target.rb_product_simple1 = null;
    target.commend_image = null;
    target.commend_layout = null;
    target.tv_name = null;
    target.tv_content = null;
    target.lin_product_photo = null;
    target.sd_photo1 = null;
    target.sd_photo2 = null;
    target.sd_photo3 = null;
    target.sd_photo4 = null;
    target.iv_level2 = null;
    target.rb_product_simple2 = null;
    target.commend_image2 = null;
    target.tv_name2 = null;
    target.tv_content2 = null;
    target.lin_product_photo2 = null;
    target.sd_photo11 = null;
    target.sd_photo22 = null;
    target.sd_photo33 = null;
    target.sd_photo44 = null;
    target.tv_comment_tag = null;
    target.tv_comment_tag2 = null;
    target.tv_total = null;
    target.tv_more = null;
    target.product_detail_header_total_layout = null;
    target.product_good_percent = null;
    target.item_activity_liner = null;
    target.activity_gift_liner = null;
    target.activity_jian_liner = null;
    target.activity_dicount_liner = null;
    target.activty_gift_tv = null;
    target.activty_jian_tv = null;
    target.activty_dicount_tv = null;
    target.tv_eventTimer_liner = null;
    target.product_detail_comment_item2 = null;
    target.vp_picture = null;
    target.dot_layout = null;
  }
}
