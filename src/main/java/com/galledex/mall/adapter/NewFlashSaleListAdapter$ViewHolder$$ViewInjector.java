/*
 * Binds the flash-sale row holder's view fields from an item layout and releases them again.
 * inject looks up each id under source and casts it to the field's type, and reset sets the same
 * ten fields back to null. Only flashsale_state_miao also gets a click listener, which forwards
 * the tapped view to the holder's onClick.
 */
package com.galledex.mall.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galledex.mall.R;

public class NewFlashSaleListAdapter$ViewHolder$$ViewInjector<T extends NewFlashSaleListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each findRequiredView call fails with the quoted field description when the id is absent from
   * source, and castView fails the same way when the view's class does not match the field. A
   * layout change that drops or retypes one of these ids therefore breaks holder creation instead
   * of leaving a null field.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.tv_price = finder.castView((View) finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'"), R.id.tv_price, "field 'tv_price'");
    target.tv_oldPrice = finder.castView((View) finder.findRequiredView(source, R.id.tv_oldPrice, "field 'tv_oldPrice'"), R.id.tv_oldPrice, "field 'tv_oldPrice'");
    target.tv_flash_content = finder.castView((View) finder.findRequiredView(source, R.id.tv_flash_content, "field 'tv_flash_content'"), R.id.tv_flash_content, "field 'tv_flash_content'");
    target.iv_flash_sale = finder.castView((View) finder.findRequiredView(source, R.id.iv_flash_sale, "field 'iv_flash_sale'"), R.id.iv_flash_sale, "field 'iv_flash_sale'");
    target.iv_flash_sale_tag = finder.castView((View) finder.findRequiredView(source, R.id.iv_flash_sale_tag, "field 'iv_flash_sale_tag'"), R.id.iv_flash_sale_tag, "field 'iv_flash_sale_tag'");
    target.flashsale_state_deng = finder.castView((View) finder.findRequiredView(source, R.id.flashsale_state_deng, "field 'flashsale_state_deng'"), R.id.flashsale_state_deng, "field 'flashsale_state_deng'");
    View view;
    // The button is fetched once into view because it serves both as a field and as the click
    // target, and the description names both uses so a missing id reports them together.
    view = (View) finder.findRequiredView(source, R.id.flashsale_state_miao, "field 'flashsale_state_miao' and method 'onClick'");
    target.flashsale_state_miao = finder.castView(view, R.id.flashsale_state_miao, "field 'flashsale_state_miao'");
    // DebouncingOnClickListener drops rapid repeat taps, then hands the tapped view to
    // target.onClick, which compares it against flashsale_state_miao.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    target.flashsale_progressbar = finder.castView((View) finder.findRequiredView(source, R.id.flashsale_progressbar, "field 'flashsale_progressbar'"), R.id.flashsale_progressbar, "field 'flashsale_progressbar'");
    target.flashsale_text = finder.castView((View) finder.findRequiredView(source, R.id.flashsale_text, "field 'flashsale_text'"), R.id.flashsale_text, "field 'flashsale_text'");
    target.rela_percent = finder.castView((View) finder.findRequiredView(source, R.id.rela_percent, "field 'rela_percent'"), R.id.rela_percent, "field 'rela_percent'");
  }

  /**
   * Clearing every field lets the holder stop referring to the row's views; the click listener set
   * in inject is not removed here.
   */
  @Override public void reset(T target) {
    target.tv_price = null;
    target.tv_oldPrice = null;
    target.tv_flash_content = null;
    target.iv_flash_sale = null;
    target.iv_flash_sale_tag = null;
    target.flashsale_state_deng = null;
    target.flashsale_state_miao = null;
    target.flashsale_progressbar = null;
    target.flashsale_text = null;
    target.rela_percent = null;
  }
}
