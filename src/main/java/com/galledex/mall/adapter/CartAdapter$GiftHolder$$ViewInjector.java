/*
 * Connects a GiftHolder to its row layout: inject finds sixteen views under source through the
 * Finder, casts each into the holder field of the same name, and attaches a debouncing listener
 * only to tv_gift_go, which forwards to the holder's onClick. reset sets the sixteen fields back
 * to null. The GiftHolder constructor triggers inject via ButterKnife.inject, so onBindViewHolder
 * can use the fields right away.
 */
package com.galledex.mall.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galledex.mall.R;

/**
 * Bounded by GiftHolder and placed in its package so the package-private fields can be assigned
 * directly.
 */
public class CartAdapter$GiftHolder$$ViewInjector<T extends com.galledex.mall.adapter.CartAdapter.GiftHolder>
        implements ButterKnife.Injector<T> {

    /**
     * Each lookup fails if its id is absent from source or the view does not fit the field type;
     * the quoted text names the field in that error.
     */
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // tv_gift_type and tv_gift_type_name are shown by the adapter only when the gift has a
        // non-empty favname.
        target.tv_gift_type = finder.castView((View) finder.findRequiredView(source, R.id.tv_gift_type, "field 'tv_gift_type'"),
                R.id.tv_gift_type, "field 'tv_gift_type'");
        target.tv_gift_type_name = finder.castView((View) finder.findRequiredView(source, R.id.tv_gift_type_name,
                "field 'tv_gift_type_name'"), R.id.tv_gift_type_name, "field 'tv_gift_type_name'");
        // The same View object is cast into tv_gift_go and given the listener, so onClick
        // recognises it with ==.
        view = finder.findRequiredView(source, R.id.tv_gift_go, "field 'tv_gift_go' and method 'onClick'");
        target.tv_gift_go = finder.castView(view, R.id.tv_gift_go, "field 'tv_gift_go'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The remaining views are display-only: found, cast and stored with no listener.
        target.iv_gift_pic = finder.castView((View) finder.findRequiredView(source, R.id.iv_gift_pic, "field 'iv_gift_pic'"),
                R.id.iv_gift_pic, "field 'iv_gift_pic'");
        target.iv_gift_pic_out = finder.castView((View) finder.findRequiredView(source, R.id.iv_gift_pic_out,
                "field 'iv_gift_pic_out'"), R.id.iv_gift_pic_out, "field 'iv_gift_pic_out'");
        target.tv_gift_name = finder.castView((View) finder.findRequiredView(source, R.id.tv_gift_name, "field 'tv_gift_name'"),
                R.id.tv_gift_name, "field 'tv_gift_name'");
        target.tv_gift_num = finder.castView((View) finder.findRequiredView(source, R.id.tv_gift_num, "field 'tv_gift_num'"),
                R.id.tv_gift_num, "field 'tv_gift_num'");
        target.tv_gift_color = finder.castView((View) finder.findRequiredView(source, R.id.tv_gift_color, "field 'tv_gift_color'"),
                R.id.tv_gift_color, "field 'tv_gift_color'");
        // tv_gift_old_price later gets a strike-through on each bind.
        target.tv_gift_old_price = finder.castView((View) finder.findRequiredView(source, R.id.tv_gift_old_price,
                "field 'tv_gift_old_price'"), R.id.tv_gift_old_price, "field 'tv_gift_old_price'");
        target.tv_gift_goodsState = finder.castView((View) finder.findRequiredView(source, R.id.tv_gift_goodsState,
                "field 'tv_gift_goodsState'"), R.id.tv_gift_goodsState, "field 'tv_gift_goodsState'");
        target.tv_gift_number = finder.castView((View) finder.findRequiredView(source, R.id.tv_gift_number,
                "field 'tv_gift_number'"), R.id.tv_gift_number, "field 'tv_gift_number'");
        target.tv_gift_price = finder.castView((View) finder.findRequiredView(source, R.id.tv_gift_price, "field 'tv_gift_price'"),
                R.id.tv_gift_price, "field 'tv_gift_price'");
        target.gift_produt_liner = finder.castView((View) finder.findRequiredView(source, R.id.gift_produt_liner,
                "field 'gift_produt_liner'"), R.id.gift_produt_liner, "field 'gift_produt_liner'");
        // gift_isreach_liner is shown and hidden together with tv_gift_go in onBindViewHolder,
        // depending on the item's isReach value.
        target.gift_isreach_liner = finder.castView((View) finder.findRequiredView(source, R.id.gift_isreach_liner,
                "field 'gift_isreach_liner'"), R.id.gift_isreach_liner, "field 'gift_isreach_liner'");
        // This amount and its text label are toggled as a pair by the adapter.
        target.tv_gift_howMuchDifference = finder.castView((View) finder.findRequiredView(source, R.id.tv_gift_howMuchDifference,
                "field 'tv_gift_howMuchDifference'"), R.id.tv_gift_howMuchDifference, "field 'tv_gift_howMuchDifference'");
        target.tv_gift_howMuchDifference_text = finder.castView((View) finder.findRequiredView(source,
                R.id.tv_gift_howMuchDifference_text, "field 'tv_gift_howMuchDifference_text'"),
                R.id.tv_gift_howMuchDifference_text, "field 'tv_gift_howMuchDifference_text'");
    }

    /**
     * Drops only the holder's field references; the listener set on tv_gift_go stays on the view.
     */
    @Override
    public void reset(T target) {
        target.tv_gift_type = null;
        target.tv_gift_type_name = null;
        target.tv_gift_go = null;
        target.iv_gift_pic = null;
        target.iv_gift_pic_out = null;
        target.tv_gift_name = null;
        target.tv_gift_num = null;
        target.tv_gift_color = null;
        target.tv_gift_old_price = null;
        target.tv_gift_goodsState = null;
        target.tv_gift_number = null;
        target.tv_gift_price = null;
        target.gift_produt_liner = null;
        target.gift_isreach_liner = null;
        target.tv_gift_howMuchDifference = null;
        target.tv_gift_howMuchDifference_text = null;
    }
}
