/*
 * Binds LoginActivity's annotated views to their layout ids and routes four clicks to its onClick,
 * using ButterKnife's Finder against the source view or activity. inject runs once per
 * ButterKnife.inject call, and reset nulls the same six fields.
 */
package com.galledex.mall.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galledex.mall.R;
import com.common.view.tab.PagerSlidingTabStrip;

/**
 * The generic bound lets the same binder serve LoginActivity and any subclass of it.
 */
public class LoginActivity$$ViewInjector<T extends com.galledex.mall.activity.LoginActivity> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted field description when the id is missing, and
        // castView checks that the found view has the field's type.
        target.mTabs = (PagerSlidingTabStrip) finder.castView((View) finder.findRequiredView(source, R.id.act_login_change_title_strip, "field 'mTabs'"), R.id.act_login_change_title_strip, "field 'mTabs'");
        target.mViewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.act_login_change_view_pager, "field 'mViewPager'"), R.id.act_login_change_view_pager, "field 'mViewPager'");
        View view;
        // For the clickable views the found View is kept in a local so the field can be assigned
        // and the listener attached to that same view.
        view = (View) finder.findRequiredView(source, R.id.tv_weixin, "field 'tv_weixin' and method 'onClick'");
        target.tv_weixin = (TextView) finder.castView(view, R.id.tv_weixin, "field 'tv_weixin'");
        // DebouncingOnClickListener passes the click to doClick, which calls the target's single
        // onClick; the target tells the buttons apart by comparing v with its fields.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_weibo, "field 'tv_weibo' and method 'onClick'");
        target.tv_weibo = (TextView) finder.castView(view, R.id.tv_weibo, "field 'tv_weibo'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_header_left, "field 'back' and method 'onClick'");
        target.back = (TextView) finder.castView(view, R.id.tv_header_left, "field 'back'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.login_register_text, "field 'register' and method 'onClick'");
        target.register = (TextView) finder.castView(view, R.id.login_register_text, "field 'register'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Clears every field that inject set; the click listeners stay attached to the views.
     */
    @Override
    public void reset(T target) {
        target.mTabs = null;
        target.mViewPager = null;
        target.tv_weixin = null;
        target.tv_weibo = null;
        target.back = null;
        target.register = null;
    }

}
