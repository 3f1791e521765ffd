/*
 * Wires the navigation activity's views by resource id, looking each one up in the given source,
 * checking its type and storing it in the matching field of the target. The five tab radio buttons
 * also get a checked-change listener. Each listener first reports the toggle to VdsAgent and then
 * forwards it to the target's own onCheckedChanged. reset clears the same eight fields, so inject
 * must run before the activity reads any of them.
 */
package com.galledex.mall.activity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galledex.mall.R;
import com.common.view.ManagerContentView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class NavigateActivity$$ViewInjector<T extends NavigateActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with an error naming the description string if the id is absent
        // from the layout, and castView checks that the found view really is the declared type.
        target.managerContentView = (ManagerContentView) finder.castView((View) finder.findRequiredView(source, R.id.managerContentView, "field 'managerContentView'"), R.id.managerContentView, "field 'managerContentView'");
        View view;
        // The same local is reused for every radio button because each view is needed twice: once
        // to store in the field and once to attach the listener.
        view = (View) finder.findRequiredView(source, R.id.rb_home, "field 'rb_home' and method 'onCheckedChanged'");
        target.rb_home = (RadioButton) finder.castView(view, R.id.rb_home, "field 'rb_home'");
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The listener fires for both checking and unchecking, so the target receives
                // both; the activity itself filters on isChecked.
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                target.onCheckedChanged(buttonView, isChecked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rb_category, "field 'rb_category' and method 'onCheckedChanged'");
        target.rb_category = (RadioButton) finder.castView(view, R.id.rb_category, "field 'rb_category'");
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                // Every radio button forwards to the same target method, which tells the tabs
                // apart by comparing buttonView with the stored fields.
                target.onCheckedChanged(buttonView, isChecked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rb_forum, "field 'rb_forum' and method 'onCheckedChanged'");
        target.rb_forum = (RadioButton) finder.castView(view, R.id.rb_forum, "field 'rb_forum'");
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                target.onCheckedChanged(buttonView, isChecked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rb_cart, "field 'rb_cart' and method 'onCheckedChanged'");
        target.rb_cart = (RadioButton) finder.castView(view, R.id.rb_cart, "field 'rb_cart'");
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                target.onCheckedChanged(buttonView, isChecked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rb_mine, "field 'rb_mine' and method 'onCheckedChanged'");
        target.rb_mine = (RadioButton) finder.castView(view, R.id.rb_mine, "field 'rb_mine'");
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                target.onCheckedChanged(buttonView, isChecked);
            }
        });
        target.cart_count_text = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.cart_count_text, "field 'cart_count_text'"), R.id.cart_count_text, "field 'cart_count_text'");
        target.youhui_count_text = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.youhui_count_text, "field 'youhui_count_text'"), R.id.youhui_count_text, "field 'youhui_count_text'");
    }

    @Override
    public void reset(T target) {
        target.managerContentView = null;
        target.rb_home = null;
        target.rb_category = null;
        target.rb_forum = null;
        target.rb_cart = null;
        target.rb_mine = null;
        target.cart_count_text = null;
        target.youhui_count_text = null;
    }
}
