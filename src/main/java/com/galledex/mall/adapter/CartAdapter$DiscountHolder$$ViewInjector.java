/*
 * Connects a DiscountHolder to its row layout: inject finds five views under source, casts them
 * into the holder's fields, and gives tv_discount_go alone a debouncing listener that calls the
 * holder's onClick; reset nulls those five fields.
 */
package com.galledex.mall.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galledex.mall.R;

public class CartAdapter$DiscountHolder$$ViewInjector<T extends com.galledex.mall.adapter.CartAdapter.DiscountHolder>
        implements ButterKnife.Injector<T> {

    /**
     * findRequiredView fails on a missing id and castView on a wrong view type, each reporting the
     * quoted field description.
     */
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        target.tv_discount_name = finder.castView((View) finder.findRequiredView(source, R.id.tv_discount_name,
                "field 'tv_discount_name'"), R.id.tv_discount_name, "field 'tv_discount_name'");
        target.tv_price = finder.castView((View) finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'"),
                R.id.tv_price, "field 'tv_price'");
        target.tv_discount_howMuchDifference = finder.castView((View) finder.findRequiredView(source,
                R.id.tv_discount_howMuchDifference, "field 'tv_discount_howMuchDifference'"),
                R.id.tv_discount_howMuchDifference, "field 'tv_discount_howMuchDifference'");
        // The found view is both cast into the field and given the listener, so onClick's == test
        // against tv_discount_go matches.
        view = finder.findRequiredView(source, R.id.tv_discount_go, "field 'tv_discount_go' and method 'onClick'");
        target.tv_discount_go = finder.castView(view, R.id.tv_discount_go, "field 'tv_discount_go'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_discount_type = finder.castView((View) finder.findRequiredView(source, R.id.tv_discount_type,
                "field 'tv_discount_type'"), R.id.tv_discount_type, "field 'tv_discount_type'");
    }

    /**
     * Clears exactly the fields inject set; the listener stays on the view.
     */
    @Override
    public void reset(T target) {
        target.tv_discount_name = null;
        target.tv_price = null;
        target.tv_discount_howMuchDifference = null;
        target.tv_discount_go = null;
        target.tv_discount_type = null;
    }
}
