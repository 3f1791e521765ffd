/*
 * Binds a category-head cell's icon, text and clickable container views by id onto a
 * CateoryHeadAdapter.ViewHolder, and reset nulls all three fields. Every lookup is required, so a
 * layout without any of the ids fails at inject. Without this, onBindView could not attach its
 * click listener to cateory_head_item_liner.
 */
package com.galledex.mall.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galledex.mall.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class CateoryHeadAdapter$ViewHolder$$ViewInjector<T extends com.galledex.mall.adapter.CateoryHeadAdapter.ViewHolder> implements ButterKnife.Injector<T> {

    @Override 
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_icon, "field 'iv_icon'");
        target.iv_icon = (SimpleDraweeView) finder.castView(view, R.id.iv_icon, "field 'iv_icon'");
        view = finder.findRequiredView(source, R.id.tv_text, "field 'tv_text'");
        target.tv_text = (TextView) finder.castView(view, R.id.tv_text, "field 'tv_text'");
        view = finder.findRequiredView(source, R.id.cateory_head_item_liner, "field 'cateory_head_item_liner'");
        target.cateory_head_item_liner = (LinearLayout) finder.castView(view, R.id.cateory_head_item_liner, "field 'cateory_head_item_liner'");
    }

    /**
     * Clears exactly the three fields that inject set.
     */
    @Override public void reset(T target) {
        target.iv_icon = null;
        target.tv_text = null;
        target.cateory_head_item_liner = null;
    }
}
