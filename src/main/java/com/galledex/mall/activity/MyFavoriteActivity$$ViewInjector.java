/*
 * Binds MyFavoriteActivity's three view fields (the pull-to-refresh frame, the favorites list and
 * the empty-state layout) to the views with matching ids in inject, and nulls them again in reset.
 */
package com.galledex.mall.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.galledex.mall.R;

public class MyFavoriteActivity$$ViewInjector<T extends com.galledex.mall.activity.MyFavoriteActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the id is not found, so a
        // layout missing any of these ids stops binding instead of leaving a field null.
        view = finder.findRequiredView(source, R.id.ptr_refresh, "field 'ptr_refresh'");
        target.ptr_refresh = finder.castView(view, R.id.ptr_refresh, "field 'ptr_refresh'");
        view = finder.findRequiredView(source, R.id.rv_favorite, "field 'rv_favorite'");
        target.rv_favorite = finder.castView(view, R.id.rv_favorite, "field 'rv_favorite'");
        view = finder.findRequiredView(source, R.id.noContentFrameLayout, "field 'noContentFrameLayout'");
        target.noContentFrameLayout = finder.castView(view, R.id.noContentFrameLayout, "field 'noContentFrameLayout'");
    }

    @Override public void reset(T target) {
        target.ptr_refresh = null;
        target.rv_favorite = null;
        target.noContentFrameLayout = null;
    }
}
