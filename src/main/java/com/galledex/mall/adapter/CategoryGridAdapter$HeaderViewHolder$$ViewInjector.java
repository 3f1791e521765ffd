/*
 * Binds a sticky header's image and title views by id onto a HeaderViewHolder, and reset nulls
 * both fields again. Both lookups are required, so a header layout without either id fails at
 * inject rather than leaving a null field for getHeaderView to dereference.
 */
package com.galledex.mall.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galledex.mall.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class CategoryGridAdapter$HeaderViewHolder$$ViewInjector<T extends com.galledex.mall.adapter.CategoryGridAdapter.HeaderViewHolder> implements ButterKnife.Injector<T> {

    @Override 
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.sd_goods_title, "field 'sd_goods_title'");
        target.sd_goods_title = (SimpleDraweeView) finder.castView(view, R.id.sd_goods_title, "field 'sd_goods_title'");
        view = finder.findRequiredView(source, R.id.tv_goods_title, "field 'tv_goods_title'");
        target.tv_goods_title = (TextView) finder.castView(view, R.id.tv_goods_title, "field 'tv_goods_title'");
    }

    /**
     * Clears only the two fields that inject set.
     */
    @Override public void reset(T target) {
        target.sd_goods_title = null;
        target.tv_goods_title = null;
    }
}
