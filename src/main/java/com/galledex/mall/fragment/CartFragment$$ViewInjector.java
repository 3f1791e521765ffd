/*
 * Binds a CartFragment's views after its layout is inflated, and clears those bindings later.
 * inject looks up each required id in source through the finder, casts the view to the field's
 * type and stores it. The select-all box and the commit button also get a click listener that
 * forwards to the fragment's onClick. reset sets every field that inject filled back to null, so
 * the fragment no longer holds those views.
 */
package com.galledex.mall.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galledex.mall.R;

public class CartFragment$$ViewInjector<T extends CartFragment> implements ButterKnife.Injector<T> {


    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {

        // findRequiredView fails with the quoted description when the id is missing from source,
        // so every id bound here must exist in the inflated layout.
        target.managerContentView = finder.castView((View) finder.findRequiredView(source, R.id.managerContentView, "field 'managerContentView'"), R.id.managerContentView, "field 'managerContentView'");
        target.tv_cart_size = finder.castView((View) finder.findRequiredView(source, R.id.tv_cart_size, "field 'tv_cart_size'"), R.id.tv_cart_size, "field 'tv_cart_size'");
        target.rv_product_list = finder.castView((View) finder.findRequiredView(source, R.id.rv_product_list, "field 'rv_product_list'"), R.id.rv_product_list, "field 'rv_product_list'");
        // The chained assignment keeps the cast view in v1, so the listener goes on the same
        // object the field holds.
        View v1 = target.cb_select_all = finder.castView((View) finder.findRequiredView(source, R.id.cb_select_all, "field 'cb_select_all' and method 'onClick'"), R.id.cb_select_all, "field 'cb_select_all'");
        // DebouncingOnClickListener filters repeated clicks before calling doClick, so a burst of
        // taps reaches onClick once.
        v1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_cart_total_price = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_cart_total_price, "field 'tv_cart_total_price'"), R.id.tv_cart_total_price, "field 'tv_cart_total_price'");
        View v2 = target.btn_commit = finder.castView((View) finder.findRequiredView(source, R.id.btn_commit, "field 'btn_commit' and method 'onClick'"), R.id.btn_commit, "field 'btn_commit'");
        v2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // This field is declared as a plain View, so no cast is applied.
        target.cart_fragment_title = (View) finder.findRequiredView(source, R.id.cart_fragment_title, "field 'cart_fragment_title'");
        target.tv_message = finder.castView((View) finder.findRequiredView(source, R.id.tv_message, "field 'tv_message'"), R.id.tv_message, "field 'tv_message'");
        target.tv_cart_jian_price = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_cart_jian_price, "field 'tv_cart_jian_price'"), R.id.tv_cart_jian_price, "field 'tv_cart_jian_price'");
    }

    @Override
    public void reset(T target) {
        target.managerContentView = null;
        target.tv_cart_size = null;
        target.rv_product_list = null;
        target.cb_select_all = null;
        target.tv_cart_total_price = null;
        target.btn_commit = null;
        target.cart_fragment_title = null;
        target.tv_message = null;
        target.tv_cart_jian_price = null;
    }
}
