/*
 * Binds a CartActivity's view fields to views looked up by resource id in the given source. It
 * also forwards clicks on the select-all checkbox and the commit button to the activity's onClick.
 * reset clears every bound field, so the activity no longer holds those views.
 */
package com.galledex.mall.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galledex.mall.R;
import com.common.view.ManagerContentView;

public class CartActivity$$ViewInjector<T extends CartActivity> implements ButterKnife.Injector<T> {

    /**
     * Every lookup here is required. A layout without one of these ids fails at that lookup, and
     * the error uses the quoted field description, so no field is left null.
     */
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        target.managerContentView = (ManagerContentView) finder.castView(finder.findRequiredView(
                source, R.id.managerContentView, "field 'managerContentView'"), R.id.managerContentView, "field 'managerContentView'");
        target.tv_cart_size = (TextView) finder.castView(finder.findRequiredView(source,
                R.id.tv_cart_size, "field 'tv_cart_size'"), R.id.tv_cart_size, "field 'tv_cart_size'");
        target.rv_product_list = (RecyclerView) finder.castView(finder.findRequiredView(source,
                R.id.rv_product_list, "field 'rv_product_list'"), R.id.rv_product_list, "field 'rv_product_list'");
        // The view is fetched once so that the same instance is cast into the field and also given
        // the click listener. The description names both uses.
        view = (View) finder.findRequiredView(source, R.id.cb_select_all, "field 'cb_select_all' and method 'onClick'");
        target.cb_select_all = (CheckBox) finder.castView(view, R.id.cb_select_all, "field 'cb_select_all'");
        // The debouncing listener drops further clicks until it re-enables itself on a later
        // main-thread pass. An accepted click reaches doClick, which hands the clicked view to the
        // activity's onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.tv_cart_total_price = (TextView) finder.castView(finder.findRequiredView(source,
                R.id.tv_cart_total_price, "field 'tv_cart_total_price'"), R.id.tv_cart_total_price, "field 'tv_cart_total_price'");
        view = (View) finder.findRequiredView(source, R.id.btn_commit, "field 'btn_commit' and method 'onClick'");
        target.btn_commit = (Button) finder.castView(view, R.id.btn_commit, "field 'btn_commit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // The title bar is kept as a plain View, so no cast is needed. The activity finds the
        // header text views inside it.
        target.cart_fragment_title = (View) finder.findRequiredView(source, R.id.cart_fragment_title, "field 'cart_fragment_title'");
        target.tv_message = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_message, "field 'tv_message'"), R.id.tv_message, "field 'tv_message'");
        target.tv_cart_jian_price = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_cart_jian_price, "field 'tv_cart_jian_price'"), R.id.tv_cart_jian_price, "field 'tv_cart_jian_price'");
    }

    /**
     * Sets every field bound by inject back to null. The click listeners set on the checkbox and
     * the button stay on those views.
     */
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
