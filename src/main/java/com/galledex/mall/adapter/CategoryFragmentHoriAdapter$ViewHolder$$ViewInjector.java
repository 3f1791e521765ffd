/*
 * Binds the four views of a horizontal category item's holder. inject looks each view up by id in
 * the source, casts it to the field's type and stores it on the target, and reset clears those
 * same fields. findRequiredView runs before castView for each field, so a layout that lacks any of
 * the four ids fails here instead of leaving a field null.
 */
package com.galledex.mall.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galledex.mall.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class CategoryFragmentHoriAdapter$ViewHolder$$ViewInjector<T extends com.galledex.mall.adapter.CategoryFragmentHoriAdapter.ViewHolder> implements ButterKnife.Injector<T> {

    /**
     * The quoted text passed with each id names the target field, so an error about a missing or
     * wrongly typed view says which field it was meant for.
     */
    @Override 
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_icon, "field 'iv_icon'");
        target.iv_icon = (SimpleDraweeView) finder.castView(view, R.id.iv_icon, "field 'iv_icon'");
        view = finder.findRequiredView(source, R.id.description_text, "field 'description_text'");
        target.description_text = (TextView) finder.castView(view, R.id.description_text, "field 'description_text'");
        view = finder.findRequiredView(source, R.id.now_money, "field 'now_money'");
        target.now_money = (TextView) finder.castView(view, R.id.now_money, "field 'now_money'");
        view = finder.findRequiredView(source, R.id.text_sales, "field 'text_sales'");
        target.text_sales = (TextView) finder.castView(view, R.id.text_sales, "field 'text_sales'");
    }

    /**
     * Nulls exactly the four fields that inject set, so the holder no longer keeps references to
     * the item's views.
     */
    @Override public void reset(T target) {
        target.iv_icon = null;
        target.description_text = null;
        target.now_money = null;
        target.text_sales = null;
    }
}
