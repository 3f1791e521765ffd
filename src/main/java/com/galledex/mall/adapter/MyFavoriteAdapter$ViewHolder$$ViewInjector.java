/*
 * Binds each of the seven row views of a favorite-list holder to its field by looking up the
 * required id in the source and casting it to the field's type. Calling reset clears those fields
 * again, so inject must run before the holder reads them.
 */
package com.galledex.mall.adapter;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.galledex.mall.R;

public class MyFavoriteAdapter$ViewHolder$$ViewInjector<T extends MyFavoriteAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView gets a description naming the target field, so a layout without this id
    // fails with a message that identifies the field.
    target.iv_icon = finder.castView((View) finder.findRequiredView(source, R.id.iv_icon, "field 'iv_icon'"), R.id.iv_icon, "field 'iv_icon'");
    target.tv_title = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'");
    target.tv_price = finder.castView((View) finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'"), R.id.tv_price, "field 'tv_price'");
    target.tv_sellCount = finder.castView((View) finder.findRequiredView(source, R.id.tv_sellCount, "field 'tv_sellCount'"), R.id.tv_sellCount, "field 'tv_sellCount'");
    target.tv_favCount = finder.castView((View) finder.findRequiredView(source, R.id.tv_favCount, "field 'tv_favCount'"), R.id.tv_favCount, "field 'tv_favCount'");
    target.iv_down_mark = finder.castView((View) finder.findRequiredView(source, R.id.iv_down_mark, "field 'iv_down_mark'"), R.id.iv_down_mark, "field 'iv_down_mark'");
    target.free_bt = (Button) finder.castView((View) finder.findRequiredView(source, R.id.free_bt, "field 'free_bt'"), R.id.free_bt, "field 'free_bt'");
  }

  @Override
  public void reset(T target) {
    // Nulls every field that inject set, so the holder keeps no references to the views once it is
    // released.
    target.iv_icon = null;
    target.tv_title = null;
    target.tv_price = null;
    target.tv_sellCount = null;
    target.tv_favCount = null;
    target.iv_down_mark = null;
    target.free_bt = null;
  }
}
