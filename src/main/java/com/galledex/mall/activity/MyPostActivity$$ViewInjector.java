/*
 * Binds MyPostActivity's tab strip, view pager and back view in inject, and nulls them in reset.
 * The back field is bound to tv_header_left, and a missing id stops binding with the quoted field
 * name.
 */
package com.galledex.mall.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.galledex.mall.R;

public class MyPostActivity$$ViewInjector<T extends com.galledex.mall.activity.MyPostActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.talent_show_title_strip, "field 'mTabs'");
        target.mTabs = finder.castView(view, R.id.talent_show_title_strip, "field 'mTabs'");
        view = finder.findRequiredView(source, R.id.talent_show_change_view_pager, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.talent_show_change_view_pager, "field 'mViewPager'");
        view = finder.findRequiredView(source, R.id.tv_header_left, "field 'back'");
        target.back = finder.castView(view, R.id.tv_header_left, "field 'back'");
    }

    /**
     * Drops the three references so the activity no longer holds its views.
     */
    @Override public void reset(T target) {
        target.mTabs = null;
        target.mViewPager = null;
        target.back = null;
    }
}
