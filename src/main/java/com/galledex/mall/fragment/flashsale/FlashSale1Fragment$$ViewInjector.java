/*
 * Binds FlashSale1Fragment's goods RecyclerView from the flash_sale_list id, failing at bind time
 * with the quoted field name if the layout lacks it, and clears the field again on reset.
 */
package com.galledex.mall.fragment.flashsale;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.galledex.mall.R;

public class FlashSale1Fragment$$ViewInjector<T extends FlashSale1Fragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.flash_sale_list, "field 'flashsale_list'");
    target.flashsale_list = finder.castView(view, R.id.flash_sale_list, "field 'flashsale_list'");
  }

  @Override public void reset(T target) {
    target.flashsale_list = null;
  }
}
