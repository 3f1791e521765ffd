/*
 * Connects a CartHolder to its row layout: inject looks up fourteen views under source through the
 * Finder, casts each to the type of the matching holder field and stores it there, and gives five
 * of them (cb_choose, ib_cart_delete, ib_cart_reduce, ib_cart_add, rl_set_check) a debouncing
 * listener that calls the holder's single onClick. reset sets the same fourteen fields back to
 * null. The CartHolder constructor runs this through ButterKnife.inject, so the fields are filled
 * before the adapter first binds data.
 */
package com.galledex.mall.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galledex.mall.R;

/**
 * T is bounded by CartHolder, and this class sits in the holder's package, so it can write the
 * holder's package-private view fields directly.
 */
public class CartAdapter$CartHolder$$ViewInjector<T extends com.galledex.mall.adapter.CartAdapter.CartHolder>
        implements ButterKnife.Injector<T> {

    /**
     * A missing id makes findRequiredView fail, and a wrong view type makes castView fail; the
     * quoted description, naming the field and any click method, goes into that error.
     */
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Clickable views go through the local view so the listener is set on the very object
        // stored in the field; onClick picks its branch by comparing v to these fields with ==.
        view = finder.findRequiredView(source, R.id.cb_choose, "field 'cb_choose' and method 'onClick'");
        target.cb_choose = finder.castView(view, R.id.cb_choose, "field 'cb_choose'");
        // target is final so each anonymous listener can capture it; every listener here forwards
        // to the same onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Display-only views are found and cast in one expression and get no listener.
        target.iv_cart_pic = finder.castView((View) finder.findRequiredView(source, R.id.iv_cart_pic, "field 'iv_cart_pic'"),
                R.id.iv_cart_pic, "field 'iv_cart_pic'");
        target.iv_cart_pic_out = finder.castView((View) finder.findRequiredView(source, R.id.iv_cart_pic_out,
                "field 'iv_cart_pic_out'"), R.id.iv_cart_pic_out, "field 'iv_cart_pic_out'");
        target.tv_cart_name = finder.castView((View) finder.findRequiredView(source, R.id.tv_cart_name, "field 'tv_cart_name'"),
                R.id.tv_cart_name, "field 'tv_cart_name'");
        target.tv_cart_color = finder.castView((View) finder.findRequiredView(source, R.id.tv_cart_color, "field 'tv_cart_color'"),
                R.id.tv_cart_color, "field 'tv_cart_color'");
        target.tv_cart_num = finder.castView((View) finder.findRequiredView(source, R.id.tv_cart_num, "field 'tv_cart_num'"),
                R.id.tv_cart_num, "field 'tv_cart_num'");
        target.tv_cart_goodsState = finder.castView((View) finder.findRequiredView(source, R.id.tv_cart_goodsState,
                "field 'tv_cart_goodsState'"), R.id.tv_cart_goodsState, "field 'tv_cart_goodsState'");
        view = finder.findRequiredView(source, R.id.ib_cart_delete, "field 'ib_cart_delete' and method 'onClick'");
        target.ib_cart_delete = finder.castView(view, R.id.ib_cart_delete, "field 'ib_cart_delete'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_cart_count = finder.castView((View) finder.findRequiredView(source, R.id.tv_cart_count,
                "field 'tv_cart_count'"), R.id.tv_cart_count, "field 'tv_cart_count'");
        view = finder.findRequiredView(source, R.id.ib_cart_reduce, "field 'ib_cart_reduce' and method 'onClick'");
        target.ib_cart_reduce = finder.castView(view, R.id.ib_cart_reduce, "field 'ib_cart_reduce'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ib_cart_add, "field 'ib_cart_add' and method 'onClick'");
        target.ib_cart_add = finder.castView(view, R.id.ib_cart_add, "field 'ib_cart_add'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_cart_price = finder.castView((View) finder.findRequiredView(source, R.id.tv_cart_price, "field 'tv_cart_price'"),
                R.id.tv_cart_price, "field 'tv_cart_price'");
        target.ly_cart_change = finder.castView((View) finder.findRequiredView(source, R.id.ly_cart_change, "field 'ly_cart_change'"),
                R.id.ly_cart_change, "field 'ly_cart_change'");
        // rl_set_check is wired to onClick as well; a tap on it flips cb_choose there.
        view = finder.findRequiredView(source, R.id.rl_set_check, "field 'rl_set_check' and method 'onClick'");
        target.rl_set_check = finder.castView(view, R.id.rl_set_check, "field 'rl_set_check'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Leaves the listeners on the views untouched; only the holder's references are dropped.
     */
    @Override
    public void reset(T target) {
        target.cb_choose = null;
        target.iv_cart_pic = null;
        target.iv_cart_pic_out = null;
        target.tv_cart_name = null;
        target.tv_cart_color = null;
        target.tv_cart_num = null;
        target.tv_cart_goodsState = null;
        target.ib_cart_delete = null;
        target.tv_cart_count = null;
        target.ib_cart_reduce = null;
        target.ib_cart_add = null;
        target.tv_cart_price = null;
        target.ly_cart_change = null;
        target.rl_set_check = null;
    }
}
