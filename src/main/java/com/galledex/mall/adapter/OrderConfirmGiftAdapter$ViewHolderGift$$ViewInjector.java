/*
 * Binds the six view fields of the gift row holder from an item layout and clears them again.
 * inject looks up each id under source and casts it to the field's type, and reset nulls the same
 * fields; no click listener is attached.
 */
package com.galledex.mall.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galledex.mall.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class OrderConfirmGiftAdapter$ViewHolderGift$$ViewInjector<T extends OrderConfirmGiftAdapter.ViewHolderGift> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView and castView fail with the quoted field description when an id is missing or
   * the view has another class, so the gift row layout must keep all six ids with matching widget
   * classes.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.iv_icon = finder.castView((View) finder.findRequiredView(source, R.id.iv_icon, "field 'iv_icon'"), R.id.iv_icon, "field 'iv_icon'");
    target.tv_title = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'");
    target.tv_count = finder.castView((View) finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'"), R.id.tv_count, "field 'tv_count'");
    target.tv_subtotal = finder.castView((View) finder.findRequiredView(source, R.id.tv_subtotal, "field 'tv_subtotal'"), R.id.tv_subtotal, "field 'tv_subtotal'");
    target.tv_gift_type_name = finder.castView((View) finder.findRequiredView(source, R.id.tv_gift_type_name, "field 'tv_gift_type_name'"), R.id.tv_gift_type_name, "field 'tv_gift_type_name'");
    target.tv_gift_type = finder.castView((View) finder.findRequiredView(source, R.id.tv_gift_type, "field 'tv_gift_type'"), R.id.tv_gift_type, "field 'tv_gift_type'");
  }

  @Override public void reset(T target) {
    target.iv_icon = null;
    target.tv_title = null;
    target.tv_count = null;
    target.tv_subtotal = null;
    target.tv_gift_type_name = null;
    target.tv_gift_type = null;
  }
}
