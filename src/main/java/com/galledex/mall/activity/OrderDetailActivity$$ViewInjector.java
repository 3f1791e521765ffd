/*
 * Binds the views of an OrderDetailActivity layout to the activity's fields and later clears them.
 * inject finds each view by resource id in source through the finder, casts it to the field's type
 * and stores it on target. For ly_transport and delete_order it also sets a debounced click
 * listener that forwards to target.onClick, where the two are told apart by reference. reset sets
 * every field that inject filled back to null. inject must run after the layout exists in source,
 * and reset undoes only the field assignments.
 */
package com.galledex.mall.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galledex.mall.R;
import com.common.abslistview.UnScrollListView;
import com.common.view.ManagerContentView;

/**
 * The type parameter lets one injector serve OrderDetailActivity or any subclass, since every
 * assignment needs only the fields declared on OrderDetailActivity.
 */
public class OrderDetailActivity$$ViewInjector<T extends OrderDetailActivity> implements ButterKnife.Injector<T> {
    /**
     * One local view is reused for every lookup. findRequiredView fails with an error naming the
     * quoted field if the id is absent from source, and castView fails with the same description
     * if the view is not of the field's type. A layout change that drops or retypes one of these
     * ids therefore breaks injection here instead of leaving a null field.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.managerContentView, "field 'managerContentView'");
        target.managerContentView = (ManagerContentView) finder.castView(view, R.id.managerContentView, "field 'managerContentView'");
        view = finder.findRequiredView(source, R.id.order_scrollview, "field 'order_scrollview'");
        target.order_scrollview = (ScrollView) finder.castView(view, R.id.order_scrollview, "field 'order_scrollview'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
        target.tv_name = (TextView) finder.castView(view, R.id.tv_name, "field 'tv_name'");
        view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
        target.tv_phone = (TextView) finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
        view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
        target.tv_address = (TextView) finder.castView(view, R.id.tv_address, "field 'tv_address'");
        // The description also names onClick because this view gets a listener below. The view
        // stays in the local variable, so the listener goes on the same instance just stored in
        // ly_transport.
        view = finder.findRequiredView(source, R.id.ly_transport, "field 'ly_transport' and method 'onClick'");
        target.ly_transport = (LinearLayout) finder.castView(view, R.id.ly_transport, "field 'ly_transport'");
        // DebouncingOnClickListener ignores further clicks until a reset it posts to the main
        // thread has run, so a rapid double tap calls target.onClick once. target is final so the
        // anonymous class can capture it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View v
            ) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.order_transport_name, "field 'order_transport_name'");
        target.order_transport_name = (TextView) finder.castView(view, R.id.order_transport_name, "field 'order_transport_name'");
        view = finder.findRequiredView(source, R.id.order_transport_num, "field 'order_transport_num'");
        target.order_transport_num = (TextView) finder.castView(view, R.id.order_transport_num, "field 'order_transport_num'");
        view = finder.findRequiredView(source, R.id.order_transport_num_copy, "field 'order_transport_num_copy'");
        target.order_transport_num_copy = (TextView) finder.castView(view, R.id.order_transport_num_copy, "field 'order_transport_num_copy'");
        view = finder.findRequiredView(source, R.id.lv_transportList, "field 'lv_transportList'");
        target.lv_transportList = (UnScrollListView) finder.castView(view, R.id.lv_transportList, "field 'lv_transportList'");
        view = finder.findRequiredView(source, R.id.order_downimg, "field 'order_downimg'");
        target.order_downimg = (ImageView) finder.castView(view, R.id.order_downimg, "field 'order_downimg'");
        // last_transport is declared as a plain View, so it is stored without castView; the
        // activity later finds its child views by id inside it.
        view = finder.findRequiredView(source, R.id.last_transport, "field 'last_transport'");
        target.last_transport = view;
        view = finder.findRequiredView(source, R.id.order_num_count, "field 'order_num_count'");
        target.order_num_count = (TextView) finder.castView(view, R.id.order_num_count, "field 'order_num_count'");
        view = finder.findRequiredView(source, R.id.order_type, "field 'order_type'");
        target.order_type = (TextView) finder.castView(view, R.id.order_type, "field 'order_type'");
        view = finder.findRequiredView(source, R.id.order_num, "field 'order_num'");
        target.order_num = (TextView) finder.castView(view, R.id.order_num, "field 'order_num'");
        view = finder.findRequiredView(source, R.id.order_data_time, "field 'order_data_time'");
        target.order_data_time = (TextView) finder.castView(view, R.id.order_data_time, "field 'order_data_time'");
        view = finder.findRequiredView(source, R.id.order_paytype, "field 'order_paytype'");
        target.order_paytype = (TextView) finder.castView(view, R.id.order_paytype, "field 'order_paytype'");
        view = finder.findRequiredView(source, R.id.order_exptype, "field 'order_exptype'");
        target.order_exptype = (TextView) finder.castView(view, R.id.order_exptype, "field 'order_exptype'");
        view = finder.findRequiredView(source, R.id.lv_productList, "field 'lv_productList'");
        target.lv_productList = (UnScrollListView) finder.castView(view, R.id.lv_productList, "field 'lv_productList'");
        view = finder.findRequiredView(source, R.id.order_count_money, "field 'order_count_money'");
        target.order_count_money = (TextView) finder.castView(view, R.id.order_count_money, "field 'order_count_money'");
        view = finder.findRequiredView(source, R.id.order_count_freight, "field 'order_count_freight'");
        target.order_count_freight = (TextView) finder.castView(view, R.id.order_count_freight, "field 'order_count_freight'");
        view = finder.findRequiredView(source, R.id.order_count_preferentail, "field 'order_count_preferentail'");
        target.order_count_preferentail = (TextView) finder.castView(view, R.id.order_count_preferentail, "field 'order_count_preferentail'");
        view = finder.findRequiredView(source, R.id.count_money, "field 'count_money'");
        target.count_money = (TextView) finder.castView(view, R.id.count_money, "field 'count_money'");
        // Same pattern as ly_transport: delete_order both fills its field and forwards clicks to
        // target.onClick, which opens the delete confirmation.
        view = finder.findRequiredView(source, R.id.delete_order, "field 'delete_order' and method 'onClick'");
        target.delete_order = (TextView) finder.castView(view, R.id.delete_order, "field 'delete_order'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View v
            ) {
                target.onClick(v);
            }
        });
    }

    /**
     * Every field assigned in inject is nulled here one for one, so a field added to inject needs
     * a matching line here. Only the field references are cleared; the click listeners set in
     * inject stay attached to their views.
     */
    @Override public void reset(T target) {
        target.managerContentView = null;
        target.order_scrollview = null;
        target.tv_name = null;
        target.tv_phone = null;
        target.tv_address = null;
        target.ly_transport = null;
        target.order_transport_name = null;
        target.order_transport_num = null;
        target.order_transport_num_copy = null;
        target.lv_transportList = null;
        target.order_downimg = null;
        target.last_transport = null;
        target.order_num_count = null;
        target.order_type = null;
        target.order_num = null;
        target.order_data_time = null;
        target.order_paytype = null;
        target.order_exptype = null;
        target.lv_productList = null;
        target.order_count_money = null;
        target.order_count_freight = null;
        target.order_count_preferentail = null;
        target.count_money = null;
        target.delete_order = null;
    }
}
