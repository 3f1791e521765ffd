/*
 * Binds a category grid cell's image and name views by id onto a CategoryViewHolder, and reset
 * nulls both fields again. Both lookups are required, so a cell layout without either id fails at
 * inject. The field names differ from the ids: ivCategoryPic is bound from iv_category_pic.
 */
package com.galledex.mall.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galledex.mall.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class CategoryGridAdapter$CategoryViewHolder$$ViewInjector<T extends com.galledex.mall.adapter.CategoryGridAdapter.CategoryViewHolder> implements ButterKnife.Injector<T> {

    @Override 
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_category_pic, "field 'ivCategoryPic'");
        target.ivCategoryPic = (SimpleDraweeView) finder.castView(view, R.id.iv_category_pic, "field 'ivCategoryPic'");
        view = finder.findRequiredView(source, R.id.tv_category_name, "field 'tvCategoryName'");
        target.tvCategoryName = (TextView) finder.castView(view, R.id.tv_category_name, "field 'tvCategoryName'");
    }

    /**
     * Clears only the two fields that inject set.
     */
    @Override public void reset(T target) {
        target.ivCategoryPic = null;
        target.tvCategoryName = null;
    }
}
