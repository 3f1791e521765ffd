/*
 * Binds the avatar, level mark and nickname views of an AttentionListAdapter item to its
 * ViewHolder fields, and nulls them again on reset. Each view is looked up by resource id through
 * the Finder. findRequiredView or castView fails, naming the quoted field, if an id is missing or
 * its view has another type.
 */
package com.galledex.mall.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galledex.mall.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class AttentionListAdapter$ViewHolder$$ViewInjector<T extends AttentionListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar'");
    target.iv_avatar = (SimpleDraweeView) finder.castView(view, R.id.iv_avatar, "field 'iv_avatar'");
    view = finder.findRequiredView(source, R.id.iv_level_mag, "field 'iv_level_mag'");
    target.iv_level_mag = (ImageView) finder.castView(view, R.id.iv_level_mag, "field 'iv_level_mag'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tv_nickname'");
    target.tv_nickname = (TextView) finder.castView(view, R.id.tv_nickname, "field 'tv_nickname'");
  }

  @Override public void reset(T target) {
    target.iv_avatar = null;
    target.iv_level_mag = null;
    target.tv_nickname = null;
  }
}
